/*
 * Base for card views. The constructor turns a raw data map into a typed model by a JSON round
 * trip, asks the subclass to create its view and bind data, then applies shared model flags, style
 * (padding, background, corners, alpha, size limits) and click and touch actions. Because of that
 * fixed order, bindData runs before the common style, so style padding or background replaces what
 * binding set. The class also holds the helpers that group views use to turn child maps into
 * views: generateView picks a subclass from the map's tag, and getMaskView and getStackEffect wrap
 * a child in extra containers.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.listener.OnClickListener;
import com.mibelio.ddynamiccards.listener.OnTouchListener;
import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.LinearGradientModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.BaseWidget;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ddynamiccards.views.widgets.ImageViewWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class BaseView<T extends View, K extends BaseViewModel> {
    T mView;
    K mModel;
    Context mContext;
    /**
     * The raw map this view was built from; mModel is a separate object decoded from a JSON copy
     * of it.
     */
    Map<String, Object> mData;
    /**
     * Read when a click or touch happens, not when listeners are set up, so a later setCardOptions
     * changes which listeners fire.
     */
    CardOptions mCardOptions;

    public BaseView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        // The map is serialized to JSON and parsed back into the subclass's model class.
        // getViewModelClass runs before the subclass constructor body, so it must not depend on
        // subclass fields.
        this.mModel = (K) CardGsonUtils.fromJson(CardGsonUtils.toJson(data), (Type) getViewModelClass());
        this.mContext = context;
        this.mData = data;
        this.mCardOptions = cardOptions;
        // createView runs inside this super constructor. Any subclass field it assigns must have
        // no field initializer, or Java resets that field after this constructor returns.
        this.mView = createView();
        // bindData runs before the common style below, so padding, background or alpha from the
        // style replaces values set during binding.
        bindData();
        setupCommonModel();
        setupCommonStyle(mModel.getStyle());
        setupAction(mView, mModel.getAction());
    }

    public T getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public K getModel() {
        return mModel;
    }

    public Map<String, Object> getData() {
        return mData;
    }

    /**
     * 1. 数据绑定 (数据绑定之后，需要的 setupXXX 也会在此函数中调用)
     */
    abstract void bindData();

    /**
     * 2. 初始化 View
     *
     * @return
     */
    abstract T createView();

    /**
     * 3. 获取 当次数据对应的 ViewMode
     *
     * @return
     */
    abstract Class getViewModelClass();

    /**
     * 4. 设置一级属性 (如 ：aspectRatio)
     */
    private void setupCommonModel() {
        // Aspect ratio only takes effect on BaseWidget views; other view types ignore it.
        Float aspectRatio = mModel.getAspectRatio();
        if (aspectRatio != null) {
            if (mView instanceof BaseWidget) {
                ((BaseWidget) mView).setAspectRatio(aspectRatio);
            }
        }

        // Elevation needs API 21. On older devices the shadow flag only reaches the background
        // built in setupBackground.
        if (mModel.isShowShadow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mView.setElevation(CardSizeUtils.dp2px(7));
        }

    }

    /**
     * 5. 设置通用样式
     *
     * @param style
     */
    void setupCommonStyle(BaseStyle style) {
        setupPadding(style);
        if (style == null) {
            return;
        }
        // A new background is built only when the style has one, a gradient is given or a shadow
        // is requested; otherwise the background set in bindData stays.
        setupBackground(style, mModel.getLinearGradient(), mModel.isShowShadow());
        drawRadius(style);
        setupAlpha(style);
        setupMaxAndMinWH(style);
    }

    /*
     * Description:最大最小宽高
     **/
    private void setupMaxAndMinWH(BaseStyle style){
        if (style == null){
            return;
        }
        // Minimums apply to any view type. Maximums need a BaseWidget, which receives the style
        // values even when they are null.
        Integer minWidth = style.getMinWidth();
        if (minWidth != null){
            mView.setMinimumWidth(minWidth);
        }
        Integer minHeight = style.getMinHeight();
        if (minHeight != null){
            mView.setMinimumHeight(minHeight);
        }

        if (mView instanceof BaseWidget){
            ((BaseWidget) mView).setMaxWidth(style.getMaxWidth());
            ((BaseWidget) mView).setMaxHeight(style.getMaxHeight());
        }
    }
    /**
     * 6. 添加点击事件
     */
    void setupAction(View view, ActionModel action) {
        // Without an action nothing is attached, so the view keeps whatever click behavior it
        // already had.
        if (action != null) {
            // View.setForeground needs API 23, so older devices get the click handling without the
            // touch_effect overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setForeground(ContextCompat.getDrawable(mContext, R.drawable.touch_effect));
            }
            view.setOnClickListener(v -> {
                // The listener is looked up on each click, so when none is set the click does
                // nothing.
                OnClickListener onClickListener = mCardOptions.getOnClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view, action);
                }
            });

            view.setOnTouchListener(new android.view.View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is reported. Returning false leaves the event unconsumed,
                    // so the click listener above still fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        OnTouchListener onTouchListener = mCardOptions.getOnTouchListener();
                        if (onTouchListener != null) {
                            onTouchListener.onTouchDown(view, event, action);
                        }
                    }
                    return false;
                }
            });
        }
    }


    /*
     * Description:设置 padding
     **/
    void setupPadding(BaseStyle style) {
        if (style == null) {
            return;
        }
        // The shared padding is applied first, then each side overrides its own edge; for example,
        // padding 10 with paddingLeft 4 gives left 4, top 10, right 10, bottom 10.
        Integer padding = style.getPadding();
        if (padding != null) {
            mView.setPadding(padding, padding, padding, padding);
        }
        Integer paddingLeft = style.getPaddingLeft();
        if (paddingLeft != null) {
            mView.setPadding(paddingLeft, mView.getPaddingTop(), mView.getPaddingRight(), mView.getPaddingBottom());
        }
        Integer paddingTop = style.getPaddingTop();
        if (paddingTop != null) {
            mView.setPadding(mView.getPaddingLeft(), paddingTop, mView.getPaddingRight(), mView.getPaddingBottom());
        }
        Integer paddingRight = style.getPaddingRight();
        if (paddingRight != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), paddingRight, mView.getPaddingBottom());
        }
        Integer paddingBottom = style.getPaddingBottom();
        if (paddingBottom != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(), paddingBottom);
        }
    }

    /*
     * Description:设置背景
     **/
    private void setupBackground(BaseStyle style, LinearGradientModel linearGradientModel, boolean isShowShadow) {
        if ((style != null && style.hasBackground()) || linearGradientModel != null || isShowShadow) {
            // The drawable is built from the style, then given the gradient and shadow flag before
            // it becomes the background.
            GradientDrawableWidget gradientDrawableWidget = CardUIUtils.getGradientDrawableByStyle(style);
            gradientDrawableWidget.setLinearGradient(linearGradientModel);
            gradientDrawableWidget.setIsShowShadow(isShowShadow);
            loadBackgroundImage(style, gradientDrawableWidget);
        }
    }

    public void loadBackgroundImage(BaseStyle style, GradientDrawableWidget gradientDrawableWidget) {
        // The drawable is set at once, so the view shows its color or gradient while the image is
        // loading.
        mView.setBackground(gradientDrawableWidget);
        if (style != null && style.getBackgroundImage() != null) {
            // The image loads asynchronously. When it arrives it is placed into the same drawable,
            // and the background is set again so the view picks up the change.
            Glide.with(mContext)
                    .load(style.getBackgroundImage())
                    .placeholder(R.drawable.icon_cover_def)
                    .error(R.drawable.icon_cover_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            gradientDrawableWidget.setBackgroundImmerse(resource);
                            mView.setBackground(gradientDrawableWidget);
                        }

                        // Clearing the request leaves the drawable and its image untouched.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /*
     * Description: 加圆角
     **/
    private void drawRadius(BaseStyle style) {
        if (style == null) {
            return;
        }
        // Corners are drawn only for BaseWidget views, using the radius CardUIUtils.getRadius
        // derives from the style.
        if (mView instanceof BaseWidget) {
            ((BaseWidget) mView).drawRadius(CardUIUtils.getRadius(style));
        }
    }

    private void setupAlpha(BaseStyle style) {
        if (style != null && style.getOpacity() != null) {
            mView.setAlpha(style.getOpacity());
        }
    }

    public void setCardOptions(CardOptions cardOptions) {
        this.mCardOptions = cardOptions;
    }

    /**
     * 蒙板布局获取
     *
     * @param
     * @return
     */
    View getMaskView(View view, Map<String, Object> data) {
        // When present, masks must be a List or the cast throws; null or an empty list returns the
        // view unchanged.
        Object masks = data.get("masks");
        if (masks != null && !((List) masks).isEmpty()) {
            // The mask list is copied under maskChildren in the same map, which changes the
            // caller's data, so the wrapper built next can read it under that key.
            data.put("maskChildren", masks);
            MaskGroupView maskGroupView = new MaskGroupView(mContext, data, mCardOptions);
            ViewGroup maskGroupViewView = maskGroupView.getView();
            // The inner view fills the wrapper and loses its own padding. It is inserted at index
            // 0, so anything the wrapper already holds is drawn above it.
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setPadding(0, 0, 0, 0);
            maskGroupViewView.addView(view, 0);
            return maskGroupViewView;
        } else {
            return view;
        }
    }



    /**
     * 添加卡片堆叠效果
     *
     * @param view
     * @param data
     * @return
     */
    View getStackEffect(View view, Map<String, Object> data, BaseViewModel baseViewModel) {
        Object stackEffect = data.get("stackEffect");
        // When present, stackEffect must be a Boolean, or the unboxing cast throws.
        if (stackEffect != null && (boolean) stackEffect) {
            FlexBoxView flexBoxView = new FlexBoxView(mContext, data, mCardOptions);
            ViewGroup flexBoxViewView = flexBoxView.getView();
            // Whatever the FlexBoxView created from the map is removed, so it holds only the
            // wrapped view and the divider strip.
            flexBoxViewView.removeAllViews();

            FlexboxLayout.LayoutParams params;

            //添加子 view
            params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
            // Flex grow 1 lets the content take all the space left beside the divider.
            params.setFlexGrow(1);
            view.setLayoutParams(params);
            view.setPadding(0, 0, 0, 0);
            flexBoxViewView.addView(view);


            //上下间隔
            int seperateSpace = CardSizeUtils.getInt("5rpx");
            int seperateMargin = CardSizeUtils.getInt("18px");

            if (baseViewModel != null) {
                BaseStyle baseStyle = baseViewModel.getStyle();
                if (baseStyle != null) {
                    Float borderTopRightRadius = baseStyle.getBorderTopRightRadius();
                    // A top-right corner radius in the style replaces the inset, truncated to an
                    // int; for example, 12.7 gives a 12 pixel margin at top and bottom.
                    if (borderTopRightRadius != null) {
                        seperateMargin = borderTopRightRadius.intValue();
                    }
                }

            }

            int radius = CardSizeUtils.getInt("10px");
            //添加分割线
            params = new FlexboxLayout.LayoutParams(
                    seperateSpace,
                    FlexboxLayout.LayoutParams.MATCH_PARENT
            );
            params.topMargin = seperateMargin;
            params.bottomMargin = seperateMargin;
            // Flex shrink 0 keeps the strip at its set width when space is short.
            params.setFlexShrink(0);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#ffe6ebf0"));
            // GradientDrawable takes corner pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the right-hand corners are rounded.
            gradientDrawable.setCornerRadii(new float[]{
                    0, 0,
                    radius, radius,
                    radius, radius,
                    0, 0});

            ImageViewWidget imageViewWidget = new ImageViewWidget(mContext);
            imageViewWidget.setLayoutParams(params);
            imageViewWidget.setBackground(gradientDrawable);
            flexBoxViewView.addView(imageViewWidget);

            return flexBoxViewView;
        } else {
            return view;
        }
    }

    public void setupMargin(ViewGroup.MarginLayoutParams layoutParams, BaseStyle style) {
        if (layoutParams == null || style == null) {
            return;
        }
        // Same override order as padding: margin sets all four sides, then each side overrides its
        // own. Left and right also set the start and end margins.
        Integer margin = style.getMargin();
        if (margin != null) {
            layoutParams.setMargins(margin, margin, margin, margin);
        }
        Integer marginLeft = style.getMarginLeft();
        if (marginLeft != null) {
            layoutParams.leftMargin = marginLeft;
            layoutParams.setMarginStart(marginLeft);
        }
        Integer marginTop = style.getMarginTop();
        if (marginTop != null) {
            layoutParams.topMargin = marginTop;
        }
        Integer marginRight = style.getMarginRight();
        if (marginRight != null) {
            layoutParams.rightMargin = marginRight;
            layoutParams.setMarginEnd(marginRight);
        }
        Integer marginBottom = style.getMarginBottom();
        if (marginBottom != null) {
            layoutParams.bottomMargin = marginBottom;
        }
    }

    /*
     * Description:获取具体的 view
     *
     **/
    BaseView generateView(Context context, Map<String, Object> data) {
        // A null context or null data, like a map with no tag, falls back to a FlexBoxView.
        if (context == null || data == null) {
            return new FlexBoxView(context, data, mCardOptions);
        }
        Object tag = data.get("tag");
        if (tag != null) {
            // The tag must be a String, and matching ignores case. MaskView and BlockView both
            // build a MaskView. An unknown tag returns null, which getChildrenView skips.
            String tagString = (String) tag;
            BaseView baseView = null;
            if ("FlexView".equalsIgnoreCase(tagString)) {
                baseView = new FlexBoxView(context, data, mCardOptions);
            } else if ("EdifySchedule".equalsIgnoreCase(tagString)) {
                baseView = new EdifyScheduleView(context, data, mCardOptions);
            } else if ("TextView".equalsIgnoreCase(tagString)) {
                baseView = new TextView(context, data, mCardOptions);
            } else if ("ImageView".equalsIgnoreCase(tagString)) {
                baseView = new ImageView(context, data, mCardOptions);
            } else if ("MaskView".equalsIgnoreCase(tagString) || "BlockView".equalsIgnoreCase(tagString)) {
                baseView = new MaskView(context, data, mCardOptions);
            } else if ("RelativeView".equalsIgnoreCase(tagString)) {
                baseView = new RelativeView(context, data, mCardOptions);
            } else if ("ButtonView".equalsIgnoreCase(tagString)) {
                baseView = new ButtonView(context, data, mCardOptions);
            } else if ("Carousel".equalsIgnoreCase(tagString)) {
                baseView = new CarouselView(context, data, mCardOptions);
            } else if ("TrackList".equalsIgnoreCase(tagString)) {
                baseView = new TrackListView(context, data, mCardOptions);
            } else if ("ScrollView".equalsIgnoreCase(tagString)) {
                baseView = new ScrollView(context, data, mCardOptions);
            } else if ("VideoView".equalsIgnoreCase(tagString)) {
                baseView = new VideoView(context, data, mCardOptions);
            }
            return baseView;
        }
        return new FlexBoxView(context, data, mCardOptions);
    }
}
