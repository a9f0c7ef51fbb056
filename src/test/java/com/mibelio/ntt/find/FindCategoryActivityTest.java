/*
 * Covers the category screen, reached by tapping a category in the category grid and also opened
 * directly with a category id and title. The tag tree comes from a fixed answer for the tags route
 * that is removed after each test. The first test uses the categories and albums the backend
 * already holds; the second seeds its own category and album.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.findText;
import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindCategoryActivityTest {
    private static final String TAGS = "GET /resources-app/category/{uid}/tags";

    @After
    public void tearDown() {
        AppHarness.backend().answer(TAGS, null);
    }

    @Test
    public void aCategoryOpensTheAlbumsOfThatCategoryOnly() {
        ContentScreens.signIn();
        // The body is an array of tag rows; here a single row holds one tag with an empty sub-tag
        // list.
        AppHarness.backend().answer(TAGS, JsonParser.parseString("[[{\"uid\":1,\"name\":\"全部\",\"subTags\":[]}]]"));
        Activity categories = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindContentCategoryActivity.class));
        View row = waitForText(categories.getWindow().getDecorView(), "儿歌");
        while (row.getId() != R.id.content_category_main_item) row = (View) row.getParent();
        // The matched text sits inside the item, so the loop above climbs the parents until it
        // reaches the item's own id, and that view takes the tap.
        AppHarness.tap(row);

        Activity category = AppHarness.next();
        assertTrue(category instanceof FindCategoryActivity);
        View albums = category.findViewById(R.id.recycle_album_category);
        waitForText(albums, "经典儿歌");
        // An album from another category being absent shows the list holds only the chosen
        // category.
        assertNull(findText(albums, "睡前故事"));
    }

    @Test
    public void aSubTagBelowAnEmptySubTagRowCanBeChosen() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long category = server.addCategory("国学");
        server.addAlbum(category, "三字经", "人之初性本善", 0);
        // The sub-tags are rows of tags; an empty first row comes before a row of two tags, and
        // the tag in that second row must still be shown and selectable.
        AppHarness.backend().answer(TAGS, JsonParser.parseString("[[{\"uid\":1,\"name\":\"全部\",\"subTags\":"
                + "[[],[{\"uid\":11,\"name\":\"启蒙\"},{\"uid\":12,\"name\":\"经典\"}]]}]]"));
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindCategoryActivity.class)
                .putExtra("categoryId", category).putExtra("categoryTitle", "国学"));
        waitForText(page.findViewById(R.id.recycle_album_category), "三字经");
        // waitForText returns the matching TextView, which is both tapped and then checked for its
        // color.
        TextView tag = waitForText(page.getWindow().getDecorView(), "经典");
        AppHarness.tap(tag);
        // White text is what the selected tag shows after the tap.
        assertEquals(Color.WHITE, tag.getCurrentTextColor());
        // The seeded album still shows in the list after the sub-tag is chosen.
        waitForText(page.findViewById(R.id.recycle_album_category), "三字经");
    }
}
