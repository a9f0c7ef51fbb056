/*
 * Builds cards from nested maps and checks the views DDynamicCard makes from them and the actions
 * it reports. Each map's tag picks the widget, and entries such as style, children, text, url,
 * action and cells fill it in. getView returns the built tree, and listeners set on the card
 * receive clicks and carousel page changes. For schedule and track-list cells given no action
 * data, the tests expect data filled in from the cell's index or from the whole list.
 */
package com.mibelio.ddynamiccards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DDynamicCardTest {

    /**
     * Builds a map from alternating keys and values, so map("a", 1, "b", 2) holds a→1 and b→2. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * the later value.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The card built in an activity; each action its views report on a click goes into clicks. */
    private static ViewGroup cardView(Map<String, Object> card, List<ActionModel> clicks) {
        // Each call builds its own started activity to host the card.
        DDynamicCard dynamicCard = new DDynamicCard(Robolectric.buildActivity(Activity.class).setup().get(), card);
        // Records only the action. The first test uses its own listener because it also checks the
        // view.
        dynamicCard.setOnClickListener((view, action) -> clicks.add(action));
        return (ViewGroup) dynamicCard.getView();
    }

    @Test
    public void textImageAndButtonBecomeViewsAndTheButtonReportsItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A column FlexView with three children: a red 20px text, an image named by a drawable
        // name, and a button whose action carries data albumId 42.
        Map<String, Object> card = map("tag", "FlexView", "style", map("flexDirection", "column"),
                "children", Arrays.asList(
                        map("tag", "TextView", "text", "Bedtime stories",
                                "style", map("color", "#ff0000", "fontSize", "20px")),
                        map("tag", "ImageView", "url", "ui_playing"),
                        map("tag", "ButtonView", "text", "Play all",
                                "action", map("type", "playTrack", "data", map("albumId", 42)))));
        DDynamicCard dynamicCard = new DDynamicCard(activity, card);
        List<Object[]> clicks = new ArrayList<>();
        dynamicCard.setOnClickListener((view, action) -> clicks.add(new Object[]{view, action}));

        ViewGroup root = (ViewGroup) dynamicCard.getView();
        // Children follow the order of the children list, so indices 0, 1 and 2 are the text,
        // image and button.
        assertEquals(3, root.getChildCount());
        TextView text = (TextView) root.getChildAt(0);
        assertEquals("Bedtime stories", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The expected size is computed with CardSizeUtils.getFloat rather than written as 20, so
        // the check follows that conversion. The 0.01 delta absorbs float rounding.
        assertEquals(CardSizeUtils.getFloat("20px"), text.getTextSize(), 0.01f);
        ImageView image = (ImageView) root.getChildAt(1);
        // The url ui_playing must resolve to the module's drawable of that name.
        assertEquals(R.drawable.ui_playing, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The button is a ViewGroup whose first child shows its text.
        ViewGroup button = (ViewGroup) root.getChildAt(2);
        assertEquals("Play all", ((TextView) button.getChildAt(0)).getText().toString());

        button.performClick();
        assertEquals(1, clicks.size());
        // The listener receives the clicked button view together with its action.
        assertSame(button, clicks.get(0)[0]);
        ActionModel action = (ActionModel) clicks.get(0)[1];
        assertEquals("playTrack", action.getType());
        // Reads the value through Number so the check holds whatever numeric box the action data
        // uses.
        assertEquals(42, ((Number) action.getData().get("albumId")).intValue());
    }

    @Test
    public void carouselReportsThePageItTurnsTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With autoplay false the carousel does not turn on its own, so only the explicit
        // setCurrentItem fires the listener.
        Map<String, Object> card = map("tag", "Carousel", "autoplay", false, "style", map("height", "150px"),
                "children", Arrays.asList(
                        map("tag", "TextView", "text", "Page one"),
                        map("tag", "TextView", "text", "Page two"),
                        map("tag", "TextView", "text", "Page three")));
        DDynamicCard dynamicCard = new DDynamicCard(activity, card);
        List<Integer> positions = new ArrayList<>();
        List<Map<String, Object>> pages = new ArrayList<>();
        // The listener receives a zero-based page index and that page's map.
        dynamicCard.setOnPageChangeListener((position, page) -> {
            positions.add(position);
            pages.add(page);
        });

        Banner banner = (Banner) dynamicCard.getView();
        // turned as the carousel turns itself (a scroll); the endless carousel keeps a copy of the
        // last page before the first one, so item 3 is the third page
        banner.setCurrentItem(3);

        // Exactly one change is reported, to position 2: item 3 minus the extra leading copy gives
        // index 2, the third page.
        assertEquals(Arrays.asList(2), positions);
        // The page map handed over carries the third child's text.
        assertEquals("Page three", pages.get(0).get("text"));
    }

    @Test
    public void aScheduleButtonWithoutDataReportsTheIndexOfItsCell() {
        List<ActionModel> clicks = new ArrayList<>();
        // Two cells whose btnAction has a type but no data.
        ViewGroup schedule = cardView(map("tag", "EdifySchedule", "cells", Arrays.asList(
                map("title", "Numbers", "desc", "08:00", "btnAction", map("type", "EdifyLesson")),
                map("title", "Colours", "desc", "09:00", "btnAction", map("type", "EdifyLesson")))), clicks);

        // Clicks the tv_edify button in the second cell, index 1.
        schedule.getChildAt(1).findViewById(R.id.tv_edify).performClick();

        // With no data given, the reported action's data holds the cell index under position, here
        // 1.
        assertEquals(1, ((Number) clicks.get(0).getData().get("position")).intValue());
    }

    @Test
    public void aTrackRowWithoutDataReportsTheIdsOfTheList() {
        List<ActionModel> clicks = new ArrayList<>();
        // Two rows with uids 5 and 7, each with a playTrack action and no data.
        ViewGroup tracks = cardView(map("tag", "TrackList", "cells", Arrays.asList(
                map("uid", 5, "title", "Lullaby", "action", map("type", "playTrack")),
                map("uid", 7, "title", "Rain song", "action", map("type", "playTrack")))), clicks);

        // Taps the second row.
        tracks.getChildAt(1).performClick();

        // The data holds trackIds listing every row's uid in order, [5, 7], not just the tapped
        // row's uid.
        assertEquals(Arrays.asList(5, 7), clicks.get(0).getData().get("trackIds"));
    }
}
