/*
 * Extends the library's conversation list with app-specific menus, navigation, event handling and
 * contact loading. initView sets an empty-list layout, registers view model and event bus
 * observers, and requests the current user's friend list, whose entries are stored through
 * DemoHelper as users and contacts. initData fetches conversations from the server only on a first
 * install with no local conversations, and that result reaches the list through the conversation
 * info observer. Many named event channels funnel into loadList or refreshList, which reload the
 * default data. Long-press menu items pin, unpin or delete a conversation, and a tap opens either
 * the system message screen or a chat.
 */
package com.hyphenate.easeim.section.conversation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easecallkit.base.EaseCallUserInfo;
import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;
import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.R;
import com.hyphenate.easeim.common.interfaceOrImplement.OnResourceParseCallback;
import com.hyphenate.easeim.common.livedatas.LiveDataBus;
import com.hyphenate.easeim.common.net.Resource;
import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.easeim.entity.BabyPhoneEntity;
import com.hyphenate.easeim.entity.BaseEntity;
import com.hyphenate.easeim.section.base.BaseActivity;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;
import com.hyphenate.easeim.section.chat.viewmodel.MessageViewModel;
import com.hyphenate.easeim.section.conversation.viewmodel.ConversationListViewModel;
import com.hyphenate.easeim.section.dialog.DemoDialogFragment;
import com.hyphenate.easeim.section.dialog.SimpleDialogFragment;
import com.hyphenate.easeim.section.message.SystemMsgsActivity;
import com.hyphenate.easeim.section.search.SearchConversationActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前会话
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {

    private ConversationListViewModel mViewModel;


    /**
     * super.initView runs first, then the empty layout, the observers and the friend-list request.
     */
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //List empty view, can follow the following processing.
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        initViewModel();
        getBabyContact();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        EaseConversationInfo conversationInfo = conversationListLayout.getItem(position);
        // The pin, unpin and delete actions apply only to EMConversation items; any other item or
        // menu id falls through to the parent handler.
        if(conversationInfo.getInfo() instanceof EMConversation) {
            int menuId = item.getItemId();
            if (menuId == R.id.action_con_make_top) {
                conversationListLayout.makeConversationTop(position, conversationInfo);
                return true;
            } else if(menuId == R.id.action_con_cancel_top) {
                conversationListLayout.cancelConversationTop(position, conversationInfo);
                return true;
            } else if(menuId == R.id.action_con_delete) {
                showDeleteDialog(position, conversationInfo);
                return true;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    /**
     * 删除对话，清空消息
     * @param position
     * @param conversationInfo
     */
    private void showDeleteDialog(int position, EaseConversationInfo conversationInfo) {
        // The host context is cast to BaseActivity, so showing this dialog requires the fragment
        // to sit inside a BaseActivity.
        new SimpleDialogFragment.Builder((BaseActivity) mContext)
                .setTitle(R.string.delete_conversation)
                .setOnConfirmClickListener(R.string.delete, new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        conversationListLayout.deleteConversation(position, conversationInfo);
                        // After the local delete, a conversation_delete event is posted, which
                        // every observer of that channel receives, including this fragment's own
                        // conversation_delete observer.
                        LiveDataBus.get().with("conversation_delete").postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
                    }
                }).showCancelButton(true)
                .show();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        // Only a first install with no locally stored conversations fetches from the server; in
        // every other case the parent's default loading is used.
        if(DemoHelper.getInstance().isFirstInstall()
                && EMClient.getInstance().chatManager().getAllConversations().isEmpty()) {
            mViewModel.fetchConversationsFromServer(); //load conversation
        } else {
            super.initData();
        }
    }

    private void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        mViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // These observers use the view's lifecycle owner, so they stop receiving once the
        // fragment's view is destroyed.
        mViewModel.getDeleteObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // delete success, refresh message
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        mViewModel.getReadObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        // load server conversation
        mViewModel.getConversationInfoObservable().observe(getViewLifecycleOwner(), response -> {
            // Server-fetched conversations replace the list contents through setData rather than
            // through loadDefaultData.
            parseResource(response, new OnResourceParseCallback<List<EaseConversationInfo>>(true) {
                @Override
                public void onSuccess(List<EaseConversationInfo> data) {
                    conversationListLayout.setData(data);
                }
            });
        });
        MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // All the EaseEvent channels below share loadList, which decides from the event's flags
        // whether to reload.
        messageViewModel.getMessageChange().with("notify_change", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        messageViewModel.getMessageChange().with("message_change", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        messageViewModel.getMessageChange().with("group_change", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        LiveDataBus liveDataBus = messageViewModel.getMessageChange();
        liveDataBus.with("chat_room_change", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        liveDataBus.with("conversation_delete", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        liveDataBus.with("conversation_read", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        liveDataBus.with("contact_change", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        liveDataBus.with("contact_add", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);
        liveDataBus.with("contact_update", EaseEvent.class)
                .observe(getViewLifecycleOwner(), this::loadList);

        // These two channels carry a Boolean, and refreshList reloads only when it is true.
        liveDataBus.with("message_call_save", Boolean.class)
                .observe(getViewLifecycleOwner(), this::refreshList);

        liveDataBus.with("message_not_send", Boolean.class)
                .observe(getViewLifecycleOwner(), this::refreshList);

        // This observer is bound to the fragment's own lifecycle rather than its view's, and it
        // reloads whenever non-null user info is posted.
        EaseLiveDataBus.get().with("updateUserInfo", EaseCallUserInfo.class).observe(this, new Observer<EaseCallUserInfo>() {
            @Override
            public void onChanged(EaseCallUserInfo easeCallUserInfo) {
                if(easeCallUserInfo != null) {
                    conversationListLayout.loadDefaultData();
                }
            }
        });
    }

    private void refreshList(Boolean event) {
        // A null value is ignored, false does nothing, and only true reloads.
        if(event == null) {
            return;
        }
        if(event) {
            conversationListLayout.loadDefaultData();
        }
    }

    private void loadList(EaseEvent event) {
        // A null event is ignored, and any other event reloads the list when at least one of the
        // checked flags or the CHAT_ROOM type matches.
        if(event == null) {
            return;
        }
        if(event.isMessageChange() || event.isNotifyChange() || event.isGroupLeave()
                || event.isChatRoomLeave() || event.isContactChange() || event.type == EaseEvent.TYPE.CHAT_ROOM || event.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        // It delegates only when the host is a BaseActivity; otherwise the callback is never
        // invoked.
        if(mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).parseResource(response, callback);
        }
    }

    public void showToast(String info) {
        ToastUtils.showToast(info);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_search) {
            SearchConversationActivity.actionStart(mContext);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        EaseConversationInfo conversationInfo = conversationListLayout.getItem(position);
        Object info = conversationInfo.getInfo();
        if(info instanceof EMConversation) {
            // System conversations open the system message screen instead of a chat.
            if(EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) info)) {
                SystemMsgsActivity.actionStart(mContext);
            } else {
                // enter chat activity
                ChatActivity.actionStart(mContext, ((EMConversation)info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info));
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        // Each single-item change also broadcasts message_change, which this fragment's own
        // message_change observer receives as well.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }

    /** 获取宝宝联系人数据 **/
    private void getBabyContact() {
        // Requests the logged-in user's friend list and maps each entry's username, nickname and
        // avatar URL into an EaseUser.
        HttpManage.getInstance().sendGetHttp("/sns-app/im/user/friend/list?username=" + DemoHelper.getInstance().getUsername(), new HttpListener() {
            @Override
            public void onSuccess(String bodyData) {
                if(bodyData == null) return;
                BaseEntity<List<BabyPhoneEntity>> baseEntity = new Gson().fromJson(bodyData, new TypeToken<BaseEntity<List<BabyPhoneEntity>>>(){}.getType());
                // A null or empty list returns before DemoHelper is touched, so the stored users
                // stay as they were.
                if(baseEntity.getData() == null || baseEntity.getData().isEmpty() ) return;
                List<EaseUser> userList = new ArrayList<>();
                for (BabyPhoneEntity phoneEntity : baseEntity.getData()) {
                    EaseUser easeUser = new EaseUser();
                    easeUser.setUsername(phoneEntity.getUsername());
                    easeUser.setNickname(phoneEntity.getNickname());
                    easeUser.setAvatar(phoneEntity.getAvatarUrl());
                    userList.add(easeUser);
                }
                // The whole converted list is stored in one call and the contact list update
                // follows it; both run on the HTTP callback's thread.
                DemoHelper.getInstance().updateUserList(userList);
                DemoHelper.getInstance().updateContactList();
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }
}
