/*
 * Renders one second-level comment into a recycled row, including its attached images and videos.
 * convert fills the user details and score stars, and shows the quality badge and like icon from
 * the entry's flags. It then either shows the reply and like counters or, for entries that cannot
 * be replied to, hides them behind a "审核中" badge. Attachments are rebuilt as square tiles inside a
 * flex layout. Each video tile gets a centred play icon over its preview. Taps on the like area go
 * to the OnThumbListener, and taps on a tile go to the OnSeeDiagramListener; both are stored by
 * the setters and read only when a click happens.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.model.comment.CommentResource;
import com.mibelio.ntt.model.comment.Files;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

/**
 * 二级评论适配器
 */
public class RecycleAdapterCommentSystem extends BaseTrackQuickAdapter<CommentResource, DTrackBaseViewHolder> {

    public static final int TYPE_REPLY = 1;//回复
    public static final int TYPE_COMMENT = 2;//评论

    OnSeeDiagramListener mSeeDiagram;
    OnThumbListener mFabulous;
    private int mType;

    public RecycleAdapterCommentSystem(int layoutResId, List<CommentResource> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CommentResource item) {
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

        // A non-empty IP gets the "来自" prefix. An empty one clears the text explicitly, so a
        // recycled row does not keep the last entry's location.
        if (!StringUtils.isEmpty(item.getIpAddress())) {
            helper.setText(R.id.tv_ipAddress, "来自" + item.getIpAddress());
        } else {
            helper.setText(R.id.tv_ipAddress, "");
        }

        userName.setText(item.getUserName());
        // The star view receives half the stored score. For example, a score of 7 becomes a mark
        // of 3.5.
        star.setMark(item.getScore() / 2.0f);
        TVevaluationContent.setText(item.getContent());
        TVreleaseTime.setText(UtStringHelper.formatDateInterval(item.getCreated()));
        UtImageLoader.displayImage(mContext, item.getHeadImg(),
                userIcon, R.drawable.icon_cover_def_1);

        // Shows the quality badge only for entries flagged as good. It is hidden with GONE, so the
        // badge takes no space.
        if (item.isGood()) {
            IVboutiqueMode.setVisibility(View.VISIBLE);
        } else {
            IVboutiqueMode.setVisibility(View.GONE);

        }

        // The like icon shows the filled drawable when the current entry is already liked. The
        // drawable is reset on every bind to match the entry.
        if (item.isThumb()) {
            IVagreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment_like));
        } else {
            IVagreeWith.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_moment));
        }

        // Entries that cannot be replied to lose the reply icon, the like icon and both counters,
        // and show a grey "审核中" badge instead. Otherwise all four are shown and the badge is
        // removed. The counts are written only in this branch.
        if (!item.isCanReply()) {
            IVresponseComments.setVisibility(View.GONE);
            IVagreeWith.setVisibility(View.GONE);
            TVcommentCount.setVisibility(View.GONE);
            TVbePraisedCount.setVisibility(View.GONE);

            auditStatus.setVisibility(View.VISIBLE);
            auditStatus.setText("审核中");
            auditStatus.setBackground(UtUIHelper.getGradientDrawable(5, ContextCompat.getColor(mContext, R.color.bg_3)));
        } else {
            IVresponseComments.setVisibility(View.VISIBLE);
            IVagreeWith.setVisibility(View.VISIBLE);
            TVcommentCount.setVisibility(View.VISIBLE);
            TVbePraisedCount.setVisibility(View.VISIBLE);
            auditStatus.setVisibility(View.GONE);

            TVcommentCount.setText(String.valueOf(item.getCommentCnt()));
            TVbePraisedCount.setText(String.valueOf(item.getThumbCnt()));
        }

        // The listener reads item.isThumb() when it is clicked. An already-liked entry gives a
        // warning toast, and the like callback is never invoked. If no listener is set, a tap on
        // an unliked entry does nothing.
        agreeLayout.setOnClickListener(view -> {
            if (item.isThumb()) {
                UtToast.showWarningToast(mContext, "您已经点过赞啦~");
            } else if (mFabulous != null) {
                mFabulous.onFabulousClick(view, item);
            }
        });

        // Only a non-empty file list shows the flex area. An empty one hides it below.
        if (item.getFiles().size() != 0) {

            FlexboxLayout flexView = helper.getView(R.id.flex_view);
            flexView.setVisibility(View.VISIBLE);
            // Tiles from the entry previously bound to this recycled row are removed first.
            // Without this, tiles would pile up on every rebind.
            flexView.removeAllViews();

            // Three tiles share the screen width minus 100dp. For a 1080px screen at density 3,
            // that is (1080 − 300) / 3 = 260px per square tile.
            int width = UtUIHelper.getScreenWidth(mContext) - UtUIHelper.dipToPx(mContext, 100);
            int widthItem = width / 3;
            for (int size = 0; size < item.getFiles().size(); size++) {

                RoundedImageView imageView = new RoundedImageView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthItem, widthItem);

                // Each tile gets a 10dp top and right margin and 12dp rounded corners.
                params.setMargins(0, UtUIHelper.dipToPx(mContext, 10), UtUIHelper.dipToPx(mContext, 10), 0);
                // 圆角弧度
                final int radius = UtUIHelper.dipToPx(mContext, 12);
                imageView.setRadius(radius);

                // The view id is the file's index in getFiles(). A tap handler can map the clicked
                // view back to its file through view.getId().
                imageView.setId(size);

                Files files = item.getFiles().get(size);
                // Video tiles wrap the image in a RelativeLayout sized as the tile. A 40dp play
                // icon is centred on top, and it is added after the image so it draws above it.
                if (files.getType().equals("video")) {
                    RelativeLayout layout = new RelativeLayout(mContext);
                    layout.setLayoutParams(params);

                    RelativeLayout.LayoutParams iconParams = new RelativeLayout
                            .LayoutParams(UtUIHelper.dipToPx(mContext, 40), UtUIHelper.dipToPx(mContext, 40));
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView disc = new ImageView(mContext);
                    disc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_play_pause));
                    disc.setLayoutParams(iconParams);

                    // Inside the wrapper, the image fills the whole tile, so the tile's size comes
                    // from the wrapper's params.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(params1);


                    layout.addView(imageView);
                    layout.addView(disc);

                    // For videos, the image is loaded from the file URL with a fixed query suffix
                    // appended. The default cover shows until it loads.
                    UtImageLoader.displayImage(mContext, files.getUrl() + "?vframe/jpg/offset/1", imageView,
                            R.drawable.icon_cover_def_1);
                    flexView.addView(layout);


                } else {
                    // Image tiles carry the tile params directly and are added straight to the
                    // flex layout.
                    imageView.setLayoutParams(params);
                    UtImageLoader.displayImage(mContext, files.getUrl(), imageView, R.drawable.icon_cover_def_1);
                    flexView.addView(imageView);
                }

                // The click goes on the image view itself, for both videos and images. The
                // listener therefore receives the view whose id is the file index.
                imageView.setOnClickListener(view -> {
                    if (mSeeDiagram != null) {
                        mSeeDiagram.onSeeDiagram(view);
                    }
                });
            }

        } else {
            // Hides the flex area when there are no files, so tiles from a recycled row are not
            // seen.
            View flexView = helper.getView(R.id.flex_view);
            flexView.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the tile tap listener, replacing any earlier one.
     */
    public void showImageOrVideo(OnSeeDiagramListener listener) {
        mSeeDiagram = listener;
    }

    /**
     * Stores the like tap listener, replacing any earlier one.
     */
    public void setThumbOnListener(OnThumbListener onListener) {
        mFabulous = onListener;
    }


    public interface OnSeeDiagramListener {
        void onSeeDiagram(View view);
    }

    /**
     * Receives the clicked like area and the comment it belongs to. It is called only for comments
     * not yet liked.
     */
    public interface OnThumbListener {
        void onFabulousClick(View view, CommentResource item);
    }

}
