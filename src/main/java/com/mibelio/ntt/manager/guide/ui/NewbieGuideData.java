/*
 * Gathers constant string names and int values for the newbie guide's image, close button and
 * highlight settings; it holds no state or behaviour.
 */
package com.mibelio.ntt.manager.guide.ui;

public class NewbieGuideData {
    /**
     * The image constants have snake_case values, while the close button and highlight ones are
     * camelCase; strings must match exactly.
     */
    public static final String GUIDE_IMAGE_MARGIN_LEFT = "guide_image_margin_left";
    public static final String GUIDE_IMAGE_MARGIN_TOP = "guide_image_margin_top";
    public static final String GUIDE_IMAGE_RESOURCE = "guide_image_resource";
    public static final String GUIDE_IMAGE_MARGIN_RIGHT = "guide_image_margin_right";
    public static final String GUIDE_IMAGE_MARGIN_BOTTOM = "guide_image_margin_bottom";
    public static final String GUIDE_IMAGE_LAYOUT = "guide_image_layout";
    public static final String GUIDE_IMAGE_GRAVITY = "guide_image_gravity";
    public static final String GUIDE_IMAGE_PADDING = "guide_image_padding";
    /**
     * 关闭按钮的位置
     */
    public static final String CLOSE_BUTTON_POS = "closeButtonPos";
    /**
     * The three close button positions are distinct ints 0, 1 and 2.
     */
    public static final int GUIDE_CLOSE_BUTTON_POS_BOTTOM = 0;
    public static final int GUIDE_CLOSE_BUTTON_POS_TOP = 1;
    public static final int GUIDE_CLOSE_BUTTON_POS_HIDE = 2;
    /**
     * 高亮的形状
     */
    public static final String HL_SHAPE = "hlShape";
    public static final String HL_LEFT = "hlLeft";
    public static final String HL_TOP = "hlTop";
    public static final String HL_RIGHT = "hlRight";
    public static final String HL_BOTTOM = "hlBottom";
    /**
     * Its value is "maxHeight", without the hl prefix the other highlight names carry.
     */
    public static final String HL_MAX_HEIGHT = "maxHeight";
    public static final String HL_ROUND = "hlRound";
    /**
     * These four strings are the shape values, separate from the HL_SHAPE name itself.
     */
    public static final String HL_SHAPE_CIRCLE = "circle";
    public static final String HL_SHAPE_OVAL = "oval";
    public static final String HL_SHAPE_RECTANGLE = "rectangle";
    public static final String HL_SHAPE_ROUND_RECTANGLE = "roundRectangle";

}
