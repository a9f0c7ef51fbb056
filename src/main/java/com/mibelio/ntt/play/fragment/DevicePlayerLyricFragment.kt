/*
 * Lyric page for playback on the device. It reads the track id from the device play control and
 * sends seeks as a progress percentage through NetHelper. Some device list types block seeking
 * entirely.
 */
package com.mibelio.ntt.play.fragment

import androidx.lifecycle.ViewModelProvider
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.play.NewPlayActivity
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.play.vm.DevicePlayerLyricViewModel

class DevicePlayerLyricFragment : PlayerLyricFragment<DevicePlayerLyricViewModel>() {
    override fun createViewModel(provider: ViewModelProvider): DevicePlayerLyricViewModel {
        return provider.get(DevicePlayerLyricViewModel::class.java)
    }

    override fun getCurrentTrackId(): Long {
        return DevicePlayControlManager.getInstance().playTrackId
    }

    override fun onSeekToProgress(progress: Long) {
        val voiceBoxPlayListType = PlayManager.getInstance().voiceBoxPlayListType
        if (voiceBoxPlayListType == 0 || voiceBoxPlayListType == 4 || voiceBoxPlayListType == 13) {
            //这些声柱播放列表类型不可拖动播放进度
            return
        }

        // No progress is sent while the device has no voice info.
        var voiceInfo = DevicePlayControlManager.getInstance().devicePlayVoiceInfo
        voiceInfo?.apply {
            // duration is scaled by 1000 so that it is compared in the same milliseconds as
            // progress.
            var percentage = (progress / (duration * 1000) * 100).toInt()
            NetHelper.getInstance().sendPlayCtrlProgress(percentage)
        }
    }

    override val editLyricRequestCode: Int
        get() = NewPlayActivity.REQUEST_CODE_EDIT_LYRIC_DEVICE

    companion object {
        fun newInstance(): DevicePlayerLyricFragment = DevicePlayerLyricFragment()
    }
}
