/*
 * Loads the subtitle sentences of the current audio and broadcasts them as a mutable list on the
 * default EventBus. performLoadSubtitle first checks mSentences by the audio uid, and a non-empty
 * hit is posted at once. Otherwise loadData resolves the lyric through SubtitleResolverController,
 * maps its lines to RereadSentence, caches them and posts them on the main thread. When resolving
 * fails, or the audio has no lyric, an empty list is posted, so listeners get a result either way.
 */
package com.mibelio.ntt.play.reread

import com.mibelio.ntt.model.Lyric
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.play.subtitle.Subtitle
import com.mibelio.ntt.play.subtitle.SubtitleParams
import com.mibelio.ntt.play.subtitle.SubtitleResolverController
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

object RereadController {

    const val TAG = "RereadController"

    /**
     * 复读功能
     */
    private const val FUNCTION_REREAD = 0

    /**
     * 评测功能
     */
    private const val FUNCTION_EVALUATE = 1

    /**
     * 字幕功能
     */
    private const val FUNCTION_SUBTITLE = 2

    /**
     * 缓存的句子
     */
    internal val mSentences = ConcurrentCache<Long, List<RereadSentence>>(64)

    /**
     * 加载音频字幕
     */
    fun performLoadSubtitle() {
        // Nothing happens when there is no current audio; an empty cached list counts as a miss
        // and triggers a reload.
        PlayManager.getInstance().phoneCurrentVoiceInfo?.let { voice ->
            mSentences.get(voice.uid)?.takeIf { it.isNotEmpty() }?.also {
                LogUtils.d("从缓存中获取歌词数据成功")
                // A copy is posted, so changes that listeners make to the list do not reach the
                // cached list.
                postLoadSubtitleEvent(voice.uid, it.toMutableList())
            } ?: loadData(
                voice.uid,
                voice.link,
                voice.volume,
                voice.lyric,
                FUNCTION_SUBTITLE
            )
        }

    }

    /**
     * 加载数据
     *
     * @param function 要发起功能的类型
     */
    private fun loadData(
        uuid: Long,
        link: String?,
        volume: Int,
        lyricEntity: Lyric?,
        function: Int,
    ) {
        lyricEntity?.let {
            // The subtitle is resolved with a path under the app cache directory named by the uid;
            // the callbacks below run on the Android main thread because of observeOn.
            SubtitleResolverController.resolveSubtitle(
                SubtitleParams(
                    uuid, it.url, it.type, it.isEncrypted,
                    it.isEnableRepeatRead, it.isEnableSubtitle, "${Utils.getApp().cacheDir.path}/${uuid}",
                    it.updated
                )
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Subtitle> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(subtitle: Subtitle) {
                        LogUtils.d(TAG, "从文件加载歌词成功")
                        val list = subtitle.lines.map {
                            RereadSentence(
                                uuid, link,
                                it.translate, it.original,
                                it.start, it.end, volume
                            )
                        }
                        // Each emission replaces the cached list for this uid and posts a fresh
                        // copy of it.
                        mSentences.put(uuid, list)
                        loadDataSuccess(uuid, function, list.toMutableList())
                    }

                    override fun onError(e: Throwable) {
                        LogUtils.e(TAG, "复读歌词加载失败")
                        loadDataFailure(uuid, function)
                    }

                    override fun onComplete() {}

                })
            return
        }

        LogUtils.d(TAG, "该音频没有歌词数据")
        loadDataFailure(uuid, function)
    }

    private fun loadDataSuccess(
        uuid: Long,
        function: Int,
        sentences: MutableList<RereadSentence>,
    ) {
        // Only FUNCTION_SUBTITLE has an action; any other function value is ignored, here and in
        // loadDataFailure.
        when (function) {
            FUNCTION_SUBTITLE -> postLoadSubtitleEvent(uuid, sentences)
        }
    }

    private fun loadDataFailure(uuid: Long, function: Int) {
        when (function) {
            FUNCTION_SUBTITLE -> {
                postLoadSubtitleEvent(uuid, mutableListOf())
            }
        }
    }

    private fun postLoadSubtitleEvent(
        uuid: Long,
        sentences: MutableList<RereadSentence>,
    ) {
        // Subscribers match on the list type; the uuid is only logged, not posted.
        EventBus.getDefault().post(sentences)
        LogUtils.d("uuid -> $uuid", sentences.toString())
    }

}
