/*
 * Builds one UploadManager lazily on the first call and returns that same static instance
 * afterwards. Files over the 1 MiB threshold upload in 512 KiB chunks, with 10-second connect and
 * 60-second response timeouts, no progress recorder and a fixed upload zone.
 */
package com.mibelio.ntt.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UtQiNiuManager {

    private static UploadManager mUpLoadManager;

    public static UploadManager getQiNiuManager() {
        if (mUpLoadManager == null) {
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)  //启用分片上传阀值
                    .connectTimeout(10)//链接超时，默认10秒
                    .useHttps(true)//默认是true
                    .responseTimeout(60) //服务器响应超时，默认60秒
                    .recorder(null)  //记录上传进度文件
                    .recorder(null, null)
                    .zone(FixedZone.zone0) //区域选择，自动、华南、华北、华东 这里有坑,这里必须准确指向你的七牛服务器注册地址
                    .build();
            mUpLoadManager = new UploadManager(config);
        }

        return mUpLoadManager;
    }
}
