/*
 * Builds a settings form in code, fills it from the server, and posts it back. onCreate lays out
 * the switch and the two number fields, then load fetches the stored setting for the "type" target
 * and fills the widgets. save reads the widgets into a JSON object and posts it to the same
 * target; on success it broadcasts the change and closes the screen. Both requests go through
 * HttpManage, and each callback switches to runOnUiThread before it touches a view.
 */
package com.hyphenate.easecallkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call settings of the walkie-talkie for one user, or for all ("type" extra): answer by hand,
 * seconds until a call connects by itself and seconds until it breaks off. Saving tells the open
 * chat screens ("dynamic_action" broadcast, type "updateCallSetting").
 */
public class WalkieTalkieSettingActivity extends Activity {
    private String type;
    private Switch talkManual;
    private EditText autoConnectDuration;
    private EditText autoBreakDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // Without the extra, the form edits the setting for all users; the value is put into both
        // request URLs.
        if (type == null) type = "all";
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp turned into pixels, so at density 3 it is 48 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("对讲设置");
        title.setTextSize(18);
        root.addView(title);
        talkManual = new Switch(this);
        talkManual.setText("手动接听");
        root.addView(talkManual);
        autoConnectDuration = number(root, "自动接通（秒）");
        autoBreakDuration = number(root, "自动挂断（秒）");
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
        // Loading starts only after the views exist, because the response callback writes into
        // them.
        load();
    }

    /**
     * Adds a label and a digits-only field under it to root, and returns the field so save can
     * read it.
     */
    private EditText number(LinearLayout root, String label) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        root.addView(labelView);
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(editText);
        return editText;
    }

    private void load() {
        HttpManage.getInstance().sendGetHttp(String.format(HttpManage.getInstance().GET_IM_USER_NAME_SETTING, type), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject setting = new JSONObject(data).optJSONObject("data");
                    // A reply without a "data" object leaves the form blank.
                    if (setting == null) return;
                    runOnUiThread(() -> {
                        talkManual.setChecked(setting.optBoolean("talkManual"));
                        // A missing autoConnectDuration shows 10, a missing autoBreakDuration
                        // shows 0, and a missing talkManual leaves the switch off.
                        autoConnectDuration.setText(String.valueOf(setting.optInt("autoConnectDuration", 10)));
                        autoBreakDuration.setText(String.valueOf(setting.optInt("autoBreakDuration")));
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed load leaves the form as it is.
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void save() {
        JSONObject setting = new JSONObject();
        try {
            setting.put("talkManual", talkManual.isChecked());
            setting.put("autoConnectDuration", parse(autoConnectDuration));
            setting.put("autoBreakDuration", parse(autoBreakDuration));
        } catch (JSONException e) {
            return;
        }
        HttpManage.getInstance().sendPostHttp(String.format(HttpManage.getInstance().POST_IM_USER_NAME_SETTING, type), setting.toString(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    // setPackage limits the broadcast to this app; receivers tell this update
                    // apart by its "type" extra.
                    sendBroadcast(new Intent("dynamic_action").setPackage(getPackageName()).putExtra("type", "updateCallSetting"));
                    finish();
                });
            }

            @Override
            public void onFail(Exception e) {
                runOnUiThread(() -> Toast.makeText(WalkieTalkieSettingActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * An empty or non-numeric field, or a number too big for an int, is saved as 0. For example, "
     * 15 " becomes 15 after trim, and "" becomes 0.
     */
    private static int parse(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
