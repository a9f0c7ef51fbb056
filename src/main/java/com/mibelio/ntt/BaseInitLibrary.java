package com.mibelio.ntt;

import com.mibelio.ntt.manager.oral.OralEvaluationManager;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.MySignalManage;

/**
 * Starts, once, the libraries the home screen needs beyond what the application starts: the IM
 * and call module, with the app's bridge that answers its queries for users, tokens and styles, and
 * the speech-evaluation engine of the oral exercises.
 */
public class BaseInitLibrary {

    private boolean mInitialized;

    private static class Holder {
        private static final BaseInitLibrary INSTANCE = new BaseInitLibrary();
    }

    public static BaseInitLibrary getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void init() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        DemoHelper.getInstance().init(MusicApplication.getInstance());
        MySignalManage.getInstance().setModule(new AppModuleBridgingInterfaceListener());
        OralEvaluationManager.getInstance().init(MusicApplication.getInstance());
    }
}
