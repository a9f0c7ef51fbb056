// Stand-in for the Qiniu upload SDK (com.qiniu.android): its upload hosts are outside this
// machine, so the stand-in UploadManager keeps uploads itself. A zone only names where the real
// SDK would send them.
package com.qiniu.android.common;

public final class FixedZone {

    public static final FixedZone zone0 = new FixedZone("z0");

    public final String name;

    private FixedZone(String name) {
        this.name = name;
    }
}
