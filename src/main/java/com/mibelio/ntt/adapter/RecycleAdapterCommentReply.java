/*
 * Renders one reply entry into a recycled row of a three-level comment list. It fills the location
 * line, avatar, user name, relative time and content. When the reply targets another user, the
 * content gets a coloured "回复 name ：" prefix built by setUserNameColor. A "审核中" badge appears when
 * the entry cannot be replied to. The like area, counters, star rating and quality icon are hidden
 * on every bind, and the reply icon is always shown. The two setters only store listeners in
 * fields.
 */
package com.mibelio.ntt.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.model.comment.CommentReplyDetails;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

/**
 * 三级评论适配器
 */
public class RecycleAdapterCommentReply extends BaseTrackQuickAdapter<CommentReplyDetails, DTrackBaseViewHolder> {

    OnSeeDiagramListener mSeeDiagram;
    OnAgreeListener mFabulous;

    public RecycleAdapterCommentReply(int layoutResId, List<CommentReplyDetails> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CommentReplyDetails item) {
        super.convert(helper, item);
        if (helper == null || item == null) {
            return;
        }
        int position = helper.getAdapterPosition();
        int headCount = getHeaderLayoutCount();

        TextView userName = helper.getView(R.id.name);
        CmStarView star = helper.getView(R.id.cm_star);
        TextView TVevaluationContent = helper.getView(R.id.evaluation_content);
        TextView TVreleaseTime = helper.getView(R.id.tv_release_time);
        ImageView IVresponseComments = helper.getView(R.id.icon_response_comments);
        ImageView IVagreeWith = helper.getView(R.id.icon_agree_with);
        TextView TVcommentCount = helper.getView(R.id.tv_comment_count);
        TextView TVbePraisedCount = helper.getView(R.id.tv_be_praised_count);
        RoundedImageView IVboutiqueMode = helper.getView(R.id.icon_quality_evaluation);
        RoundedImageView userIcon = helper.getView(R.id.icon_user_avatar);

        LinearLayout agreeLayout = helper.getView(R.id.ll_thumb);
        TextView auditStatus = helper.getView(R.id.tv_audit_status);

        // A non-empty IP gets the "来自" prefix. An empty or null one clears the text explicitly, so
        // a recycled row never keeps the previous entry's location.
        if (!StringUtils.isEmpty(item.getIpAddress())) {
            helper.setText(R.id.tv_ipAddress, "来自" + item.getIpAddress());
        } else {
            helper.setText(R.id.tv_ipAddress, "");
        }

        UtImageLoader.displayImage(mContext, item.getHeadImg(),
                userIcon, R.drawable.icon_cover_def_1);

        userName.setText(String.valueOf(item.getUserName()));
        // The 10dp top padding is reapplied on every bind, so a recycled row always ends up with
        // the same spacing.
        userName.setPadding(0, UtUIHelper.dipToPx(mContext, 10), 0, 0);
        TVreleaseTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));

        // Lifts any line limit the layout or an earlier bind set, so the whole reply text is
        // shown.
        TVevaluationContent.setMaxLines(Integer.MAX_VALUE);
        // A non-zero reply id means this entry answers a specific user, so that user's name is
        // prefixed and coloured. A zero id shows the bare content.
        if (item.getReplyId() != 0) {
            TVevaluationContent.setText(setUserNameColor(item.getReplyUserName(), item.getContent()));
        } else {
            TVevaluationContent.setText(item.getContent());
        }

        // Entries that cannot be replied to show a "审核中" badge on a rounded grey background.
        // Otherwise the badge is removed with GONE, so it takes no space.
        if (!item.isCanReply()) {
            auditStatus.setVisibility(View.VISIBLE);
            auditStatus.setText("审核中");
            auditStatus.setBackground(UtUIHelper.getGradientDrawable(5, ContextCompat.getColor(mContext, R.color.bg_3)));
        } else {
            auditStatus.setVisibility(View.GONE);
        }

        // These visibilities are fixed for this list and are set on each bind rather than left to
        // the layout. Recycled rows therefore always match.
        agreeLayout.setVisibility(View.GONE);
        IVresponseComments.setVisibility(View.VISIBLE);
        TVbePraisedCount.setVisibility(View.GONE);
        TVcommentCount.setVisibility(View.GONE);
        star.setVisibility(View.GONE);

        IVboutiqueMode.setVisibility(View.GONE); // 品质评价

    }

    /**
     * Stores the listener in mSeeDiagram, replacing any earlier one.
     */
    public void showImageOrVideo(OnSeeDiagramListener listener) {
        mSeeDiagram = listener;
    }

    /**
     * Stores the listener in mFabulous, replacing any earlier one.
     */
    public void setAgreeOnListener(OnAgreeListener onListener) {
        mFabulous = onListener;
    }

    /**
     * Builds "回复 " + name + " ：" + content and colours only the name. For name "Tom" and content
     * "hi", the text is "回复 Tom ：hi" and the span covers indices 3 to 6. The name must be non-null
     * because its length sets the span end.
     */
    private SpannableStringBuilder setUserNameColor(String useName, String content) {
        String replyUserName = useName;
        String reply = "回复 ";
        String dialogText = " ：";
        SpannableStringBuilder builder = new SpannableStringBuilder(reply)
                .append(replyUserName).append(dialogText).append(content);
        ForegroundColorSpan ForegroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_3));
        // The start offset 3 is the length of the "回复 " prefix: two characters plus a space.
        // Changing that prefix means changing this offset too.
        builder.setSpan(ForegroundColorSpan1, 3, replyUserName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Callback that receives the clicked view.
     */
    public interface OnSeeDiagramListener {
        void onSeeDiagram(View view);
    }

    /**
     * Callback that receives the clicked view together with the reply it belongs to.
     */
    public interface OnAgreeListener {
        void onFabulousClick(View view, CommentReplyDetails item);

    }

}
