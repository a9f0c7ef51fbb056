/*
 * Keeps the current song's lyric state as LiveData. loadLyric asks LyricManager for lyrics, and
 * the manager answers through the listener set in init. That listener publishes the lyric file,
 * the review status and the author. These callbacks and setCurrentTimeMillis all edit one shared
 * LyricInfo and republish it.
 */
package com.mibelio.ntt.play.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mibelio.ntt.play.listener.NttAppUiLyricListener
import com.mibelio.ntt.play.manager.LyricManager
import com.mibelio.ntt.play.model.LyricFile
import com.mibelio.ntt.play.model.LyricFileStatus
import com.mibelio.ntt.play.model.LyricInfo
import java.io.File

open class PlayerLyricViewModel : ViewModel() {

    // 当前播放歌曲的lrc文件
    val sourceFile: LiveData<LyricFile> = MutableLiveData<LyricFile>()

    private val lyricManager = LyricManager()

    val lyricInfo: LiveData<LyricInfo> = MutableLiveData<LyricInfo>()

    init {
        lyricManager.setLyricListener(object : NttAppUiLyricListener {
            override fun setLyricViewAndUi(file: File?, encrypted: Boolean) {
                // The file is published on every callback, even when it is null; only the null
                // case also marks the state NONE.
                sourceFile.asMutable().value = LyricFile(file, encrypted)
                if (file == null) {
                    val lyricInfo_ = lyricInfo.value ?: LyricInfo()
                    lyricInfo_.fileState = LyricFileStatus.NONE
                    setLyricInfo(lyricInfo_)
                }
            }

            override fun setLyricUploadStateUi(status: String?) {
                val lyricInfo_ = lyricInfo.value ?: LyricInfo()
                // Maps the status text to a state. For example, "pended" gives CHECKING, an
                // unknown "x" gives REJECT, and null or empty gives NORMAL.
                lyricInfo_.fileState = when (status) {
                    null, "" -> LyricFileStatus.NORMAL
                    "checking", "pended" -> LyricFileStatus.CHECKING
                    "checked" -> LyricFileStatus.CHECKED
                    else -> LyricFileStatus.REJECT
                }
                setLyricInfo(lyricInfo_)
            }

            override fun setLyricAuthorUi(username: String?) {
                val lyricInfo_ = lyricInfo.value ?: LyricInfo()
                lyricInfo_.author = username
                setLyricInfo(lyricInfo_)
            }
        })
    }

    /**
     * The cast holds because both properties are created as MutableLiveData; callers outside see
     * them read-only.
     */
    private fun <T> LiveData<T>.asMutable() = this as MutableLiveData<T>

    fun setCurrentTimeMillis(currentTimeMillis: Long) {
        // Reuses the current LyricInfo so progress updates keep the file state and author.
        val lyricInfo_ = lyricInfo.value ?: LyricInfo()
        lyricInfo_.progress = currentTimeMillis
        setLyricInfo(lyricInfo_)
    }


    /**
     * Posting the same mutated instance still notifies observers, since setValue does not compare
     * values.
     */
    fun setLyricInfo(lyricInfo_: LyricInfo) {
        lyricInfo.asMutable().value = lyricInfo_
    }

    fun loadLyric(songId: Long) {
        lyricManager.loadLyricInfo(songId)
    }

    override fun onCleared() {
        super.onCleared()
        lyricManager.setLyricListener(null)
    }

}
