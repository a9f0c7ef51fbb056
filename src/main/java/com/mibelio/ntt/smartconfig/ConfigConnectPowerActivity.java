/*
 * Runs the power-connection step of device setup. It reads the stored device model from the
 * "ntt_sp_file_config" preferences, which ConfigDeviceSelectActivity writes when an entry is
 * tapped. The model chooses the title, tip text and picture. The next button opens
 * ConfigInputWifiActivity, and back finishes the screen. On destroy the picture's drawable is
 * detached and cleared before the normal teardown.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

public class ConfigConnectPowerActivity extends BaseActivity {

    @BindView(R.id.config_connect_power_img)
    ImageView mConfigConnectPowerImg;
    @BindView(R.id.config_connect_power_des)
    TextView mConfigConnectPowerDes;
    @BindView(R.id.config_connect_power_btn)
    TextView mConfigConnectPowerBtn;
    @BindView(R.id.title_source)
    TextView mTitle;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;

    @Override
    protected void loadView() {
        setupViews();
        setActionBarGone(true);
        // Back just finishes, returning to whichever screen started this one.
        mActionBarBack.setOnClickListener(view -> finish());
    }

    private void setupViews() {
        UtSharePreferences uShare = UtSharePreferences.getInstance("ntt_sp_file_config");
        String codeName = uShare.getString("deviceModel");
        // Only these three codes get the base action bar and the alternate tip and image; any
        // other stored code, for example "device", gets the "1/4" title on the bound title view
        // instead.
        if (codeName.equals("redBoy") || codeName.equals("ntt001c") || codeName.equals("ntt001w")) {
            setBaseActionBarView("打开牛听听", "跳过");
            mConfigConnectPowerDes.setText(getString(R.string.config_connect_power_tips_1));
            UtImageLoader.displayLocalImage(getApplicationContext(), mConfigConnectPowerImg, R.drawable.confing_connect_power_ntt_p);
        } else {
            mTitle.setText("1/4连接电源");
            mConfigConnectPowerDes.setText((getString(R.string.config_connect_power_tips)));
            UtImageLoader.displayLocalImage(getApplicationContext(), mConfigConnectPowerImg, R.drawable.config_connect_power);
        }
        // The button's text, style and listener are set the same way whichever branch ran above.
        mConfigConnectPowerBtn.setText(getString(R.string.string_next_setup));
        new GradientDrawableWidget().setupActiveStatus(mConfigConnectPowerBtn);
        mConfigConnectPowerBtn.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the bound field may already have been cleared by the time onDestroy
        // runs.
        if (mConfigConnectPowerImg != null) {
            releaseImageView(mConfigConnectPowerImg);
        }
        super.onDestroy();
    }

    /**
     * Sets the drawable's callback to null so it no longer points back at the view, then clears
     * both the drawable and the resource; resource 0 means no image.
     */
    private void releaseImageView(ImageView imageView) {
        Drawable draw = imageView.getDrawable();
        if (draw != null) {
            draw.setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.setImageResource(0);
    }

    /**
     * Only the next button is wired to this listener, and this activity is not finished, so back
     * from the Wi-Fi screen returns here.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.config_connect_power_btn) {
            startActivity(new Intent(this, ConfigInputWifiActivity.class));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_connect_power;
    }
}
