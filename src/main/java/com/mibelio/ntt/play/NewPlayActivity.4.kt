package com.mibelio.ntt.play

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.play.adapter.DeviceFunctionAdapter
import com.mibelio.ntt.play.adapter.DeviceFunctionIndicatorAdapter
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
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.hyphenate.easeim.HxMainActivity
import org.greenrobot.eventbus.EventBus

class NewPlayActivity : BaseAutoTrackerActivity(),
	View.OnClickListener,
	//app部分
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

	private var unlockPwd: String? = null

	private val onAppSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
		override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		}

		override fun onStartTrackingTouch(seekBar: SeekBar) {}
		override fun onStopTrackingTouch(seekBar: SeekBar) {
			// The SeekBar progress is in seconds and the manager takes milliseconds, so 90 becomes
			// 90000. The 1000L literal makes the product a Long, so a large progress cannot
			// overflow Int.
			AppPlayControlManager.getInstance().setCurrentPlayTime(seekBar.progress * 1000L)
		}
	}

	private val onDeviceSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
		override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
			// Programmatic progress updates are ignored here, so the time label only follows the
			// user's finger while dragging. The trailing "/" keeps the label's "current/" format.
			if (!fromUser) return
			getMTvDevicePlayCurrentTime().text = "${formatSeconds(progress.toString())}/"
		}

		override fun onStartTrackingTouch(seekBar: SeekBar) {}
		override fun onStopTrackingTouch(seekBar: SeekBar) {
			// The device seek is sent only when the drag ends, as seconds times 1000. For example,
			// 125 is sent as 125000 ms.
			DevicePlayControlManager.getInstance().setDevicePlaySeekTo(seekBar.progress * 1000L)
		}
	}

	private fun initDeviceFunctionAdapter(): DeviceFunctionAdapter {
		val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
		val rvDeviceFunction = findViewById<RecyclerView>(R.id.rvDeviceFunction)
		rvDeviceFunction.layoutManager = manager
		val helper = PagerSnapHelper()
		helper.attachToRecyclerView(rvDeviceFunction)
		rvDeviceFunction.addOnScrollListener(DeviceFunctionScrollListener(manager, this))
		val adapter = DeviceFunctionAdapter()
		adapter.bindToRecyclerView(rvDeviceFunction)
		adapter.setOnFunctionClickListener { t ->
			onDeviceFunctionClick(t.code, t.jump)
		}
		return adapter
	}

	private fun initDeviceFunctionIndicatorAdapter(): DeviceFunctionIndicatorAdapter {
		val adapter = DeviceFunctionIndicatorAdapter()
		val rvIndicator = findViewById<RecyclerView>(R.id.rvIndicator)
		adapter.bindToRecyclerView(rvIndicator)
		rvIndicator.layoutManager = DeviceFunctionIndicatorLayoutManager(this)
		return adapter
	}

	private fun onDeviceFunctionClick(code: String?, jump: JumpModel?) {
		if (jump == null || jump.code.isNullOrBlank()) return
		// When distributeMQTT returns true, the click counts as handled and none of the
		// code-specific handling or the generic jump below runs.
		if (distributeMQTT(jump)) return
		when (jump.code) {
			"toPhone" -> {
				if (DeviceTypeUtils.isCanCallPhone()) {
					showBottomDialog()
				} else {
					startActivity(Intent(this, HxMainActivity::class.java).putExtra("type", "phone"))
				}
				return
			}
			"BaiduDisk" -> {
				doJumpBaiduDisk()
				return
			}
			"MemoryPassword" -> {
				// The current unlockPwd is added to the jump params, even when it is still null,
				// and the jump then continues to jumpTo below.
				jump.params.put("password", unlockPwd)
			}
			"FlowManage" -> {
				jump.code = "FlowManage"
				DeviceFunctionOnClickManage.getFlowMealStatus(jump)
				return
			}
			"message" -> return
		}
		// Only "MemoryPassword" and codes not listed in the when above reach the generic jump. The
		// other listed codes return first.
		DJumpManager.getInstance().jumpTo(jump)
	}

	private fun initAppPlayListener() {
		AppPlayControlManager.getInstance().setNttAppUiPlayProgressListener(this)
		AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(this)
		AppPlayControlManager.getInstance().setNttAppUiPlayModeListener(this)
		AppPlayControlManager.getInstance().setNttAppUiPlayInfoListener(this)
		AppPlayControlManager.getInstance().setNttAppUiTrackVendorListener(this)
	}

	private fun initDevicePlayListener() {
		// Device play data is reset before this activity registers as the listener for the device
		// managers.
		DevicePlayControlManager.getInstance().resetNttDevicePlayData()
		DevicePlayControlManager.getInstance().setNttDevicePlayUiListener(this)
		DevicePlayControlManager.getInstance().setNttDeviceStateUiListener(this)
		DevicePlayControlManager.getInstance().setNttDeviceActionUiListener(this)
		DevicePlayControlManager.getInstance().setNttDevicePlayBaseUiListener(this)
		DevicePlayControlManager.getInstance().setNttPlayLoadingListener(this)
	}

	private fun initPlayView() {
		initPhonePlayView()
		initDevicePlayView()
		// Location status is requested only for the M1 series, R2 and N1PRO.
		if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() || DeviceTypeUtils.isN1PRO()) {
			getLocationStatus()
		}
	}

	private var mCurrentDevice: AccountBaby? = null
	private var isResume = false
	private fun isBoundDevice(): Boolean {
		// A null device and a blank codeName both count as unbound.
		return !mCurrentDevice?.codeName.isNullOrEmpty()
	}

	private fun initDeviceInfo() {
		getMLayoutDeviceUnbound().visibility = if (isBoundDevice()) View.GONE else View.VISIBLE
		if (!isBoundDevice()) {
			getMLayoutDeviceUnbound().background = UtUIHelper.getGradientDrawable("#FFF", 0f, 0f, 0f, 0f,
					0f, 0f,
					SizeUtils.dp2px(30f).toFloat(),
					SizeUtils.dp2px(30f).toFloat())
			val tvBindDevice = findViewById<TextView>(R.id.tvBindDevice)
			tvBindDevice.background = GradientDrawableWidget().setupActiveStatus()
			tvBindDevice.setOnClickListener { startActivity(Intent(this@NewPlayActivity, ConfigDeviceSelectActivity::class.java)) }
		}
		if (mCurrentDevice != null) {
			var deviceName = ""
			var babyName = ""
			// A null codeName shows the red bind prompt in place of the device name, and the baby
			// name label says no device is bound.
			if (mCurrentDevice!!.codeName != null) {
				deviceName = mCurrentDevice!!.deviceName
				getMTvDeviceCodeName().setTextColor(ContextCompat.getColor(this, R.color.black))
				getMTvDeviceCodeName().text = deviceName
				babyName = mCurrentDevice!!.name
			} else {
				getMTvDeviceCodeName().text = "立即绑定"
				getMTvDeviceCodeName().setTextColor(ContextCompat.getColor(this, R.color.ntt_FF0000))
				babyName = "暂无绑定设备"
			}
			getMTvBabyName().text = babyName
			getMTvDeviceName().text = deviceName
			val drawable = ContextCompat.getDrawable(this, R.drawable.ui_play_switch_device)
			// setCompoundDrawables uses the drawable's own bounds, so they must be set to 10x8 dp
			// first or the icon would not show at the intended size.
			drawable!!.setBounds(0, 0, SizeUtils.dp2px(10f), SizeUtils.dp2px(8f))
			getMTvDeviceName().setCompoundDrawables(null, null, drawable, null)
			getMTvBabyDeviceName().text = babyName
			val family = AccountManager.getInstance().family
			if (family != null) {
				val uniformBabies = family.uniformBabies
				if (uniformBabies != null) {
					// Show the icon of the first baby entry bound to the current device
					for (t in uniformBabies) {
						// The first baby in any group whose deviceId matches the current device
						// supplies the icon, and the method returns at that point. If no baby
						// matches, the icon is left as it was.
						val matched = t.babies?.firstOrNull {
							it.deviceId == mCurrentDevice?.deviceId
						} ?: continue
						UtImageLoader.displayImage(this@NewPlayActivity, matched.icon, getMIvDeviceBindStatus())
						return
					}
				}
			}
		}
	}

	private fun initClickListener() {
		findViewById<ImageView>(R.id.play_back).setOnClickListener(this@NewPlayActivity)
		getMPlayModeButton().setOnClickListener(this@NewPlayActivity)
		getMPlayListButton().setOnClickListener(this@NewPlayActivity)
		getMPlayButton().setOnClickListener(this@NewPlayActivity)
		getMPlayBeforeButton().setOnClickListener(this@NewPlayActivity)
		getMPlayNextButton().setOnClickListener(this@NewPlayActivity)
		getMPlayProgressBar().setOnSeekBarChangeListener(onAppSeekBarChangeListener)
		getMPlayProgressBar().isSplitTrack = false
		getMDevicePlayProgressBar().setOnSeekBarChangeListener(onDeviceSeekBarChangeListener)
		getMDevicePlayProgressBar().isSplitTrack = false
		getMPlaySettingButton().setOnClickListener(this@NewPlayActivity)
		getMPlayPhoneLyricsButton().setOnClickListener(this@NewPlayActivity)
		getMIvDevicePlayPrevious().setOnClickListener(this@NewPlayActivity)
		getMIvDevicePlayNext().setOnClickListener(this@NewPlayActivity)
		getMIvDevicePlayButton().setOnClickListener(this@NewPlayActivity)
		getMIvDevicePlayList().setOnClickListener(this@NewPlayActivity)
		getMIvDevicePlayMode().setOnClickListener(this@NewPlayActivity)
		getMIvDeviceStandby().setOnClickListener(this@NewPlayActivity)
		getMLlPushToDevice().setOnClickListener(this@NewPlayActivity)
		getMIvVolumePlus().setOnClickListener(this@NewPlayActivity)
		getMIvVolumeReduce().setOnClickListener(this@NewPlayActivity)
		getMIvChildLock().setOnClickListener(this@NewPlayActivity)
		getMIvChildLocation().setOnClickListener(this@NewPlayActivity)
		getMTvAwakenDevice().setOnClickListener(this@NewPlayActivity)
		getMPlaySpeedTipsText().setOnClickListener(this@NewPlayActivity)
		getMPlayLineinButton().setOnClickListener(this@NewPlayActivity)
		getMPlayRemoteBluetooth().setOnClickListener(this@NewPlayActivity)
		getMTvNotOnlineHelp().setOnClickListener(this@NewPlayActivity)
		getMTvDeviceCodeName().setOnClickListener(this@NewPlayActivity)
		getMTvDeviceName().setOnClickListener(this@NewPlayActivity)
		getMTvDefaultPlayDevice().setOnClickListener(this@NewPlayActivity)
		getMTvRereadCount().setOnClickListener(this@NewPlayActivity)
		getMTvBabyDeviceName().setOnClickListener(this@NewPlayActivity)
		getMTvDeviceStandby().setOnClickListener(this@NewPlayActivity)
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.play_back -> finish()
			R.id.play_mode_button -> executeClickPhonePlayModeKey()
			R.id.play_list_button -> executeClickListKey()
			R.id.play_button -> {
				// A view tagged "ONLY_DEVICE" under the play_voice_equity key may only be played
				// on the device, so app playback is refused with a toast.
				if ("ONLY_DEVICE" == v.getTag(R.id.play_voice_equity)) {
					//不允许APP播放
					UtToast.showLongToast("因版权方要求，该音频APP无法播放，可推送到设备播放或在设备端搜索播放")
					return
				} else {
					executeClickPhonePlayKey()
				}
			}
			R.id.play_before_button -> executeClickPhonePreviousKey()
			R.id.play_next_button -> executeClickPhoneNextKey()
			R.id.play_setting_button -> {
				executeClickSettingKey()
			}
			R.id.play_speed_tips_text -> executeSetDeviceSpeed()
			R.id.tv_awaken_device -> remoteWakeupDevice()
			R.id.tv_default_play_device -> switchDefaultPushDevice()
			R.id.ll_push_to_device -> executeClickPhonePushKey()
			R.id.tv_device_code_name -> {
				// The binding flow opens only when a device entry exists but has no codeName.
				if (mCurrentDevice != null && mCurrentDevice?.codeName.isNullOrBlank()) startActivity(Intent(this@NewPlayActivity, ConfigDeviceSelectActivity::class.java))
			}
			R.id.iv_child_location -> lookLocation()
			R.id.tv_not_online_help -> {
				val model = JumpModel()
				model.setCode("CommonDeviceOffline")
				DJumpManager.getInstance().jumpTo(model)
			}
			R.id.play_phone_lyrics_button -> {}
			else -> {
				// Every view id not matched above is a device control. It needs the privilege
				// check and deviceStatus 0, which the toast treats as online. Ids not listed in
				// the inner when do nothing after passing these checks.
				if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) return
				if (DeviceInfoManager.getInstance().deviceStatus != 0) {
					UtToast.showToast("当前设备不在线哦！")
					return
				}
				when (v.id) {
					R.id.iv_device_play_button -> executeClickDevicePlayKey()
					R.id.iv_device_play_previous -> executeClickDevicePrevious()
					R.id.iv_device_play_next -> executeClickDeviceNext()
					R.id.iv_device_play_mode -> executeClickDevicePlayMode()
					R.id.iv_device_play_list -> DevicePlayControlManager.getInstance().controlDeviceClickList()
					R.id.iv_device_standby, R.id.tv_device_standby -> executeClickShutdown()
					R.id.iv_volume_plus -> executeClickDeviceVolInc()
					R.id.iv_volume_reduce -> executeClickDeviceVolDec()
					R.id.play_remote_bluetooth -> executeClickBluetoothKey()
					R.id.iv_child_lock -> executeClickDeviceLockKey()
					R.id.play_linein_button -> devicePlayControlLineInKey()
					R.id.tv_reread_count -> dialogDevicePlaySpeed(true)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// The status refresh and ear-protect query run only when a device with an id is selected.
		if (mCurrentDevice?.deviceId != null) {
			//刷新设备状态
			LogUtils.d("MQTT 开始发送获取网络状态命令")
			NetHelper.getInstance().sendGetWifiSignalCmd()
			deviceViewStandbyStatus()
			val deviceStatus = DeviceInfoManager.getInstance().deviceStatus
			// Polling is enabled for every status except 1, including 0, which onClick treats as
			// online.
			if (deviceStatus != 1) {
				NetHelper.getInstance().setVboxPoll(true)
			}
			DevicePlayControlManager.getInstance().getAllEarProtectSettings()
		}
		// isResume is a one-shot flag. It is cleared before the location request, so the request
		// runs once per time the flag is set.
		if (isResume) {
			isResume = false
			getLocationStatus()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	private fun switchDefaultPushDevice() {
		// The default-push toggle uses the same privilege check as the device controls.
		if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) return

		if (PlayManager.getInstance().isDefaultPushDevice) {
			PlayManager.getInstance().setDefaultPushDevice(false)
			UtToast.showToast("直推设备已关闭，APP 点击音频会先在 APP 试听，需手动推送设备。")
		} else {
			PlayManager.getInstance().setDefaultPushDevice(true)
			UtToast.showToast("直推设备已开启，APP 点击音频会直接推送设备播放。")
		}
		// Background and text colour are read after the toggle, so they show the new state: the
		// enable colour with white text when on, and white with gray text when off.
		getMTvDefaultPlayDevice().setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(this, if (PlayManager.getInstance().isDefaultPushDevice) R.color.ntt_player_def_device_play_enable else R.color.white)))
		getMTvDefaultPlayDevice().setTextColor(ContextCompat.getColor(this, if (!PlayManager.getInstance().isDefaultPushDevice) R.color.em_color_common_text_gray else R.color.white))
	}
}
