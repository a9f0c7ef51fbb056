package com.mibelio.ntt.edify;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

/**
 * The full description of a course: its name in the action bar (extra "title") and its text
 * (extra "desc"). Back closes the screen; the action bar has no menu.
 */
public class EdifyDescActivity extends AppCompatActivity implements CmCustomActionBar.OnActionBarClickListener {

    @BindView(R.id.cm_action_bar)
    CmCustomActionBar mCmActionBar;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edify_desc);
        mUnbinder = ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        mCmActionBar.setViewResource(TextUtils.isEmpty(title) ? getString(R.string.edify_desc_title) : title, 0);
        TextView descTxt = findViewById(R.id.edify_desc_txt);
        descTxt.setText(getIntent().getStringExtra("desc"));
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
