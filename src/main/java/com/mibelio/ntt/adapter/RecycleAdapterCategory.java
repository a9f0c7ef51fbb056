/*
 * Renders a category card with its name, icon and a nested three-column grid of its tags, capped
 * at nine until expanded. Tapping the card opens FindCategoryActivity for the whole category at
 * position 0; tapping a tag opens it with that tag's id and its position plus one. When more than
 * nine tags exist, the ninth cell is handed to RecycleAdapterSubTheme as a "more" control that
 * appends the rest in place.
 */
package com.mibelio.ntt.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.find.FindCategoryActivity;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.SubTheme;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterCategory extends BaseTrackQuickAdapter<Category, DTrackBaseViewHolder> {

    public RecycleAdapterCategory(int layout, @Nullable List<Category> datas) {
        super(layout, datas);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Category item) {
        super.convert(helper, item);
        if (item != null) {
            final LinearLayout content_category_main_item = helper.getView(R.id.content_category_main_item);
            helper.setText(R.id.category_name, item.getName());
            ImageView categoryIcon = helper.getView(R.id.category_icon);
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getIcon(), categoryIcon);
            RecyclerView categoryRecycleView = helper.getView(R.id.category_main_recycle_view);
            // A new layout manager and child adapter are built on every bind, so a reused card
            // always shows this category's tags.
            categoryRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
            final List<SubTheme> subThemeList = new ArrayList<>();
            boolean subThemeEnable = false;
            // Example: with 12 tags, indices 0 to 8 are copied and subThemeEnable is set; 9 or
            // fewer tags are copied whole and no expansion is offered. Null tags give an empty
            // grid.
            if (item.getTags() != null && item.getTags().size() > 9) {
                subThemeEnable = true;
                for (int i = 0; i < 9; i++) {
                    subThemeList.add(item.getTags().get(i));
                }
            } else {
                if (item.getTags() != null) {
                    subThemeList.addAll(item.getTags());
                }
            }
            final RecycleAdapterSubTheme adapter = new RecycleAdapterSubTheme(R.layout.adapter_content_category_child_item_view, subThemeList, subThemeEnable);
            categoryRecycleView.setAdapter(adapter);
            // Lambdas can only capture effectively final locals, hence this copy of the flag.
            final boolean finalSubThemeEnable = subThemeEnable;
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                SubTheme subTheme = subThemeList.get(position);
                if (finalSubThemeEnable) {
                    // the ninth cell expands the remaining tags
                    if (adapter1.getData().size() == 9 && position == 8) {
                        // Appends indices 9 onward to subThemeList, the list given to the child
                        // adapter, then clears the more state and refreshes. After this the size
                        // is no longer 9, so a later tap on position 8 opens that tag instead of
                        // expanding.
                        subThemeList.addAll(item.getTags().subList(9, item.getTags().size()));
                        adapter.setMoreEnable(false);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                Intent intent = new Intent(mContext, FindCategoryActivity.class);
                intent.putExtra("categoryId", item.getUid());
                // Offset by one because position 0 is used for the whole-category tap below.
                intent.putExtra("categoryPos", position + 1);
                intent.putExtra("categoryTitle", item.getName());
                intent.putExtra("tagId", subTheme.getUid());
                mContext.startActivity(intent);

            });

            content_category_main_item.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, FindCategoryActivity.class);
                intent.putExtra("categoryId", item.getUid());
                intent.putExtra("categoryPos", 0);
                intent.putExtra("categoryTitle", item.getName());
                mContext.startActivity(intent);
            });
        }
    }
}
