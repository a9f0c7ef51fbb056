/*
 * Item-tap callback whose three overloads default to doing nothing, so implementers override only
 * the one their caller invokes.
 */
package com.hyphenate.easeim.section.dialog;

import android.view.View;

import com.hyphenate.easeim.entity.BabyPhoneEntity;

public interface RecyclerClickItemListener {
    default void onClickItem(View view, int position) {}
    default void onClickItem(BabyPhoneEntity entity, View view, int position) {}
    default void onClickItem(View view, int position, String ext) {}
}
