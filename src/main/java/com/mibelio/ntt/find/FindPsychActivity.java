/*
 * Shows five psychology categories on an arc menu, with a header for the current baby and a
 * rotating strip of tips. setUpViews fills the arc with five icon items and requests the tags.
 * When the tags arrive, loadLayoutViews labels each arc item, makes it open the sub-category
 * screen, and adds one off-screen tip row per tag. The rows then cycle through a chain of
 * slide-in, hold and slide-out animators. Window focus triggers a one-time arc opening, a fade-in
 * of the tips text and an endlessly pulsing background ring. onDestroy cancels the timer and the
 * three stored animators, and each animator's end callback checks isDestroyed so the chains stop.
 */
package com.mibelio.ntt.find;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcLayout;
import com.mibelio.ntt.customui.CmArcMenu;
import com.mibelio.ntt.find.about.FindPsychAboutActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.TagInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.meg7.widget.CircleImageView;

import java.util.Timer;
import java.util.TimerTask;

public class FindPsychActivity extends BaseActivity {
    /**
     * Set to this in setUpViews and null until then, which initBgViewAnim checks before it builds
     * the ring.
     */
    private Context mContext;

    @BindView(R.id.find_psych_tips_txt)
    TextView mFindPsychTipsTxt;

    @BindView(R.id.find_psy_arc_menu)
    CmArcMenu mFindPsyArcMenu;

    @BindView(R.id.find_psych_tips_layout)
    RelativeLayout mFindPsychTipsLayout;

    @BindView(R.id.find_psy_parent_layout)
    RelativeLayout mFindPsyParentLayout;

    // item layout
    private CmArcLayout mCmArcLayout;

    /**
     * Created in setUpViews before initArcMenu runs, because initArcMenu inflates every arc item
     * with it.
     */
    private LayoutInflater mInflater;

    // animator
    private Timer mAnimatorTimer1;

    /**
     * Icons in arc order. Index i pairs with tag i from the server in loadLayoutViews, which uses
     * the same icon for both the arc item and the tip row, so these five entries line up with the
     * five tags read there.
     */
    private final int[] itemDrawables = new int[]{
            R.drawable.find_psych_smart_icon,
            R.drawable.find_psych_emational_icon,
            R.drawable.find_psych_action_icon,
            R.drawable.find_psych_spoken_icon,
            R.drawable.find_psych_art_icon};

    /**
     * Built once by startScaleAnimation and reused for every pulse of the background ring.
     * stopAllAnim cancels it and sets it to null.
     */
    private ObjectAnimator mScaleAnim;

    /**
     * The slide-in animator of the current tip. Each step replaces it, so only the latest one is
     * held for cancelling.
     */
    private ObjectAnimator mTranslationXAnim;

    /**
     * The slide-out animator of the current tip, replaced on each step in the same way as
     * mTranslationXAnim.
     */
    private ObjectAnimator mRemoveAnim;

    /**
     * Child index in mFindPsychTipsLayout of the tip row now animating. It runs from 0 to 4 and
     * then wraps.
     */
    private int mCurAnimViewIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_psych;
    }

    @Override
    protected void loadView() {
        setUpViews();
    }

    private void setUpViews() {
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Sets the action bar title and menu text. A tap on the menu text arrives in
        // onActionBarMenuViewClick.
        setBaseActionBarView("儿童成长", "关于");

        // Arc items are added to this inner layout in itemDrawables order, so a child's index is
        // its tag index in loadLayoutViews.
        mCmArcLayout = (CmArcLayout) mFindPsyArcMenu.findViewById(R.id.item_layout);
        mCmArcLayout.setEnabled(false);
        initArcMenu();

        // 获取当前宝宝信息
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        // Without a current baby the header keeps its layout defaults, but the tags are still
        // requested.
        if (accountBaby != null) {
            CircleImageView headView = findViewById(R.id.head_img);
            TextView infoTextView = findViewById(R.id.head_info_txt);

            // 更新头像和信息
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UtUIHelper.dipToPx(mContext, 80), UtUIHelper.dipToPx(mContext, 80));
            // Forces the avatar to a centred 80dp square before the image loads into it.
            lp.gravity = Gravity.CENTER;
            headView.setLayoutParams(lp);
            UtImageLoader.displayImage(mContext, accountBaby.getAvatarUrl(), headView);
            String name = accountBaby.getName();
            String birthday = UtStringHelper.formatBirthday(accountBaby.getBirthday());
            // A formatted birthday of fewer than four characters gets the name in front of it, and
            // a fixed suffix is then appended. For example, "abc" becomes name + "abc" + suffix.
            if (birthday.length() < 4) {
                birthday = name + birthday;
            }
            StringBuffer stringBfeer = new StringBuffer(birthday + "啦");
            infoTextView.setText(stringBfeer);
        }
        getPsychTags();
    }

    private void initArcMenu() {
        for (int i = 0; i < itemDrawables.length; i++) {
            View childView = mInflater.inflate(R.layout.find_dialog_grid_item, null);
            ImageView imageView = childView.findViewById(R.id.playgrid_img);
            imageView.setImageResource(itemDrawables[i]);

            // A 50dp icon with a 5dp margin on every side takes 60dp in each direction.
            int imgSize = UtUIHelper.dipToPx(mContext, 50);
            int padding = UtUIHelper.dipToPx(mContext, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);
            lp.setMargins(padding, padding, padding, padding);
            imageView.setLayoutParams(lp);

            mCmArcLayout.addView(childView);
        }
    }

    private void getPsychTags() {
        BenewApi.getInstance().getPsychTags(true, 0, new BenewBaseObserver<PsychTags>() {
            @Override
            public void onSuccess(PsychTags result) {
                // A response that arrives while the activity is finishing is dropped, so no views
                // are changed after the user leaves.
                if (isFinishing()) {
                    return;
                }
                loadLayoutViews(result);
            }

            @Override
            public void onFailure(ResponseError responseError) {
            }
        });
    }

    private void loadLayoutViews(PsychTags data) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Reads exactly indexes 0 to 4 of the tag list, so the response must hold at least
            // five tags; any further tags are ignored.
            for (int i = 0; i < 5; i++) {
                TagInfo tagInfo = data.getTagsList().get(i);
                View arcItem = mCmArcLayout.getChildAt(i);
                if (arcItem != null) {
                    TextView titleTextView = arcItem.findViewById(R.id.playgrid_title);
                    titleTextView.setText(tagInfo.getName());

                    // The TagInfo is stored on the view and read back from the clicked view inside
                    // the listener.
                    arcItem.setTag(tagInfo);
                    arcItem.setOnClickListener(clickedView -> {
                        TagInfo info = (TagInfo) clickedView.getTag();
                        Intent intent = new Intent(mContext, FindPsychSubActivity.class);
                        // The "TagInfo" key must match the one FindPsychSubActivity reads with
                        // getParcelableExtra.
                        intent.putExtra("TagInfo", info);
                        startActivity(intent);
                    });
                }

                //更新父布局的中间layout
                View listItemView = LayoutInflater.from(mContext).inflate(R.layout.find_psych_questionnaire_list_item, null);
                if (listItemView != null) {
                    ImageView iconImageView = listItemView.findViewById(R.id.item_icon);
                    ViewGroup.LayoutParams lp = iconImageView.getLayoutParams();
                    lp.width = UtUIHelper.dipToPx(mContext, 40);
                    lp.height = UtUIHelper.dipToPx(mContext, 40);
                    iconImageView.setImageResource(itemDrawables[i]);
                    iconImageView.setLayoutParams(lp);
                    TextView titleTextView = listItemView.findViewById(R.id.item_title);
                    titleTextView.setText(tagInfo.getInfo());
                    mFindPsychTipsLayout.addView(listItemView);
                    // Each row starts at x equal to the screen width, just past the right edge, so
                    // it stays hidden until its turn in the cycle.
                    listItemView.setX(dm.widthPixels);
                }

                // Binds tracking data to the arc item with the tag name and its position i.
                TrackBindDataHelper.bindTrackButtonViewContent(this, arcItem, R.id.psych_category_item, tagInfo.getName(), i);
            }
        }

        // Starts the cycle from the first row, with a 500ms delay before its first slide.
        mCurAnimViewIndex = 0;
        startTipsLayoutAnim(500);
    }

    private void startTipsLayoutAnim(int delay) {
        View animView = mFindPsychTipsLayout.getChildAt(mCurAnimViewIndex);

        // Moves the row's x from the tips layout width down to 0 over 1s, after the given delay.
        mTranslationXAnim = ObjectAnimator.ofFloat(animView, "x", mFindPsychTipsLayout.getWidth(), 0);
        mTranslationXAnim.setDuration(1000);
        mTranslationXAnim.setStartDelay(delay);
        mTranslationXAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onDestroy's cancel also ends the animator: a destroyed screen starts no next step.
                if (isDestroyed()) {
                    return;
                }
                startNextTranslateAnim(animView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTranslationXAnim.start();
    }

    private void startNextTranslateAnim(View view) {
        // After a 5s hold, moves the row from x 0 to minus the layout width, past the left edge.
        // On a layout 1080px wide the row slides in from 1080 to 0 and out from 0 to -1080.
        mRemoveAnim = ObjectAnimator.ofFloat(view, "x", 0, -mFindPsychTipsLayout.getWidth());
        mRemoveAnim.setDuration(1000);
        mRemoveAnim.setStartDelay(5000);
        mRemoveAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Wraps after index 4, matching the five rows. Each tip takes 1s in, 5s held and
                // 1s out, so 7s; all five repeat every 35s, until the screen is destroyed.
                if (isDestroyed()) {
                    return;
                }
                mCurAnimViewIndex = (mCurAnimViewIndex == 4) ? 0 : mCurAnimViewIndex + 1;
                startTipsLayoutAnim(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mRemoveAnim.start();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // Opens the about screen when the action bar menu text is tapped.
        startActivity(new Intent(mContext, FindPsychAboutActivity.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change. The child-count guard in initBgViewAnim keeps the ring from
        // being added twice, and by now the arc layout has a measured size.
        initBgViewAnim();

        // A timer is created only while none exists, and stopTimer clears it only in onDestroy, so
        // this task is scheduled once per activity. The task runs on the Timer's own thread, so
        // the view work is posted with runOnUiThread.
        if (mAnimatorTimer1 == null && mCmArcLayout != null) {
            mAnimatorTimer1 = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        mCmArcLayout.switchState(true);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFindPsychTipsTxt, "alpha", 0f, 1f);
                        alpha.setDuration(1000);
                        alpha.start();
                    });
                }
            };
            // Runs once, 300ms after scheduling.
            mAnimatorTimer1.schedule(task, 300);
        }
    }

    private void startScaleAnimation(final View v) {
        // The animator is built on the first call and bound to that first v; later calls only
        // restart it. One pulse scales from 0.2 to 1 over 2s, fades alpha from 1 to 0.5 over 1s,
        // resets alpha and repeats, so each pulse lasts 3s.
        if (mScaleAnim == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
            mScaleAnim = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
            mScaleAnim.setDuration(2000);
            mScaleAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onDestroy's cancel also ends the animator: a destroyed screen fades no more.
                    if (isDestroyed()) {
                        return;
                    }
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.5f);
                    alpha.setDuration(1000);
                    alpha.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Reset before restarting, so each pulse begins fully opaque. A screen
                            // destroyed meanwhile starts no new pulse.
                            v.setAlpha(1.0f);
                            if (isDestroyed()) {
                                return;
                            }
                            startScaleAnimation(v);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    alpha.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        mScaleAnim.start();
    }

    private void initBgViewAnim() {
        // The parent is expected to hold three children here. Inserting the ring makes the count
        // four, so later focus changes skip this block. The mContext check covers focus that
        // arrives before setUpViews.
        if (mFindPsyParentLayout.getChildCount() == 3 && mContext != null) {
            // 动态添加背景圆环，大小与play grids一致
            ImageView imgView = new ImageView(mContext);
            // Takes the arc layout's params and sets them to its measured height and width, so the
            // ring matches the arc's size.
            ViewGroup.LayoutParams vlp = mCmArcLayout.getLayoutParams();
            vlp.height = mCmArcLayout.getHeight();
            vlp.width = mCmArcLayout.getWidth();
            imgView.setLayoutParams(vlp);
            imgView.setBackgroundResource(R.drawable.find_psych_big_ring_bg);
            // Inserted at index 0 so the ring draws beneath the other children.
            mFindPsyParentLayout.addView(imgView, 0);

            this.startScaleAnimation(imgView);
        }
    }

    private void stopTimer() {
        if (mAnimatorTimer1 != null) {
            mAnimatorTimer1.cancel();
            mAnimatorTimer1 = null;
        }

        if (mCmArcLayout != null) {
            // Also removes every arc item, not only the timer.
            mCmArcLayout.removeAllViews();
        }
    }

    private void stopAllAnim() {
        // Resets the tip index so a later start begins again from the first row.
        mCurAnimViewIndex = 0;
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
        if (mRemoveAnim != null) {
            mRemoveAnim.cancel();
            mRemoveAnim = null;
        }
        if (mTranslationXAnim != null) {
            mTranslationXAnim.cancel();
            mTranslationXAnim = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer goes first so its pending task cannot run. The animators are cancelled next,
        // and their end callbacks see isDestroyed and start nothing new.
        stopTimer();
        stopAllAnim();
        super.onDestroy();
    }
}
