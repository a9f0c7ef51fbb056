/*
 * Draws one guide page as a full-window overlay added to the decor view. onDraw paints the dim
 * colour and then erases each highlight's shape, so the screen shows through. attachTo inflates
 * the page layout and wires its dismiss ids and inflate listener. It posts the creation of the
 * guide views that sit beside each highlight. Touches are tracked from down to up and resolved in
 * onTap, which either calls a highlight's listener or asks the Controller for the next page.
 */
package com.ntt.benew.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ntt.benew.guide.model.GuidePage;
import com.ntt.benew.guide.model.HighLight;
import com.ntt.benew.guide.model.HighlightOptions;

/**
 * One guide page on screen: dims the whole window, cuts the highlights out of the dimming, and
 * holds the page's own layout and the guide views beside the highlights. It takes every touch:
 * a tap in a highlight goes to that highlight's click listener, a tap elsewhere moves on only
 * when the page is cancelable everywhere.
 */
@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    private final GuidePage mGuidePage;
    private final Controller mController;
    /**
     * The CLEAR mode makes every shape drawn with this paint erase pixels to transparent.
     */
    private final Paint mClearPaint;
    private float mDownX;
    private float mDownY;

    GuideLayout(Context context, GuidePage guidePage, Controller controller) {
        super(context);
        mGuidePage = guidePage;
        mController = controller;
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A software layer gives the view its own offscreen buffer, so CLEAR cuts holes in the
        // dimming instead of painting black.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; this turns drawing back on so the dimming is
        // painted.
        setWillNotDraw(false);
        setClickable(true);
    }

    void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A resource id of 0 means the page has no layout of its own.
        if (mGuidePage.getLayoutResId() != 0) {
            // Inflated with this view as parent only to get fitting layout params, then added by
            // hand.
            View pageView = LayoutInflater.from(getContext()).inflate(mGuidePage.getLayoutResId(), this, false);
            addView(pageView);
            int[] ids = mGuidePage.getClickToDismissIds();
            if (ids != null) {
                for (int id : ids) {
                    // An id of 0, or one not found in the page layout, is skipped.
                    View dismissView = id == 0 ? null : pageView.findViewById(id);
                    if (dismissView != null) {
                        // A dismiss view moves on to the next page, which removes the guide when
                        // this page is the last.
                        dismissView.setOnClickListener(v -> mController.showNextPage());
                    }
                }
            }
            if (mGuidePage.getOnLayoutInflatedListener() != null) {
                mGuidePage.getOnLayoutInflatedListener().onLayoutInflated(pageView, mController);
            }
        }
        // The guide views need the highlights' places, which are known once this view is laid out.
        post(this::addRelativeGuides);
        if (mGuidePage.getEnterAnimation() != null) {
            startAnimation(mGuidePage.getEnterAnimation());
        }
    }

    private void addRelativeGuides() {
        for (HighLight highLight : mGuidePage.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.relativeGuide != null) {
                // Each highlight's rectangle is measured relative to this layout, and the guide
                // view is built to sit next to it.
                addView(options.relativeGuide.getGuideLayout(this, highLight.getRectF(this)));
            }
        }
    }

    void detach() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        Animation exitAnimation = mGuidePage.getExitAnimation();
        if (exitAnimation == null) {
            parent.removeView(this);
            return;
        }
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view leaves its parent after the animation callback
                // returns, not during the pass that ends the animation.
                parent.post(() -> parent.removeView(GuideLayout.this));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(exitAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dim colour covers everything first; the loop below then erases the highlight shapes
        // out of it.
        canvas.drawColor(GuidePage.DEFAULT_BACKGROUND_COLOR);
        for (HighLight highLight : mGuidePage.getHighLights()) {
            RectF rectF = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    // The radius is half the larger side, so the circle covers the whole
                    // rectangle; a 100 x 60 rect gives a radius of 50.
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.max(rectF.width(), rectF.height()) / 2, mClearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rectF, mClearPaint);
                    break;
                case ROUND_RECTANGLE:
                    // The same radius is used on both axes, so the corners are circular arcs.
                    canvas.drawRoundRect(rectF, highLight.getRound(), highLight.getRound(), mClearPaint);
                    break;
                default:
                    canvas.drawRect(rectF, mClearPaint);
                    break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                onTap(mDownX, mDownY, event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true for every event keeps all touches inside the overlay, so nothing
        // underneath receives them.
        return true;
    }

    private void onTap(float downX, float downY, float upX, float upY) {
        for (HighLight highLight : mGuidePage.getHighLights()) {
            RectF rectF = highLight.getRectF(this);
            // The press must start and end inside the same highlight; a press that starts inside
            // and drags out is treated as a tap elsewhere.
            if (rectF.contains(downX, downY) && rectF.contains(upX, upY)) {
                HighlightOptions options = highLight.getOptions();
                if (options != null && options.onClickListener != null) {
                    options.onClickListener.onClick(this);
                }
                // The first matching highlight decides the tap, and the page does not advance even
                // when it has no listener.
                return;
            }
        }
        // A tap outside every highlight moves on only for a page that is cancelable everywhere;
        // otherwise it is ignored.
        if (mGuidePage.isEverywhereCancelable()) {
            mController.showNextPage();
        }
    }
}
