/*
 * Binds questionnaire results into rows. The title shows the baby's age at the result's creation
 * date. Each score entry then fills the matching child layout of the content container with a
 * scaled point value and a dimension name.
 */
package com.mibelio.ntt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.QuestionnaireResult;
import com.mibelio.ntt.model.Result;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterHistoryQuestion extends BaseTrackQuickAdapter<QuestionnaireResult, DTrackBaseViewHolder> {
    /**
     * Read from the current baby on the first bind where one exists. While it stays null, the
     * lookup is retried on each bind.
     */
    private String mBirthday;

    public RecycleAdapterHistoryQuestion(int layoutResId, @Nullable List<QuestionnaireResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, QuestionnaireResult item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }

        if (mBirthday == null) {
            AccountBaby mAccountBaby = AccountManager.getInstance().getCurrentBaby();
            if (mAccountBaby != null) {
                mBirthday = mAccountBaby.getBirthday();
            }
        }

        TextView titleTxt = (TextView) helper.getView(R.id.item_age_txt);
        LinearLayout inputLayout = (LinearLayout) helper.getView(R.id.content_layout);

        // When no birthday is known, the title is left as it was.
        if (mBirthday != null && mBirthday.length() > 0) {
            String ageStr=UtStringHelper.formatBirthday(item.getCreated(), mBirthday);
            titleTxt.setText(UtFontSizeHelper.formatFontStyleBold(ageStr, 14));
        }

        LinearLayout itemLayout;
        Result mResult;
        TextView typeTxt;
        TextView scoreTxt;
        int score;

        // Score i writes into child i of content_layout. The layout must therefore hold at least
        // as many children as there are scores, each with the score TextView first and the name
        // TextView second.
        for (int i = 0; i < item.getScores().size(); i++) {
            mResult = item.getScores().get(i);
            itemLayout = (LinearLayout) inputLayout.getChildAt(i);
            scoreTxt = (TextView) itemLayout.getChildAt(0);
            typeTxt = (TextView) itemLayout.getChildAt(1);

            // Maps the average to points by truncating average × 14 and adding 30; for example,
            // 2.5 → 35 + 30 = 65, and 0 → 30.
            score = (int) (mResult.getAverage() * 14.0) + 30;

            scoreTxt.setText(score + "分");
            typeTxt.setText(mResult.getName());

            // A result of exactly 30 comes from any average in [0, 1/14). It is shown as 0 points
            // in a separate color.
            if (score == 30) {
                scoreTxt.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.black_type_15));
                scoreTxt.setText("0分");
            }
        }
    }
}
