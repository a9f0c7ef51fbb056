package com.mibelio.ntt;

import android.widget.FrameLayout;
import android.view.View;

import com.mibelio.ntt.util.UtStringHelper;

/**
 * Shows the server's maintenance message, passed as the "error" extra, in the page's empty state.
 */
public class ErrorActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View initContentView() {
        return new FrameLayout(this);
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("");
        String error = getIntent().getStringExtra("error");
        setBaseViewState(VIEW_STATE_EMPTY_DATA, UtStringHelper.isBlank(error) ? "" : error);
    }
}
