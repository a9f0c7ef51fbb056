package com.mibelio.ntt.play

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Even spacing around the cells of the device function grids.
 */
class PlayDeviceFunctionItemDecoration : RecyclerView.ItemDecoration() {

    private val space = SizeUtils.dp2px(6f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
