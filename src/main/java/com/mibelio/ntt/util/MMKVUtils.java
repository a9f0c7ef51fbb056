package com.mibelio.ntt.util;

import com.tencent.mmkv.MMKV;

/**
 * The MMKV stores: the default one, or one per id ("push_cache_list", "hxToken", ...).
 * MMKV.initialize is called once by the application before the first use.
 */
public class MMKVUtils {

    public static MMKV getInstance() {
        return MMKV.defaultMMKV();
    }

    public static MMKV getInstance(String id) {
        return MMKV.mmkvWithID(id);
    }
}
