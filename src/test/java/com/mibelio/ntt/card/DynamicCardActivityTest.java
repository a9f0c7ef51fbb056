/*
 * Tests server-driven card pages. Each test seeds the backend with card templates, the SCRIPT that
 * fills them and a page of card data, then signs in and creates a baby. openCardPage jumps with
 * code "DynamicCardHome" from MainActivity, waits until the script file is saved, triggers a
 * refresh and waits until the card's text is laid out. findText walks the view tree to find a
 * TextView by its exact text. One test checks that a jump button opens the search screen; the
 * other checks that a playTrack button starts MusicService on the first track and that a second
 * tap pauses it.
 */
package com.mibelio.ntt.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.find.FindSearchActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.play.PlayScreens;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicCardActivityTest {

    /** The back end's card script: fills each card's template with the card's own data. */
    private static final String SCRIPT = "function injectDatas(templates, datas) {\n"
            + "  var ts = JSON.parse(templates), ds = JSON.parse(datas), out = [];\n"
            + "  ds.forEach(function (d) { ts.forEach(function (t) { if (t.templateCode === d.templateCode)\n"
            + "    out.push(JSON.parse(JSON.stringify(t.view).replace(/\\{\\{(\\w+)\\}\\}/g, function (m, k) { return d[k]; }))); }); });\n"
            + "  return out;\n"
            + "}\n"
            + "function jsonStringify(o) { return JSON.stringify(o); }\n";


    /**
     * Searches depth-first, checking a view before its children and children in order, and returns
     * the first TextView whose text equals the given string exactly, or null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the card page through the app's jump, loads it and waits for the text of its card. */
    private static DynamicCardActivity openCardPage(String pageCode, String cardText) {
        // MainActivity serves as the activity the jump starts from.
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        JumpModel jump = new JumpModel();
        jump.setCode("DynamicCardHome");
        Map<String, Object> params = new HashMap<>();
        params.put("pageCode", pageCode);
        jump.setParams(params);
        DJumpManager.getInstance().jumpTo(main, jump);
        // Takes the activity the jump started and opens it in the harness.
        DynamicCardActivity page = (DynamicCardActivity) AppHarness.next();
        // The templates and the script come with the first page; pulling down loads the page with them.
        AppHarness.idleUntil(() -> new File(page.getFilesDir(), "injectData.js").exists());
        // Calls the refresh handler directly, in place of a pull-down gesture.
        page.onRefresh(null);
        AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its cards
            return findText(page.getWindow().getDecorView(), cardText) != null;
        });
        return page;
    }

    @Test
    public void aCardPageShowsItsCardsAndACardOpensItsScreen() {
        // SCRIPT replaces each {{key}} in the template's view with the card's own field. For this
        // card, {{title}} becomes its title, {{button}} its button label and {{jump}} the code
        // "SearchContentHome".
        AppHarness.backend().state().setCardTemplates(JsonParser.parseString("[{\"templateCode\":\"banner\",\"view\":"
                + "{\"tag\":\"FlexView\",\"children\":[{\"tag\":\"TextView\",\"text\":\"{{title}}\"},"
                + "{\"tag\":\"ButtonView\",\"text\":\"{{button}}\",\"action\":{\"type\":\"jump\",\"data\":{\"code\":\"{{jump}}\"}}}]}}]")
                .getAsJsonArray(), SCRIPT);
        AppHarness.backend().state().putCardPage("bedtime", JsonParser.parseString("[{\"uid\":1,\"templateCode\":\"banner\","
                + "\"title\":\"睡前故事\",\"button\":\"去搜索\",\"jump\":\"SearchContentHome\"}]").getAsJsonArray());
        AppHarness.signIn("13800138051");
        AppHarness.createBaby("小蓝");

        DynamicCardActivity page = openCardPage("bedtime", "睡前故事");

        AppHarness.tap((View) findText(page.getWindow().getDecorView(), "去搜索").getParent());
        // The jump code "SearchContentHome" is expected to open FindSearchActivity.
        assertEquals(FindSearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTrackCardPlaysItsTrackAndATapOnThePlayingTrackPausesIt() {
        long[] tracks = PlayScreens.album("小兔子", "大灰狼");
        AppHarness.backend().state().setCardTemplates(JsonParser.parseString("[{\"templateCode\":\"tracks\",\"view\":"
                + "{\"tag\":\"FlexView\",\"children\":[{\"tag\":\"ButtonView\",\"text\":\"{{button}}\",\"action\":{\"type\":\"playTrack\","
                + "\"data\":{\"uid\":" + tracks[0] + ",\"trackIds\":[" + tracks[0] + "," + tracks[1] + "]}}}]}}]").getAsJsonArray(), SCRIPT);
        AppHarness.backend().state().putCardPage("stories", JsonParser.parseString("[{\"uid\":2,\"templateCode\":\"tracks\","
                + "\"button\":\"听小兔子\"}]").getAsJsonArray());
        AppHarness.signIn("13800138052");
        AppHarness.createBaby("小绿");

        DynamicCardActivity page = openCardPage("stories", "听小兔子");
        // Gives every source a 30-second duration and no preparation delay, so Robolectric's media
        // player can prepare what the service plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        // The clickable view is taken as the parent of the label's TextView.
        View button = (View) findText(page.getWindow().getDecorView(), "听小兔子").getParent();

        AppHarness.tap(button);
        // Robolectric records a started service without running it, so the test waits for the
        // start request.
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Builds the service from the recorded intent and runs onCreate and onStartCommand with
        // flags 0 and start id 1.
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            PlayScreens.until(() -> service.get().isPlaying()
                    && PlayManager.getInstance().getPhoneCurrentVoiceInfo().getUid() == tracks[0]);
            AppHarness.tap(button); // the track playing: pauses it, not played again from the start
            // Gives the pause half a second to take effect before playback is checked.
            PlayScreens.pass(500);
            assertFalse(service.get().isPlaying());
        } finally {
            // Destroyed in finally, so the service does not outlive a failed assertion.
            service.destroy();
        }
    }
}
