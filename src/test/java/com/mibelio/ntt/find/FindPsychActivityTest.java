/*
 * Tests the growth topics screen: a tag leads through a sub-topic to tracks that play, and both
 * the sliding tips and the pulsing ring stop once the screen closes. openTopics pauses the
 * choreographer, signs in, answers the tags route with five tags and gives the window focus, so
 * each test starts from the same laid-out screen. With frames paused, animations move on only when
 * the main looper's clock is advanced with idleFor, which lets the tests sample positions and
 * scales at known times.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindPsychActivityTest {
    private static final String TAGS = "GET /resources-app/growth/tags";
    private static final String SUBTAGS = "GET /resources-app/growth/tags/{uid}/subtags";
    private static final String TRACKS = "GET /resources-app/growth/tags/{uid}/tracks";

    @After
    public void tearDown() {
        AppHarness.closeScreens(); // the ring's endless animation stops with its screen: else the next test's idle never ends
        // Each route override is removed so later tests get the backend's own responses.
        for (String route : new String[]{TAGS, SUBTAGS, TRACKS}) AppHarness.backend().answer(route, null);
    }

    /** Signs in and opens the screen on five tags, as the jump code PsychHome does, until the first tag shows. */
    private Activity openTopics() {
        // The screen's ring pulses for ever: its frames come only as the clock moves on, not at each idle.
        ShadowChoreographer.setPaused(true);
        ContentScreens.signIn();
        AppHarness.backend().answer(TAGS, JsonParser.parseString("{data:[{uid:1,name:'情绪',info:'认识情绪'},{uid:2,name:'习惯',info:'好习惯'},"
                + "{uid:3,name:'社交',info:'交朋友'},{uid:4,name:'认知',info:'认识世界'},{uid:5,name:'安全',info:'保护自己'}]}"));
        Activity home = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindPsychActivity.class));
        // The first tag's name appearing in the arc marks the tag load as done.
        waitForText(home.findViewById(R.id.item_layout), "情绪");
        home.getWindow().getDecorView().dispatchWindowFocusChanged(true); // the window, laid out, takes focus as on a device
        return home;
    }

    @Test
    public void aGrowthTopicLeadsThroughItsSubTopicToTracksThatPlay() {
        Activity home = openTopics();
        BackendState server = AppHarness.backend().state();
        // One seeded track in its own album and category; its JSON from the backend state goes
        // into the tracks answer below.
        long track = server.addTrack(server.addAlbum(server.addCategory("成长"), "情绪小课堂", "", 0), "不生气的小熊", 240);
        // The tracks answer wraps its items in a datas array next to a count, here one.
        JsonObject tracks = new JsonObject();
        tracks.add("datas", new JsonArray());
        tracks.getAsJsonArray("datas").add(server.track(track));
        tracks.addProperty("count", 1);
        // A single sub-topic with an age range from 3 to 6.
        AppHarness.backend().answer(SUBTAGS, JsonParser.parseString("{data:[{uid:11,name:'学会平静',info:'生气了怎么办',age:{min:3,max:6}}]}"));
        AppHarness.backend().answer(TRACKS, tracks);
        ViewGroup arc = home.findViewById(R.id.item_layout);
        // The arc's first child is the first tag, the one whose sub-topics are answered above.
        AppHarness.tap(arc.getChildAt(0));

        Activity topic = AppHarness.next();
        assertTrue(topic instanceof FindPsychSubActivity);
        AppHarness.tap(ContentScreens.row(waitForText(topic.findViewById(R.id.find_psych_sub_recycle_view), "学会平静")));
        Activity voices = AppHarness.next();
        assertTrue(voices instanceof FindPsychSubVoiceActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        AppHarness.tap(ContentScreens.row(waitForText(voices.findViewById(R.id.cm_recycle_view), "不生气的小熊")));
        // The player's current track must be the seeded track that was tapped.
        assertEquals(track, PlayManager.getInstance().getPhoneCurrentVoiceInfo().getUid());
    }

    @Test
    public void theTipsStopSlidingOnceTheScreenIsClosed() {
        ViewGroup tips = openTopics().findViewById(R.id.find_psych_tips_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first tip has slid in and is held
        AppHarness.closeScreens();
        // Positions are sampled right after closing; ten more seconds of clock must not move any
        // tip.
        float[] x = new float[tips.getChildCount()];
        for (int i = 0; i < x.length; i++) x[i] = tips.getChildAt(i).getX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A delta of 0 demands that each position stays exactly the same.
        for (int i = 0; i < x.length; i++) assertEquals(x[i], tips.getChildAt(i).getX(), 0f);
    }

    @Test
    public void theRingStopsPulsingOnceTheScreenIsClosed() {
        Activity home = openTopics();
        View ring = ((ViewGroup) home.findViewById(R.id.find_psy_parent_layout)).getChildAt(0); // added beneath the arc on focus
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Half a second in, the ring is still growing and so is scaled below 1.
        looper.idleFor(Duration.ofMillis(500));
        assertTrue(ring.getScaleX() < 1f); // it grows
        // Advances in 100 ms steps, at most 30 of them or three seconds, until the ring reaches
        // full scale.
        for (int i = 0; i < 30 && ring.getScaleX() < 1f; i++) looper.idleFor(Duration.ofMillis(100)); // grown: now it fades
        AppHarness.closeScreens();
        // Forty steps of 100 ms, four seconds in all, during which a new pulse would start the
        // ring below full scale again.
        for (int i = 0; i < 40; i++) {
            looper.idleFor(Duration.ofMillis(100));
            assertEquals(1f, ring.getScaleX(), 0f); // no new pulse
        }
    }
}
