/*
 * Seeds an album in a new category with comments enabled and two comments scored 10 and 7, opens
 * the album page, switches to its review tab, then waits for the reviewer count, the average score
 * and the prompt to rate.
 */
package com.mibelio.ntt.comment;

import static com.mibelio.ntt.find.ContentScreens.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindBookReviewFragmentTest {

    @Test
    public void anAlbumsReviewTabShowsItsScoreAndTheEntryToReview() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long album = server.addAlbum(server.addCategory("故事"), "小王子", "一个小王子的旅行", 0);
        // Turns comments on through the album's enableComment field.
        server.setAlbumField(album, "enableComment", new JsonPrimitive(true));
        server.addComment("album", album, "豆豆妈", "故事很好听", 10);
        server.addComment("album", album, "乐乐爸", "孩子喜欢", 7);
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        View screen = page.getWindow().getDecorView();
        AppHarness.tap((View) waitForText(screen, "评价").getParent()); // the tab
        // Two comments give a count of two reviewers.
        waitForText(screen, "2人评价");
        // The average of the two scores is (10 + 7) / 2 = 8.5.
        waitForText(screen, "8.5");
        waitForText(screen, "点击星星评价一下");
    }
}
