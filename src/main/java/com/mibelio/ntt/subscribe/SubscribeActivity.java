/*
 * Opens the subscription plan screen, whose layout and titled action bar are supplied through
 * BaseActivity's hooks.
 */
package com.mibelio.ntt.subscribe;

import android.content.Context;
import android.content.Intent;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;

public class SubscribeActivity extends BaseActivity {

    /**
     * Starting from a non-Activity Context without adding a new-task flag fails at startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void loadView() {
        setBaseActionBarView(getString(R.string.subscribe_plan),true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }
}
