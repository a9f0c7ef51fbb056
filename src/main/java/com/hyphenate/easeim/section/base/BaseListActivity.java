/*
 * Subclasses give a title and call showItems with their labels. A tap hands only the row index to
 * onItemPicked, so each subclass keeps its own item list in the same order as the labels to map
 * the index back to an item.
 */
package com.hyphenate.easeim.section.base;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.easeim.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.List;

/**
 * A titled list of one-line entries; a tap goes to onItemPicked. Used by the module's pickers and
 * simple lists.
 */
public abstract class BaseListActivity extends BaseInitActivity {
    protected EaseTitleBar titleBar;
    protected ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.list_view);
        titleBar.setTitle(getScreenTitle());
        titleBar.setOnBackPressListener(view -> onBackPressed());
        // Only the position goes on; the row's view and id are not used.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemPicked(position));
    }

    protected abstract String getScreenTitle();

    /**
     * Must run after initView, because listView is set there; each call replaces the whole
     * adapter.
     */
    protected void showItems(List<String> labels) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    protected void onItemPicked(int position) {
    }
}
