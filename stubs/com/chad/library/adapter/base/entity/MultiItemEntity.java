// Stand-in for the list adapter library's item-type interface (com.chad.library, 2.x names),
// which no served package carries.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * The view type of this item; BaseMultiItemQuickAdapter inflates the layout registered for it.
     */
    int getItemType();
}
