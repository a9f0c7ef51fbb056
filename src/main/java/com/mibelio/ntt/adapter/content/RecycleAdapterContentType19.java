/*
 * Binds one card per map entry: cover image, bold title, status text, an optional description over
 * a shaded strip, corner labels from the "mask" list, and an NFC area. convert fills the common
 * fields and then calls setupNfcInfo, which hides the NFC area, shows a bind button, or shows an
 * ID padded to ten digits by addZero. Three gradient drawables are kept as fields; each is built
 * the first time a row needs it, and that one instance is then set on the matching view of every
 * later row.
 */
package com.mibelio.ntt.adapter.content;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.rclayout.RCRelativeLayout;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType19 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

	private GradientDrawable mBindBtnGradientDrawable;
	/**
	 * Gradient behind the description, rounded only at the bottom. It is created once in convert
	 * and reused for each row.
	 */
	private GradientDrawable mDescGradientDrawable;
	private GradientDrawable mIdGradientDrawable;//nfc-id gradientdrawable

	public RecycleAdapterContentType19(int layoutResId,
                                       @Nullable List<Map<String, Object>> data) {
		super(layoutResId, data);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
		super.convert(helper, item);
		if (null != item && null != helper) {
			String title = UtMapGetter.getMapObject2String(item, "name");
			String info = UtMapGetter.getMapObject2String(item, "info");
			String coverimage = UtMapGetter.getMapObject2String(item, "image");
			String desc = UtMapGetter.getMapObject2String(item, "desc");

			UtImageLoader.displayImage(mContext, coverimage, (ImageView) helper.getView(R.id.iv_pic), R.drawable.icon_cover_def_1);
			UtUIHelper.setTextBold((TextView) helper.getView(R.id.tv_content));

			helper.setText(R.id.tv_content, title)
					.setText(R.id.tv_desc, desc)
					.setText(R.id.tv_status, info);

			TextView tvDesc = helper.getView(R.id.tv_desc);

			// A blank description hides the view. Otherwise the shared gradient is attached and
			// VISIBLE is set again, because a recycled holder may have been hidden by an earlier
			// blank row.
			if (UtStringHelper.isBlank(desc)) {
				tvDesc.setVisibility(View.GONE);
			} else {
				if (null == mDescGradientDrawable) {
					mDescGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#004D6173"), Color.parseColor("#FF26323F")});
					int mRadius = SizeUtils.dp2px(12);
					// Radii come in x/y pairs for top-left, top-right, bottom-right and
					// bottom-left, so only the two bottom corners are rounded by 12dp.
					mDescGradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius});
					// Integer math gives 255 * 60 / 100 = 153.
					mDescGradientDrawable.setAlpha(255 * 60 / 100);
				}
				tvDesc.setBackground(mDescGradientDrawable);
				tvDesc.setVisibility(View.VISIBLE);
			}

			List<Map<String, Object>> mask = null;
			try {
				// If "mask" holds something that is not a List, the cast throws and the exception
				// is swallowed. mask then stays null when it is passed to the label helper.
				mask = (List<Map<String, Object>>) item.get("mask");
			} catch (Exception e) {
			}
			UtUIHelper.setCoverLabelView((RelativeLayout) helper.getView(R.id.rl_tags), mask, 20, 18, 10);
			setupNfcInfo(helper, item);
		}
	}

	@SuppressLint("SetTextI18n")
	private void setupNfcInfo(DTrackBaseViewHolder helper, Map<String, Object> item) {
		String nfcIcon = UtMapGetter.getMapObject2String(item, "nfcIcon");
		Object nfcIdObj = item.get("nfcId");
		if (null != nfcIdObj) {
			String nfcId = String.valueOf(nfcIdObj);
			// Only the exact string "0" takes this branch. It hides the ID panel, shows the bind
			// button and registers that button for the adapter's child-click callback.
			if ("0".equals(nfcId)) {//未绑定 "0"
				helper.setGone(R.id.rl_nfc_layout, false)
						.setGone(R.id.tv_bind_nfc, true)
						.addOnClickListener(R.id.tv_bind_nfc);
				if (mBindBtnGradientDrawable == null) {
					// The outline drawable for the button is built on first use and shared by
					// every later row.
					mBindBtnGradientDrawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.main_text), 1);
				}
				helper.getView(R.id.tv_bind_nfc).setBackground(mBindBtnGradientDrawable);
			} else {//已绑定
				//nfc  id 格式：ID：0000012345
				int length = nfcId.length();
				//补零方法：
				if (length < 10) {
					String stringZero = "";
					// Example: "12345" has length 5, so zeroSize is 5 and addZero returns "00000".
					// The text becomes "ID：0000012345". IDs of ten or more characters are shown
					// unchanged.
					int zeroSize = 10 - length;
					stringZero = addZero(stringZero, zeroSize);//补零
					nfcId = stringZero + nfcId;
				}
				helper.setText(R.id.tv_nfc_id, "ID：" + nfcId)
						.setGone(R.id.rl_nfc_layout, true)
						.setGone(R.id.tv_bind_nfc, false);

				((RCRelativeLayout) helper.getView(R.id.rl_nfc_layout)).setRadius(SizeUtils.dp2px(6));
				if (mIdGradientDrawable == null) {
					mIdGradientDrawable = UtUIHelper.getGradientDrawable(Color.TRANSPARENT, ContextCompat.getColor(mContext, R.color.text_1));
					// Integer math gives 255 * 40 / 100 = 102. The alpha is set once, on the
					// shared instance.
					mIdGradientDrawable.setAlpha(255 * 40 / 100);
				}
				helper.getView(R.id.tv_nfc_id).setBackground(mIdGradientDrawable);

				// The NFC icon is loaded with the application context, and nfc_card_bind is passed
				// as the fallback drawable.
				UtImageLoader.displayImage(mContext.getApplicationContext(), nfcIcon, (ImageView) helper.getView(R.id.iv_nfc_pic), R.drawable.nfc_card_bind);
			}
			helper.setGone(R.id.ll_nfc_layout, true);
		} else {
			helper.setGone(R.id.ll_nfc_layout, false);
		}
	}

	/**
	 * 补零方法
	 *
	 * @param originalStr 初始字符串
	 * @param length      需要补零的个数
	 * @return 补零后的字符串
	 */
	private String addZero(String originalStr, int length) {
		// Each call appends one "0" and lowers length by one until it reaches 0. A length of zero
		// or less returns the input unchanged, so addZero("", 3) gives "000".
		if (length > 0) {
			return addZero(originalStr + "0", length - 1);
		} else {
			return originalStr;
		}
	}
}
