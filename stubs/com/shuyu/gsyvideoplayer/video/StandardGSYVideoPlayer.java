// Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (the video player library, not
// served): the playing view of GSYBaseVideoPlayer with its widgets, made in code: a cover (thumb)
// shown until the video plays, a start/pause button in the middle, a top bar with back button and
// title, and a bottom bar with a full-screen button that moves the player over the activity's
// content and back. A tap on the video shows or hides the widgets.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Unlike the library's StandardGSYVideoPlayer, which inflates its widgets from a layout and also
 * has a seek bar, play times and a loading view, this stub builds its widgets in code, with only a
 * full-screen button in the bottom bar.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mStartButton;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected LinearLayout mBottomContainer;
    protected ImageView mFullscreenButton;

    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalLayoutParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbImageViewLayout = new RelativeLayout(context);
        mThumbImageViewLayout.setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout.setOnClickListener(v -> clickStartIcon());
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int barHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> {
            if (isIfCurrentIsFullscreen()) {
                toggleFullscreen();
            }
        });
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(barHeight, barHeight));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(mTitleTextView);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(v -> toggleFullscreen());
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(barHeight, barHeight));
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(barHeight * 3 / 2, barHeight * 3 / 2, Gravity.CENTER));
        onStateChanged(mCurrentState);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(mTitle);
        return set;
    }

    /**
     * Shows the view as the cover, filling the player, until the video plays.
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void hideAllWidgets() {
        mTopContainer.setVisibility(View.INVISIBLE);
        mBottomContainer.setVisibility(View.INVISIBLE);
        mStartButton.setVisibility(View.INVISIBLE);
    }

    protected void showAllWidgets() {
        mTopContainer.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(View.VISIBLE);
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickUiToggle() {
        if (mStartButton.getVisibility() == View.VISIBLE) {
            hideAllWidgets();
        } else {
            showAllWidgets();
        }
    }

    @Override
    protected void onStateChanged(int state) {
        if (mThumbImageViewLayout == null) {
            return;
        }
        boolean showing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        mThumbImageViewLayout.setVisibility(showing ? View.GONE : View.VISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mNormalParent != null;
    }

    /**
     * Moves the player over the activity's content (android.R.id.content), or back to where it
     * was.
     */
    protected void toggleFullscreen() {
        // The library enters full screen by creating a second player instance inside the window's
        // decor view, but this stub moves this same view into the content view and back, so its
        // state and listeners stay on this object.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        if (mNormalParent != null) {
            parent.removeView(this);
            mNormalParent.addView(this, mNormalIndex, mNormalLayoutParams);
            mNormalParent = null;
            return;
        }
        View content = getRootView().findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup) || content == parent) {
            return;
        }
        mNormalParent = parent;
        mNormalIndex = parent.indexOfChild(this);
        mNormalLayoutParams = getLayoutParams();
        parent.removeView(this);
        ((ViewGroup) content).addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
