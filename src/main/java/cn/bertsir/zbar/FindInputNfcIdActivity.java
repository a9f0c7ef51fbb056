/*
 * A screen where the user types a numeric ID by hand and, if it has 10 or 13 digits, returns it to
 * the calling activity under SWEEP_INPUT_CONTENT_DATA. onCreate sets the window and layout, then
 * initView binds the views and setupViews wires the listeners, the digit-only key listener and the
 * coloured hint, in that order because setupViews uses the fields that initView fills. The OK
 * button runs startBindNfc, which either hands the text to handleInputResult (setResult, then
 * finish) or shows a toast and stays open. The back icon finishes without setting a result.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：手动输入NFC卡ID或ISBN码
 */
public class FindInputNfcIdActivity extends Activity implements View.OnClickListener{

    /**
     * Extra key that carries the typed ID in the result Intent.
     */
    public static final String SWEEP_INPUT_CONTENT_DATA = "sweep_result_content_data";

    private EditText mNfcIdEditTxt;
    private Button mOkButton;
    private ImageView finish;
    private TextView mNfcIdDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_input_nfc_id);

        initView();
        setupViews();

    }

    private void initView() {
        mNfcIdEditTxt = (EditText) findViewById(R.id.nfc_id_edit_txt);
        mNfcIdDes = (TextView) findViewById(R.id.nfc_id_des);
        mOkButton = (Button) findViewById(R.id.ok_button);
        finish = (ImageView) findViewById(R.id.back_card_id);
    }

    private void setupViews() {
        mOkButton.setOnClickListener(this);
        finish.setOnClickListener(this);
        mNfcIdDes.setText(getSpannableString());
        mNfcIdDes.setTextColor(ContextCompat.getColor(this, R.color.D926323F));

        // Keyboard input is limited to unsigned integers with no decimal point, but startBindNfc
        // still checks the text itself.
        mNfcIdEditTxt.setKeyListener(new DigitsKeyListener(false, false));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button){
            //开始绑定流程
            startBindNfc();
        }else if (v.getId() == R.id.back_card_id){
            finish();
        }
    }

    private void startBindNfc() {
        // An empty string skips the digit check and reaches the length-0 branch. For example,
        // "123456789" (9 digits) gets the wrong-length toast, while "1234567890" and
        // "1234567890123" are both returned.
        String nfcId = mNfcIdEditTxt.getText().toString();
        //检查是否纯数字
        if (nfcId.length() != 0 && !isPureNumber(nfcId)){
            //有汉字或其他无法识别的字符，请重新输入
            Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
        }else {
            //是纯数字, 检查位数
            if (nfcId.length() == 10){
                handleInputResult(nfcId);

            }else if (nfcId.length() == 13) {
                handleInputResult(nfcId);

            }else if (nfcId.length() == 0){
                //未输入数字
                Toast.makeText(this, "您还没有输入任何内容呢", Toast.LENGTH_SHORT).show();

            }else {
                //位数不对
                Toast.makeText(this, "请输入有效位数ID", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Null or empty text is treated as not numeric. Because matches() must cover the whole string,
     * "[0-9]*" accepts only text made entirely of ASCII digits, so "12a" returns false.
     */
    private static boolean isPureNumber(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(text);

        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 输入ID
     * @param nfcId
     */
    private void handleInputResult(String nfcId){
        Intent intent = new Intent();
        intent.putExtra(SWEEP_INPUT_CONTENT_DATA, nfcId);

        //最终结果返回给activity
        setResult(RESULT_OK, intent);
        // finish runs after setResult so the caller receives RESULT_OK together with the extra.
        finish();

    }

    private SpannableStringBuilder getSpannableString() {
        SpannableStringBuilder builder = new SpannableStringBuilder("请确认您输入的ID");
        // The span start is taken after the prefix so that only the appended length note is
        // coloured.
        int spanStart = builder.length();
        builder.append("(NFC卡ID10位、ISBN码13位)");
        int spanEnd = builder.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the
        // colour.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.FF7040)), spanStart, spanEnd
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
