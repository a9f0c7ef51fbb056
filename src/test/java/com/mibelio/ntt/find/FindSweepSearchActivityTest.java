package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindSweepSearchActivityTest {

    /** What the app sent to bind the card, as the back end keeps it, or null. */
    private static JsonElement bound(String nfcId) {
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().startsWith("OBJECT /resources-app/nfc/" + nfcId + "/bind ")) return e.getValue();
        }
        return null;
    }

    @Test
    public void anAlbumFoundBySearchIsBoundToTheCard() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long album = server.addAlbum(server.addCategory("科普"), "恐龙百科", "认识恐龙", 0);
        // As the jump code SearchBindNfcHome opens it for a card.
        Activity search = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindSweepSearchActivity.class)
                .putExtra("nfcId", "04A1B2C3"));
        EditText edit = search.findViewById(R.id.sweep_search_edit);
        edit.setText("恐龙");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.tap(ContentScreens.row(waitForText(search.findViewById(R.id.sweep_search_viewpager), "恐龙百科"))
                .findViewById(R.id.album_bind_layout));
        AppHarness.idleUntil(search::isFinishing);
        assertEquals(album, bound("04A1B2C3").getAsJsonObject().get("uid").getAsLong());
    }
}
