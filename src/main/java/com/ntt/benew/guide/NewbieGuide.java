package com.ntt.benew.guide;

import android.app.Activity;

import com.ntt.benew.guide.core.Builder;

/**
 * Newbie guide: pages laid over an activity that dim the screen except for highlighted areas,
 * with guide images placed beside them.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
