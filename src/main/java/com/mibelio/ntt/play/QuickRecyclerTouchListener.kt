package com.mibelio.ntt.play

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.model.DeviceFunctionModuleEntity

/**
 * Taps on the quick function grid of [PlayDeviceFunctionManageActivity]: while editing, a tapped
 * function leaves the quick list and goes back to the full list; otherwise it is opened. Long
 * presses are left to the ItemTouchHelper that drags the items.
 */
class QuickRecyclerTouchListener(
    private val activity: PlayDeviceFunctionManageActivity,
    private val recyclerView: RecyclerView
) : RecyclerView.SimpleOnItemTouchListener() {

    private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            val quickData = activity.mQuickData ?: return false
            if (position < 0 || position >= quickData.size) return false
            onItemClick(quickData[position])
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    private fun onItemClick(entity: DeviceFunctionModuleEntity) {
        if (!activity.isEdit) {
            activity.distributeClick(entity.jump)
            return
        }
        activity.mQuickData?.remove(entity)
        activity.mAllData?.add(entity)
        activity.isEdited = true
        activity.notifyAdapter()
    }
}
