// Part of the IM kit stand-in: the input line: hold-to-talk voice, the text field, the emoji and
// extend toggles and the send button.
package com.hyphenate.easeui.modules.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hyphenate.easeui.modules.chat.interfaces.OnPermissionListener;

import java.io.File;

public class EaseChatPrimaryMenu extends LinearLayout {
    private final EaseChatLayout owner;
    private final EditText editText;
    private OnPermissionListener permissionListener;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;

    EaseChatPrimaryMenu(Context context, EaseChatLayout owner, EaseChatInputMenu inputMenu) {
        super(context);
        this.owner = owner;
        setGravity(Gravity.CENTER_VERTICAL);
        TextView voice = button("按住说话");
        voice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) startRecording();
            else if (event.getAction() == MotionEvent.ACTION_UP) stopRecording(true);
            else if (event.getAction() == MotionEvent.ACTION_CANCEL) stopRecording(false);
            return true;
        });
        addView(voice);
        editText = new EditText(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                owner.onInputTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView emoji = button("☺");
        emoji.setOnClickListener(v -> inputMenu.toggleEmojiconMenu());
        addView(emoji);
        TextView more = button("+");
        more.setOnClickListener(v -> inputMenu.toggleExtendMenu());
        addView(more);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            owner.sendTextMessage(editText.getText().toString(), false);
            editText.setText("");
        });
        addView(send);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnPermissionListener(OnPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private void startRecording() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (permissionListener != null) permissionListener.onRequestPermissions(permissions);
            else if (getContext() instanceof Activity) ActivityCompat.requestPermissions((Activity) getContext(), permissions, 7);
            return;
        }
        try {
            voiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            recorder = null;
        }
    }

    private void stopRecording(boolean send) {
        if (recorder == null) return;
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        if (send && seconds >= 1) owner.sendVoiceMessage(Uri.fromFile(voiceFile), seconds);
    }
}
