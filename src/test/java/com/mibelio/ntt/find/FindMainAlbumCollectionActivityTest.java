/*
 * Checks that the album collection screen asks again for a later page whose load failed. A folder
 * of 31 albums is created through the app's own API call, awaited through the harness, and the
 * screen opens on the returned collection id. One album's name is then broken and restored around
 * two scrolls to the end of the list.
 */
package com.mibelio.ntt.find;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindMainAlbumCollectionActivityTest {
    @Test
    public void aLaterPageThatFailedIsAskedForAgainOnTheNextScroll() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long category = server.addCategory("故事");
        List<Long> ids = new ArrayList<>();
        // Thirty-one albums with a page size of 30 leave exactly one album for the second page.
        for (int i = 0; i < 31; i++) ids.add(server.addAlbum(category, String.format("故事%02d", i), "", 0));
        Map<String, Object> folder = new HashMap<>();
        folder.put("name", "睡前故事");
        folder.put("albumIds", ids);
        // await waits until the callback passed in as o delivers the created collection; its uid
        // is the id the screen is opened with.
        long collection = AppHarness.<AlbumCollectionEntity>await(o -> BenewApi.getInstance().postCreateCollection(
                AccountManager.getInstance().getUniformBabyId(), AppData.TYPE_COLLECTION, folder, o)).getUid();
        Activity screen = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainAlbumCollectionActivity.class)
                .putExtra("albumId", collection));
        RecyclerView list = screen.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getAdapter() instanceof RecycleAdapterAlbum);
        RecycleAdapterAlbum albums = (RecycleAdapterAlbum) list.getAdapter();
        // The first page holds 30 albums, which fixes the page size at 30.
        assertEquals(30, albums.getData().size());

        server.setAlbumField(ids.get(0), "name", new JsonObject()); // the second page, which holds the album put in first, fails: the app cannot read it
        // The toast count is taken before scrolling so that only a toast shown after the scroll
        // counts as the failure report.
        int toasts = ShadowToast.shownToastCount();
        ContentScreens.scrollToEnd(list);
        AppHarness.idleUntil(() -> ShadowToast.shownToastCount() > toasts); // the failure is told
        // The name is restored before the second scroll, so only a new request for the same page
        // can add a 31st entry.
        server.setAlbumField(ids.get(0), "name", new JsonPrimitive("故事00"));
        ContentScreens.scrollToEnd(list);
        AppHarness.idleUntil(() -> albums.getData().size() > 30);
        // Index 30 is the 31st entry, the first album created.
        assertEquals("故事00", albums.getData().get(30).getName());
    }
}
