// Stand-in for the Qiniu upload SDK (com.qiniu.android): asked before an upload is kept.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
