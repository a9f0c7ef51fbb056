/*
 * Full-screen notice that shows a title and message from a recall box passed in the intent, sends
 * the user to its jump target from the main button, and blocks the back key. The close button
 * appears only when the recall box marks itself closeable.
 */
package com.mibelio.ntt.find;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.RecallBox;

import java.util.Objects;

public class FirmwareForcedUpgrade extends BaseActivity {
    @BindView(R.id.jump_1)
    Button mJump;
    @BindView(R.id.isImg)
    ImageView mIsImg;
    @BindView(R.id.content_recall)
    TextView mContentRecall;
    @BindView(R.id.secede)
    ImageButton mSecede;
    private RecallBox mRecall;
    private boolean mIsClose;

    @Override
    protected void loadView()  {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Throws NullPointerException when the intent carries no extras; a missing "recall"
            // entry instead leaves mRecall null.
            Objects.requireNonNull(bundle);
            mRecall = bundle.getParcelable("recall");
        }
        // Must run before setupSecedeButton, which reads the mIsClose set here.
        AddContent();
        //隐藏actionBar
        this.setActionBarGone(true);
        mJump.setOnClickListener(view -> Jump());
        setupSecedeButton();
        Log.d("TAG", "loadView: -----" + mIsClose);
        }

    private void Jump() {
         if(mRecall!=null){
            // Does nothing without a recall box; the activity stays open after the jump is
            // requested.
            DJumpManager.getInstance().jumpTo(mRecall.getJump());
         }
    }

    private void AddContent(){
        if(mRecall==null){
            // Without a recall box the texts stay as laid out and mIsClose keeps its default
            // false.
            return;
        }
        mJump.setText(mRecall.getTitle());
        mContentRecall.setText(mRecall.getContent());
        mIsClose = mRecall.isCloseable();
    }

    //显示关闭按钮
    private void setupSecedeButton(){
        // Hidden first so a non-closeable box never shows the button, leaving the jump as the only
        // way on.
        mSecede.setVisibility(View.GONE);
        if(mIsClose){
            mSecede.setVisibility(View.VISIBLE);
            mSecede.setOnClickListener(view-> finish());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fw_force_upgrade;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed so the default finish never runs; other keys return false
                // without reaching super.
                return true;
        }
        return false;
    }
}
