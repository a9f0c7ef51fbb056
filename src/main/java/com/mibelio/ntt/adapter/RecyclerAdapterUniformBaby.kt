/*
 * Lists uniform babies with a selection icon, a name and an avatar, hiding the count, baby-name
 * and end-button views. Selection is read from each item's isSelect. isSingle and idx together
 * decide singleId, while selectIds returns all selected ids.
 */
package com.mibelio.ntt.adapter

import com.mibelio.ntt.R
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.bralanor.tracker.base.BaseTrackQuickAdapter
import com.bralanor.tracker.base.DTrackBaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

class RecyclerAdapterUniformBaby(datas: MutableList<AccountBaby>)
    : BaseTrackQuickAdapter<AccountBaby, DTrackBaseViewHolder>(R.layout.item_favorites_view, datas) {

    /**
     * idx is read only by singleId and is never updated in this class.
     */
    var idx: Int = 0

    var isSingle: Boolean = false
        set(value) {
            // Setting true marks the first item selected before the flag is stored. Setting false
            // changes no item.
            if (value)
                data[0].setSelect(true)
            field = value
        }

    override fun convert(helper: DTrackBaseViewHolder, item: AccountBaby) {
        super.convert(helper, item)
        helper.setText(R.id.tv_name, item.name)
            .setGone(R.id.tv_count, false)
            .setGone(R.id.tv_baby_name, false)
            .setGone(R.id.iv_select_icon, true)
            .setGone(R.id.tv_end_button, false)
            .setImageResource(
                R.id.iv_select_icon,
                if (item.isSelect) R.drawable.ui_is_select else R.drawable.ui_no_select
            )
        UtImageLoader.displayImage(mContext, item.avatarUrl, helper.getView<ShapeableImageView>(R.id.iv_cover))
    }

    val selectIds: List<Long> get() {
        val ids = mutableListOf<Long>()
        data.forEach {
            if (it.isSelect) {
                ids.add(it.uniformBabyId)
            }
        }
        return ids
    }

    /**
     * This gives 0 unless isSingle is set. It is also 0 when getItem(idx) returns null, for
     * example when idx is out of range.
     */
    val singleId get() = if (isSingle) getItem(idx)?.uniformBabyId ?: 0L else 0L
}
