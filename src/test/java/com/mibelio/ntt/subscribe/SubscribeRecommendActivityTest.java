/*
 * Checks paging on the recommended-subscriptions list after a failed page. Forty-one subscribed
 * albums fill a first page of 20. Album 25's name is then made an object the app cannot read, so
 * the second page fails and its error text shows. After the name is restored, the next scroll to
 * the end asks for that page again and appends albums from "故事20" on.
 */
package com.mibelio.ntt.subscribe;

import static com.mibelio.ntt.find.ContentScreens.scrollToEnd;
import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSubscribeAlbum;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class SubscribeRecommendActivityTest {
    @Test
    public void aLaterPageThatFailedIsAskedForAgainOnTheNextScroll() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long category = server.addCategory("故事");
        // Forty-one albums give two full pages of 20 plus one more, so a page after the first
        // always exists.
        long[] ids = new long[41];
        for (int i = 0; i < ids.length; i++) {
            // %02d gives names from "故事00" to "故事40", so index i and the name's number match.
            long album = ids[i] = server.addAlbum(category, String.format("故事%02d", i), "", 0);
            // Subscribes through the app's own API; await fails the test if any subscription is
            // refused.
            AppHarness.<Boolean>await(cb -> BenewApi.getInstance().postAlbumSubscribe(album, cb));
        }
        Activity screen = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubscribeRecommendActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        AppHarness.idleUntil(() -> list.getAdapter() != null);
        RecycleAdapterSubscribeAlbum albums = (RecycleAdapterSubscribeAlbum) list.getAdapter();
        // The first page holds 20 albums.
        assertEquals(20, albums.getData().size());

        // Index 25 falls in the second page, indices 20 to 39, so only that page fails.
        server.setAlbumField(ids[25], "name", new JsonObject()); // the second page fails: the app cannot read it
        scrollToEnd(list);
        waitForText(screen.getWindow().getDecorView(), "加载失败，请稍后重试");
        server.setAlbumField(ids[25], "name", new JsonPrimitive("故事25"));
        scrollToEnd(list);
        // The second scroll must request the failed page again; if it did not, the size would stay
        // at 20 and the wait would time out.
        AppHarness.idleUntil(() -> albums.getData().size() > 20);
        // The 21st entry is the first album of the second page, which shows the albums come in
        // creation order.
        assertEquals("故事20", albums.getData().get(20).getName());
    }
}
