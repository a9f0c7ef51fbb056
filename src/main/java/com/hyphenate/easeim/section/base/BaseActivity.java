package com.hyphenate.easeim.section.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.common.interfaceOrImplement.OnResourceParseCallback;
import com.hyphenate.easeim.common.net.Resource;

/**
 * Base of the module's screens: sets up the module on first use, keeps itself as mContext and reads
 * view-model results into callbacks.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        DemoHelper.getInstance().init(this);
    }

    /**
     * Lets the content lay itself out inside the system bars (true) or under them (false).
     */
    public void setFitSystemForTheme(boolean fitSystemForTheme) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemForTheme);
        }
    }

    /**
     * Shows the count of new friend requests where the screen has a place for it; an empty count
     * clears it.
     */
    public void updateBabyNewFriendRedPoint(String count) {
    }

    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if (response == null || callback == null) return;
        switch (response.status) {
            case SUCCESS:
                callback.hideLoading();
                callback.onSuccess(response.data);
                break;
            case ERROR:
                callback.hideLoading();
                if (!callback.hideErrorMsg && response.message != null) {
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                }
                callback.onError(response.errorCode, response.message);
                break;
            case LOADING:
                callback.onLoading(response.data);
                break;
        }
    }
}
