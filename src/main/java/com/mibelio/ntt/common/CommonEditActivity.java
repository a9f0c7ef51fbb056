/*
 * A reusable one-line text editor screen. setupViews, run from loadView, reads a title, hint,
 * starting text and a limit key from the launching intent and uses them to set up the field. While
 * the field is blank, the text watcher dims the action bar's right-hand text to 0.4 alpha, and it
 * restores full alpha otherwise. Tapping that action bar item returns the typed text to the caller
 * through setResult and closes the screen. The watcher is attached only after the starting text is
 * set, so setupViews sets the first alpha itself.
 */
package com.mibelio.ntt.common;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

public class CommonEditActivity extends BaseActivity {

    @BindView(R.id.edit_text)
    EditText mEditText;

    /**
     * Only onTextChanged reacts. The dimming is visual only and does not stop the save action;
     * handleSaveContent makes its own emptiness check.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (UtStringHelper.isBlank(s.toString())) {
                getBaseActionBar().getActionBarRightText().setAlpha(0.4f);
            } else {
                getBaseActionBar().getActionBarRightText().setAlpha(1.0f);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void loadView() {
        setupViews();
    }


    private void setupViews() {
        // With no intent, the field gets no text, hint or limits and the watcher is never
        // attached, so the alpha never changes.
        if (getIntent() == null)
            return;
        String title = getIntent().getStringExtra(AppData.INTENT_COMMON_EDIT_TITLE);
        String contentHint = getIntent().getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT);
        String contentText = getIntent().getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
        String softLimit = getIntent().getStringExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT);
        // The watcher is not attached yet, so this branch sets the starting alpha to match whether
        // any starting text was passed in.
        if (!UtStringHelper.isBlank(contentText)) {
            mEditText.setText(contentText);
            // Puts the cursor after the prefilled text so typing appends to it.
            mEditText.setSelection(contentText.length());
            getBaseActionBar().getActionBarRightText().setAlpha(1.0f);
        } else {
            getBaseActionBar().getActionBarRightText().setAlpha(0.4f);
        }
        if (!UtStringHelper.isBlank(contentHint)) {
            mEditText.setHint(contentHint);
        }
        // Without a title the action bar keeps whatever labels the base activity set up.
        if (!UtStringHelper.isBlank(title)) {
            setBaseActionBarView("取消", title, "完成");
        }
        // Each known key swaps in a single max-length filter; an unknown key leaves the field
        // unrestricted.
        if (!UtStringHelper.isBlank(softLimit)) {
            if ("userId".equals(softLimit)) {
                mEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10)});
                // DigitsKeyListener(false, true) allows digits and a decimal point but no sign,
                // and the 10-character cap still applies.
                mEditText.setKeyListener(new DigitsKeyListener(false, true));
            } else if ("userNickname".equals(softLimit)) {
                mEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(15)});
            } else if ("alarmLabel".equals(softLimit)) {
                mEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(15)});
            } else if ("deviceName".equals(softLimit)) {
                mEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10)});
            } else if ("createAlbum".equals(softLimit)|| "albumTitle".equals(softLimit)) {
                mEditText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(30)});
            }
        }
        mEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActionBarMenuViewClick() {
        handleSaveContent();
    }

    private void handleSaveContent() {
        String content = mEditText.getText().toString();
        // The check is plain length, so text of only spaces is still returned. The result goes
        // back under the same extra key that carried the starting text in.
        if (content.length()>0){
            Intent intent = new Intent();
            intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, content);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            UtToast.showWarningToast(getApplicationContext(),"没有输入任何内容呢");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_edit;
    }
}
