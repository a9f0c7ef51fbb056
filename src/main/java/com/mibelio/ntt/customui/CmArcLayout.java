/*
 * Places its children around a circle centred in the view, and animates them between a collapsed
 * stack at the centre and that arc. onMeasure derives the radius from the arc span, child count,
 * child size and padding, with a screen-width-based minimum, and sizes the view as a square.
 * onLayout then puts each child at its angle, at that radius when expanded or at the centre
 * otherwise. switchState flips the state, optionally binding staggered per-child animations whose
 * cleanup ends in a relayout. While expanded, each child runs an endless scale loop that starts
 * once per attachment and is torn down on detach.
 */
package com.mibelio.ntt.customui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.RotateAndTranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class CmArcLayout extends ViewGroup {

    /**
     * Default arc start and end in degrees, spanning 358 degrees.
     */
    public static final float DEFAULT_FROM_DEGREES = -88.0F;
    public static final float DEFAULT_TO_DEGREES = 270.0F;

    /**
     * Side length in pixels that every child is measured to, both ways.
     */
    private int mChildSize;

    private int mChildPadding = 5;

    private int mLayoutPadding = 10;

    private float mFromDegrees = DEFAULT_FROM_DEGREES;
    private float mToDegrees = DEFAULT_TO_DEGREES;
    /**
     * Floor for the computed radius; the attribute constructor replaces it based on the screen
     * width.
     */
    private int MIN_RADIUS = 400;
    /**
     * Radius set in onMeasure and read later by onLayout and bindChildAnimation.
     */
    private int mRadius;

    /**
     * When false, onLayout stacks every child at the centre.
     */
    private boolean mExpanded = false;

    /**
     * Set once the staggered scale loop has been scheduled for the current attachment.
     */
    private boolean isStartBreatheAnim = false;

    /**
     * Scale animators currently registered; an animator's end callback starts the next step only
     * if it can still remove itself from here, so clearing this list breaks the loop.
     */
    private final List<Animator> mBreatheAnimators = new ArrayList<>();

    /**
     * Bumped on detach; each delayed start captures the value and runs only if it is unchanged.
     */
    private int mBreatheGeneration;

    public CmArcLayout(Context context) {
        super(context);
    }

    /**
     * Only the end angle (attribute index 2) and the child size (index 0, clamped to at least 0)
     * are read; the start angle keeps its default.
     */
    public CmArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CmArcLayout, 0, 0);

            mToDegrees = a.getFloat(2, DEFAULT_TO_DEGREES);

            mChildSize = Math.max(a.getDimensionPixelSize(0, 0), 0);

            // Minimum radius depends on the screen width
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // A width of exactly 720 px gives 250, below 720 gives 200, above 1080 gives 500, and
            // 721 to 1080 inclusive keeps 400.
            if(metrics.widthPixels == 720){
                MIN_RADIUS = 250;
            }else if(metrics.widthPixels < 720){
                MIN_RADIUS = 200;
            }else if(metrics.widthPixels > 1080){
                MIN_RADIUS = 500;
            }
            a.recycle();
        }
    }

    /**
     * Returns the radius at which neighbouring child centres, one step of arc / (count - 1) apart,
     * sit (childSize + childPad) / 2 / sin(step / 2) from the centre, with the sum halved in
     * integer math. It is never below minRadius, and fewer than two children return minRadius.
     * Example: arc 358, 5 children, size 100, pad 5: step 89.5, sin(44.75°) ≈ 0.704, 52 / 0.704 ≈
     * 73, so 400 is returned.
     */
    private static int computeRadius(final float arc, final int childrenCount, final int childSize,
                                     final int childPad, final int minRadius) {
        if (childrenCount < 2) {
            return minRadius;
        }

        final int radius = (int) ((childSize + childPad) / 2 / Math.sin(Math.toRadians(arc / (childrenCount - 1) / 2)));

        if (radius < minRadius) {
            return minRadius;
        }

        return radius;
    }

    /**
     * Builds a size-by-size box centred on the point at the given angle; 0° points right and
     * angles grow clockwise because screen y grows downward. Example: centre (500,500), radius
     * 400, 0°, size 100 gives Rect(850,450,950,550).
     */
    private static Rect computeChildFrame(final int centerX, final int centerY, final int radius,
                                          final float degrees, final int size) {

        final double childCenterX = centerX + radius * Math.cos(Math.toRadians(degrees));
        final double childCenterY = centerY + radius * Math.sin(Math.toRadians(degrees));

        return new Rect(
                (int) (childCenterX - size / 2),
                (int) (childCenterY - size / 2),
                (int) (childCenterX + size / 2),
                (int) (childCenterY + size / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the absolute span, so a reversed arc gives the same radius.
        final float arc = Math.abs(mToDegrees - mFromDegrees);

        mRadius = computeRadius(
                arc,
                getChildCount(),
                mChildSize,
                mChildPadding,
                MIN_RADIUS
        );

        final int arcDiameter = mRadius * 2;
        // Ignores the incoming measure specs and always takes a square. Example: radius 400, child
        // 100, padding 5, layout padding 10 gives 100 + 5 + 800 + 20 = 925.
        final int size = mChildSize + mChildPadding + arcDiameter + mLayoutPadding * 2;
        setMeasuredDimension(size, size);

        int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(childSpec, childSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = getWidth(), height = getHeight();

        final int centerX = width / 2;
        final int centerY = height / 2;

        // Collapsed children all get radius 0, so they overlap at the centre.
        final int radius = mExpanded ? mRadius : 0;

        final int childrenCount = getChildCount();
        final float arc = mToDegrees - mFromDegrees;
        float degrees = mFromDegrees;
        // The step here is arc / count, not arc / (count - 1). With the default 358° and 4
        // children it is 89.5°, giving angles -88, 1.5, 91 and 180.5.
        final float delta = arc / childrenCount;
        for (int i = 0; i < getChildCount(); i++, degrees += delta) {
            final Rect frame = computeChildFrame(centerX, centerY, radius, degrees, mChildSize);

            final View child = getChildAt(i);

            child.layout(frame.left, frame.top, frame.right, frame.bottom);
            // Copied to a final local so the delayed lambda can capture it.
            final int index = i;
            // Start the staggered breathing animation once after the first expanded layout
            if (mExpanded && (!isStartBreatheAnim)) {
                // Child i starts breathing 2000·i ms later. The flag is set on the last child of
                // the same pass and reset only on detach, so this runs once per attachment.
                final int generation = mBreatheGeneration;
                // A callback posted before a detach sees a different generation and does nothing.
                postDelayed(() -> {
                    if (generation == mBreatheGeneration) {
                        startAnimationToSmall(child);
                    }
                }, 2000 * index);
                if (index == getChildCount() -1 ) {
                    isStartBreatheAnim = true;
                }
            }
        }
    }

    /**
     * Scales the view from 1 to 0.8 over 2000 ms and registers the animator. When it ends while
     * still registered, startAnimationToNormal takes over, giving a 4000 ms shrink-and-grow cycle
     * that repeats until detach.
     */
    private void startAnimationToSmall(final View v) {
        ObjectAnimator animator =  ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f),PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f));
        animator.setDuration(2000);
        mBreatheAnimators.add(animator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Platform animators call onAnimationEnd after a cancel as well; remove returns
                // false once detach has cleared the list, so a cancelled step does not chain.
                if (mBreatheAnimators.remove(animator)) {
                    startAnimationToNormal(v);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Mirror of startAnimationToSmall: grows from 0.8 back to 1 over 2000 ms and hands back to it
     * on a registered end.
     */
    private void startAnimationToNormal(final View v) {
        ObjectAnimator animator =  ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mBreatheAnimators.remove(animator)) {
                    startAnimationToSmall(v);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(2000);
        mBreatheAnimators.add(animator);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach resets the flag, so on re-attach while expanded a new layout pass reschedules the
        // scale loop.
        if (mExpanded && !isStartBreatheAnim) {
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Order matters: the generation bump voids pending posts, and the list is copied and
        // cleared before cancelling so each end callback fails its remove.
        mBreatheGeneration++;
        isStartBreatheAnim = false;
        final List<Animator> running = new ArrayList<>(mBreatheAnimators);
        mBreatheAnimators.clear();
        for (Animator a : running) {
            a.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reverses the order while expanded, so collapsing starts from the last child. Example: count
     * 4, index 0 gives 3.
     */
    private static int getTransformedIndex(final boolean expanded, final int count, final int index) {
        if (expanded) {
            return count - 1 - index;
        }
        return index;
    }

    /**
     * Spaces starts by delayPercent × duration per transformed index, then reshapes that spacing
     * with the interpolator over the whole window of count × delay. Example: 300 ms, 0.1, 4
     * children, transformed index 1 with the accelerate curve: 30 / 120 = 0.25, squared 0.0625,
     * times 120 is 7 ms.
     */
    private static long computeStartOffset(final int childCount, final boolean expanded, final int index,
                                           final float delayPercent, final long duration, Interpolator interpolator) {

        final float delay = delayPercent * duration;
        final long viewDelay = (long) (getTransformedIndex(expanded, childCount, index) * delay);
        final float totalDelay = delay * childCount;

        float normalizedDelay = viewDelay / totalDelay;
        normalizedDelay = interpolator.getInterpolation(normalizedDelay);

        return (long) (normalizedDelay * totalDelay);
    }

    private static Animation createExpandAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                                                   long startOffset, long duration, Interpolator interpolator) {
        // Builds one animation from the current spot to the target deltas, kept at its final frame
        // until onAllAnimationsEnd clears it.
        final Animation animation = new RotateAndTranslateAnimation(0, toXDelta, 0, toYDelta, 0, 360 * 2);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The set does not share an interpolator, so each part keeps its own. The first half spins the
     * child once around its own centre at linear speed. The second half starts when the spin ends
     * and moves it to the target with the given interpolator. Example: 300 ms splits into 150 +
     * 150.
     */
    private static Animation createShrinkAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                                                   long startOffset, long duration, Interpolator interpolator) {
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);

        final long rotateDuration = duration / 2;
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(startOffset);
        animation.setDuration(rotateDuration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        animation = new RotateAndTranslateAnimation(0, toXDelta, 0, toYDelta, 360, 360 * 2);
        animation.setStartOffset(startOffset + rotateDuration);
        animation.setDuration(duration - rotateDuration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);

        return animationSet;
    }

    /**
     * Must run before switchState flips mExpanded: the target radius is the opposite of the
     * current state. The deltas are measured from the child's present laid-out position to that
     * target frame.
     */
    private void bindChildAnimation(final View child, final int index, final long duration) {
        final boolean expanded = mExpanded;

        final int width = getWidth(), height = getHeight();

        final int centerX = width / 2;
        final int centerY = height / 2;

        final int radius = expanded ? 0 : mRadius;

        final int childrenCount = getChildCount();
        final float arc = mToDegrees - mFromDegrees;
        float degrees = mFromDegrees;
        final float delta = arc / childrenCount;
        degrees += index * delta;

        final Rect frame = computeChildFrame(centerX, centerY, radius, degrees, mChildSize);

        final float fromXDelta = 0;
        final float fromYDelta = 0;

        final float toXDelta = frame.left - child.getLeft();
        final float toYDelta = frame.top - child.getTop();

        // Collapsing accelerates and expanding overshoots with tension 1.5; the same curve also
        // shapes the start offsets.
        BaseInterpolator interpolator = mExpanded ? new AccelerateInterpolator() : new OvershootInterpolator(1.5f);

        final long startOffset = computeStartOffset(childrenCount, expanded, index, 0.1f, duration, interpolator);

        final Animation animation;

        if (mExpanded) {
            animation = createShrinkAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, startOffset, duration, interpolator);
        } else {
            animation = createExpandAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, startOffset, duration, interpolator);
        }

        // Cleanup is tied to the child whose transformed index is count - 1.
        final boolean isLast = getTransformedIndex(expanded, childrenCount, index) == childrenCount - 1;

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isLast) {
                    // Posted so the clearing and relayout run after the animation callback
                    // returns.
                    CmArcLayout.this.postDelayed(CmArcLayout.this::onAllAnimationsEnd, 0);
                }
            }
        });

        child.setAnimation(animation);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Unchanged values are ignored; anything else triggers a new measure and layout.
     */
    public void setArc(float fromDegrees, float toDegrees) {
        if (mFromDegrees == fromDegrees && mToDegrees == toDegrees) {
            return;
        }
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        requestLayout();
    }

    /**
     * Negative or unchanged sizes are ignored.
     */
    public void setChildSize(int childSize) {
        if (mChildSize == childSize || childSize < 0) {
            return;
        }

        mChildSize = childSize;
        requestLayout();
    }

    public int getChildSize() {
        return mChildSize;
    }

    /**
     * With animation, the children stay at their old frames under fill-after animations until
     * onAllAnimationsEnd relayouts them. Without it, the relayout happens at once. Either way, the
     * next expanded layout pass starts the scale loop if it has not started yet.
     */
    public void switchState(final boolean showAnimation) {

        if (showAnimation) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                bindChildAnimation(getChildAt(i), i, 300);
            }
        }

        mExpanded = !mExpanded;

        if (!showAnimation) {
            requestLayout();
        }

        invalidate();
    }

    private void onAllAnimationsEnd() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View item = getChildAt(i);
            // Dropping the filled-after transforms before relayout makes each child show at its
            // new laid-out frame instead of being offset twice.
            item.clearAnimation();
        }

        requestLayout();
    }
}
