/*
 * Binds each AccountBabies entry into an item_baby_phone row. It writes the name and info text,
 * loads the icon through UtImageLoader, and passes false to setGone for the right-hand label and
 * the dial icon.
 */
package com.mibelio.ntt.adapter

import com.mibelio.ntt.R
import com.mibelio.ntt.model.account.AccountBabies
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.bralanor.tracker.base.BaseTrackQuickAdapter
import com.bralanor.tracker.base.DTrackBaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

class RecycleAdapterSwitchDeviceDialog(data: List<AccountBabies>) :
    BaseTrackQuickAdapter<AccountBabies, DTrackBaseViewHolder>(R.layout.item_baby_phone, data) {
    override fun convert(helper: DTrackBaseViewHolder?, item: AccountBabies?) {
        // Null holder or item skips binding, leaving the recycled row's previous content in place.
        if (helper == null || item == null) return
        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_device_id, item.info)
            .setGone(R.id.tv_right, false).setGone(R.id.iv_dial_icon, false)
        UtImageLoader.displayImage(mContext, item.icon, helper.getView<ShapeableImageView>(R.id.iv_icon))
    }
}
