package com.mibelio.ntt.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.push.PushStandIn;

@RunWith(RobolectricTestRunner.class)
public class PusherManagerTest {

    /**
     * Gson's parseString accepts the single-quoted strings and bare keys these tests write.
     */
    private static JsonObject message(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** A shown view, on any window of the screen, that the test picks; or null. */
    private static View find(View view, Predicate<View> which) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) return null;
        if (which.test(view)) return view;
        // The search is depth first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(Predicate<View> which) {
        // getWindowViews gives the root view of each window, so dialogs and popups are searched
        // too.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = find(window, which);
            if (found != null) return found;
        }
        return null;
    }

    private static View text(String text) {
        // The whole text must match, not a substring.
        return find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** How many windows of the screen show this text. */
    private static long windowsShowing(String text) {
        // Counts windows, not views, so the same text twice in one window still counts once.
        return WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(w -> find(w, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null).count();
    }

    /** A visitor's player button leads to sign-in, on which the app connects to its push server. */
    private static void signInFromTheLauncher() {
        AppHarness.launch();
        AppHarness.next();
        // The second screen reached after launch is the visitor screen with play_btn, whose tap
        // opens sign-in.
        Activity visitor = AppHarness.next();
        AppHarness.tap(visitor.findViewById(R.id.play_btn));
        AppHarness.signInOn(AppHarness.next(), AppHarness.PHONE);
        AppHarness.next();
    }

    @Test
    public void messagesQueuedForTheSignedInUserShowAndTheAppConfirmsThem() {
        signInFromTheLauncher();
        // The uid of the account for AppHarness.PHONE, under which messages are queued.
        long uid = AppHarness.account(AppHarness.PHONE);
        PushStandIn push = PushStandIn.running();
        // Sign-in sets the token twice: the app connects anew with the second.
        AppHarness.idleUntil(() -> PusherManager.getInstance().isConnect());
        assertTrue(push.connected(uid));

        // An hour ahead, so these messages are still live.
        long later = System.currentTimeMillis() + 3_600_000;
        String banner = push.queue(uid, message("{type:'message',style:'text_banner',title:'新课上线',fade:-1,confirm:true,endTime:"
                + later + ",payload:{message:'恐龙故事更新啦'}}"));
        String rights = push.queue(uid, message("{type:'rights',style:'rights_popup',confirm:true,endTime:" + later
                + ",payload:{message:'会员权益已到账',datas:[{name:'畅听卡',describe:'全部专辑免费听',amountInfo:'30'},"
                + "{name:'故事包',describe:'一百个睡前故事',amountInfo:'12'}]}}"));
        // This popup has no confirm flag and an empty link, so it is not expected among the
        // confirmed ids.
        push.queue(uid, message("{type:'image',style:'popup',endTime:" + later + ",payload:{link:''}}"));
        // Its endTime is a minute in the past, so the message is expired and must never show.
        push.queue(uid, message("{type:'message',style:'text_banner',title:'活动已结束',confirm:true,endTime:"
                + (System.currentTimeMillis() - 60_000) + ",payload:{message:'下次再来'}}"));

        // What comes in the first 15 s after connecting, the app holds and then shows together.
        AppHarness.idleUntil(() -> {
            // Each poll moves the main looper on one second, which carries the app past its 15 s
            // hold.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return push.confirmed(uid).size() == 2 && text("新课上线") != null && text("故事包") != null
                    && find(v -> v.getId() == R.id.pop_cover) != null;
        });
        assertNotNull(text("恐龙故事更新啦"));
        assertNotNull(text("会员权益已到账"));
        assertNotNull(text("畅听卡"));
        assertNull(text("活动已结束"));
        // Only the banner and the rights popup are confirmed.
        assertEquals(Set.of(banner, rights), new HashSet<>(push.confirmed(uid)));
    }

    @Test
    public void aMessageQueuedBeforeSignInShowsAfterItAndIsConfirmed() {
        long uid = AppHarness.account(AppHarness.PHONE);
        PushStandIn push = PushStandIn.running();
        String id = push.queue(uid, message("{type:'message',style:'text_banner',title:'欢迎回来',fade:-1,confirm:true,endTime:"
                + (System.currentTimeMillis() + 3_600_000) + ",payload:{message:'睡前故事等你来听'}}"));
        signInFromTheLauncher();

        AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return push.confirmed(uid).contains(id) && text("睡前故事等你来听") != null;
        });
        assertNotNull(text("欢迎回来"));
        // Shown once and confirmed once, though sign-in's first socket may have been sent it too.
        assertEquals(1, windowsShowing("睡前故事等你来听"));
        // Compared as a list, not a set, so a duplicate confirm fails.
        assertEquals(List.of(id), push.confirmed(uid));
    }
}
