/*
 * Serves a fixed list of prebuilt fragments to ViewPager2, using each position as its stable item
 * id.
 */
package com.mibelio.ntt.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2FragmentAdapter : FragmentStateAdapter {

    private var data: List<Fragment> = ArrayList()

    constructor(fa: Fragment, data: List<Fragment>) : super(fa) {
        this.data = data
    }

    constructor(fa: FragmentActivity, data: List<Fragment>) : super(fa) {
        this.data = data
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): Fragment {
        // This returns the prebuilt instance from the list rather than creating a new one.
        return data[position]
    }

    /**
     * Because ids are positions, any id from 0 to size-1 counts as present. For example, a list of
     * 3 fragments contains ids 0, 1 and 2.
     */
    override fun containsItem(itemId: Long): Boolean {
        return data.indices.any { it.toLong() == itemId }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
