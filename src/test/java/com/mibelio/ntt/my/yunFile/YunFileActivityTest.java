/*
 * Checks the cloud storage screen. A baby is created, a cloud folder is made through BenewApi and
 * the usage figures are seeded on the backend. The screen must show the usage in minutes and the
 * folder count. Tapping the folder's row must start the album collection screen with that folder's
 * uid as albumId.
 */
package com.mibelio.ntt.my.yunFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YunFileActivityTest {

    private ActivityController<YunFileActivity> page;

    @After
    public void leave() {
        AppHarness.closeScreens();
    }

    @Test
    public void theCloudFoldersAndTheUsedMinutesShowAndAFolderOpens() {
        AppHarness.signIn("13800001541");
        long babyId = AppHarness.createBaby("小明").getUid();
        // await turns the callback-style call into a return value, the created folder.
        AlbumCollectionEntity folder = AppHarness.<AlbumCollectionEntity>await(o -> BenewApi.getInstance().postCreateCollection(
                AccountManager.getInstance().getUniformBabyId(), AppData.TYPE_CLOUD, Collections.singletonMap("name", "故事录音"), o));
        // The figures are in seconds. 3601 s shows below as 61 minutes, so part minutes round up;
        // 36000 s shows as 600 minutes.
        AppHarness.backend().state().put("OBJECT", "/resources-app/cloud/info", babyId, null,
                JsonParser.parseString("{cloudDuration:3601,cloudLimit:36000}"));
        page = Robolectric.buildActivity(YunFileActivity.class).setup();
        YunFileActivity cloud = page.get();
        AppHarness.idleUntil(() -> MyScreens.shows(cloud, "云盘使用情况：61分钟/600分钟"));
        assertTrue(MyScreens.shows(cloud, "云盘文件夹（1）"));

        RecyclerView folders = cloud.findViewById(R.id.yun_file_recycle_view);
        // The row is found by its text and then widened to the whole list item.
        View row = folders.findContainingItemView(MyScreens.find(folders, "故事录音"));
        AppHarness.tap(row);
        Intent opened = shadowOf(cloud).getNextStartedActivity();
        assertEquals(FindMainAlbumCollectionActivity.class.getName(), opened.getComponent().getClassName());
        // 0 is only the fallback for a missing albumId, and no folder uid is expected to equal it.
        assertEquals(folder.getUid(), opened.getLongExtra("albumId", 0));
    }
}
