/*
 * Process-wide holder for the IM module. init binds the module to the host Application once: it
 * creates the settings model and sets up the IM client, the user provider, the signalling, the
 * call kit and a message listener. User data comes in through updateUserList and is served to the
 * UI kit by getUserInfo. Changes are announced on the LiveDataBus keys "message_change" and
 * "contact_update". The signed-in name, nickname and avatar are plain fields that callers set.
 */
package com.hyphenate.easeim;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easeim.common.livedatas.LiveDataBus;
import com.hyphenate.easeim.common.model.DemoModel;
import com.hyphenate.easeim.section.av.VideoCallActivity;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM module's state: the signed-in user's name and avatar, the known users and contacts, the
 * model of settings and drafts. init wires the IM client, the kit and the call kit once.
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    /**
     * Concurrent, so that updates and lookups from different threads need no lock.
     */
    private final Map<String, EaseUser> users = new ConcurrentHashMap<>();
    private DemoModel model;
    private String username;
    private String nickname;
    private String myAvatar;

    /** Every message that arrives changes the conversation list. */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The messages themselves are not passed on; observers only learn that the list
            // changed.
            LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
        }
    };

    public static DemoHelper getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        // A repeat call with the same Application does nothing, so several entry points may call
        // init; a different Application runs the whole setup again.
        if (DemoApplication.getInstance().getApplication() == application) return;
        DemoApplication.getInstance().setApplication(application);
        // model stays null until this line runs, so getModel, isFirstInstall and updateContactList
        // depend on init having run first.
        model = new DemoModel(application);
        EMClient.getInstance().init(application);
        // The UI kit asks this helper for each user's display data, which comes only from entries
        // that updateUserList has added.
        EaseIM.getInstance().setUserProvider(this::getUserInfo);
        MySignalManage.init();
        EaseCallKit.getInstance().init(application);
        EaseCallKit.getInstance().registerVideoCallClass(VideoCallActivity.class);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public DemoModel getModel() {
        return model;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public void setMyAvatar(String myAvatar) {
        this.myAvatar = myAvatar;
    }

    /** The user signed in to the IM server, or null. */
    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    public boolean getAutoLogin() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
        EMClient.getInstance().logout(unbindDeviceToken, callBack);
    }

    public EaseUser getUserInfo(String username) {
        // A null name returns null before the map is consulted, since ConcurrentHashMap rejects
        // null keys.
        return username == null ? null : users.get(username);
    }

    /** The known users, by name. */
    public List<EaseUser> getContactList() {
        List<EaseUser> list = new ArrayList<>(users.values());
        // Sorts by nickname with String.compareTo, which is case-sensitive and follows character
        // codes.
        list.sort((a, b) -> a.getNickname().compareTo(b.getNickname()));
        return list;
    }

    public void updateUserList(List<EaseUser> userList) {
        for (EaseUser user : userList) {
            // Entries without a username are skipped, and a repeated username replaces the earlier
            // entry.
            if (user.getUsername() != null) users.put(user.getUsername(), user);
        }
    }

    /** The contacts are the known users and the roster; screens showing them are told to refresh. */
    public void updateContactList() {
        Set<String> contacts = new HashSet<>(users.keySet());
        // Joins the local users and the server roster, so a name found in both appears once.
        contacts.addAll(EMClient.getInstance().contactManager().getAllContactsFromServer());
        model.setContacts(contacts);
        LiveDataBus.get().with("contact_update").postValue(new EaseEvent("contact_update", EaseEvent.TYPE.CONTACT));
    }

    public void removeUser(String username) {
        users.remove(username);
    }

    public boolean isFirstInstall() {
        return model.isFirstInstall();
    }

    public void makeNotFirstInstall() {
        model.makeNotFirstInstall();
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26. The system display metrics mean no context is
        // needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
