/*
 * Tests binding an album found by search to an NFC card. In one test the search screen is opened
 * directly for a card id; in the other it is started for a result from the card's own page.
 * bindFound types the search, taps bind on the matching row and waits for the screen to finish.
 * The binding is then read back through BenewApi or by reopening the card page, and device 9501 is
 * released after each test.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindSweepSearchActivityTest {

    @After
    public void leaveDevices() {
        // Releases device 9501 so the next test can bind it again.
        Screen.leaveDevices(9501);
    }

    /** Searches the search screen for the text and taps 绑定 on the album found. */
    private static void bindFound(Activity search, String text, String album) {
        EditText edit = search.findViewById(R.id.sweep_search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ContentScreens.row climbs from the matched text to its row, so the bind control tapped
        // belongs to that album and not to another result.
        AppHarness.tap(ContentScreens.row(waitForText(search.findViewById(R.id.sweep_search_viewpager), album))
                .findViewById(R.id.album_bind_layout));
        // Binding completes asynchronously; the screen finishing marks the point after which the
        // server state can be read.
        AppHarness.idleUntil(search::isFinishing);
    }

    @Test
    public void anAlbumFoundBySearchIsBoundToTheCard() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        server.addAlbum(server.addCategory("科普"), "恐龙百科", "认识恐龙", 0);
        // As the jump code SearchBindNfcHome opens it for a card.
        bindFound(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindSweepSearchActivity.class)
                .putExtra("nfcId", "04A1B2C3")), "恐龙", "恐龙百科");
        // Reads the card back through the app's own API, so the check covers what the server
        // stored and not only what the screen showed.
        NfcInfo card = AppHarness.<NfcInfo>await(o -> BenewApi.getInstance().getNfcDetailInfo("04A1B2C3", o));
        assertEquals("恐龙百科", card.getContent().get("name"));
    }

    @Test
    public void aCardBoundOnItsPageShowsItsAlbumWhenScannedAgain() {
        ContentScreens.signIn();
        AppHarness.bindDevice(9501, "nttr1");
        BackendState server = AppHarness.backend().state();
        server.addAlbum(server.addCategory("科普"), "恐龙百科", "认识恐龙", 0);
        // As the card's id typed on the scan screen opens it.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), FindSweepBindNfcActivity.class).putExtra("sweep_result_data", "123456");
        Activity card = AppHarness.open(scanned);
        AppHarness.tap(waitForText(card.getWindow().getDecorView(), "绑定到这张卡片"));
        // The bind button starts the search screen for a result; the captured request is opened as
        // a real activity so its result can be handed back.
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        Activity search = AppHarness.open(pick.intent);
        bindFound(search, "恐龙", "恐龙百科");
        // Robolectric does not pass results between activities by itself, so the search screen's
        // result code and intent are delivered to the card page by hand.
        shadowOf(card).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitForText(card.findViewById(R.id.sweep_result_item_layout), "恐龙百科");

        // Reopening with the same scanned id must show the stored album, and the button then
        // offers rebinding.
        Activity again = AppHarness.open(scanned);
        waitForText(again.findViewById(R.id.sweep_result_item_layout), "恐龙百科");
        waitForText(again.findViewById(R.id.find_sweep_result_btn), "重新绑定");
    }
}
