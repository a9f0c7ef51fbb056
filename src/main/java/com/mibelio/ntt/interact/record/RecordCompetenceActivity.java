package com.mibelio.ntt.interact.record;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.util.PermissionPageManagement;

/**
 * Tells which permissions the app needs and why, for users who refused one before; its button
 * opens the app's page in the system settings, where they can be granted. Back closes the screen.
 */
public class RecordCompetenceActivity extends AppCompatActivity implements CmCustomActionBar.OnActionBarClickListener {

    @BindView(R.id.cm_action_bar)
    CmCustomActionBar mCmActionBar;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_competence);
        mUnbinder = ButterKnife.bind(this);

        mCmActionBar.setViewResource(getString(R.string.study_competence_title), 0);
        findViewById(R.id.record_competence_setting_btn).setOnClickListener(v -> PermissionPageManagement.goToSetting(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    @Override
    public void onActionBarMenuViewClick() {
    }
}
