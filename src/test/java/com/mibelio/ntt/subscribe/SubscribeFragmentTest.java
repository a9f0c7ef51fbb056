/*
 * Walks a subscription through two screens. An album of the subscribe resource type is created on
 * the back end and subscribed from its album page, whose button then reads "已订阅". The subscription
 * screen lists the album, and unsubscribing through the row's more menu leaves the empty-list
 * text. Each step waits for visible text, so the asserts are the waits themselves.
 */
package com.mibelio.ntt.subscribe;

import static com.mibelio.ntt.find.ContentScreens.row;
import static com.mibelio.ntt.find.ContentScreens.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    @Test
    public void anAlbumSubscribedOnItsPageIsListedUntilUnsubscribed() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        // The album is added under a new category; the trailing 0 is passed as the back end's own
        // argument.
        long album = server.addAlbum(server.addCategory("科普"), "恐龙百科", "认识恐龙", 0);
        server.addTrack(album, "霸王龙", 200);
        // Gives the album the AppData.SUBSCRIBE_ALBUM resource type, which is the kind of album
        // this test subscribes to.
        server.setAlbumField(album, "resourceType", new JsonPrimitive(AppData.SUBSCRIBE_ALBUM));
        Activity albumPage = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        waitForText(albumPage.getWindow().getDecorView(), "订阅");
        AppHarness.tap(albumPage.findViewById(R.id.album_subscribe_btn));
        // The label turns to "已订阅" only after the tap's request has been answered.
        waitForText(albumPage.findViewById(R.id.album_subscribe_btn), "已订阅");

        // My subscriptions (the jump code MySubscribeHome).
        Activity mine = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class));
        View screen = mine.getWindow().getDecorView();
        // row climbs from the matched text to the list row that holds it, so its own more button
        // can be found.
        View listed = row(waitForText(screen, "恐龙百科"));
        AppHarness.tap(listed.findViewById(R.id.subscribe_more_btn));
        // Picks "取消订阅" from the menu that the more button opened.
        AppHarness.tap(row(waitForText(screen, "取消订阅")));
        // This album was the user's only subscription, so removing it leaves the empty-list
        // message.
        waitForText(screen, "呀！木有订阅任何内容");
    }
}
