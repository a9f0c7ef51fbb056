/*
 * Overlays one of four prompts on the content (loading, network disconnected, empty or error), or
 * hides itself entirely on success. init inflates all four layouts as children once. Every show
 * method records the status in mStatus and calls showViewByStatus, which toggles the container and
 * its children so that at most one prompt is visible. The error button calls the refresh
 * listener's onRefresh, the empty view's optional button calls its onClickEmptyStatus, and the
 * network button opens the Wi-Fi settings screen.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;

/**
 * Load data, blank, error, network disconnection prompt view
 */
public class StatusLayoutView extends FrameLayout {

    /**
     * Kinds of state
     **/
    public static final int STATUS_LOADING = 0x1;
    public static final int STATUS_NETWORK_DISCONNECT = 0x2;
    public static final int STATUS_EMPTY = 0x3;
    public static final int STATUS_ERROR = 0x4;
    /**
     * The default status, so the container starts out gone.
     */
    public static final int STATUS_SUCCESS = 0x5;

    private Context mContext;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    private View mNetworkDisconnectView;
    private int mStatus = STATUS_SUCCESS;
    private OnRefreshListener mOnRefreshListener;

    public StatusLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public StatusLayoutView(Context context) {
        this(context, null);
    }

    public StatusLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {

        createLoadingView();
        createErrorView();
        createEmptyView();
        createNetworkDisconnectView();
        // Runs with STATUS_SUCCESS at this point, so a newly built layout stays hidden until a
        // show method is called.
        showViewByStatus(mStatus);

    }

    private void createLoadingView() {
        if (mLoadingView == null) {
            // Inflating with no parent skips the XML root's layout params; addView then applies
            // the FrameLayout default, which matches the parent in both directions.
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_app_status_loading, null);
            addView(mLoadingView);
        }
    }

    private void createErrorView() {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_app_status_error, null);
            addView(mErrorView);
            TextView btn = mErrorView.findViewById(R.id.app_status_error_btn);
            GradientDrawableWidget loader = new GradientDrawableWidget();
            loader.setupActiveStatus(btn);
            // The listener is read at click time, so one set later with setOnRefreshListener still
            // receives the click; with none set, the click does nothing.
            btn.setOnClickListener(v -> {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            });

        }
    }

    private void createEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_app_status_empty, null);
            addView(mEmptyView);
        }
    }

    private void createNetworkDisconnectView() {
        if (mNetworkDisconnectView == null) {
            mNetworkDisconnectView = LayoutInflater.from(mContext).inflate(R.layout.layout_app_status_network_disconnect, null);
            addView(mNetworkDisconnectView);
            TextView btn = mNetworkDisconnectView.findViewById(R.id.app_status_network_btn);
            GradientDrawableWidget loader = new GradientDrawableWidget();
            loader.setupActiveStatus(btn);
            btn.setOnClickListener(v -> {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Launched from the context the view was created with.
                mContext.startActivity(intent);
            });
        }
    }

    private void showViewByStatus(int status) {
        // Success hides only the container and leaves each child's visibility as it was; any other
        // status shows the container and only the matching child.
        setVisibility(status == STATUS_SUCCESS ? GONE : VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        }
        if (mNetworkDisconnectView != null) {
            mNetworkDisconnectView.setVisibility(status == STATUS_NETWORK_DISCONNECT ? VISIBLE : GONE);
        }
    }

    public void showErrorView() {
        mStatus = STATUS_ERROR;
        // init has already created every child and only the create methods assign these fields, so
        // this create call finds the field set and does nothing.
        if (mErrorView == null) {
            createErrorView();
        }
        showViewByStatus(mStatus);
    }

    public void showEmptyView() {
        mStatus = STATUS_EMPTY;
        if (mEmptyView == null) {
            createEmptyView();
        }
        showViewByStatus(mStatus);
    }

    public void showEmptyView(String labelEmpty) {
        mStatus = STATUS_EMPTY;
        if (mEmptyView == null) {
            createEmptyView();
        }
        // Text, icon and button changes stay on the shared empty view, so a later plain
        // showEmptyView shows whatever the last overload set.
        TextView lblEmpty = mEmptyView.findViewById(R.id.empty_des);
        lblEmpty.setText(labelEmpty);
        TextView btnRetry = mEmptyView.findViewById(R.id.empty_status_btn);
        // This overload always hides the button, even after the three-argument form has shown it.
        btnRetry.setVisibility(View.GONE);
        GradientDrawableWidget loader = new GradientDrawableWidget();
        loader.setupActiveStatus(btnRetry);
        showViewByStatus(mStatus);
    }

    public void showEmptyView(String labelEmpty, int iconResource, String appStatus) {
        mStatus = STATUS_EMPTY;
        if (mEmptyView == null) {
            createEmptyView();
        }
        TextView lblEmpty = mEmptyView.findViewById(R.id.empty_des);
        ImageView imgEmpty = mEmptyView.findViewById(R.id.empty_icon);
        lblEmpty.setText(labelEmpty);
        imgEmpty.setImageResource(iconResource);
        TextView btnRetry = mEmptyView.findViewById(R.id.empty_status_btn);
        GradientDrawableWidget loader = new GradientDrawableWidget();
        loader.setupActiveStatus(btnRetry);
        // A null or empty label hides the button; otherwise the button shows that text, and each
        // call replaces its click handler.
        if (!TextUtils.isEmpty(appStatus)) {
            btnRetry.setVisibility(View.VISIBLE);
            btnRetry.setText(appStatus);
            btnRetry.setOnClickListener(v ->
            {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onClickEmptyStatus();
                }

            });
        } else {
            btnRetry.setVisibility(View.GONE);
        }
        showViewByStatus(mStatus);
    }

    public void showNetworkDisConnectView() {
        mStatus = STATUS_NETWORK_DISCONNECT;
        if (mNetworkDisconnectView == null) {
            createNetworkDisconnectView();
        }
        showViewByStatus(mStatus);
    }

    /**
     * Not null once constructed, since init inflates it.
     */
    public View getEmptyView() {
        return mEmptyView;
    }

    public void showLoadingView() {
        mStatus = STATUS_LOADING;
        if (mLoadingView == null) {
            createLoadingView();
        }
        showViewByStatus(mStatus);
    }

    public void showSuccessView() {
        mStatus = STATUS_SUCCESS;
        showViewByStatus(mStatus);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * Implementers must supply both callbacks: onRefresh comes from the error view's button, and
     * onClickEmptyStatus from the empty view's button.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onClickEmptyStatus();

    }
}
