// Stand-in for the Qiniu upload SDK (com.qiniu.android): told the share of a file uploaded (0 to 1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
