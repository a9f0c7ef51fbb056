package com.hyphenate.easeim;

import android.app.Application;

/**
 * Holds the host app's Application for the module's code that has no context of its own. DemoHelper
 * sets it when the module is initialised.
 */
public class DemoApplication {
    private static final DemoApplication instance = new DemoApplication();
    private Application application;

    public static DemoApplication getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    void setApplication(Application application) {
        this.application = application;
    }
}
