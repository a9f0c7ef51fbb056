/*
 * Maps a call-type string to its constant, treating null and any unmatched string as CALL_NORMAL.
 */
package com.hyphenate.easecallkit.ui.enums;

public enum CallType {

    CALL_GUARD("CALL_GUARD"),
    CALL_NORMAL("CALL_NORMAL"),
    CALL_LOCATION("CALL_LOCATION");

    private String state;

    CallType(String state) {
        this.state = state;
    }


    public static CallType getfrom (String str) {

        if(str == null){
            return CALL_NORMAL;
        }

        // Matching is exact and case-sensitive, so "call_guard" falls through to the default.
        switch (str) {
            case "CALL_GUARD":
                return CALL_GUARD;
            case "CALL_LOCATION":
                return CALL_LOCATION;
            default:
                return CALL_NORMAL;

        }


    }

}
