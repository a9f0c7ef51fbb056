package com.hyphenate.easeim.common.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.common.livedatas.LiveDataBus;
import com.hyphenate.easeim.common.net.Resource;
import com.hyphenate.easeui.model.EaseEvent;

/**
 * The IM side of the contacts: deleting one drops it from the roster, its conversation and the
 * known users, and tells the screens that show contacts.
 */
public class EMContactManagerRepository {
    public LiveData<Resource<Boolean>> deleteContact(String username) {
        MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        EMClient.getInstance().contactManager().deleteContact(username);
        EMClient.getInstance().chatManager().deleteConversation(username, true);
        DemoHelper.getInstance().removeUser(username);
        LiveDataBus.get().with("contact_change").postValue(new EaseEvent("contact_change", EaseEvent.TYPE.CONTACT));
        result.postValue(Resource.success(true));
        return result;
    }
}
