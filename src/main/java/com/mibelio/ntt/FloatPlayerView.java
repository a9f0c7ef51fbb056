/*
 * Shows a floating player badge: an inflated layout whose icon, rotating background and arc
 * progress views are kept as fields when the view is built. Callers drive it from outside.
 * setFloatIconView picks the icon from the play mode and the current account's code name,
 * setFloatProgress and setFloatBackgroundView feed progress and cover art, and the animation
 * methods forward to the background's play, pause and stop. resetFloatView returns all three views
 * to an idle state.
 */
package com.mibelio.ntt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.RotateAnimatorView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

public class FloatPlayerView extends FrameLayout {
    private ImageView mFloatViewBtn = null;
    private RotateAnimatorView mFloatViewBg = null;
    private CmArcProgress mFloatViewProgressBar = null;

    public FloatPlayerView(Context context) {
        super(context);
        init();
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the three fields are set before any public method can be
     * called. The layout is inflated without a parent, so its root's XML layout attributes are not
     * applied, and addView gives it this FrameLayout's default parameters.
     */
    private void init() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.play_float_view_layout, null);
        mFloatViewBtn = layout.findViewById(R.id.float_view_play_btn);
        mFloatViewProgressBar = layout.findViewById(R.id.float_view_progress_bar);
        mFloatViewBg = layout.findViewById(R.id.float_view_play_bg);
        addView(layout);
    }

    /**
     * The playback mode wins first: when getAppPlay() is true the phone icon is shown whatever
     * account is selected. Otherwise the icon follows the current baby's code name, and a missing
     * baby or null code name falls back to the vbox icon.
     */
    public void setFloatIconView() {
        if (PlayManager.getInstance().getAppPlay()) {
            mFloatViewBtn.setImageResource(R.drawable.main_nav_play_phone);
        } else {
            AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
            if (accountBaby != null && accountBaby.getCodeName() != null) {
                // Several code names share one icon: "ntt001c" also maps to the p flag, and
                // "nttr1" and "nttr1s" both map to the r_1 flag.
                if ("redBoy".equals(accountBaby.getCodeName())
                    || "nttp1s".equals(accountBaby.getCodeName())
                    || "nttp2".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.ntt_p_flag);
                } else if ("ntt001w".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.ntt_w_flag);
                } else if ("ntt001c".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.ntt_p_flag);
                } else if ("nttr1".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.ntt_r_1_flag);
                } else if ("nttr1s".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.ntt_r_1_flag);
                } else if ("device".equals(accountBaby.getCodeName())) {
                    mFloatViewBtn.setImageResource(R.drawable.main_nav_play_vbox);
                }else if (DeviceTypeUtils.INSTANCE.isM1Series(accountBaby.getCodeName())){ // M1 系列
                    mFloatViewBtn.setImageResource(R.drawable.ntt_m_1_flag);
                } else {
                    // A code name matched by no branch hides the button instead of choosing an
                    // icon.
                    mFloatViewBtn.setVisibility(View.GONE);
                }
            } else {
                mFloatViewBtn.setImageResource(R.drawable.main_nav_play_vbox);
            }
        }
    }

    /**
     * Passes the value to the arc view unchanged; no range is enforced here.
     */
    public void setFloatProgress(int progress) {
        mFloatViewProgressBar.setProgress(progress);
    }

    public void setFloatBackgroundView(String url) {
        // Clearing first keeps the previous cover from showing while the new URL loads.
        mFloatViewBg.setImageDrawable(null);
        UtImageLoader.displayImage(getContext(), url, mFloatViewBg);
    }

    /**
     * Clears the cover, zeroes the progress and pauses the rotation, so a later animationResume
     * continues from a blank badge.
     */
    public void resetFloatView() {
        mFloatViewBg.setImageDrawable(null);
        mFloatViewProgressBar.setProgress(0);
        animationPause();
    }

    public void animationResume() {
        mFloatViewBg.play();
    }

    public void animationPause() {
        mFloatViewBg.pause();
    }

    public void animationCancel() {
        mFloatViewBg.stop();
    }
}
