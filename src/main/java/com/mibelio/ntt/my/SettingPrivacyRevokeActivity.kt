/*
 * Lists the app's permission uses as one title row followed by item rows, each with a name and an
 * explanation. A click on any row hands off to PermissionPageManagement.goToSetting. The rows are
 * fixed in a lazily built adapter that picks the layout from each row's type, so title rows and
 * item rows inflate different views.
 */
package com.mibelio.ntt.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.R
import com.mibelio.ntt.util.PermissionPageManagement
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate

class SettingPrivacyRevokeActivity : BaseActivity() {

    /**
     * type must be TYPE_TITLE or TYPE_ITEM, since only these two values are registered with a
     * layout; remark stays empty for titles.
     */
    data class PrivacyItem(val type: Int, val name: String, val remark: String = "") {

        fun isTitle(): Boolean {
            return type == TYPE_TITLE
        }

        companion object {
            const val TYPE_TITLE = 0
            const val TYPE_ITEM = 1
        }
    }

    /**
     * Built on first access in loadView, so it is created only once the activity is running.
     */
    private val mPrivacyAdapter by lazy {
        PrivacyItemAdapter(
            listOf(
                PrivacyItem(type = PrivacyItem.TYPE_TITLE, name = "权限设置"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听访问位置信息", remark = "用于定位守护和牛聊分享位置等基于地址位置的服务等相关功能。"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听使用相机功能", remark = "调查问卷，扫一扫，绑定NFC卡，设置个人账号和宝宝相关头像图片等需要使用该权限的相关功能。"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听使用麦克风功能", remark = "客服语音对话，牛聊语音对话和等级评测等需要使用该权限的相关功能。"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听使用文件存储和访问功能", remark = "为了头像和宝宝封面、牛聊、客服等功能中上传或保存图片，我们需要访问您的相册。"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听访问电话", remark = "用于APP端一键拨打设备端电话号码功能需要使用该权限。"),
                PrivacyItem(type = PrivacyItem.TYPE_ITEM, name = "允许牛听听使用通讯录", remark = "用于快速将通讯录电话加入白名单机制等需要使用该权限的相关功能。")
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_privacy_revoke
    }

    override fun loadView() {
        setBaseActionBarView(getString(R.string.activity_setting_privacy_revoke_title))
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this@SettingPrivacyRevokeActivity, LinearLayoutManager.VERTICAL, false)
        mPrivacyAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        // Every row, titles included, triggers the same handler; the clicked position is ignored.
        mPrivacyAdapter.setOnItemClickListener { _, _, _ ->
            PermissionPageManagement.goToSetting(this@SettingPrivacyRevokeActivity)
        }
    }

    class PrivacyItemAdapter(data: List<PrivacyItem>) : BaseQuickAdapter<PrivacyItem, BaseViewHolder>(data) {

        init {
            // Returns the row's own type so it matches the keys registered below.
            multiTypeDelegate = object : MultiTypeDelegate<PrivacyItem>() {
                override fun getItemType(t: PrivacyItem): Int {
                    return t.type
                }
            }

            multiTypeDelegate
                .registerItemType(PrivacyItem.TYPE_TITLE, R.layout.adapter_item_setting_privacy_title)
                .registerItemType(PrivacyItem.TYPE_ITEM, R.layout.adapter_item_setting_privacy)
        }

        override fun convert(helper: BaseViewHolder, item: PrivacyItem) {
            helper.setText(R.id.tvName, item.name)
            // Title layouts only get a name, so tvRemark is set for item rows only.
            if (!item.isTitle()) {
                helper.setText(R.id.tvRemark, item.remark)
            }
        }
    }
}
