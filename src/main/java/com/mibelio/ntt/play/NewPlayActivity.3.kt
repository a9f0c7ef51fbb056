package com.mibelio.ntt.play

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.play.fragment.AppPlayerLyricFragment
import com.mibelio.ntt.play.fragment.DevicePlayerLyricFragment
import com.mibelio.ntt.play.fragment.PlayerLyricFragment
import com.mibelio.ntt.play.listener.NttAppUiPlayInfoListener
import com.mibelio.ntt.play.listener.NttAppUiPlayModeListener
import com.mibelio.ntt.play.listener.NttAppUiPlayProgressListener
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener
import com.mibelio.ntt.play.listener.NttAppUiTrackVendorListener
import com.mibelio.ntt.play.listener.NttDeviceActionUiListener
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener
import com.mibelio.ntt.play.listener.NttDevicePlayUiListener
import com.mibelio.ntt.play.listener.NttDeviceStateUiListener
import com.mibelio.ntt.play.listener.NttPlayLoadingListener
import com.mibelio.ntt.play.manager.AppPlayControlManager
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.play.vm.AppPlayerLyricViewModel
import com.mibelio.ntt.play.vm.DevicePlayerLyricViewModel
import com.mibelio.ntt.play.vm.PlayerLyricViewModel
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.blankj.utilcode.util.SizeUtils
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import java.util.Date

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener,
    NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener,
    NttAppUiPlayStateListener,
    NttAppUiPlayInfoListener,
    NttAppUiTrackVendorListener,
    NttDevicePlayUiListener,
    NttDeviceStateUiListener,
    NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener,
    NttPlayLoadingListener {

    private var mCurrentDevice: AccountBaby? = null

    /**
     * Looked up on first use, so it must not be read before setContentView.
     */
    private val mLayoutDeviceUnbound by lazy { findViewById<LinearLayout>(R.id.layoutDeviceUnbound) }
    private val mPlayHandler = PlayHandler(this)

    private val mAlbumLimit = 20
    private var mPlaySpeed = 1f
    private var mPlayCount = 1
    private var mRepeatStatus = "repeat_init"
    private val mDeviceFunctionAdapter by lazy { initDeviceFunctionAdapter() }
    private val mDeviceFunctionIndicatorAdapter by lazy { initDeviceFunctionIndicatorAdapter() }

    private val mAppLyricFragment by lazy { AppPlayerLyricFragment.newInstance() }
    private val mDeviceLyricFragment by lazy { DevicePlayerLyricFragment.newInstance() }
    private val mAppLyricViewModel by lazy { ViewModelProvider(this).get(AppPlayerLyricViewModel::class.java) }
    private val mDeviceLyricViewModel by lazy { ViewModelProvider(this).get(DevicePlayerLyricViewModel::class.java) }
    /**
     * Feeds the simulated progress for list types 4 and 13; a duration of 0 leaves the bar
     * unchanged.
     */
    private var mVoiceBoxCurrentPosition = 0
    private var mVoiceBoxDuration = 0

    private val onAppSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Any progress change, including one set by code, snaps back to 0 while there is
                // no phone list (type 0) or no music service.
                if (PlayManager.getInstance().phonePlayListType == 0) {
                    mPlayProgressBar.progress = 0
                }
                if (PlayManager.getInstance().musicService == null) {
                    mPlayProgressBar.progress = 0
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // With no list or no service the drag is not tracked, so mSeekBarStartTouch stays
                // false.
                if (PlayManager.getInstance().phonePlayListType == 0) return
                if (PlayManager.getInstance().musicService == null) return
                val duration = PlayManager.getInstance().phoneCurrentVoiceInfo.duration.toInt()
                // Progress is a percentage from 0 to 100, converted to the track's duration units,
                // e.g. progress 25 of a 200000 duration gives 50000. It is kept as the seek origin
                // passed to controlSeekTo on release.
                mStartTouchPosition = (seekBar.progress.toFloat() / 100 * duration).toInt()
                mSeekBarStartTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PlayManager.getInstance().phonePlayListType == 0) return
                if (PlayManager.getInstance().musicService == null) return
                if (PlayManager.getInstance().isPhoneAvailableListPlay) {
                    val duration = PlayManager.getInstance().phoneCurrentVoiceInfo.duration.toInt()
                    // Same percentage-to-duration conversion as at drag start, so the origin and
                    // the target share units.
                    val final = (seekBar.progress.toFloat() / 100 * duration).toInt()
                    AppPlayControlManager.getInstance().controlSeekTo(mStartTouchPosition, final)
                    mPlayCurrentTime.text = UtStringHelper.formatDuration(final)
                }
                // The flag is cleared and the stop time recorded even when no seek was sent.
                mSeekBarStartTouch = false
                mStartTouchSeekBarDate = Date()
            }
        }

    private val onDeviceSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (PlayManager.getInstance().voiceBoxPlayListType ==  0) {
                    mDevicePlayProgressBar.progress = 0
                } else if (PlayManager.getInstance().voiceBoxPlayListType ==  4 || PlayManager.getInstance().voiceBoxPlayListType ==  13) {
                    //电器指令实时模拟进度条
                    if (mVoiceBoxDuration > 0) {
                        // Multiplying before dividing keeps integer division from flooring to
                        // zero, e.g. position 30 and duration 120 give 3000 / 120 = 25 percent,
                        // where 30 / 120 * 100 would give 0. The duration > 0 check above prevents
                        // division by zero.
                        val position = (mVoiceBoxCurrentPosition * 100) / mVoiceBoxDuration
                        mDevicePlayProgressBar.progress = position
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Types 0, 4 and 13 are not user-seekable: their bar is either zeroed or simulated
                // from mVoiceBoxCurrentPosition.
                if (PlayManager.getInstance().voiceBoxPlayListType !=  0 && PlayManager.getInstance().voiceBoxPlayListType !=  4 && PlayManager.getInstance().voiceBoxPlayListType !=  13) {
                    mSeekBarStartTouch = true
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PlayManager.getInstance().voiceBoxPlayListType !=  0 && PlayManager.getInstance().voiceBoxPlayListType !=  4 && PlayManager.getInstance().voiceBoxPlayListType !=  13) {
                    // Sends the raw 0–100 percentage, not a time, to the device.
                    NetHelper.getInstance().sendPlayCtrlProgress(seekBar.progress)
                    mSeekBarStartTouch = false
                    mStartTouchSeekBarDate = Date()
                }
            }
        }

    private var mSeekBarStartTouch = false //是否手动拖动进度条
    private var mStartTouchSeekBarDate: Date? = null //停止拖动的时间
    private var mStartTouchPosition = 0

    //------------------------------基础函数------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_play)

        // Read once at creation; onNewIntent does not refresh it.
        mCurrentDevice = AccountManager.getInstance().getCurrentBaby()

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initListener()
        initStyle()
        initPlayView()
        initDeviceInfo()
        initPhonePlayModuleView()
        initLyricTabs()
        initTabs()
        setSelectDeviceView() //设置设备的选中状态

        getAdInfo()

        if (!MMKVUtils.getInstance()
                .decodeBool("isShowPushDeviceTips", false)
        ) {
            // Posted after one second only while the stored "isShowPushDeviceTips" flag is false,
            // which is also the default when it was never stored.
            mPlayHandler.sendEmptyMessageDelayed(4105, 1000)
        }
    }

    /**
     * The activity can be reused through a new intent, so device selection and listeners are
     * applied again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setSelectDeviceView() //设置设备的选中状态
        initListener()
    }

    /**
     * Every layout load also applies the base status bar styling.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setBaseStatusBar()
    }

    private fun initStyle() {
        val radiusBig = SizeUtils.dp2px(40f).toFloat()
        mLlPushToDevice.background = UtUIHelper.getGradientDrawable(
            12,
            ContextCompat.getColor(this, R.color.white)
        )
        mClBg.background = UtUIHelper.getDrawableBackground(
            intArrayOf(
                ContextCompat.getColor(this, R.color.ntt_player_bg_top),
                ContextCompat.getColor(this, R.color.ntt_player_bg_bottom)
            ),
            0f,
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        val seekBar = UtUIHelper.getGradientDrawable(
            16,
            ContextCompat.getColor(this, R.color.ntt_F0F0F0)
        )
        mViewVolumeLevel.background = UtUIHelper.getDrawableBackground(
            intArrayOf(
                ContextCompat.getColor(this, R.color.ntt_FFD850),
                ContextCompat.getColor(this, R.color.ntt_FFBD50)
            ),
            SizeUtils.dp2px(16f).toFloat(),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // The volume level bar starts fully transparent.
        mViewVolumeLevel.alpha = 0f
        // Both views share one drawable instance, so a change to it shows on both.
        mIvChildLock.background = seekBar
        mIvChildLocation.background = seekBar
        mLlDeviceBindStatus.background = UtUIHelper.getGradientDrawable(
            ContextCompat.getColor(this, R.color.white),
            0f, 0f, 0f, 0f, 0f, 0f, radiusBig, radiusBig
        )
        findViewById<View>(R.id.view_bar).background = UtUIHelper.getGradientDrawable(
            12, ContextCompat.getColor(
                this,
                R.color.main_text
            )
        )
        mTvAwakenDevice.background = GradientDrawableWidget().setupActiveStatus()
        mTvDefaultPlayDevice.background = UtUIHelper.getGradientDrawable(
            12, ContextCompat.getColor(
                this,
                if (PlayManager.getInstance().isDefaultPushDevice)
                    R.color.ntt_player_def_device_play_enable
                else R.color.white
            )
        )
        mTvDefaultPlayDevice.setTextColor(
            ContextCompat.getColor(
                this,
                if (PlayManager.getInstance().isDefaultPushDevice) R.color.white else R.color.em_color_common_text_gray
            )
        )
        // The device function area starts in its inactive style before its data is requested.
        setDeviceFunctionStyle(false)
        getDeviceFunctionData()
    }

    private fun checkVoiceEquity(voiceInfo: VoiceInfo) {
        // The equity state is stored on the play button so later handlers can read it.
        mPlayButton.setTag(R.id.play_voice_equity, voiceInfo.state)

        // The phone cannot play this audio: playback is paused and the bottom bar dimmed to 0.7.
        if (voiceInfo.state == "ONLY_DEVICE") {
            //不能在手机端播放，需要推送到设备端播放
            AppPlayControlManager.getInstance().controlPause()

            findViewById<RelativeLayout>(R.id.main_bottom_layout).alpha = 0.7f
            animationPause()

            UtToast.showLongToast("因版权方要求，该音频APP无法播放，可推送到设备播放或在设备端搜索播放")
        } else {
            mPlayButton.isEnabled = true
            findViewById<RelativeLayout>(R.id.main_bottom_layout).alpha = 1f
        }
    }

    private fun initListener() {
        initAppPlayListener()
        initDevicePlayListener()
        initClickListener()
    }

    //------------------------------界面tabs------------------------------
    private fun initTabs() {
        // The listener is set before check() so the initial selection runs onCheckTab and sets
        // every view's visibility.
        mRgTabs.setOnCheckedChangeListener { group, checkedId -> onCheckTab(checkedId) }
        mRgTabs.check(R.id.rbController)
    }

    private fun initLyricTabs() {
        val radius = SizeUtils.dp2px(30f).toFloat()
        findViewById<FrameLayout>(R.id.layoutTabs).background = UtUIHelper.getGradientDrawable("#FFF", 0f, 0f, 0f, 0f, radius, radius, radius, radius)
        val vpLyric = findViewById<ViewPager>(R.id.vpLyric)
        vpLyric.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Position 0 is the device page and 1 the app page; this order must match the titles
            // below and the tab indices in updateLyricTab. Any other position throws.
            override fun getItem(position: Int): PlayerLyricFragment<out PlayerLyricViewModel> {
                return when (position) {
                    0 -> mDeviceLyricFragment//设备
                    1 -> mAppLyricFragment//app
                    else -> throw Throwable("error lyric fragment position")
                }
            }

            override fun getCount(): Int {
                return 2
            }
        }
        findViewById<SlidingTabLayout>(R.id.layoutLyricTabs).setViewPager(
            findViewById(R.id.vpLyric),
            arrayOf("设备端歌词", "APP歌词")
        )
    }

    private fun onCheckTab(checkedId: Int) {
        //设备控制
        val showDeviceView = checkedId == R.id.rbController
        mClDevice.visibility = if (showDeviceView) View.VISIBLE else View.GONE
        // Leaving the controller tab reselects the lyric page that fits the current playback.
        if (showDeviceView) executeClickShowDevicePlayView() else updateLyricTab()

        //歌词
        val showLyricView = checkedId == R.id.rbLyric
        mRlLyric.visibility = if (showLyricView) View.VISIBLE else View.GONE
        //未绑定默认
        mLayoutDeviceUnbound.visibility = if (!isBoundDevice() && !showLyricView) View.VISIBLE else View.GONE
        //显示分割线
        findViewById<View>(R.id.vLyricTop).visibility = if (showLyricView) View.VISIBLE else View.GONE
    }

    private fun updateLyricTab() {
        // 手机端播放或有手机端音频时选中APP歌词，否则选中设备端歌词
        var tab = 0
        // Phone playing selects the app page; device playing keeps page 0. With neither playing, a
        // phone track (uid > 0) selects the app page, a device track selects page 0, and with
        // neither track the current page is left as is.
        if (AppPlayControlManager.getInstance().isPlaying()) {
            tab = 1
        } else if (!DevicePlayControlManager.getInstance().isPlaying()) {
            // A null voice info or uid counts as 0, meaning no phone track.
            if ((PlayManager.getInstance().phoneCurrentVoiceInfo?.uid ?: 0L) > 0L) {
                tab = 1
            } else if ((DevicePlayControlManager.getInstance().getPlayInfoRec()?.track?.uid ?: 0L) <= 0L) {
                return
            }
        }
        val tabs = findViewById<SlidingTabLayout>(R.id.layoutLyricTabs)
        tabs.currentTab = tab
    }

}
