package com.hyphenate.easeim.section.login.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.easeim.common.net.Resource;
import com.hyphenate.easeim.common.repositories.EMClientRepository;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Signs the app's user in to the IM server with the user name and token the back end gave.
 */
public class LoginFragmentViewModel extends ViewModel {
    private final EMClientRepository repository = new EMClientRepository();

    public LiveData<Resource<EaseUser>> login(String userName, String token, boolean isTokenFlag, Context context) {
        return repository.loginToServer(userName, token, isTokenFlag, context);
    }
}
