/*
 * Button code strings for global search and list row selection events.
 */
package com.bralanor.tracker.constans;

public class DTButtonCodes {

    public static final String DT_B_GLOBAL_SEARCH = "doGlobalSearch";

    public static final String DT_B_GLOBAL_LIST_ITEM = "doSelectListItemIndexAtRow";
}
