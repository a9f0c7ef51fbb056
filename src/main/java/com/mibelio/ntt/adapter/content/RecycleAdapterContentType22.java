/*
 * Binds a horizontally spaced card with a cover image, title and corner labels read from the
 * "mask" list. The card's top corners are rounded, and only the first data row gets an extra left
 * inset. The labels are rebuilt from scratch on every bind.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.rclayout.RCRelativeLayout;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType22 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

	public RecycleAdapterContentType22(int layoutResId,
                                       @Nullable List<Map<String, Object>> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(DTrackBaseViewHolder helper, Map<String, Object> map) {
		super.convert(helper, map);
		if (null != helper && null != map) {
			// Headers are subtracted so that index 0 is the first data row.
			int itemPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
			ImageView imageView = helper.getView(R.id.content_image_view);
			TextView title = helper.getView(R.id.content_title);
			ConstraintLayout constraintLayout = helper.getView(R.id.main_card_style_22);
			RCRelativeLayout rcRelativeLayout = helper.getView(R.id.content_card_view);
			int mRadius = SizeUtils.dp2px(10);
			// Only the top corners are rounded (10dp). The bottom corners are left as the layout
			// defines them.
			rcRelativeLayout.setTopLeftRadius(mRadius);
			rcRelativeLayout.setTopRightRadius(mRadius);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
			// The first item gets 7dp left and 3dp top. Every other item gets only the 3dp top
			// margin.
			if (itemPosition == 0) {
				params.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 7), UtUIHelper.dipToPx(mContext.getApplicationContext(), 3), 0, 0);
			} else {
				params.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(), 3), 0, 0);
			}
			String image = UtMapGetter.getMapObject2String(map, "image");
			String title1 = UtMapGetter.getMapObject2String(map, "title");
			UtImageLoader.displayImage(mContext.getApplicationContext(), image, imageView, R.drawable.icon_cover_def_1);
			title.setText(title1);

			RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
			// The label container is cleared before adding, so labels from the holder's previous
			// item do not pile up when it is recycled.
			contentLabelLayout.removeAllViews();
			// Here the value of "mask" is cast directly, with no try block around it.
			List<Map<String, Object>> labelList = (List<Map<String, Object>>) map.get("mask");

			// A null or empty list hides the container. Null entries inside the list are skipped.
			if (labelList != null && labelList.size() > 0) {
				contentLabelLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < labelList.size(); i++) {
					Map<String, Object> labelMap = labelList.get(i);
					if (null != labelMap) {
						String labelStyle = UtMapGetter.getMapObject2String(labelMap, "position");
						String contentType = UtMapGetter.getMapObject2String(labelMap, "type");
						String labelContent = UtMapGetter.getMapObject2String(labelMap, "content");
						String textColor = UtMapGetter.getMapObject2String(labelMap, "textColor");
						String bgColor = UtMapGetter.getMapObject2String(labelMap, "bgColor");
						// Only a "type" of exactly "image" makes an image label, with "content" as
						// its source. Any other type makes a text label that also uses the label's
						// text and background colours. The "position" value is passed through to
						// decide placement.
						if ("image".equals(contentType)) {
							contentLabelLayout.addView(UtUIHelper.addLabelImageView(mContext, labelStyle, 40, 20, labelContent));
						} else {
							contentLabelLayout.addView(UtUIHelper.addLabelTextView(mContext, labelStyle, labelContent, 36, 18, textColor, bgColor, 10));
						}
					}
				}
			} else {
				contentLabelLayout.setVisibility(View.GONE);
			}
		}
	}
}
