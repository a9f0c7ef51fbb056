/*
 * Robolectric tests for the search screen. Each test signs in, opens FindSearchActivity through
 * AppHarness, and reads the application's next started intent to see what the search did. The
 * hot-keyword reply is registered per test and cleared in tearDown.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindSearchActivityTest {
    /**
     * Harness backend route for the hot-keyword request; whatever is answered under it is what the
     * screen lists as hot words.
     */
    private static final String HOT = "GET /resources-app/common/search/keywords";

    @After
    public void tearDown() {
        // A null answer removes the canned keywords so later tests do not see them.
        AppHarness.backend().answer(HOT, null);
    }

    private static Activity openSearch() {
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindSearchActivity.class));
    }

    /**
     * Each call pops one intent, or returns null when none is left, so the order of calls decides
     * which start is read.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aHotWordSearchesItAndStaysInTheHistory() {
        ContentScreens.signIn();
        AppHarness.backend().answer(HOT, JsonParser.parseString("{\"keywords\":[{\"name\":\"恐龙\"},{\"name\":\"儿歌\"}]}"));
        Activity search = openSearch();
        // waitForText polls the hot-word view until the reply is rendered, so the tap lands on a
        // real item.
        AppHarness.tap(waitForText(search.findViewById(R.id.find_search_hot_item_view), "恐龙"));

        Intent result = started();
        assertEquals(ReactMainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("SearchResult", result.getStringExtra("routeName"));
        assertEquals("恐龙", result.getBundleExtra("routeParams").getString("keywords"));
        // Searching finishes this screen, which is why the history is checked on a newly opened
        // instance.
        assertTrue(search.isFinishing());
        waitForText(openSearch().findViewById(R.id.find_search_history_item_view), "恐龙");
    }

    @Test
    public void blankWordsAreNotSearchedAndALinkOpensAsAWebPage() {
        ContentScreens.signIn();
        EditText edit = openSearch().findViewById(R.id.find_search_edit);
        edit.requestFocus();
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is posted through the main looper, so the looper is idled before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ContentScreens.findText(ShadowToast.getLatestToast().getView(), "关键字不能为空"));
        // Whitespace-only input counts as blank: a toast is shown and no activity starts.
        assertNull(started());

        // A URL in the same box starts the web-page activity instead of the React search route.
        edit.setText("https://example.com/story");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = started();
        assertEquals(CommonH5X5HomeActivity.class.getName(), web.getComponent().getClassName());
    }
}
