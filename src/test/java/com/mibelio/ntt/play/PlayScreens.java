package com.mibelio.ntt.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.BackendState;
import standin.device.DeviceStandIn;

/** What the play tests share: an album in the back end, a track tapped in it, time passing. */
public final class PlayScreens {

    public static long albumId;
    private static ServiceController<MusicService> musicService;

    private PlayScreens() {
    }

    /** An album of these tracks (30 s each) in the back end; returns the track ids. */
    public static long[] album(String... names) {
        BackendState s = AppHarness.backend().state();
        albumId = s.addAlbum(s.addCategory("故事"), "睡前故事", "好听", 0);
        long[] ids = new long[names.length];
        for (int i = 0; i < names.length; i++) ids[i] = s.addTrack(albumId, names[i], 30);
        return ids;
    }

    /**
     * Taps track [index] of the album as its track list does (PlayManager.funcPlayVoice), with the
     * phone permission granted, and opens the player the app starts, its MusicService too if it
     * started one. While the phone plays, its cover turns without end: animation frames then wait
     * for until() to move the clock, else each idle would run them for minutes.
     */
    public static NewPlayActivity tapTrack(long[] tracks, int index) {
        return tapTrack(voices(tracks), index);
    }

    /** The album's tracks as its track list holds them, fetched as the app does. */
    public static AlbumVoiceList voices(long... tracks) {
        AlbumVoiceList list = new AlbumVoiceList();
        List<VoiceInfo> voices = new ArrayList<>();
        for (long t : tracks) voices.add(AppHarness.<VoiceInfo>await(o -> BenewApi.getInstance().getTrackVoiceById(t, o)));
        list.setVoiceInfo(voices);
        return list;
    }

    public static NewPlayActivity tapTrack(AlbumVoiceList list, int index) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        ActivityController<Activity> albumScreen = Robolectric.buildActivity(Activity.class).setup();
        PlayManager.getInstance().funcPlayVoice(albumScreen.get(), albumId, list, index, "temp", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        NewPlayActivity player = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowChoreographer.setPaused(service != null);
        if (service != null) musicService = Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1);
        return player;
    }

    /** Opens the player (as the app's intent names it), to be destroyed by leave(). */
    public static NewPlayActivity open(Intent intent) {
        ActivityController<NewPlayActivity> player = Robolectric.buildActivity(NewPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return player.get();
    }

    /** After a test: destroys the screens and the MusicService built here, and switches its devices off. */
    public static void leave(long... deviceIds) {
        ShadowChoreographer.setPaused(false);
        pass(100); // the frames a paused choreographer held back
        AppHarness.closeScreens();
        if (musicService != null) musicService.destroy();
        musicService = null;
        Screen.leaveDevices(deviceIds);
    }

    /** Lets time pass (the clock with it) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The phone's page of the player's lyric pager, once the pager made it; else null. */
    public static View appLyricPage(NewPlayActivity player) {
        for (androidx.fragment.app.Fragment page : player.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.mibelio.ntt.play.fragment.AppPlayerLyricFragment && page.getView() != null) return page.getView();
        }
        return null;
    }

    /** Lets this much time pass. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row or button that shows this text in the activity (dialogs included). */
    public static void tapText(Activity activity, String text) {
        until(() -> withText(activity.getWindow().getDecorView(), text) != null);
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** The view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (!(root instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    public static void tap(View view) {
        AppHarness.tap(view);
    }

    /** The last command the device received with this cmd and subCmd, or null. */
    public static JsonObject lastCommand(DeviceStandIn device, String cmd, String subCmd) {
        JsonObject found = null;
        for (JsonObject c : device.received()) {
            if (cmd.equals(str(c, "cmd")) && (subCmd == null || subCmd.equals(str(c, "subCmd")))) found = c;
        }
        return found;
    }

    public static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
