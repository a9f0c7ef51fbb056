/*
 * Shows a switch for the ad push setting, starts it from a flag stored per user, and sends each
 * user toggle to the server. On success the new state is saved under the same user-keyed MMKV key
 * and a refresh event is posted. On failure the switch goes back to its previous state without
 * firing the listener again.
 */
package com.mibelio.ntt.my

import com.mibelio.ntt.AppData
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.event.EventMyAlbum
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtToast
import com.kyleduo.switchbutton.SwitchButton
import org.greenrobot.eventbus.EventBus

class AdPushSettingActivity : BaseActivity() {

    private var userId: Long = 0
    private lateinit var switchButton: SwitchButton

    override fun getLayoutId(): Int {
        return R.layout.activity_ad_push_setting
    }

    override fun loadView() {
        setBaseActionBarView("广告推送设置")
        userId = AccountManager.getInstance().currentUserId
        // The key is the base key with the user id appended, so each account keeps its own flag.
        val isOpenAdPush = MMKVUtils.getInstance()
            .decodeBool(AppData.MMKV_KEY_AD_PUSH_STATUS + userId)
        switchButton = findViewById(R.id.sBtn_ad_push)
        switchButton.setCheckedImmediatelyNoEvent(isOpenAdPush)
        switchButton.setOnCheckedChangeListener { _, isChecked -> postSwitchAd(isChecked) }
    }

    private fun postSwitchAd(isChecked: Boolean) {
        BenewApi.getInstance().postSwitchAd(object : BenewBaseObserver<Map<String, Any>?>() {
            override fun onSuccess(t: Map<String, Any>?) {
                switchButton.setCheckedImmediatelyNoEvent(isChecked)
                UtToast.showToast("修改成功！")
                MMKVUtils.getInstance().encode(AppData.MMKV_KEY_AD_PUSH_STATUS + userId, isChecked)
                isRefreshMain()
            }

            override fun onFailure(t: ResponseError) {
                // The NoEvent setter stops the listener from calling postSwitchAd again, which
                // would start another request.
                switchButton.setCheckedImmediatelyNoEvent(!isChecked)
                UtToast.showToast("修改失败！请稍后再试试吧~")
            }
        })
    }

    private fun isRefreshMain() {
        val eventMyAlbum = EventMyAlbum()
        eventMyAlbum.isToRefresh = true
        EventBus.getDefault().post(eventMyAlbum)
    }

}
