/*
 * Adds device-oriented features to the base chat screen. When chatType is 1 it sends three HTTP
 * requests, for the peer's profile, the call settings and an activation tip. The profile decides
 * the extend menu, and the settings fill shared fields that are later passed to the
 * device-selection dialog. Calls, monitoring and location sharing all go through EaseCallKit, and
 * calls and monitoring first fetch the peer's device list. When isNoPermission() holds, history is
 * paged in from an HTTP endpoint and converted into local EMMessage objects, and the live-data
 * observers in initData are not registered. Popup-menu hooks decide forward, recall, delete,
 * translate and report per message.
 */
package com.hyphenate.easeim.section.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;
import com.hyphenate.easecallkit.ui.dialog.BottomDialog;
import com.hyphenate.easecallkit.ui.dialog.HxCmLoadDialog;
import com.hyphenate.easecallkit.ui.enums.CallType;
import com.hyphenate.easecallkit.utils.EaseCallState;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.CallDialogManageUtils;
import com.hyphenate.easeim.DemoApplication;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.MySignalManage;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.UpdateCallSettingReceiver;
import com.hyphenate.easeim.common.livedatas.LiveDataBus;
import com.hyphenate.easeim.common.model.EmojiconExampleGroupData;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyChatBodyEntity;
import com.hyphenate.easeim.entity.BabyChatInfoEntity;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BabyUserDetailEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.hyphenate.easeim.section.base.BaseActivity;
import com.hyphenate.easeim.section.chat.activity.ForwardMessageActivity;
import com.hyphenate.easeim.section.chat.activity.PickAtUserActivity;
import com.hyphenate.easeim.section.chat.activity.SelectUserCardActivity;
import com.hyphenate.easeim.section.chat.viewmodel.MessageViewModel;
import com.hyphenate.easeim.section.conference.ConferenceInviteActivity;
import com.hyphenate.easeim.section.contact.activity.ContactDetailActivity;
import com.hyphenate.easeim.section.dialog.DemoDialogFragment;
import com.hyphenate.easeim.section.dialog.DemoListDialogFragment;
import com.hyphenate.easeim.section.dialog.FullEditDialogFragment;
import com.hyphenate.easeim.section.dialog.LabelEditDialogFragment;
import com.hyphenate.easeim.section.dialog.SimpleDialogFragment;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.OnPermissionListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRecallMessageResultListener so that recall outcomes reported by chatLayout come
 * back here to close the progress dialog that showProgressBar opened.
 */
public class ChatFragment extends EaseChatFragment implements OnRecallMessageResultListener {
    private static final String TAG = "ChatFragment";
    /**
     * Recall progress dialog. showProgressBar replaces it on each recall, and recallSuccess or
     * recallFail dismiss whichever instance is stored here.
     */
    private Dialog dialog;
    /**
     * Report categories shown by showLabelDialog, resolved through the application context when
     * the fragment is constructed. The tapped list position indexes this array directly, so the
     * dialog order and the label sent with the report always match.
     */
    private final String[] labels = {
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_politics),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_yellow_related),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_advertisement),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_abuse),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_violent),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_contraband),
            DemoApplication.getInstance().getApplication().getApplicationContext().getString(R.string.tab_other)
    };

    /**
     * Host callback for chat errors and typing notices. While it is null, onChatError and
     * onOtherTyping drop their events.
     */
    private OnFragmentInfoListener infoListener;
    protected ClipboardManager clipboard;
    /**
     * Request code matched in onActivityResult for the @-mention user picker.
     */
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * Request code matched in onActivityResult for the user-card picker.
     */
    private static final int REQUEST_CODE_SELECT_USER_CARD = 20;
    private MessageViewModel viewModel;
    /**
     * Paging cursor for getBabyChatList. It is empty before the first page, and after each page it
     * is set to the msgId of the last record once the page has been reversed. isFirstLoadData
     * tests it.
     */
    private String preMsgId = "";
    /**
     * Page size sent as the limit query parameter of the history request.
     */
    private final int limit = 100;
    /**
     * The one loading dialog. While it is non-null, dialogShowLoading creates no second dialog;
     * dialogDismissLoadStatus clears it.
     */
    private HxCmLoadDialog mCmLoadDialog;
    /**
     * True when the user starts location sharing from the extend menu, so an announcement text is
     * sent first. False when joining by tapping an existing share message, so no new announcement
     * goes out.
     */
    private boolean isSendRealtimeLocation;
    /**
     * Records which location flow was asked for, so that onRequestPermissionsResult can resume the
     * same flow after the permission prompt.
     */
    private boolean isRealtimeLocation;

    /**
     * Passed to the device-selection dialog. It starts at 10, and getBabyImSetting sets it back to
     * 10 whenever the server returns 0 or omits the field, because optInt yields 0 in that case.
     */
    private int autoConnectDuration = 10;
    /**
     * Filled by getBabyImSetting and passed to the device dialog. It stays 0 until a settings
     * response arrives.
     */
    private int autoBreakDuration;
    /**
     * Filled from the talkManual setting. It is false until a settings response sets it.
     */
    private boolean talkManual;
    /**
     * Registered in initEventListener. onDestroy unregisters it only if it was created.
     */
    private UpdateCallSettingReceiver mReceiver;
    /**
     * Set by the is_update_call_setting live-data event. onResume consumes it and refetches the
     * call settings.
     */
    private boolean isUpdateCallSetting;

    @Override
    public void initView() {
        super.initView();
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // The translation target language comes from the stored model preference, not from the
        // conversation.
        chatLayout.setTargetLanguageCode(DemoHelper.getInstance().getModel().getTargetLanguage());
        // 1. 指定了 myUsername 时隐藏输入栏
        if (myUsername != null) {
            chatLayout.getChatInputMenu().setVisibility(View.GONE);
        }
        // 2. 修改会话界面元素显示 例如字体颜色，底部背景，背景颜色等
        chatLayout.getChatMessageListLayout().setSenderItemTextColor(ContextCompat.getColor(mContext,R.color.white));
        // Sender and receiver bubbles get different text colors, and only the sender side gets a
        // custom background drawable.
        chatLayout.getChatMessageListLayout().setReceiverItemTextColor(ContextCompat.getColor(mContext,R.color.ntt_hx_596C80));
        chatLayout.getChatMessageListLayout().setItemSenderBackground(ContextCompat.getDrawable(mContext,R.drawable.chat_item_sender_bg));
        chatLayout.getChatMessageListLayout().setBackground(ContextCompat.getDrawable(mContext,R.color.ntt_hx_5f9f9f9));
        chatLayout.getChatInputMenu().setBackgroundColor(Color.WHITE);

        // 单聊
        if(chatType == 1){
            // The three requests below are independent, and their responses may arrive in any
            // order. Each one touches only its own state: the extend menu, the call-setting fields
            // and the tips dialog.
            getUserDetail();
            getBabyImSetting();
            // The path embeds conversationId. Any non-null response body is shown by
            // showTipsDialog.
            checkActivation(String.format("/sns-app/im/%s/tips", conversationId));

        }
    }

    /**
     * Wires the two sources that can flag changed call settings: a receiver for the dynamic_action
     * broadcast and a live-data observer. Only the observer sets isUpdateCallSetting in the code
     * shown here.
     */
    private void initEventListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dynamic_action");
        mReceiver = new UpdateCallSettingReceiver();
        // From Android 13 (TIRAMISU), registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out of this receiver; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
        // Observed with the fragment as lifecycle owner, so events arrive only while it is active.
        // The handler only stores the flag, and the refetch is deferred to the next onResume.
        EaseLiveDataBus.get().with("is_update_call_setting", boolean.class)
                .observe(this, isUpdate -> {
                    isUpdateCallSetting = isUpdate;
                    Log.d(TAG, "initEventListener: 收到修改通话设置的事件 b -> " + isUpdate);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one pending update causes exactly one
        // refetch, however many resumes follow.
        if (isUpdateCallSetting) {
            isUpdateCallSetting = false;
            Log.d(TAG, "onResume: 开始更新通话设置");
            getBabyImSetting();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when initEventListener never ran.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private void addItemMenuAction() {
        // Adds a Forward entry to the message long-press popup. Whether it is visible for a given
        // message is decided later in onPreMenu.
        MenuItemBean forwardMenu =
                new MenuItemBean(0, R.id.action_chat_forward, 11, getString(R.string.action_forward));
        forwardMenu.setResourceId(R.drawable.ease_chat_item_menu_forward);
        chatLayout.addItemMenu(forwardMenu);
    }

    /**
     * Rebuilds the extend menu from scratch. clear() drops earlier items, so the default build
     * from initData and the profile-based rebuild from getUserDetail do not stack. Example:
     * chatType 1 with isApp false and isMember true yields picture, camera, call, monitor,
     * location and real-time location. With isApp true and isMember false it yields picture,
     * camera, call and location.
     */
    private void resetChatExtendMenu(boolean isApp, boolean isMember) {
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        chatExtendMenu.clear();
        chatExtendMenu.registerMenuItem(R.string.attach_picture, R.drawable.icon_chat_item_picture, R.id.extend_item_picture);
        chatExtendMenu.registerMenuItem(R.string.attach_take_pic, R.drawable.icon_chat_item_takepic, R.id.extend_item_take_picture);
        // 单聊
        if (chatType == 1) {
            chatExtendMenu.registerMenuItem(R.string.attach_voice_call, R.drawable.icon_chat_item_call, R.id.extend_item_video_call);
            if (isMember) {
                chatExtendMenu.registerMenuItem(R.string.attach_monitor, R.drawable.icon_chat_item_monitor, R.id.extend_item_monitor);
            }
            chatExtendMenu.registerMenuItem(R.string.attach_location,R.drawable.icon_chat_item_location, R.id.extend_item_location);
            if (!isApp) {
                chatExtendMenu.registerMenuItem(R.string.attach_real_time_location,R.drawable.ui_real_time_location, R.id.extend_item_real_time_location);
            }
        } else if (chatType == 2) {
            // 群聊
            chatExtendMenu.registerMenuItem(R.string.attach_location,R.drawable.icon_chat_item_location, R.id.extend_item_location);
        }

        // 添加自定义表情
        chatLayout.getChatInputMenu().getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());
    }

    @Override
    public void initListener() {
        // Attaches this fragment as the recall-result listener, so the recall progress dialog can
        // be closed from recallSuccess or recallFail.
        super.initListener();
        chatLayout.setOnRecallMessageResultListener(this);
        // Only in this mode does pull-to-refresh page older history from the server through
        // getBabyChatList.
        if (isNoPermission()) {
            // 下拉时从接口加载更多历史消息
            chatLayout.getChatMessageListLayout().setOnRefreshListener(() -> {
                getBabyChatList();
            });
        }
        // Registers the broadcast receiver and the call-setting observer each time initListener
        // runs.
        initEventListener();
    }

    @Override
    public void initData() {
        super.initData();
        // Installs a default menu with isApp and isMember both false. getUserDetail replaces it
        // once the profile arrives, when chatType is 1.
        resetChatExtendMenu(false, false);
        addItemMenuAction();
        // Restores the draft that onStop saved for this conversationId.
        chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setText(getUnSendMsg());
        chatLayout.turnOnTypingMonitor(DemoHelper.getInstance().getModel().isShowMsgTyping());
        // The observers below use the view lifecycle owner and are removed together with the view.
        // In the else branch, the first history page is requested from the server instead.
        if(!isNoPermission()){
            // Posts an event on the same message_change channel that is observed a few lines
            // below.
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
            // True scrolls to the newest message; false and null are ignored.
            LiveDataBus.get().with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), aBoolean ->{
                if(aBoolean == null){
                    return;
                }
                if(aBoolean) {
                    chatLayout.getChatMessageListLayout().refreshToLatest();
                }
            });
            // Reloads the displayed messages only when the event reports a message change.
            LiveDataBus.get().with("conversation_delete",EaseEvent.class).observe(getViewLifecycleOwner(), event ->{
                if(event == null){
                    return;
                }
                if(event.isMessageChange()) {
                    chatLayout.getChatMessageListLayout().refreshMessages();
                }
            });
            LiveDataBus.get().with("message_change",EaseEvent.class).observe(getViewLifecycleOwner(), event ->{
                if(event == null){
                    return;
                }
                // isNoPermission() is checked again at delivery time, because the observer lives
                // as long as the view, not just this branch.
                if(event.isMessageChange() && !isNoPermission()) {
                    chatLayout.getChatMessageListLayout().refreshToLatest();
                }
            });
            // Same reload rule as conversation_delete: the list is refreshed only for
            // message-change events.
            LiveDataBus.get().with("conversation_read",EaseEvent.class).observe(getViewLifecycleOwner(), event ->{
                if(event == null){
                    return;
                }
                if(event.isMessageChange()) {
                    chatLayout.getChatMessageListLayout().refreshMessages();
                }
            });
            // Any non-null contact_add event reloads the displayed messages.
            LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event ->{
                if(event == null){
                    return;
                }
                if(event != null) {
                    chatLayout.getChatMessageListLayout().refreshMessages();
                }
            });
            // Any non-null contact_update event reloads the displayed messages.
            LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event ->{
                if(event == null){
                    return;
                }
                if(event != null) {
                    chatLayout.getChatMessageListLayout().refreshMessages();
                }
            });
        }else getBabyChatList();
        // 新建群后自动发送一条招呼消息
        if(isNewCreate) {
            // Sent through the chat manager directly instead of chatLayout, and marked GroupChat
            // so that it goes to the group identified by conversationId.
            EMMessage message = EMMessage.createTextSendMessage("打个招呼吧~", conversationId);
            message.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 弹出群消息回执对话框
     */
    private void showDeliveryDialog() {
        // mContext must be a BaseActivity for this cast. The entered content goes to
        // sendTextMessage with its flag set to true.
        new FullEditDialogFragment.Builder((BaseActivity) mContext)
                .setTitle(R.string.em_chat_group_read_ack)
                .setOnConfirmClickListener(R.string.em_chat_group_read_ack_send, new FullEditDialogFragment.OnSaveClickListener() {
                    @Override
                    public void onSaveClick(View view, String content) {
                        chatLayout.sendTextMessage(content, true);
                    }
                })
                .setConfirmColor(R.color.em_color_brand)
                .setHint(R.string.em_chat_group_read_ack_hint)
                .show();
    }

    @Override
    public void onUserAvatarClick(String username) {
        // Avatar taps do nothing in this mode, and tapping the current user's own avatar also does
        // nothing.
        if (isNoPermission()){
            return;
        }
        if(!TextUtils.equals(username, DemoHelper.getInstance().getCurrentUser())) {
            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(username);
            if (easeUser == null) {
                easeUser = new EaseUser(username);
            }
            // A saved contact gets setContact(0) and anyone else gets 3, and ContactDetailActivity
            // receives the user carrying that value. A user missing from the cache is built from
            // the username alone.
            if (DemoHelper.getInstance().getModel().isContact(username)) {
                easeUser.setContact(0);
            } else {
                easeUser.setContact(3);
            }
            ContactDetailActivity.actionStart(mContext, easeUser);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 监听字符的变化，对于群聊，@某人使用
        if (chatLayout.getChatMessageListLayout().isGroupChat()) {
            // Opens the picker only when exactly one character is inserted and that character is
            // '@'. Pasting text that contains '@' (count greater than 1) does not. The chosen name
            // is inserted in onActivityResult.
            if ((count == 1) && ("@".equals(String.valueOf(s.charAt(start))))) {
                PickAtUserActivity.actionStartForResult(this, conversationId, REQUEST_CODE_SELECT_AT_USER);
            }
        }
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        // Returning false leaves the default bubble handling in place. For a share-location
        // message the announcement flag is cleared first, so joining an existing share sends no
        // new announcement.
        Log.e(TAG,"点击了 -》 " + message.getBody());
        // 点击位置共享消息时加入实时位置共享
        if(message.getBooleanAttribute("isShareLocation", false)) {
            isSendRealtimeLocation = false;
            applyLocationPermission(true);
        }
        return false;
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        // The base handling runs first for the built-in items. The branches below add behavior
        // only for this screen's item ids.
        super.onChatExtendMenuItemClick(view, itemId);
        // Calls and monitoring both start with the device-list request in checkIsDial; only the
        // CallType passed differs (CALL_NORMAL or CALL_GUARD).
        if (itemId == R.id.extend_item_video_call) {
            // 音视频通话
            checkIsDial(CallType.CALL_NORMAL);
        } else if (itemId == R.id.extend_item_conference_call) {
            // 创建会议
            Intent intent = new Intent(getContext(), ConferenceInviteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("group_id", conversationId);
            getContext().startActivity(intent);
        }  else if (itemId == R.id.extend_item_delivery) {
            // 群消息回执
            showDeliveryDialog();
        } else if (itemId == R.id.extend_item_user_card) {
            // 发送个人名片
            EMLog.d(TAG, "select user card");
            Intent intent = new Intent(getContext(), SelectUserCardActivity.class);
            intent.putExtra("toUser", conversationId);
            // The selected contact comes back in onActivityResult under
            // REQUEST_CODE_SELECT_USER_CARD.
            startActivityForResult(intent, REQUEST_CODE_SELECT_USER_CARD);
        } else if(itemId == R.id.extend_item_monitor) {
            checkIsDial(CallType.CALL_GUARD);
        } else if(itemId == R.id.extend_item_real_time_location) {
            // 实时位置共享
            isSendRealtimeLocation = true;
            // Setting isSendRealtimeLocation to true just above makes goRealtimeLocationOrSend
            // send the announcement text before starting the share call.
            applyLocationPermission(true);
        } else if(itemId == R.id.extend_item_location) {
            // Plain location: opens the map picker once instead of starting a live share, and
            // still needs the location permissions.
            applyLocationPermission(false);
        }
    }

    /**
     * Returns true as soon as any listed permission is not granted. An empty argument list returns
     * false.
     */
    private boolean lacksPermission(String... permision) {
        for (String s : permision) {
            if (ContextCompat.checkSelfPermission(mContext, s) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the requested mode before a possible prompt, because the permission callback has no
     * other way to learn it. Coarse and fine location must both be granted to skip the prompt.
     */
    private void applyLocationPermission(boolean isRealtimeLocation) {
        this.isRealtimeLocation = isRealtimeLocation;
        // 还没有定位的系统权限
        String[] PERMISSIONS = new String[2];
        PERMISSIONS[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        PERMISSIONS[1] = Manifest.permission.ACCESS_FINE_LOCATION;
        if (lacksPermission(PERMISSIONS)) {// 申请定位权限，没有则去申请
            // 1004 is the request code that onRequestPermissionsResult matches to resume this
            // flow.
            requestPermissions(PERMISSIONS, 1004);
        } else {
            goRealtimeLocationOrSend(isRealtimeLocation);
        }
    }

    /**
     * For a live share it may send the announcement, then starts a single voice-type call to the
     * peer. Otherwise it opens the map picker through startMapLocation(1).
     */
    private void goRealtimeLocationOrSend(boolean isRealtimeLocation) {
        if(isRealtimeLocation) {
            if(isSendRealtimeLocation) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("isShareLocation", true);
                chatLayout.sendTextMessage("我发起了位置共享", false, ext);
            }

            // launchModule CALL_LOCATION and isShareLocation in ext set this call apart from the
            // calls in showBottomDialog, which use CALL_NORMAL or CALL_GUARD.
            Map<String, Object> ext = new HashMap<>();
            ext.put("launchModule", CallType.CALL_LOCATION);
            ext.put("isShareLocation", true);
            EMLog.e("通话测试", "goRealtimeLocationOrSend");
            // The call id and call state are set on the kit before startSingleCall is invoked.
            EaseCallKit.getInstance().setCallID("定位");
            EaseCallKit.getInstance().setCallState(EaseCallState.CALL_LOCATION);
            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, conversationId, ext, VideoCallActivity.class);
        } else {
            // 跳转到地图
            startMapLocation(1);
        }
    }

    // 申请权限结果返回处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // Success is judged by grantResults[0], which matches ACCESS_COARSE_LOCATION, the
            // first permission requested. On grant, the mode saved in isRealtimeLocation is
            // resumed.
            boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                showToast("请在设置-应用管理-牛听听-权限管理内开启定位权限哦！");
            } else {
                goRealtimeLocationOrSend(isRealtimeLocation);

            }
        }
    }

    @Override
    public void onChatError(int code, String errorMsg) {
        // Forwarded to the host only when a listener is set.
        if(infoListener != null) {
            infoListener.onChatError(code, errorMsg);
        }
    }

    @Override
    public void onOtherTyping(String action) {
        // Typing notices follow the same rule: without a listener they are dropped.
        if(infoListener != null) {
            infoListener.onOtherTyping(action);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and each case also guards against a null data Intent.
        if (resultCode == Activity.RESULT_OK) {
            // 跳转回调更新ui
            switch (requestCode) {
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // 设置content
                        chatLayout.inputAtUsername(username, false);
                    }
                    break;
                case REQUEST_CODE_SELECT_USER_CARD:
                    if (data != null) {
                        // The picker returns the chosen contact as a Serializable EaseUser under
                        // the key user.
                        EaseUser user = (EaseUser) data.getSerializableExtra("user");
                        if (user != null) {
                            sendUserCardMessage(user);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds a CUSTOM message with event userCard whose params carry uid, nickname and avatar,
     * addressed to conversationId. A null nickname or avatar is stored in the map as null, since
     * HashMap accepts null values.
     */
    private void sendUserCardMessage(EaseUser user) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("userCard");
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUsername());
        params.put("nickname", user.getNickname());
        params.put("avatar", user.getAvatar());
        body.setParams(params);
        message.setBody(body);
        message.setTo(conversationId);
        chatLayout.sendMessage(message);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drafts are saved only when the hosting activity is finishing. A screen that only goes to
        // the background keeps its text in the input field.
        if (mContext != null && mContext.isFinishing()) {
            if (chatLayout.getChatInputMenu() != null) {
                /*
                 * 退出时暂存未发送的文本
                 */
                saveUnSendMsg(chatLayout.getInputContent());
                LiveDataBus.get().with("message_not_send").postValue(true);
            }

        }
    }

    /**
     * Does nothing once the fragment is detached. The null check inside the UI-thread block keeps
     * at most one loading dialog alive.
     */
    private void dialogShowLoading(String tipStr, Boolean cancelable) {
        if (!isAdded()) {
            return;
        }
        runOnUiThread(()->{
            if (mCmLoadDialog == null) {
                mCmLoadDialog = new HxCmLoadDialog(mContext, tipStr);
                mCmLoadDialog.setCancelable(cancelable);
                mCmLoadDialog.show();
            }
        });
    }

    /**
     * Setting the field to null lets the next dialogShowLoading create a fresh dialog.
     */
    private void dialogDismissLoadStatus() {
        runOnUiThread(()->{
            if (mCmLoadDialog != null) {
                mCmLoadDialog.dismiss();
                mCmLoadDialog = null;
            }
        });
    }
    /**
     * Shows a non-cancelable loader and fetches the peer's device list. On success it hands the
     * list and call type to showDialog on the UI thread. A non-null message in the response is
     * treated as an error and shown as a toast instead. The loader closes on both success and
     * failure; a null body does nothing further.
     */
    private void checkIsDial(CallType callT) {
        dialogShowLoading("正在努力请求数据…", false);
        HttpManage.getInstance().sendGetHttp("/sns-app/im/family/baby/user/device/list?username=" + conversationId, new HttpListener() {
            @Override
            public void onSuccess(String dataStr) {
                dialogDismissLoadStatus();
                if (dataStr != null) {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic List<BabyPhoneEntity> type that Gson needs to
                    // build the BaseEntity payload.
                    BaseEntity<List<BabyPhoneEntity>> entity = gson.fromJson(dataStr, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>() {}.getType());
                    if(entity.getMessage() != null) {
                        ToastUtils.showToast(entity.getMessage());
                    }else {
                        runOnUiThread(()->{
                            showDialog(entity.getData(), callT);
                        });
                    }
                }
            }
            @Override
            public void onFail(Exception e) {
                dialogDismissLoadStatus();
                ToastUtils.showToast("出错啦！");
            }
        });
    }

    /**
     * Passes the call settings loaded by getBabyImSetting. Before that response arrives, the
     * defaults are used: autoBreakDuration 0, autoConnectDuration 10 and talkManual false.
     */
    private void showDialog(List<BabyPhoneEntity> data, CallType callType) {
        CallDialogManageUtils.getInstance().showSelectDeviceDialog(mContext, data, callType, conversationId, autoBreakDuration, autoConnectDuration, talkManual);
    }

    /**
     * Adds launchModule to ext. CALL_GUARD also adds guardType voice, and any other type maps to
     * CALL_NORMAL. showBottomDialog builds the same mapping inline, but with a video guardType
     * when video is chosen.
     */
    private void addExtLaunchModule(Map<String, Object> ext, CallType callType) {
        if(callType == CallType.CALL_GUARD) {
            ext.put("guardType", "voice");
            ext.put("launchModule", CallType.CALL_GUARD);
        }else {
            ext.put("launchModule", CallType.CALL_NORMAL);
        }

    }

    private void saveUnSendMsg(String draftMsg) {
        // Drafts are stored in the model keyed by conversationId.
        DemoHelper.getInstance().getModel().saveUnSendMsg(conversationId, draftMsg);
    }

    private String getUnSendMsg() {
        return DemoHelper.getInstance().getModel().getUnSendMsg(conversationId);
    }

    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
        // 超过两分钟的消息不可撤回
        if ((System.currentTimeMillis() - message.getMsgTime()) > (2 * 60 * 1000)) {
            // Recall is hidden once a message is older than 2 * 60 * 1000 = 120000 ms. For
            // example, a message sent 3 minutes ago (180000 ms) loses recall.
            helper.findItemVisible(R.id.action_chat_recall, false);
        }
        EMMessage.Type type = message.getType();
        // Forward starts hidden for every message and is shown again only for the cases below.
        helper.findItemVisible(R.id.action_chat_forward, false);
        switch (type) {
            case TXT:
                // Text messages flagged as video or voice call records keep forward hidden.
                if(message.getBooleanAttribute("is_video_call", false)
                        || message.getBooleanAttribute("is_voice_call", false)) {
                    break;
                }

                helper.findItemVisible(R.id.action_chat_forward, true);
                // 引用消息的子气泡不显示转发
                if (v.getId() == R.id.subBubble) {
                    helper.findItemVisible(R.id.action_chat_forward, false);
                }
                break;
            case IMAGE:
                helper.findItemVisible(R.id.action_chat_forward, true);
                break;
            default:
                break;
        }
        // 聊天室
        if(chatType == 3) {
            // When chatType is 3, forward is shown for every message type, which overrides the
            // checks above.
            helper.findItemVisible(R.id.action_chat_forward, true);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        // Returns true for the five ids handled here and false for any other item.
        int itemId = item.getItemId();
        if (itemId == R.id.action_chat_forward) {
            ForwardMessageActivity.actionStart(mContext, message.getMsgId());
            return true;
        } else if (itemId == R.id.action_chat_delete) {
            showDeleteDialog(message);
            return true;
        } else if (itemId == R.id.action_chat_recall) {
            // The progress dialog opened here is closed by recallSuccess or recallFail.
            showProgressBar();
            chatLayout.recallMessage(message);
            return true;
        } else if (itemId == R.id.action_chat_reTranslate) {
            // Retranslation runs only after the user confirms; the dialog has no cancel button.
            new AlertDialog.Builder(getContext())
                    .setTitle(mContext.getString(R.string.using_translate))
                    .setMessage(mContext.getString(R.string.retranslate_prompt))
                    .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chatLayout.translateMessage(message, false);
                        }
                    })
                    .show();
            return true;
        } else if (itemId == R.id.action_chat_label) {
            showLabelDialog(message);
            return true;
        }
        return false;
    }

    private void showProgressBar() {
        // Each call creates a new dialog and overwrites the field, so the recall callbacks always
        // dismiss the most recent one.
        View view= View.inflate(mContext, R.layout.demo_layout_progress_recall,null);
        dialog = new Dialog(mContext, R.style.dialog_recall);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view,layoutParams);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDeleteDialog(EMMessage message) {
        // The message is deleted only on confirm; cancel leaves it in place.
        new SimpleDialogFragment.Builder((BaseActivity)mContext)
                .setTitle(getString(R.string.em_chat_delete_title))
                .setConfirmColor(R.color.red)
                .setOnConfirmClickListener(getString(R.string.delete), new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        chatLayout.deleteMessage(message);
                    }
                })
                .showCancelButton(true)
                .show();
    }

    /**
     * First reporting step: choose a category. The tapped position indexes labels, and the label
     * chosen is handed to the second step.
     */
    private void showLabelDialog(EMMessage message) {
        new DemoListDialogFragment.Builder((BaseActivity) mContext)
                .setData(labels)
                .setCancelColorRes(R.color.black)
                .setWindowAnimations(R.style.animate_dialog)
                .setOnItemClickListener(new DemoListDialogFragment.OnDialogItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        showLabelDialog(message, labels[position]);
                    }
                })
                .show();
    }

    /**
     * Second reporting step: collects a reason, asks for confirmation, then sends the message id,
     * label and reason through asyncReportMessage. Both result callbacks post toasts through
     * runOnUiThread. onProgress is left empty.
     */
    private void showLabelDialog(final EMMessage message, final String label) {
        new LabelEditDialogFragment.Builder((BaseActivity) mContext)
                .setOnConfirmClickListener(new LabelEditDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View view, final String reason) {
                        EMLog.e("ReportMessage：", "msgId: " + message.getMsgId() + "label: " + label + " reason: " + reason);
                        new SimpleDialogFragment.Builder((BaseActivity)mContext)
                                .setTitle(getString(R.string.report_delete_title))
                                .setConfirmColor(R.color.em_color_brand)
                                .setOnConfirmClickListener(getString(R.string.confirm), new DemoDialogFragment.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(View view) {
                                        EMClient.getInstance().chatManager().asyncReportMessage(message.getMsgId(), label, reason, new EMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                EMLog.e("ReportMessage：", "onSuccess 举报成功");
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ChatFragment.this.getContext(), "举报成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                EMLog.e("ReportMessage：", "onError 举报失败: code " + code + "  : " + error);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ChatFragment.this.getContext(), "举报失败： code: " + code + " desc: " + error, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {

                                            }
                                        });
                                    }
                                })
                                .showCancelButton(true)
                                .show();
                    }
                })
                .show();
    }

    public void setOnFragmentInfoListener(OnFragmentInfoListener infoListener) {
        this.infoListener = infoListener;
    }
    public void setOnPermissionListener(OnPermissionListener permissionListener) {
        // The listener reaches the primary input menu 1000 ms after this call, on a Handler bound
        // to the calling thread's Looper, not during the call itself.
        new Handler().postDelayed(()->chatLayout.getChatInputMenu().getPrimaryMenu().setOnPermissionListener(permissionListener),1000);
    }

    @Override
    public void recallSuccess(EMMessage message) {
        // Both outcomes close the recall dialog. The guard covers a dialog that was never shown or
        // is already closed.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void recallFail(int code, String error) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void translateMessageFail(EMMessage message, int error, String errorMsg) {
        // Shows the error text with a period appended. The only button closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(mContext.getString(R.string.unable_translate))
                .setMessage(errorMsg + ".")
                .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Implemented by the host to receive forwarded chat errors and typing notices; attached with
     * setOnFragmentInfoListener.
     */
    public interface OnFragmentInfoListener{
        void onChatError(int code, String errorMsg);
        void onOtherTyping(String action);
    }

    @Override
    public void addMsgAttrsBeforeSend(EMMessage message) {
        // Every outgoing message gets extern set to conversion before the base hook adds its own
        // attributes. Call invitations from showBottomDialog set extern to call in their ext
        // instead.
        message.setAttribute("extern", "conversion");
        super.addMsgAttrsBeforeSend(message);
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    /**
     * 接口--拉取历史消息
     */
   private void getBabyChatList() {
        // Requests one page: conversationId as from, myUsername as to, limit 100, and preMsgId as
        // the cursor, which is empty on the first page.
        String url = "/sns-app/im/chat/content/list?from="+conversationId+"&to="+myUsername + "&limit="+limit+"&preMsgId="+preMsgId;
        HttpManage.getInstance().sendGetHttp(url, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    Gson gson = new Gson();
                    BaseEntity<List<BabyChatInfoEntity>> entity = gson.fromJson(data, new TypeToken<BaseEntity<List<BabyChatInfoEntity>>>() {}.getType());
                    List<BabyChatInfoEntity> returnData = entity.getData();
                    if (returnData != null && returnData.size() != 0) {
                        // Example: a page returned as A, B, C becomes C, B, A. The converted
                        // messages are inserted at index 0 in that order, and preMsgId becomes A's
                        // msgId.
                        Collections.reverse(returnData);
                        runOnUiThread(()->{
                            List<EMMessage> messagesTemp = new ArrayList<>();
                            for (int i = 0; i < returnData.size(); i++) {
                                BabyChatInfoEntity entity1 = returnData.get(i);
                                BabyChatBodyEntity body = entity1.getBody();
                                if (body == null) {
                                    continue;
                                }
                                EMMessage message;
                                // txt becomes a send-type text message addressed to the record's
                                // username. img gets an image body with an empty Uri and the
                                // remote address in chatUrl. audio gets a voice body built from
                                // the url and length, plus audioUrl and isMyCustom. Records with
                                // other types or no body are skipped.
                                switch (body.getType()) {
                                    case "txt":
                                        message = EMMessage.createTextSendMessage(body.getMsg(), entity1.getUsername());
                                        break;
                                    case "img":
                                        message = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                                        EMImageMessageBody imgMsg = new EMImageMessageBody(Uri.parse(""));
                                        message.setBody(imgMsg);
                                        message.setAttribute("chatUrl", body.getUrl());
                                        break;
                                    case "audio":
                                        message = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
                                        EMVoiceMessageBody voiceMsg = new EMVoiceMessageBody(Uri.parse(body.getUrl()), body.getLength());
                                        message.setBody(voiceMsg);
                                        message.setAttribute("audioUrl", body.getUrl());
                                        message.setAttribute("isMyCustom", true);
                                        break;
                                    default:
                                        // 不支持的类型不加入列表
                                        EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                                        continue;
                                }
                                // Every converted message gets the server timestamp, SUCCESS
                                // status, isCustom, the sender, and usericon set to the avatar.
                                // Its direction is SEND only when the sender equals myUsername.
                                message.setMsgTime(entity1.getTimestamp());
                                Log.d("消息体 -> " + entity1.getBody().getMsg(), "" + entity1.getTimestamp());
                                message.setStatus(EMMessage.Status.SUCCESS);

                                message.setAttribute("isCustom", true);
                                message.setFrom(entity1.getUsername());
                                message.setAttribute("usericon", entity1.getAvatarUrl());
                                message.setDirection(entity1.getUsername().equals(myUsername) ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE);
                                messagesTemp.add(message);
                            }
                            // The new page is prepended at index 0, above the messages already
                            // shown.
                            chatLayout.getChatMessageListLayout().addData(messagesTemp,0);
                            // The count passed here is one less on the first page, because
                            // preMsgId is still empty at this point. For example, 100 messages
                            // give 99 on the first load and 100 on later pages.
                            chatLayout.getChatMessageListLayout().setFinishRefresh(isFirstLoadData() ? messagesTemp.size() - 1 : messagesTemp.size());
                            // The cursor is updated last, so isFirstLoadData just above still
                            // reflects the state before this page.
                            preMsgId = returnData.get(returnData.size() - 1).getMsgId();
                        });
                    } else {
                        // Empty or missing data ends paging with a toast. A null response body is
                        // ignored without any message.
                        ToastUtils.showToast("没有更多了！");
                        chatLayout.getChatMessageListLayout().loadNoMoreLocalMsg();
                    }
                }
            }
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private boolean isFirstLoadData() {
        // True before any page has loaded, and also if the last record of a page had a null msgId.
        return preMsgId == null || preMsgId.length() == 0;
    }

    @Override
    public void onUserAvatarLongClick(String username) {

    }

    /**
     * 接口--获取用户详情
     */
    private void getUserDetail() {
        // Fetches the peer's profile by conversationId. A null body shows a system-error toast;
        // failures are ignored.
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/info?username=" + conversationId, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    ToastUtils.showToast("系统错误！");
                } else {
                    Gson gson = new Gson();
                    BaseEntity<BabyUserDetailEntity> entity = gson.fromJson(data, new TypeToken<BaseEntity<BabyUserDetailEntity>>() {}.getType());
                    // Any code other than 200 shows the server message, and the menu keeps its
                    // current items.
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMessage());
                    } else {
                        // 根据用户类型和会员状态重置扩展菜单
                        BabyUserDetailEntity babyUserDetailEntity = entity.getData();
                        if (babyUserDetailEntity != null) {
                            runOnUiThread(()->{
                                // The menu is rebuilt 200 ms later: type APP hides real-time
                                // location, and isMember adds monitor. A non-APP user with no
                                // device ids gets the empty-device notice in the input menu.
                                new Handler().postDelayed(()->resetChatExtendMenu("APP".equals(babyUserDetailEntity.getType()), babyUserDetailEntity.isMember()), 200);
                                if(!"APP".equals(babyUserDetailEntity.getType())){
                                    if (babyUserDetailEntity.getDeviceIds() == null || babyUserDetailEntity.getDeviceIds().isEmpty()) {
                                        chatLayout.getChatInputMenu().showEmptyDeviceMenu("该宝宝下无设备");
                                    }
                                }
                            });
                        }
                    }
                }
            }
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Position 0 starts a video call with guardType video; any other position starts a voice call.
     * ext carries the chosen imDeviceId, extern set to call and the push sound. Guard calls add
     * guardType and CALL_GUARD, and others add CALL_NORMAL. Example: monitoring with position 1
     * gives SINGLE_VOICE_CALL and guardType voice.
     */
    private void showBottomDialog(BabyPhoneEntity phone, CallType callType) {
        BottomDialog bottomDialog = new BottomDialog(mContext)
                .setItemOneTitle("视频通话")
                .setItemTwoTitle("语音通话");
        bottomDialog.setOnItemClickListener((dialog,position) -> {
            String guardType = "voice";
            EaseCallType type = EaseCallType.SINGLE_VOICE_CALL;
            if(position == 0) {
                type = EaseCallType.SINGLE_VIDEO_CALL;
                guardType = "video";
            }
            Map<String, Object> ext = new HashMap<>();
            ext.put("imDeviceId", phone.getImDeviceId());
            ext.put("extern", "call");
            ext.put("em_push_sound", "callRing.caf");
            if(callType == CallType.CALL_GUARD) {
                ext.put("guardType", guardType);
                ext.put("launchModule", CallType.CALL_GUARD);
            }else {
                ext.put("launchModule", CallType.CALL_NORMAL);
            }
            EaseCallKit.getInstance().startSingleCall(type, conversationId, ext, VideoCallActivity.class);
            bottomDialog.dismiss();
        });
        bottomDialog.create();
        bottomDialog.show();
    }

    /**
     * Reads talkManual, autoBreakDuration and autoConnectDuration from data. optBoolean and optInt
     * yield false and 0 for missing fields, and a connect duration of 0 falls back to 10. A
     * response without data changes nothing. Malformed JSON is printed and leaves the earlier
     * values in place.
     */
    private void getBabyImSetting() {
        String url = String.format("/sns-app/im/%s/setting", conversationId);
        HttpManage.getInstance().sendGetHttp(url, new HttpListener() {
            @Override
            public void onSuccess(String dataStr) {
                if (dataStr == null) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(dataStr);
                    JSONObject data = root.optJSONObject("data");
                    if (data != null) {
                        talkManual = data.optBoolean("talkManual");
                        autoBreakDuration = data.optInt("autoBreakDuration");
                        autoConnectDuration = data.optInt("autoConnectDuration");
                        if ((autoConnectDuration == 0)) {
                            autoConnectDuration = 10;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * 接口--激活提示
     */
    private void checkActivation(String url) {
        // Any non-null body is passed to showTipsDialog. Null bodies and failures show nothing.
        HttpManage.getInstance().sendGetHttp(url, new HttpListener() {
            @Override
            public void onSuccess(String dataStr) {
                if (dataStr == null) {
                    return;
                }
                showTipsDialog(dataStr);

            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Parses on the UI thread. The dialog appears only when a data object is present, and
     * optString gives an empty title or message when a field is missing.
     */
    private void showTipsDialog(String dataStr) {
        runOnUiThread(()->{
            try {
                JSONObject root = new JSONObject(dataStr);
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    String title = data.optString("title");
                    String message = data.optString("message");
                    MySignalManage.getInstance().getModule().showDialog(mContext, title, message, true, null, null, "我知道了",null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
