package com.hyphenate.easecallkit.utils;

/**
 * The actions that call and location messages carry; state is the text sent.
 */
public enum EaseCallAction {
    CALL_INVITE("invite"),
    CALL_ANSWER("answerCall"),
    CALL_REFUSE("refuseCall"),
    CALL_CANCEL("cancelCall"),
    CALL_END("endCall"),
    ACTION_LOCATION_RECEIVE("locationReceive");

    public final String state;

    EaseCallAction(String state) {
        this.state = state;
    }

    /** The action whose text is state, or null. */
    public static EaseCallAction getfrom(String state) {
        for (EaseCallAction action : values()) {
            if (action.state.equals(state)) return action;
        }
        return null;
    }
}
