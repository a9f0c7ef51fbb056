/*
 * Tests the book screen that follows an ISBN scan. The ISBN route is answered with book JSON, and
 * the screen is opened with the scanned code in the sweep_result_data extra. Texts are then waited
 * for across the whole window, and the route's answer is cleared after the test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindSweepIsbnActivityTest {
    /**
     * {isbnId} is a path placeholder, so one canned answer serves any scanned code and must be
     * replaced before each open.
     */
    private static final String ISBN = "GET /v6/music/isbn/{isbnId}";

    @After
    public void tearDown() {
        AppHarness.backend().answer(ISBN, null);
    }

    /**
     * Returns the decor view so that book details and album rows can be found wherever they sit in
     * the layout.
     */
    private static View openScanned(String isbn) {
        // As the scanner's result handler opens it.
        Activity book = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindSweepIsbnActivity.class)
                .putExtra("sweep_result_data", isbn));
        return book.getWindow().getDecorView();
    }

    @Test
    public void aScannedBookShowsItsDetailsAndItsAudioOrSaysItHasNone() {
        ContentScreens.signIn();
        AppHarness.backend().answer(ISBN, JsonParser.parseString("{\"book\":{\"title\":\"猜猜我有多爱你\",\"author\":\"山姆·麦克布雷尼\","
                + "\"summary\":\"小兔子和大兔子比赛谁的爱更多\"},\"albums\":[{\"uid\":1003,\"name\":\"猜猜我有多爱你 有声书\"}]}"));
        View book = openScanned("9787533259563");
        waitForText(book, "猜猜我有多爱你");
        waitForText(book, "小兔子和大兔子比赛谁的爱更多");
        waitForText(book, "猜猜我有多爱你 有声书");

        // A reply without an albums array takes the no-audio path, which shows
        // isbn_no_resource_tips instead of an album row.
        AppHarness.backend().answer(ISBN, JsonParser.parseString("{\"book\":{\"title\":\"小王子\"}}"));
        View noAudio = openScanned("9787020042494");
        waitForText(noAudio, "小王子");
        waitForText(noAudio, RuntimeEnvironment.getApplication().getString(R.string.isbn_no_resource_tips));
    }
}
