/*
 * Lists second-level psychology tags, each with its name and a row of seven age cells coloured to
 * show the tag's age range. It extends BaseQuickAdapter directly, so convert calls no super
 * method.
 */
package com.mibelio.ntt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.TagInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Desction: 心理 二级列表 适配器
 */
public class RecycleAdapterPsychSub extends BaseQuickAdapter<TagInfo, BaseViewHolder> {

    public RecycleAdapterPsychSub(int layoutResId, List<TagInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagInfo item) {
        if (helper == null || item == null) return;
        TextView name = helper.getView(R.id.find_psych_sub_list_name_txt);
        LinearLayout age_layout = helper.getView(R.id.find_psych_sub_list_age_layout);

        name.setText(item.getName());
        if (item.getAge() != null) {
            int min = item.getAge().getMin();
            int max = item.getAge().getMax();

            // Cells are indexed 0 to 6, and each one is recoloured on every bind. For example, min
            // 2 and max 4 give cells 2, 3 and 4 yellow_type_1 and the rest progress_gray. The
            // layout needs at least seven TextView children.
            int b = 0;
            // 依次处理七个年龄格，落在 min~max 范围内的高亮显示
            while (b <= 6) {
                TextView childAt = (TextView) age_layout.getChildAt(b);
                if (b >= min && b <= max) {
                    childAt.setBackgroundResource(R.color.yellow_type_1);
                } else {
                    childAt.setBackgroundResource(R.color.progress_gray);
                }
                b = b + 1;
            }
        }
    }
}
