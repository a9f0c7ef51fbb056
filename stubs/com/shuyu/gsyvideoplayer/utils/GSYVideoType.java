// Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType (the video player library, not served):
// the display type shared by all players. SCREEN_TYPE_DEFAULT fits the whole video inside the view,
// SCREEN_TYPE_FULL fills the view and crops what sticks out.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 1;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int showType) {
        sShowType = showType;
    }
}
