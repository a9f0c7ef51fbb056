/*
 * Provides an action bar row of back icon, left text, title, right text, menu icon and bottom
 * divider, inflated into itself and bound by ButterKnife. Clicks on the four controls land in one
 * onClick and are forwarded to an OnActionBarClickListener. That listener is the hosting Context
 * if it implements the interface. The setViewResource and setMenuBarResource overloads choose
 * which controls are visible and what they show. The right text can be disabled, which recolours
 * it and stops it from acting as the menu button.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtUIHelper;

public class CmCustomActionBar extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	/**
	 * Always reports not being in edit mode, so code that checks isInEditMode takes the runtime
	 * path.
	 */
	@Override
	public boolean isInEditMode(){
		return false;
	}
	@BindView(R.id.actionBarBackBtn) ImageView mActionBarBackBtn;
	@BindView(R.id.actionBarLeftText) TextView mActionBarLeftText;
	@BindView(R.id.actionBarTitle) CmMarqueeTextView mActionBarTitle;
	@BindView(R.id.actionBarRightText) TextView mActionBarRightText;
	@BindView(R.id.actionBarMenuBtn) ImageView mActionBarMenuBtn;
	@BindView(R.id.v_bottom_divider) View mVBottomDivider;
	/**
	 * Gates right-text clicks in onClick; changed only through setActionBarRightTextEnable.
	 */
	private boolean mRightEnable = true;
	/**
	 * Actionbar 메뉴버튼과 BACK 버튼 터치리스너 인터페이스
	 */
	public interface OnActionBarClickListener {
		public void onActionBarBackViewClick();

		public void onActionBarMenuViewClick();
	}

    /**
     * Assigned in init only when the Context implements the interface; otherwise it stays null.
     */
    private OnActionBarClickListener vOnActionClickListener;

	public CmCustomActionBar(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public CmCustomActionBar(Context context, AttributeSet aSet) {
		super(context,aSet);
		mContext = context;
		init();
	}
	private void init(){
		if (mContext instanceof OnActionBarClickListener) {
			vOnActionClickListener = (OnActionBarClickListener) mContext;
		}
		LayoutInflater mInflater = LayoutInflater.from(mContext);
        // With this as root, the layout is attached here and inflate returns this view, so the
        // white background covers the whole bar.
        View mContents = mInflater.inflate(R.layout.cm_actionbar_layout,this);
        mContents.setBackgroundColor(Color.WHITE);

		// Binding on the bar itself fills the @BindView fields, which the lines after this one
		// depend on.
		ButterKnife.bind(mContents);

		// 타이틀 Bold 처리
		UtUIHelper.setTextBold(mActionBarTitle);

		// All four controls share onClick, which tells them apart by view id.
		mActionBarBackBtn.setOnClickListener(this);
		mActionBarLeftText.setOnClickListener(this);
		mActionBarMenuBtn.setOnClickListener(this);
		mActionBarRightText.setOnClickListener(this);
	}
    /**
     * A resId of 0 hides the menu icon and makes it non-focusable; any other value shows it with
     * that image.
     */
    public void setViewResource(String title, int resId) {
        mActionBarTitle.setText(title);
		if (resId == 0) {
			mActionBarMenuBtn.setVisibility(View.GONE);
			mActionBarMenuBtn.setFocusable(false);
		} else {
			mActionBarMenuBtn.setVisibility(View.VISIBLE);
			mActionBarMenuBtn.setImageResource(resId);
		}
    }

	public void setViewResource(String title) {
		mActionBarTitle.setText(title);
	}

	public void setViewResource(String title, boolean bold) {
		mActionBarTitle.setText(title);
		// With false, the title text is replaced and no bold styling is applied here.
		if(!bold) return;
		// 타이틀 Bold 처리
		UtUIHelper.setTextBold(mActionBarTitle);
	}

	/**
	 * rightText is shown as literal text in the right text view, which replaces the menu button.
	 */
	public void setViewResource(String title, String rightText) {
		mActionBarTitle.setText(title);
		mActionBarRightText.setVisibility(View.VISIBLE);
		mActionBarRightText.setText(rightText);
		mActionBarMenuBtn.setVisibility(View.GONE);
	}

	/**
	 * Same as the String variant but keeps any spans in the right text.
	 */
	public void setViewResource(String title, SpannableStringBuilder ssb) {
		mActionBarTitle.setText(title);
		mActionBarRightText.setVisibility(View.VISIBLE);
		mActionBarRightText.setText(ssb);
		mActionBarMenuBtn.setVisibility(View.GONE);
	}

	/**
	 * Switches both sides to text: backStrId and menuStrId are shown as literal text, and both
	 * icons are hidden.
	 */
	public void setViewResource(String backStrId, String title, String menuStrId) {
		mActionBarLeftText.setVisibility(View.VISIBLE);
		mActionBarLeftText.setText(backStrId);
		mActionBarRightText.setVisibility(View.VISIBLE);
		mActionBarRightText.setText(menuStrId);
		mActionBarTitle.setText(title);
		mActionBarBackBtn.setVisibility(View.GONE);
		mActionBarMenuBtn.setVisibility(View.GONE);
	}

	public void setViewResource(SpannableStringBuilder ssb, String title, String menuStrId) {
		mActionBarLeftText.setVisibility(View.VISIBLE);
		mActionBarLeftText.setText(ssb);
		// LinkMovementMethod lets clickable spans in the left text respond to touch, and the
		// transparent highlight hides the press highlight.
		mActionBarLeftText.setMovementMethod(LinkMovementMethod.getInstance());
		mActionBarLeftText.setHighlightColor(Color.parseColor("#00000000"));
		mActionBarRightText.setVisibility(View.VISIBLE);
		mActionBarRightText.setText(menuStrId);
		mActionBarTitle.setText(title);
		mActionBarBackBtn.setVisibility(View.GONE);
		mActionBarMenuBtn.setVisibility(View.GONE);					
	}

	public void hideBackBtn() {
		mActionBarBackBtn.setVisibility(View.GONE);					
	}
	
    /**
     * Unlike the two-argument overload, a nonzero resId sets the image without making the icon
     * visible. A backResId of 0 keeps the current back image.
     */
    public void setViewResource(int backResId, String title, int resId) {
		if(backResId != 0) mActionBarBackBtn.setImageResource(backResId);
		mActionBarTitle.setText(title);
		if (resId == 0) {

			mActionBarMenuBtn.setVisibility(View.GONE);
			mActionBarMenuBtn.setFocusable(false);
		} else {		
			mActionBarMenuBtn.setImageResource(resId);
		}
    }
	
	public void setMenuBarResource(int menuResId) {
		if (menuResId == 0) {
			mActionBarMenuBtn.setVisibility(View.GONE);
			mActionBarMenuBtn.setFocusable(false);
		} else {
			mActionBarMenuBtn.setVisibility(View.VISIBLE);
			mActionBarMenuBtn.setImageResource(menuResId);
		}
	}

	/**
	 * A 0 for either id hides that icon and makes it non-focusable; nonzero ids only change the
	 * image.
	 */
	public void setMenuBarResource(int backResId, int menuResId) {
		if (menuResId == 0) {
			mActionBarMenuBtn.setVisibility(View.GONE);
			mActionBarMenuBtn.setFocusable(false);
		} else {
			mActionBarMenuBtn.setImageResource(menuResId);
		}
		if (backResId == 0) {					
			mActionBarBackBtn.setVisibility(View.GONE);
			mActionBarBackBtn.setFocusable(false);
		} else {					
			mActionBarBackBtn.setImageResource(backResId);
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon and left text both report a back click; the right text falls through to
		// the menu case only when enabled.
		switch (v.getId()) {
			case R.id.actionBarBackBtn:
			case R.id.actionBarLeftText:
				vOnActionClickListener.onActionBarBackViewClick();
				break;
			case R.id.actionBarRightText:
				if(!mRightEnable) {
					return;
				}
				// enabled right text acts like the menu button
			case R.id.actionBarMenuBtn:
				vOnActionClickListener.onActionBarMenuViewClick();
				break;
			default:
				break;
		}
	}
	
	public ImageView getActionBarMenuBtn() {
		return mActionBarMenuBtn;
	}

	public TextView getActionBarRightText() {
		return mActionBarRightText;
	}

	public TextView getActionBarLeftText() {
		return mActionBarLeftText;
	}

	/**
	 * Right Button Enable
	 * @param enable
	 */
	public void setActionBarRightTextEnable(boolean enable){
		// Repeated calls with the same value do nothing. Enabling sets yellow_type_1 and
		// reattaches the click listener; disabling sets black_type_1 and removes it.
		if(mRightEnable == enable) {
			return;
		}
		mRightEnable = enable;
		if(enable){
			mActionBarRightText.setTextColor(getResources().getColor(R.color.yellow_type_1));
			mActionBarRightText.setOnClickListener(this);
		}else{
			mActionBarRightText.setTextColor(getResources().getColor(R.color.black_type_1));
            mActionBarRightText.setOnClickListener(null);
		}
	}

	public void setActionBarMenuBtn(ImageView mActionBarMenuBtn) {
		// Only replaces the field; the click listener set in init stays on the original view.
		this.mActionBarMenuBtn = mActionBarMenuBtn;
	}

	public void hideDivider() {
		mVBottomDivider.setVisibility(GONE);
	}
}
