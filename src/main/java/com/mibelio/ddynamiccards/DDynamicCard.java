/*
 * Public entry point that turns a card described as a string-keyed map into an Android view.
 * Construction sets up screen size, creates one CardOptions and hands it to a new CardView.
 * Afterwards every listener setter and getter just reads or writes that shared options object, so
 * registration after construction still reaches the view's options. getView delegates to the
 * CardView.
 */
package com.mibelio.ddynamiccards;

import android.content.Context;
import android.view.View;

import com.mibelio.ddynamiccards.listener.OnClickListener;
import com.mibelio.ddynamiccards.listener.OnLongClickListener;
import com.mibelio.ddynamiccards.listener.OnPageChangeListener;
import com.mibelio.ddynamiccards.listener.OnPlayListener;
import com.mibelio.ddynamiccards.listener.OnTouchListener;
import com.mibelio.ddynamiccards.listener.OnVideoPlaybackStatus;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.views.CardView;

import java.util.Map;

public class DDynamicCard {

    private CardView mCardView;
    private CardOptions mCardOptions;

    public DDynamicCard(Context context, Map<String, Object> card) {
        // Runs first, before the options and CardView exist, so screen size setup is done by the
        // time the card map is turned into views.
        CardSizeUtils.initScreenSize(context);
        // Must be created before the CardView, because the constructor below passes it in; passing
        // null instead would leave the view without the shared options.
        mCardOptions = new CardOptions();
        mCardView = new CardView(context, card, mCardOptions);
    }


    public View getView() {
        return mCardView.getView();
    }

    public OnClickListener getOnClickListener() {
        return mCardOptions.getOnClickListener();
    }

    /**
     * 设置多个子元素点击事件
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mCardOptions.setOnClickListener(onClickListener);
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mCardOptions.setOnTouchListener(onTouchListener);
    }

    /**
     * 页面滑动监听
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        mCardOptions.setOnPageChangeListener(pageChangeListener);
    }

    public OnVideoPlaybackStatus getOnVideoPlaybackStatus() {
        return mCardOptions.getOnVideoPlaybackStatus();
    }

    public OnPlayListener getOnPlayListener() {
        return mCardOptions.getOnPlayListener();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mCardOptions.setOnPlayListener(onPlayListener);
    }

    public OnLongClickListener getOnLongClickListener() {
        // The long-press listener lives in CardOptions under the onLongClickListener accessors.
        return mCardOptions.getOnLongClickListener();
    }

    /**
     * 长按动作监听
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mCardOptions.setOnLongClickListener(onLongClickListener);
    }

    /**
     * cardView是否需要响应播放暂停操作
     */
    public boolean isNeedPlayListener() {
        return mCardOptions.isNeedPlayListener();
    }

    /**
     * Takes an int, which widens to the long stored in CardOptions.
     */
    public void setPlayingUid(int playingUid) {
        mCardOptions.setPlayingUid(playingUid);
    }
}
