/*
 * Handles taps on a device's function keys and builds the grid of function tiles. `init` must run
 * first, because `mContext` is lateinit and reading it earlier throws. Each key handler applies
 * the same steps in order: an offline check through `isOffline`, then an account privilege check,
 * then it either shows a tip toast or sends a key code through `DevicePlayControlManager`.
 * `doJumpBaiduDisk` and `getPhoneNum` make `BenewApi` requests and act in their observers, by
 * jumping through `DJumpManager` or opening the dialer. `viewFunctionOf` adds one clickable tile
 * per entity to a `FlexboxLayout`, tagging each icon with its jump data for the shared click
 * listener.
 */
package com.mibelio.ntt.play

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mibelio.ddynamiccards.flexbox.FlexboxLayout
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.play.listener.NttDeviceFuncManageListener
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtMapGetter
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

object DeviceFunctionOnClickManage {

    /**
     * Stores the application context used for string resources, error toasts and `startActivity`;
     * call it before any other method here.
     */
    fun init(context: Application) {
        mContext = context
    }

    private lateinit var mContext: Application
    /**
     * Optional host callback for the loading dialog; when it is null, `doJumpBaiduDisk` still runs
     * its request but shows no loading UI.
     */
    var mListener: NttDeviceFuncManageListener? = null



    /**
     * Maps the device status to a result. Status 0 returns false with no toast. Status 1 shows a
     * "not yet awake" toast and returns true. Any other value shows an "offline" toast and returns
     * true. The toast is shown here, so callers simply return.
     */
    fun isOffline(): Boolean {
        return when (DeviceInfoManager.getInstance().deviceStatus) {
            0 -> false
            1 -> {
                UtToast.showToast("设备还未唤醒哦！")
                true
            }

            else -> {
                UtToast.showToast("当前设备不在线哦！")
                true
            }
        }
    }

    /**
     * 播放英语
     */
    fun executeClickDeviceEnglishKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        // With normal privilege required, a false result drops the key press and nothing is sent
        // to the device.
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        val playListType = PlayManager.getInstance().voiceBoxPlayListType
        // When the play list type is 8, no key is sent and only a tip toast is shown; any other
        // value sends "english".
        if (playListType == 8) {
            // A null `currentBaby` makes this false, so the default tip string with the "正在播放"
            // prefix is used; only the code name "nttl1" selects the _l1 string with the shorter
            // prefix.
            val mIsCurrentBabyDisplay =
                AccountManager.getInstance().currentBaby?.codeName == "nttl1"
            UtToast.showToast(
                if (mIsCurrentBabyDisplay) "播放" + mContext.getString(R.string.play_fav_english_tips_l1)
                else "正在播放" + mContext.getString(R.string.play_fav_english_tips)
            )
        } else {
            DevicePlayControlManager.getInstance().controlClickFuncKey("english")
        }
    }

    /**
     * 播放国学
     */
    fun executeClickDeviceGuoXueKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        val playListType = PlayManager.getInstance().voiceBoxPlayListType
        // Same flow as the English key, but play list type 5 leads to the toast and any other
        // value sends "guoxue".
        if (playListType == 5) {
            val mIsCurrentBabyDisplay =
                AccountManager.getInstance().currentBaby?.codeName == "nttl1"
            UtToast.showToast(
                if (mIsCurrentBabyDisplay) "播放" + mContext.getString(R.string.play_fav_guoxue_tips_l1)
                else "正在播放" + mContext.getString(R.string.play_fav_guoxue_tips)
            )
        } else {
            DevicePlayControlManager.getInstance().controlClickFuncKey("guoxue")
        }
    }

    /**
     * 播放音乐
     */
    fun executeClickDeviceMusicKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        val playListType = PlayManager.getInstance().voiceBoxPlayListType
        // Play list type 7 leads to the music tip toast, and any other type sends "music".
        if (playListType == 7) {
            val mIsCurrentBabyDisplay =
                AccountManager.getInstance().currentBaby?.codeName == "nttl1"
            UtToast.showToast(
                if (mIsCurrentBabyDisplay) "播放" + mContext.getString(R.string.play_fav_music_tips_l1)
                else "正在播放" + mContext.getString(R.string.play_fav_music_tips)
            )
        } else {
            DevicePlayControlManager.getInstance().controlClickFuncKey("music")
        }
    }

    /**
     * 播放故事
     */
    fun executeClickDeviceStoreKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        val playListType = PlayManager.getInstance().voiceBoxPlayListType
        // Play list type 6 leads to the story tip toast; otherwise the key code "story" is sent.
        if (playListType == 6) {
            val mIsCurrentBabyDisplay =
                AccountManager.getInstance().currentBaby?.codeName == "nttl1"
            UtToast.showToast(
                if (mIsCurrentBabyDisplay) "播放" + mContext.getString(R.string.play_fav_store_tips_l1)
                else "正在播放" + mContext.getString(R.string.play_fav_store_tips)
            )
        } else {
            DevicePlayControlManager.getInstance().controlClickFuncKey("story")
        }
    }

    /**
     * 播放教育计划
     */
    fun executeClickDeviceEdifyKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        // Unlike the English, guoxue, music and story keys, there is no play list check here, so
        // "plan" is sent whenever the device is online and the account is privileged.
        DevicePlayControlManager.getInstance().controlClickFuncKey("plan")
    }

    /**
     * 播放主持人
     */
    fun executeClickDeviceHostKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        // Also has no play list check; sends "host" after the two gates pass.
        DevicePlayControlManager.getInstance().controlClickFuncKey("host")
    }

    /**
     * 播放百度网盘
     */
    fun executeClickBaiduPanKey() {
        //离线
        val mIsOffline: Boolean = isOffline()

        if (mIsOffline) {
            return
        }
        val mAccountManager = AccountManager.getInstance()
        if (!mAccountManager.funcPrivilegeEnable(
                mContext,
                AccountManager.ACCOUNT_PRIVILEGE_NORMAL,
                AccountManager.ACTION_PRIVILEGE_DIALOG
            )
        ) {
            return
        }
        // Sends "bdFavorite" after the offline and privilege gates; unlike `doJumpBaiduDisk`, it
        // makes no network request.
        DevicePlayControlManager.getInstance().controlClickFuncKey("bdFavorite")
    }
    /**
     * Shows the loading dialog before the token request and dismisses it on both the success and
     * failure paths, so the dialog is not left open.
     */
    fun doJumpBaiduDisk() {
        mListener?.showLoadingDialog("正在加载中……", false)

        BenewApi.getInstance().getBaiduToken(object :
            BenewBaseObserver<Map<String, Any>>() {
            override fun onSuccess(t: Map<String, Any>?) {
                mListener?.dismissLoadingDialog()

                // A null result map still dismisses the dialog but makes no jump.
                t?.let {
                    val qrUrl = UtMapGetter.getMapObject2String(it, "qrUrl")
                    val jumpModel = JumpModel()
                    // A non-blank qrUrl wins over the token. For example, {qrUrl:"u", token:"t"}
                    // jumps to AppActiveH5Home with linkUrl "u", and "t" is ignored.
                    if (qrUrl.isNotBlank()) {
                        //跳转二维码
                        jumpModel.code = "AppActiveH5Home"
                        jumpModel.params = mutableMapOf<String, Any>("linkUrl" to qrUrl)
                    } else {
                        //跳转云盘
                        val token = UtMapGetter.getMapObject2String(it, "token")
                        jumpModel.code = "BdNetDisk"
                        jumpModel.params = mutableMapOf<String, Any>("access_token" to token)
                    }
                    DJumpManager.getInstance().jumpTo(jumpModel)
                }
            }

            override fun onFailure(t: ResponseError?) {
                // Shown through the application context, then the dialog is dismissed.
                UtToast.showErrorToast(mContext, "出错啦！")
                mListener?.dismissLoadingDialog()
            }
        })
    }

    /**
     * Makes no request. It adds isShowTip=true to the given jump's params, creating a new map when
     * params is null, and jumps. The caller's `JumpModel` is changed in place, existing params are
     * kept, and any earlier isShowTip value is overwritten.
     */
    fun getFlowMealStatus(jump: JumpModel) {
        val mParams = jump.params ?: HashMap<String, Any>()
        mParams.put("isShowTip", true)
        jump.params = mParams
        DJumpManager.getInstance().jumpTo(jump)
    }


    /**
     * Fetches the device phone number and opens the dialer with it. If both number fields are
     * empty, it sends the user to the device phone edit page instead.
     */
    fun getPhoneNum() {
        val observer: BenewBaseObserver<Map<String, Any>> =
            object : BenewBaseObserver<Map<String, Any>>() {
                override fun onSuccess(stringObjectMap: Map<String, Any>?) {
                    var phoneNum: String =
                        UtMapGetter.getMapObject2String(stringObjectMap, "shortPhoneNumber")
                    // Falls back from shortPhoneNumber to phoneNumber, so a short number always
                    // takes precedence when present.
                    if (phoneNum.isEmpty()) {
                        phoneNum = UtMapGetter.getMapObject2String(stringObjectMap, "phoneNumber")
                    }
                    if (phoneNum.isEmpty()) {
                        UtToast.showToast("请输入超记牛电话号码！")
                        val jumpModel = JumpModel()
                        jumpModel.setCode("AccountModifyDevicePhone")
                        DJumpManager.getInstance().jumpTo(jumpModel)
                        // Leaves the observer without dialing, because there is no number to put
                        // in the tel: URI.
                        return
                    }
                    val intent = Intent()
                    // ACTION_DIAL only opens the dialer prefilled with the number; it does not
                    // place the call.
                    intent.setAction(Intent.ACTION_DIAL)
                    intent.setData(Uri.parse("tel:$phoneNum"))
                    // Required because the activity is started from an Application context rather
                    // than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }

                override fun onFailure(t: ResponseError) {
                    UtToast.showToast("获取手机号码失败！")
                }
            }
        // The request starts here; all handling happens later in the observer callbacks above.
        BenewApi.getInstance().getM1PhoneNum(observer)
    }

    /**
     * 设备功能dom结构
     *
     * @param flexView 根组件
     */
    fun viewFunctionOf(
        context: Context,
        datas: List<DeviceFunctionModuleEntity>,
        isShowRedDot: Boolean,
        flexView: FlexboxLayout,
        onClickListener: View.OnClickListener,
        textMaxLine: Int = 2,
        spanCount: Int = 4
    ) {
        // Icon size in pixels, shared by both tile layouts.
        val imageSize = SizeUtils.dp2px(48f)
        // Each tile's flex basis is 1/spanCount of the row; for example, the default 4 gives 0.25,
        // so four tiles share a row.
        val spanPercent = (1.0f / spanCount.toFloat())
        for (entity in datas) {
            LogUtils.d(
                "当前功能code:" + entity.code,
                "是否显示红点" + isShowRedDot
            )
            // Only the "play_all_function" tile, and only when `isShowRedDot` is true, gets the
            // RelativeLayout variant with a dot. The same code without the dot falls through to
            // the plain tile.
            if (entity.code == "play_all_function" && isShowRedDot) {
                val relativeLayout = RelativeLayout(context)
                // Fixed 70dp height so the top-aligned dot and the bottom-aligned label both fit
                // in the tile.
                val lp = FlexboxLayout.LayoutParams(
                    imageSize,
                    SizeUtils.dp2px(70f)
                )
                lp.flexBasisPercent = spanPercent
                lp.topMargin = SizeUtils.dp2px(12f)
                relativeLayout.layoutParams = lp


                val imageView = ImageView(context)
                val rp = RelativeLayout.LayoutParams(imageSize, imageSize)
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                imageView.layoutParams = rp
                imageView.scaleType = ImageView.ScaleType.CENTER
                // A blank iconUrl falls back to the bundled "more" drawable.
                if (entity.iconUrl.isNotBlank()) {
                    UtImageLoader.displayImage(context, entity.iconUrl, imageView)
                } else {
                    imageView.setImageResource(R.drawable.ui_device_function_more)
                }

                // The fixed id lets the dot's END_OF rule below find this icon within the same
                // RelativeLayout.
                imageView.id = R.id.device_play_more_func
                relativeLayout.addView(imageView)
                imageView.setOnClickListener(onClickListener)
                // The untagged slot holds the jump model and R.id.jumpCode holds the code, so the
                // shared click listener can tell tiles apart from the clicked view.
                imageView.setTag(entity.jump)
                imageView.setTag(R.id.jumpCode, entity.code)

                val redDotView = ImageView(context)
                val redDotSize = SizeUtils.dp2px(12f)
                val rpDot = RelativeLayout.LayoutParams(redDotSize, redDotSize)
                // Places the dot just after the icon's end edge, at the top of the tile.
                rpDot.addRule(RelativeLayout.END_OF, R.id.device_play_more_func)
                rpDot.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                redDotView.layoutParams = rpDot
                redDotView.id = R.id.device_play_more_red_dot
                redDotView.scaleType = ImageView.ScaleType.CENTER_CROP
                redDotView.setImageResource(R.drawable.setting_item_label)
                relativeLayout.addView(redDotView)

                val textView = TextView(context)
                // -2 is WRAP_CONTENT for both width and height.
                val tp = RelativeLayout.LayoutParams(-2, -2)
                tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                tp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                tp.topMargin = SizeUtils.dp2px(20f)
                textView.layoutParams = tp
                textView.text = entity.name
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_2))
                textView.textSize = 12f
                relativeLayout.addView(textView)

                flexView.addView(relativeLayout)
            } else {
                val linearLayout = LinearLayout(context)
                val lp = FlexboxLayout.LayoutParams(imageSize, -2)
                lp.flexBasisPercent = spanPercent
                linearLayout.layoutParams = lp
                linearLayout.gravity = Gravity.CENTER
                linearLayout.orientation = LinearLayout.VERTICAL


                // A ShapeableImageView is used so the icon can take the rounded shape set below.
                val imageView = ShapeableImageView(context)
                val llp = LinearLayout.LayoutParams(imageSize, imageSize)
                llp.topMargin = SizeUtils.dp2px(12f)
                imageView.layoutParams = llp
                imageView.scaleType = ImageView.ScaleType.CENTER
                if (entity.iconUrl.isNotBlank()) {
                    UtImageLoader.displayImage(context, entity.iconUrl, imageView)
                } else {
                    imageView.setImageResource(R.drawable.ui_device_function_more)
                }
                // Rounds all four icon corners with an 8dp radius.
                val shapeAppearanceModel =
                    ShapeAppearanceModel.builder()
                shapeAppearanceModel.setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(SizeUtils.dp2px(8f).toFloat())
                imageView.shapeAppearanceModel = shapeAppearanceModel.build()
                linearLayout.addView(imageView)
                imageView.setOnClickListener(onClickListener)
                imageView.setTag(entity.jump)
                imageView.setTag(R.id.jumpCode, entity.code)
                // The collection type tag is set only on plain tiles; the red-dot tile does not
                // carry it.
                imageView.setTag(R.id.collection_type, entity.type)
                // The view id comes from the entity id, which gives the click listener a second
                // way to identify the tile.
                imageView.id = entity.id.toInt()

                val textView = TextView(context)
                val tp = LinearLayout.LayoutParams(-2, -2)
                tp.topMargin = SizeUtils.dp2px(5f)
                textView.layoutParams = tp
                textView.text = entity.name
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_2))
                textView.textSize = 12f
                linearLayout.addView(textView)


                // Caps the label at `textMaxLine` lines (2 by default) with a trailing ellipsis;
                // the red-dot tile's label has no such cap.
                textView.setMaxLines(textMaxLine)
                textView.ellipsize = TextUtils.TruncateAt.END

                flexView.addView(linearLayout)
            }
        }
    }

}
