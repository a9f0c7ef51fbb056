/*
 * Wraps an xUtils HTTP file download in an RxJava Observable. Each subscription builds a request
 * that saves to savePath and starts it. The callback passes the downloaded File through onNext and
 * failures through onError, in both cases only while the emitter is not disposed. Cancel and
 * finish events are only logged, and onComplete is never called.
 */
package com.mibelio.ntt.play.subtitle

import com.blankj.utilcode.util.LogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.File
import org.xutils.common.Callback.CancelledException
import org.xutils.common.Callback.CommonCallback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * @description 字幕下载逻辑
 */
class SubtitleDownloader {
    companion object {
        const val TAG = "SubtitleDownloader"
    }

    /**
     * 下载字幕文件
     *
     * @param link 字幕文件链接地址
     * @param savePath 保存路径
     */
    fun downloadSubtitle(link: String, savePath: String): Observable<File> {
        return Observable.create { emitter: ObservableEmitter<File> ->
            val params = RequestParams(link)
            params.setSaveFilePath(savePath)
            LogUtils.i(TAG, "下载文件目录： $savePath")
            val commonCallback: CommonCallback<File> = object : CommonCallback<File> {
                override fun onSuccess(result: File) {
                    params.setSaveFilePath(params.saveFilePath ?: result.path)
                    LogUtils.i(TAG, "下载文件成功：", result.path, result.lastModified())
                    if (!emitter.isDisposed) {
                        emitter.onNext(result)
                    }
                }

                override fun onCancelled(cex: CancelledException) {
                    LogUtils.i(TAG, "字幕下载 onCancelled")
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    LogUtils.i(TAG, "下载歌词文件失败", isOnCallback, ex.message)
                    if (!emitter.isDisposed) {
                        emitter.onError(ex)
                    }
                }

                override fun onFinished() {
                    LogUtils.i(TAG, "字幕下载 onFinished")
                }
            }
            // The request starts inside create, so nothing downloads until someone subscribes, and
            // every subscriber triggers its own download.
            x.http().get(params, commonCallback)
        }
    }
}
