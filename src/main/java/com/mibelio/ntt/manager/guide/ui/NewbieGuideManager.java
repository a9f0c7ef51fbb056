/*
 * Builds an ordered set of highlight pages for a first-use overlay on an Activity through the
 * guide library's Builder, then shows and steps through them with the Controller that the builder
 * returns. Each addGuidePage overload reads a nested map: "highLightContent" supplies the
 * highlight shape, corner radius and close-button layout choice, and the optional
 * "guideImageContent" configures an image placed relative to the highlight. Every tap is forwarded
 * to an OnGuideClickListener. Pages pile up on the one shared builder, so all addGuidePage calls
 * must come before showGuidePage. Until showGuidePage has run, removeGuidePage and showNextPage do
 * nothing.
 */
package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.ntt.benew.guide.NewbieGuide;
import com.ntt.benew.guide.core.Builder;
import com.ntt.benew.guide.core.Controller;
import com.ntt.benew.guide.model.GuidePage;
import com.ntt.benew.guide.model.HighLight;
import com.ntt.benew.guide.model.HighlightOptions;
import com.ntt.benew.guide.model.RelativeGuide;

import java.util.Map;

public class NewbieGuideManager{
    /**
     * Collects the pages from every addGuidePage call; it is assigned only in the constructor.
     */
    private Builder mNewbieGuideBuilder;
    /**
     * Set only by showGuidePage, and null before that call, which is why removeGuidePage and
     * showNextPage check it first.
     */
    private Controller mController;

    public NewbieGuideManager(Activity mActivity) {
        mNewbieGuideBuilder = NewbieGuide.with(mActivity).alwaysShow(true);
    }

    /**
     * Adds a page whose highlight is a fixed rectangle taken from hlLeft/hlTop/hlRight/hlBottom
     * rather than from a view's bounds. A null pageContent or a missing highLightContent silently
     * skips the page. A missing numeric key in highLightContent throws NullPointerException when
     * it is unboxed, and a non-Integer value throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void addGuidePage(final Map<String, Object> pageContent, final OnGuideClickListener onGuideClickListener) {
        if (mNewbieGuideBuilder == null || pageContent == null) {
            return;
        }
        Map<String, Object> highLightContent = (Map) pageContent.get("highLightContent");
        if (highLightContent == null) {
            return;
        }
        int hlLeft = (int) highLightContent.get("hlLeft");
        int hlRight = (int) highLightContent.get("hlRight");
        int hlTop = (int) highLightContent.get("hlTop");
        int hlBottom = (int) highLightContent.get("hlBottom");

        int closeButtonPos = (int) highLightContent.get("closeButtonPos");
        int radius = (int) highLightContent.get("hlRound");
        String shape = (String) highLightContent.get("hlShape");

        // Any other hlShape value falls back to the rounded rectangle. A missing value does too,
        // since equals is called on the literal and tolerates null.
        HighLight.Shape hlShape = HighLight.Shape.ROUND_RECTANGLE;
        if ("circle".equals(shape)) {
            hlShape = HighLight.Shape.CIRCLE;
        } else if ("oval".equals(shape)) {
            hlShape = HighLight.Shape.OVAL;
        } else if ("rectangle".equals(shape)) {
            hlShape = HighLight.Shape.RECTANGLE;
        }
        // RectF takes left, top, right, bottom in that order, so the values read above are
        // reordered here; for example hlLeft 10, hlTop 40, hlRight 110, hlBottom 90 gives a 100 by
        // 50 area.
        RectF highLight = new RectF(hlLeft, hlTop, hlRight, hlBottom);
        // Stays null when guideImageContent is absent, and the page then carries only the
        // highlight.
        RelativeGuide relativeGuide = null;
        Map<String, Object> guideImageContent = (Map) pageContent.get("guideImageContent");
        if (guideImageContent != null) {
            // These values go through UtMapGetter.getMapObject2Int, whereas the view-based
            // overload casts each one directly.
            int guide_image_layout = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_layout");
            int guide_image_gravity = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_gravity");
            int guide_image_padding = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_padding");
            int guide_image_resource = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_resource");
            int guide_image_margin_left = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_margin_left");
            int guide_image_margin_top = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_margin_top");
            int guide_image_margin_bottom = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_margin_bottom");
            int guide_image_margin_right = UtMapGetter.getMapObject2Int(guideImageContent, "guide_image_margin_right");
            // The anonymous subclass overrides offsetMargin to reach the inflated guide view: it
            // loads the configured image into guide_next_step, wires that view's click and adjusts
            // the margins.
            relativeGuide = new RelativeGuide(guide_image_layout, guide_image_gravity, guide_image_padding) {
                @Override
                protected void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup parent, View guideView) {
                    ImageView imageView = guideView.findViewById(R.id.guide_next_step);
                    if (imageView != null) {
                        imageView.setImageResource(guide_image_resource);
                        // setOnClickListener replaces any earlier listener, so running
                        // offsetMargin again does not stack handlers.
                        imageView.setOnClickListener(v -> {
                            if (onGuideClickListener != null) {
                                onGuideClickListener.onImageClickClick(R.id.guide_next_step);
                            }
                        });
                    }
                    // Only positive margins override the defaults
                    if (guide_image_margin_top > 0) {
                        marginInfo.topMargin = guide_image_margin_top;
                    }
                    if (guide_image_margin_bottom > 0) {
                        marginInfo.bottomMargin = guide_image_margin_bottom;
                    }
                    if (guide_image_margin_left > 0) {
                        marginInfo.leftMargin = guide_image_margin_left;
                    }
                    if (guide_image_margin_right > 0) {
                        marginInfo.rightMargin = guide_image_margin_right;
                    }
                }
            };
        }
        // A tap on the highlight goes to onHighLightClick; relativeGuide may still be null here.
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(highLight, hlShape, radius,
                        new HighlightOptions.Builder()
                                .setRelativeGuide(relativeGuide)
                                .setOnClickListener(v -> {
                                    if (onGuideClickListener != null) {
                                        onGuideClickListener.onHighLightClick();
                                    }
                                }).build());
        // Only 0, 1 and 2 pick a close-button layout, and any other value sets no layout resource.
        // Value 2 passes 0 as the second argument instead of guide_close.
        if (closeButtonPos == 1) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_2, R.id.guide_close);
        } else if (closeButtonPos == 0) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_1, R.id.guide_close);
        } else if (closeButtonPos == 2) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_3, 0);
        }
        guidePage.setEverywhereCancelable(false);

        // Once the layout is inflated, this looks up the close image and, if present, forwards its
        // taps to onCloseClick; this code only forwards the tap.
        guidePage.setOnLayoutInflatedListener((view, controller) -> {
            ImageView imageView = view.findViewById(R.id.guide_close);
            if (imageView != null) {
                imageView.setOnClickListener(v -> {
                    if (onGuideClickListener != null) {
                        onGuideClickListener.onCloseClick();
                    }
                });
            }

        });
        // Every page fades in and out over 500 ms.
        Animation introAnim = new AlphaAnimation(0f, 1f);
        introAnim.setDuration(500);
        Animation outAnim = new AlphaAnimation(1f, 0f);
        outAnim.setDuration(500);
        guidePage.setEnterAnimation(introAnim);
        guidePage.setExitAnimation(outAnim);
        // The page is only queued here; nothing appears until showGuidePage builds the controller.
        mNewbieGuideBuilder.addGuidePage(guidePage);
    }

    /**
     * Highlights mTargetView instead of a fixed rectangle. It passes a fixed offset of 20 and the
     * maxHeight from highLightContent to the library, and keeps the same null checks, shape
     * fallback, close layouts and click wiring as the rectangle overload.
     */
    @SuppressWarnings("unchecked")
    void addGuidePage(View mTargetView,final Map<String, Object> pageContent, final OnGuideClickListener onGuideClickListener) {
        if (mNewbieGuideBuilder == null || pageContent == null) {
            return;
        }
        Map<String, Object> highLightContent = (Map) pageContent.get("highLightContent");
        if (highLightContent == null) {
            return;
        }
        int closeButtonPos = (int) highLightContent.get("closeButtonPos");
        int radius = (int) highLightContent.get("hlRound");
        String shape = (String) highLightContent.get("hlShape");
        // maxHeight is required here; if it is missing, unboxing throws NullPointerException.
        int maxHeight = (int) highLightContent.get("maxHeight");

        HighLight.Shape hlShape = HighLight.Shape.ROUND_RECTANGLE;
        if ("circle".equals(shape)) {
            hlShape = HighLight.Shape.CIRCLE;
        } else if ("oval".equals(shape)) {
            hlShape = HighLight.Shape.OVAL;
        } else if ("rectangle".equals(shape)) {
            hlShape = HighLight.Shape.RECTANGLE;
        }
        int offset = 20;

        RelativeGuide relativeGuide = null;
        Map<String, Object> guideImageContent = (Map) pageContent.get("guideImageContent");
        if (guideImageContent != null) {
            // Each image key is cast directly, so a missing key throws NullPointerException and a
            // non-Integer value throws ClassCastException.
            int guide_image_layout = (int) guideImageContent.get("guide_image_layout");
            int guide_image_gravity = (int) guideImageContent.get("guide_image_gravity");
            int guide_image_padding =  (int) guideImageContent.get("guide_image_padding");
            int guide_image_resource =  (int) guideImageContent.get("guide_image_resource");
            int guide_image_margin_left =  (int) guideImageContent.get("guide_image_margin_left");
            int guide_image_margin_top =  (int) guideImageContent.get("guide_image_margin_top");
            int guide_image_margin_bottom =  (int) guideImageContent.get("guide_image_margin_bottom");
            int guide_image_margin_right =  (int) guideImageContent.get("guide_image_margin_right");
            relativeGuide = new RelativeGuide(guide_image_layout, guide_image_gravity, guide_image_padding) {
                @Override
                protected void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup parent, View guideView) {
                    ImageView imageView = guideView.findViewById(R.id.guide_next_step);
                    if (imageView != null) {
                        imageView.setImageResource(guide_image_resource);
                        imageView.setOnClickListener(v -> {
                            if (onGuideClickListener != null) {
                                onGuideClickListener.onImageClickClick(R.id.guide_next_step);
                            }
                        });
                    }
                    // Only positive margins override the defaults
                    if (guide_image_margin_top > 0) {
                        marginInfo.topMargin = guide_image_margin_top;
                    }
                    if (guide_image_margin_bottom > 0) {
                        marginInfo.bottomMargin = guide_image_margin_bottom;
                    }
                    if (guide_image_margin_left > 0) {
                        marginInfo.leftMargin = guide_image_margin_left;
                    }
                    if (guide_image_margin_right > 0) {
                        marginInfo.rightMargin = guide_image_margin_right;
                    }
                }
            };
        }
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(mTargetView, hlShape,radius, offset, new HighlightOptions.Builder()
                        .setRelativeGuide(relativeGuide)
                        .setMaxHeight(maxHeight)
                        .setOnClickListener(v -> {
                            if (onGuideClickListener != null) {
                                onGuideClickListener.onHighLightClick();
                            }
                        }).build());
        if (closeButtonPos == 1) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_2, R.id.guide_close);
        } else if (closeButtonPos == 0) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_1, R.id.guide_close);
        } else if (closeButtonPos == 2) {
            guidePage.setLayoutRes(R.layout.layout_guide_close_view_3, 0);
        }
        guidePage.setEverywhereCancelable(false);

        guidePage.setOnLayoutInflatedListener((view, controller) -> {
            ImageView imageView = view.findViewById(R.id.guide_close);
            if (imageView != null) {
                imageView.setOnClickListener(v -> {
                    if (onGuideClickListener != null) {
                        onGuideClickListener.onCloseClick();
                    }
                });
            }

        });
        Animation introAnim = new AlphaAnimation(0f, 1f);
        introAnim.setDuration(500);
        Animation outAnim = new AlphaAnimation(1f, 0f);
        outAnim.setDuration(500);
        guidePage.setEnterAnimation(introAnim);
        guidePage.setExitAnimation(outAnim);
        mNewbieGuideBuilder.addGuidePage(guidePage);

    }

    /**
     * Builds a controller from every page added so far and shows it. A second call builds a new
     * controller and overwrites mController, so the later methods reach only the newest one.
     */
    public void showGuidePage() {
        if (mNewbieGuideBuilder == null) {
            return;
        }
        mController = mNewbieGuideBuilder.build();
        mController.show();
    }

    /**
     * Has no effect before showGuidePage has run.
     */
    public void removeGuidePage() {
        if (mController != null) {
            mController.remove();
        }
    }

    /**
     * Moves the shown guide to its next queued page; it has no effect before showGuidePage.
     */
    public void showNextPage() {
        if (mController != null) {
            mController.showNextPage();
        }
    }
}
