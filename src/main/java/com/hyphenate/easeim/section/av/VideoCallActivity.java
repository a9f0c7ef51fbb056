/*
 * Shows a one-to-one call and keeps the screen in step with it. onCreate shows the peer's
 * nickname, or the raw id when DemoHelper knows no user for it. It wires the answer and hang-up
 * buttons to EaseCallKit and re-renders on every "call_state" event posted on EaseLiveDataBus.
 * showState reads the state from EaseCallKit, not from the event, so the screen follows the kit's
 * own state. The small window is shown in onUserLeaveHint and dismissed in onResume, so the screen
 * and the window take turns. Subclasses change only the wording of the call's kind, through
 * callName.
 */
package com.hyphenate.easeim.section.av;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallFloatWindow;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;
import com.hyphenate.easecallkit.utils.EaseCallState;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.base.BaseActivity;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * The call screen of a one-to-one call: who, what kind of call and how far it is; a call that
 * rings can be answered, any call hung up. It closes when the call ends, and while a call goes on
 * without it the call's small window stands in for it.
 */
public class VideoCallActivity extends BaseActivity {
    private TextView tvState;
    private View btnAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity_video_call);
        TextView tvNick = findViewById(R.id.tv_call_nick);
        tvState = findViewById(R.id.tv_call_state);
        btnAnswer = findViewById(R.id.btn_answer_call);
        String peer = EaseCallKit.getInstance().getFromUserId();
        EaseUser user = DemoHelper.getInstance().getUserInfo(peer);
        tvNick.setText(user != null ? user.getNickname() : peer);
        // Answering does not finish the screen; the state event that follows moves the text on and
        // hides this button.
        btnAnswer.setOnClickListener(v -> EaseCallKit.getInstance().answerCall());
        findViewById(R.id.btn_hangup_call).setOnClickListener(v -> {
            EaseCallKit.getInstance().hangup();
            // Closes at once after hang-up, without waiting for a state event to reach showState.
            finish();
        });
        EaseLiveDataBus.get().with("call_state", EaseCallState.class).observe(this, state -> showState());
        // The first render, since the call may already be past ringing when the screen opens; an
        // idle call makes showState finish the screen straight away.
        showState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EaseCallFloatWindow.getInstance(this).dismiss();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only a call still in progress gets the small window; an idle call leaves nothing behind
        // when the user leaves.
        if (EaseCallKit.getInstance().getCallState() != EaseCallState.CALL_IDLE) {
            EaseCallFloatWindow.getInstance(this).show(getClass());
        }
    }

    /** The text of the call's kind. */
    protected String callName() {
        return EaseCallKit.getInstance().getCallType() == EaseCallType.SINGLE_VIDEO_CALL ? "视频通话" : "语音通话";
    }

    private void showState() {
        EaseCallState state = EaseCallKit.getInstance().getCallState();
        // The answer button shows only while an incoming call rings (CALL_ALERTING) and is hidden
        // in every other state.
        btnAnswer.setVisibility(state == EaseCallState.CALL_ALERTING ? View.VISIBLE : View.GONE);
        switch (state) {
            case CALL_OUTGOING:
                tvState.setText("正在等待对方接受" + callName() + "邀请…");
                break;
            case CALL_ALERTING:
                tvState.setText("邀请你进行" + callName());
                break;
            case CALL_ANSWERED:
                tvState.setText(callName() + "中");
                break;
            case CALL_LOCATION:
                tvState.setText("位置共享中");
                break;
            default:
                // CALL_IDLE and any state not listed above close the screen.
                finish();
        }
    }
}
