package com.hyphenate.easecallkit.base;

/**
 * The kind of call: one-to-one voice, one-to-one video, or a conference.
 */
public enum EaseCallType {
    SINGLE_VOICE_CALL(0),
    SINGLE_VIDEO_CALL(1),
    CONFERENCE_CALL(2);

    public final int code;

    EaseCallType(int code) {
        this.code = code;
    }

    /** The type a call message's code names; unknown codes are voice calls. */
    public static EaseCallType getfrom(int code) {
        for (EaseCallType type : values()) {
            if (type.code == code) return type;
        }
        return SINGLE_VOICE_CALL;
    }
}
