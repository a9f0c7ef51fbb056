/*
 * Hosts one shop web fragment in a placeholder container and passes the launching intent's extras
 * to it. Intent extras set the action-bar title and, for a newly created fragment, become its
 * arguments, including the URL to open. A callback wired into the fragment lets it close this
 * screen, or restart it with the same URL and title plus an authorization flag. Back presses and
 * the action-bar back button go to the fragment first and reach default handling only when it
 * reports nothing was consumed.
 */
package com.mibelio.ntt.youzan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtStringHelper;

public class YouzanHomeActivity extends BaseActivity {
    
    public static String KEY_URL = "url";
    
    public static String KEY_TITLE = "title";
    
    private YouzanHomeFragment youzanHomeFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void loadView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager has already re-added the fragment, so it is reused
        // rather than adding a second one on top.
        Fragment restored = fragmentManager.findFragmentById(R.id.youzan_placeholder);
        boolean isRestored = restored instanceof YouzanHomeFragment;
        youzanHomeFragment = isRestored ? (YouzanHomeFragment) restored : new YouzanHomeFragment();
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(KEY_TITLE);
            if (!UtStringHelper.isBlank(title)) {
                setBaseActionBarView(title);
            }
            if (!isRestored) {
                // A restored fragment keeps the arguments it was first created with, so only a new
                // one receives the extras.
                youzanHomeFragment.setArguments(intent.getExtras());
            }
        }
        if (!isRestored) {
            transaction.add(R.id.youzan_placeholder, youzanHomeFragment);
        }
        transaction.commit();
        // Runs on every loadView, restored case included, because the callback is a plain field
        // and not part of saved state.
        initYouzanCall();
    }
    
    private void initYouzanCall() {
        if (youzanHomeFragment != null) {
            youzanHomeFragment.setCallBack(new YouzanCallBack() {
                @Override
                public void onBackAndJump() {
                    finish();
                    // Relaunches this screen with the same URL and title so the page reloads after
                    // authorization.
                    Intent intent = new Intent(YouzanHomeActivity.this, YouzanHomeActivity.class);
                    intent.putExtra(KEY_URL, getIntent().getStringExtra(KEY_URL));
                    intent.putExtra(KEY_TITLE, getIntent().getStringExtra(KEY_TITLE));
                    intent.putExtra("AbsAuthorizationSuccessEvent", true);
                    startActivity(intent);
                }
    
                @Override
                public void onBack() {
                    finish();
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        if (youzanHomeFragment == null || !youzanHomeFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onActionBarBackViewClick() {
        if (youzanHomeFragment == null || !youzanHomeFragment.onBackPressed()) {
            super.onActionBarBackViewClick();
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_youzan_placeholder;
    }
    
    interface YouzanCallBack {
        void onBackAndJump();
        
        void onBack();
    }
}
