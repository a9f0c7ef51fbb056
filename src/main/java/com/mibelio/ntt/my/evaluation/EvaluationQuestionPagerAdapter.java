/*
 * Builds one page per question map, with a numbered title and a RecyclerView of answers. A tap on
 * an answer marks only that answer as selected, writing directly into the shared maps, and then
 * reports the page index to IQuestionClickListener. Each page's view is its own key object: it is
 * added to the container on creation and removed on destruction.
 */
package com.mibelio.ntt.my.evaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterQuestion;
import com.mibelio.ntt.util.UtMapGetter;

import java.util.List;
import java.util.Map;

public class EvaluationQuestionPagerAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * The caller's list itself, not a copy, so selections made here are visible to the caller.
     */
    private List<Map<String, Object>> mData;

    private IQuestionClickListener mIQuestionClick;

    EvaluationQuestionPagerAdapter(Context context, List<Map<String, Object>> mData, IQuestionClickListener mIQuestionClick) {
        this.mContext = context;
        this.mData = mData;
        this.mIQuestionClick = mIQuestionClick;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent and then attached through addView below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pager_evaluation_question_view, null);
        TextView mQuestionName = view.findViewById(R.id.title);
        RecyclerView mRecycleView = view.findViewById(R.id.recycle_view);
        Map<String, Object> mQuestionMap = mData.get(position);
        if (mQuestionMap != null) {
            // The title is one-based: position 0 with question text "Q" becomes "1. Q".
            String mQuestionName_s = position + 1 + ". " + UtMapGetter.getMapObject2String(mQuestionMap, "question");
            mQuestionName.setText(mQuestionName_s);
            List<Map<String, Object>> mAnswerList = (List<Map<String, Object>>) mQuestionMap.get("answers");
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            // The answer maps from mData are passed on, so the flags set below land in the
            // caller's data.
            RecycleAdapterQuestion mRecycleAdapterQuestion = new RecycleAdapterQuestion(R.layout.adapter_evaluation_question_item_view, mAnswerList);
            mRecycleView.setAdapter(mRecycleAdapterQuestion);
            // Single choice: only the tapped answer stays selected
            mRecycleAdapterQuestion.setOnItemClickListener((adapter, view1, i) -> {
                // Sets the tapped row true and every other row false, so at most one answer per
                // question is selected.
                for (int j = 0; j < adapter.getData().size(); j++) {
                    Map<String, Object> map = (Map<String, Object>) adapter.getData().get(j);
                    if (j == i) {
                        map.put("isSelected", true);
                    } else {
                        map.put("isSelected", false);
                    }
                }
                mRecycleAdapterQuestion.notifyDataSetChanged();
                if (mIQuestionClick != null) {
                    // Passes the page position, not the answer index i; the caller uses it to
                    // choose the next page.
                    mIQuestionClick.onItemClickListener(position);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Implemented by EvaluationQuestionActivity, which moves the pager on each call.
     */
    public interface IQuestionClickListener {
        void onItemClickListener(int position);
    }
}
