/*
 * Implements the call kit's NttChatMessage. It forwards location messages to an
 * EaseHandleMessagePresenterImpl, answers name and avatar lookups from DemoHelper, and passes
 * domain, token and user-agent requests to the ModuleBridgingInterface that MySignalManage
 * supplies.
 */
package com.hyphenate.easeim;

import com.hyphenate.easecallkit.utils.EaseCallAction;
import com.hyphenate.easecallkit.utils.NttChatMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.chat.presenter.EaseHandleMessagePresenterImpl;

public class NttChatInterfaceMessage implements NttChatMessage {
    private final EaseHandleMessagePresenterImpl presenter = new EaseHandleMessagePresenterImpl();
    private ModuleBridgingInterface module;

    public void setModule(ModuleBridgingInterface module) {
        this.module = module;
    }

    @Override
    public void sendRealTimeLocationEnter(String conversationId, boolean isGroup) {
        presenter.sendRealTimeLocationEnter(conversationId, isGroup);
    }

    @Override
    public void sendRealTimeLocationExit(String conversationId, boolean isGroup) {
        presenter.sendRealTimeLocationExit(conversationId, isGroup);
    }

    @Override
    public void sendRealTimeLocation(String conversationId, double lng, double lat,
                                     String content, String userId, String name, String pic) {
        presenter.sendRealTimeLocation(conversationId, lng, lat, content, userId, name, pic);
    }

    @Override
    public void sendLocationReceive(String toUserId) {
        // A location receipt is sent to that single user as a command message carrying the
        // action's state value.
        presenter.sendCmdMessage(EaseCallAction.ACTION_LOCATION_RECEIVE.state, toUserId);
    }

    @Override
    public String getUserNickname(String username) {
        // A null name gives "", a known user gives the stored nickname, and an unknown user falls
        // back to the name itself. For example, "abc" with no stored info returns "abc".
        if (username == null) {
            return "";
        }
        EaseUser easeUser = DemoHelper.getInstance().getUserInfo(username);
        if (easeUser != null) {
            return easeUser.getNickname();
        }
        return username;
    }

    @Override
    public String getUserIcon(String username) {
        if (username == null) {
            return "";
        }
        // The current user is answered from the own avatar, not from stored user info; any other
        // user without stored info gets "".
        if (username.equals(DemoHelper.getInstance().getUsername())) {
            return getMyAvatar();
        } else {
            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(username);
            if (easeUser != null) {
                return easeUser.getAvatar();
            }
        }
        return "";
    }

    @Override
    public String getMyName() {
        // An empty nickname falls back to the username; a null nickname does not equal "" and is
        // returned as is.
        if ("".equals(DemoHelper.getInstance().getNickname())) {
            return DemoHelper.getInstance().getUsername();
        }
        return DemoHelper.getInstance().getNickname();
    }

    @Override
    public boolean isIUserName(String username) {
        // A null name never counts as the current user.
        if (username == null) {
            return false;
        }
        return username.equals(DemoHelper.getInstance().getUsername());
    }

    @Override
    public String getMyAvatar() {
        return DemoHelper.getInstance().getMyAvatar();
    }

    @Override
    public String getDomainName() {
        // Until setModule has supplied a module, this and the two methods below return null.
        if (module != null) {
            return module.getDomainName();
        }
        return null;
    }

    @Override
    public String getUserToken() {
        if (module != null) {
            return module.getUserToken();
        }
        return null;
    }

    @Override
    public String getUserAgent() {
        if (module != null) {
            return module.getUserAgent();
        }
        return null;
    }
}
