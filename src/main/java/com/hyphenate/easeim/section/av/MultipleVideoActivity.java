package com.hyphenate.easeim.section.av;

/**
 * The call screen of a conference call.
 */
public class MultipleVideoActivity extends VideoCallActivity {
    @Override
    protected String callName() {
        return "多人通话";
    }
}
