package com.mibelio.ntt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: hands over to the start page (AdActivity), which then opens the home screen.
 * When the app is already running and the launcher icon is tapped again, it only closes, so the
 * task comes back as it was.
 */
public class StartMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra(AppData.INTENT_AD_LAUNCH_TYPE, true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
