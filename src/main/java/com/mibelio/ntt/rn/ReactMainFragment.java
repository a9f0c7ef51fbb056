package com.mibelio.ntt.rn;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.rn.classes.ReactNativeEventMessage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A React Native page shown as a fragment inside a native screen (the baby tab of MainActivity).
 * Built with Builder: the component (bundle) name to start and its launch options. The page is
 * started once, when the view is first made, and kept while the fragment lives; the host activity's
 * lifecycle reaches the React instance through the fragment's.
 */
public class ReactMainFragment extends Fragment {
    private static final String ARG_COMPONENT_NAME = "arg_component_name";
    private static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";

    private ReactRootView mReactRootView;
    private CmLoadDialog loadDialog = null;

    public static class Builder {
        private String mComponentName;
        private Bundle mLaunchOptions;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setLaunchOptions(Bundle launchOptions) {
            mLaunchOptions = launchOptions;
            return this;
        }

        public ReactMainFragment build() {
            ReactMainFragment fragment = new ReactMainFragment();
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_NAME, mComponentName);
            args.putBundle(ARG_LAUNCH_OPTIONS, mLaunchOptions);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; delivers ReactNativeEventMessage.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(inflater.getContext());
            Bundle args = requireArguments();
            mReactRootView.startReactApplication(getReactInstanceManager(),
                    args.getString(ARG_COMPONENT_NAME), args.getBundle(ARG_LAUNCH_OPTIONS));
        } else if (mReactRootView.getParent() != null) {
            // The pager dropped the old view but kept the fragment: the same page is shown again.
            ((ViewGroup) mReactRootView.getParent()).removeView(mReactRootView);
        }
        return mReactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // A host that is no back handler leaves the back press to itself.
        getReactInstanceManager().onHostResume(activity,
                activity instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) activity : null);
    }

    @Override
    public void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideWait();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        getReactInstanceManager().onHostDestroy(getActivity());
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) requireActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * The wait dialog that the page asks for. It is shown only while this page is the one in
     * front, as a ReactMainActivity on top gets the same events; hiding always goes through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReactNativeEventMessage(ReactNativeEventMessage message) {
        switch (message.getEventName()) {
            case ReactNativeEventMessage.MSG_DO_SHOW_WAIT_EVENT_NAME:
                if (isResumed()) {
                    showWait(message.getExtStr());
                }
                break;
            case ReactNativeEventMessage.MSG_DO_HIDE_WAIT_EVENT_NAME:
                hideWait();
                break;
            default:
                break;
        }
    }

    private void showWait(String title) {
        if (loadDialog == null) {
            loadDialog = new CmLoadDialog(requireActivity(), title);
            loadDialog.setCancel(false);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    private void hideWait() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
