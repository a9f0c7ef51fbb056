/*
 * Renders album collections in one of five modes selected by mType, then fills in the cover, name,
 * album count and baby name shared by all modes. The select, quick-pick and bind modes register
 * child clicks on their buttons, and the handling is left to the adapter's child-click listener.
 * The selection getters collect the entries whose isSelected flag is set. That flag is read from
 * the items and never changed here.
 */
package com.mibelio.ntt.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.model.AlbumCollectionEntity
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.bralanor.tracker.base.BaseTrackQuickAdapter
import com.bralanor.tracker.base.DTrackBaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

/**
 * The adapter starts with null data, so items are supplied later. mType is a var, and a change
 * only shows on rows bound afterwards.
 */
class RecyclerAdapterCollection(var mType: ShowType = ShowType.NORMAL)
    : BaseTrackQuickAdapter<AlbumCollectionEntity, DTrackBaseViewHolder>(R.layout.item_favorites_view, null) {

    override fun convert(helper: DTrackBaseViewHolder, item: AlbumCollectionEntity) {
        super.convert(helper, item)
        // Each branch sets the state of every view it toggles because rows are recycled. A view
        // left untouched would keep another item's state.
        when (mType) {
            ShowType.SINGLE, ShowType.CHECKBOX -> {
                // SINGLE and CHECKBOX render identically here, both showing the selection icon for
                // item.isSelected.
                helper.setGone(R.id.iv_select_icon, true)
                    .setGone(R.id.tv_end_button, false)
                    .setGone(R.id.tvBind, false)
                    .setGone(R.id.ivBound, false)
                    .setImageResource(
                        R.id.iv_select_icon,
                        if (item.isSelected) R.drawable.ui_is_select else R.drawable.ui_no_select
                    )
            }
            ShowType.NORMAL -> {
                helper.setGone(R.id.iv_select_icon, false)
                    .setGone(R.id.tv_end_button, false)
                    .setGone(R.id.tvBind, false)
                    .setGone(R.id.ivBound, false)
            }
            ShowType.SHOW_QUICK -> {
                helper.setGone(R.id.iv_select_icon, false)
                    .setGone(R.id.tvBind, false)
                    .setGone(R.id.ivBound, false)
                helper.getView<TextView>(R.id.tv_end_button).apply {
                    // When canShowInPortal is false the button is made INVISIBLE and return@apply
                    // leaves only this block. Its text and background stay from the last binding,
                    // while the click listener below is still added.
                    if (item.canShowInPortal) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.INVISIBLE
                        return@apply
                    }
                    // On a Max device a showable button is hidden with GONE. Its text and colors
                    // are still updated after that.
                    if (DeviceTypeUtils.isMax()) {
                        visibility = View.GONE
                    }
                    // A selected item gets an outline stroke in main_text color. An unselected one
                    // gets the active gradient with white text.
                    if (item.showInPortal) {
                        text = "取消精选"
                        background = UtUIHelper.get360GradientDrawableOnlyStroke(
                            ContextCompat.getColor(mContext, R.color.main_text),
                            1
                        )
                        setTextColor(ContextCompat.getColor(mContext, R.color.main_text))
                    } else {
                        text = "设为精选"
                        background = GradientDrawableWidget().setupActiveStatus()
                        setTextColor(ContextCompat.getColor(mContext, R.color.FFFFFF))
                    }
                }
                helper.addOnClickListener(R.id.tv_end_button)
            }
            ShowType.BIND_BUTTON -> {
                helper.setGone(R.id.iv_select_icon, false)
                    .setGone(R.id.tv_end_button, false)
                val bindButton = item.bindButton
                // Null or "" counts as unbound.
                val isBind = !bindButton.isNullOrEmpty()
                val tvBind = helper.getView<TextView>(R.id.tvBind).apply {
                    setBackground(GradientDrawableWidget().setupActiveStatus())
                }
                helper.addOnClickListener(R.id.tvBind)
                val ivBound = helper.getView<ImageView>(R.id.ivBound)
                // The bind button appears only when the item is unbound and canShowInPortal is
                // true. A bound item shows the badge icon instead.
                tvBind.visibility = if (isBind || !item.canShowInPortal) View.GONE else View.VISIBLE
                ivBound.visibility = if (isBind) View.VISIBLE else View.GONE
                if (isBind) {
                    // An unrecognized bindButton value passes 0, which leaves the badge ImageView
                    // with no image.
                    ivBound.setImageResource(
                        when (bindButton) {
                            "ENGLISH" -> R.drawable.icon_bind_button_english
                            "RECOMMEND" -> R.drawable.icon_bind_button_recommend
                            "BAIDU_DISK" -> R.drawable.icon_bind_button_baidu_net
                            "MUSIC" -> R.drawable.icon_bind_button_music
                            "STORY" -> R.drawable.icon_bind_button_story
                            "YUWEN" -> R.drawable.icon_bind_button_guoxue
                            else -> 0
                        }
                    )
                }
            }
        }
        UtImageLoader.displayImage(mContext, item.coverUrl, helper.getView<ShapeableImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_count, item.albumsCnt.toString() + "个专辑")
            .setText(R.id.tv_baby_name, item.uniformBabyName)
    }

    /**
     * Returns the realUid of each selected item in list order, or an empty list when none is
     * selected.
     */
    val selectIds: List<Long> get() {
        val ids = mutableListOf<Long>()
        data.forEach {
            if (it.isSelected) {
                ids.add(it.realUid)
            }
        }
        return ids
    }

    /**
     * The map keys each selected item's realUid to its name. If two selected items share a
     * realUid, the later one's name is kept.
     */
    val selectedMap: Map<Long, String> get() {
        val map = mutableMapOf<Long, String>()
        data.forEach {
            if (it.isSelected) {
                map[it.realUid] = it.name
            }
        }
        return map
    }

    enum class ShowType {
        CHECKBOX,
        SINGLE,
        NORMAL,
        SHOW_QUICK, // 设置精选
        BIND_BUTTON
    }
}
