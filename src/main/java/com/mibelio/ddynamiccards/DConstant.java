/*
 * Names the view types a card can contain as string tags, collected in the nested ViewTag
 * interface, whose fields Java makes implicitly public, static and final.
 */
package com.mibelio.ddynamiccards;

public interface DConstant {

    interface ViewTag {
        String FLEX_VIEW = "FlexView";
        String IMAGE_VIEW = "ImageView";
        String TEXT_VIEW = "TextView";
        String SCROLL_VIEW = "ScrollView";
        String RELATIVE_VIEW = "RelativeView";
        String TRACK_LIST = "TrackList";
        String EDIFY_SCHEDULE_VIEW = "EdifySchedule";
        String MASK_VIEW = "MaskView";
        String BUTTON_VIEW = "ButtonView";
        String CAROUSEL_VIEW = "Carousel";
        String VIDEO_VIEW = "VideoView";
        String BLOCK_VIEW = "BlockView";
    }
}
