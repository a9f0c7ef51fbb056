/*
 * Lyric page for playback on the phone. It supplies the shared lyric base with the phone's current
 * track id and turns lyric taps into phone seek commands. The track id falls back to 0 when no
 * voice is playing, and the base treats that as no track to edit.
 */
package com.mibelio.ntt.play.fragment

import androidx.lifecycle.ViewModelProvider
import com.mibelio.ntt.play.NewPlayActivity
import com.mibelio.ntt.play.manager.AppPlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.play.vm.AppPlayerLyricViewModel

class AppPlayerLyricFragment : PlayerLyricFragment<AppPlayerLyricViewModel>() {
    override fun createViewModel(provider: ViewModelProvider): AppPlayerLyricViewModel {
        return provider.get(AppPlayerLyricViewModel::class.java)
    }

    override fun getCurrentTrackId(): Long {
        return PlayManager.getInstance().phoneCurrentVoiceInfo?.uid ?: 0
    }

    /**
     * progress is in milliseconds, and nothing is sent while the phone list type is 0 or while the
     * phone's list is unavailable for playing.
     */
    override fun onSeekToProgress(progress: Long) {
        if (PlayManager.getInstance().getPhonePlayListType() == 0) return
        if (PlayManager.getInstance().isPhoneAvailableListPlay) {
            // Milliseconds become whole seconds, so 83500 is sent as 83.
            AppPlayControlManager.getInstance().controlSeekTo(0, (progress / 1000).toInt())
        }
    }

    override val editLyricRequestCode: Int
        get() = NewPlayActivity.REQUEST_CODE_EDIT_LYRIC_APP

    companion object {
        fun newInstance(): AppPlayerLyricFragment = AppPlayerLyricFragment()
    }
}
