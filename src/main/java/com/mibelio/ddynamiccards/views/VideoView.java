/*
 * Binds a video card model to a GSYVideoPlayer-based widget. It configures the player from the
 * model's url, loads an optional cover image with Glide as the thumbnail, and forwards taps to the
 * card's click listener with the model's action. The player starts muted with its extra widgets
 * hidden. When the model asks for autoplay, playback starts at once and a playback-status callback
 * is placed on the shared card options, so outside code can later pause, resume, mute, restart or
 * release this player. bindData reads the inherited mModel, mView, mContext and mCardOptions, so
 * all must be set before it runs.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.listener.OnClickListener;
import com.mibelio.ddynamiccards.listener.OnVideoPlaybackStatus;
import com.mibelio.ddynamiccards.model.VideoViewMode;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.VideoViewWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.Map;

public class VideoView extends BaseView<VideoViewWidget, VideoViewMode> {
    public VideoView(final Context context, final Map<String, Object> data, final CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return VideoViewMode.class;
    }

    @Override
    VideoViewWidget createView() {
        return new VideoViewWidget(mContext);
    }

    @Override
    void bindData() {
        final String url = mModel.getUrl();
        final String cover = mModel.getCover();

        // An empty or null url hides the widget, but there is no early return: the player is still
        // configured below with that url.
        if (TextUtils.isEmpty(url)) {
            mView.setVisibility(View.GONE);
        }

        // Turns on looping, start-once-prepared and cache-while-playing, turns off auto-rotation,
        // and locks fullscreen to landscape; build(mView) applies these options to this widget.
        final GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption
                .setUrl(url)
                .setRotateViewAuto(false)
                .setLooping(true)
                .setIsTouchWigetFull(false)
                .setStartAfterPrepared(true)
                .setHideKey(true)
                .setNeedLockFull(true)
                .setLockLand(true)
                .setCacheWithPlay(true)
                .build(mView);

        // A static setting on GSYVideoType, so it affects every player in the process, not only
        // this card.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        mView.getThumbImageViewLayout().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_44FFFFFF));
        mView.getFullscreenButton().setVisibility(View.VISIBLE);
        mView.getBackButton().setVisibility(View.GONE);


        // The listener is read from the card options at tap time, so one set after binding is
        // still used; with none set, taps do nothing.
        mView.setOnVideoClick(new VideoViewWidget.onVideoClick() {
            @Override
            public void onClick() {
                OnClickListener onClickListener = mCardOptions.getOnClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(mView, mModel.getAction());
                }
            }
        });

        if (!TextUtils.isEmpty(cover)) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The image is requested at screen width by 600 px. The ImageView becomes the
            // thumbnail only once the load succeeds, in onResourceReady.
            Glide.with(mContext)
                    .load(cover)
                    .placeholder(R.drawable.icon_cover_def)
                    .error(R.drawable.icon_cover_def)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                    .override(CardUIUtils.getScreenWidth(mContext), 600)
                    .into(new CustomTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            mView.setThumbImageView(imageView);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }


        mView.hideAllWidgets();

        mView.setMuteInit();
        mView.setMute(true);
        mView.setAutoFullWithSize(false);
        mView.setShowFullAnimation(false);

        // Only autoplay cards register the playback-status callback; for other cards, the card
        // options get no handle on this player from here.
        if (mModel.isAutoplay()) {
            mView.startPlayLogic();
            // The callback captures url and this view's widget, so a restart through
            // onResumePlayback reloads the same address that was bound here.
            mCardOptions.setOnVideoPlaybackStatus(new OnVideoPlaybackStatus() {
                @Override
                public void onPauseState(boolean isPause) {
                    if (isPause) {
                        onVideoPause();
                    } else {
                        onVideoResume();
                    }
                }

                @Override
                public void onMute(boolean mute) {
                    mView.setMute(mute);
                }

                @Override
                public void onResumePlayback() {
                    // Re-applies the bound url, with caching on and an empty title, before
                    // starting playback again.
                    mView.setUp(url, true, "");
                    mView.startPlayLogic();
                }

                @Override
                public void onRelease() {
                    mView.release();
                }
            });
        }
    }

    /**
     * Acts on getView() rather than mView and does nothing when it returns null, so pause and
     * resume requests that arrive while no view is available are dropped.
     */
    private void onVideoPause() {
        if (getView() != null) {
            getView().onVideoPause();
        }
    }

    private void onVideoResume() {
        if (getView() != null) {
            getView().onVideoResume(false);
        }
    }
}
