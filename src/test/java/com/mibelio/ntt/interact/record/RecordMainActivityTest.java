/*
 * Tests the recording screen against a scripted microphone source installed through
 * ShadowAudioRecord. The first test picks background music from the backend and records until the
 * timer reads one second, then stops. It checks that the save screen receives a one-second
 * RecordTrackPost and an .spx file that gets written to. The second test leaves the screen
 * mid-recording and checks the microphone stops being read. The source is cleared and device 9001
 * released after each test.
 */
package com.mibelio.ntt.interact.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class RecordMainActivityTest {

    @After
    public void quietMicrophone() {
        // The source is held statically by ShadowAudioRecord, so it is cleared to keep later tests
        // from reading it.
        ShadowAudioRecord.clearSource();
        Screen.leaveDevices(9001);
    }

    @Test
    public void aRecordingWithBackgroundMusicGoesOnToBeSaved() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9001, "nttr1");
        BackendState server = AppHarness.backend().state();
        // A three-second track in a new album becomes the only background music on offer.
        long music = server.addTrack(server.addAlbum(0, "配乐", "", 0), "小河流水", 3);
        JsonObject page = new JsonObject();
        page.addProperty("count", 1);
        page.add("datas", new JsonArray());
        page.getAsJsonArray("datas").add(server.track(music));
        // The background-music page is stored for the current baby and device 9001, with count 1
        // and the single track in datas.
        server.put("OBJECT", "/resources-app/albums/background/tracks", AccountManager.getInstance().getBabyId(), 9001, page);
        // This test never checks the read counter; the source only has to supply frames.
        microphone(new AtomicInteger());
        // Both permissions are granted up front so the screen can record without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

        RecordMainActivity record = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(record);
        AppHarness.tap(record.findViewById(R.id.record_add_bg_music_title_1));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The music picker is built from the captured intent, and its result is fed back by hand
        // below.
        RecordAddBgMusicActivity music1 = Robolectric.buildActivity(RecordAddBgMusicActivity.class, pick.intent).setup().get();
        RecyclerView list = music1.findViewById(R.id.cm_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 1);
        AppHarness.tap(list.getChildAt(0));
        AppHarness.idleUntil(music1::isFinishing); // downloaded from the back end
        shadow.receiveResult(pick.intent, shadowOf(music1).getResultCode(), shadowOf(music1).getResultIntent());
        assertEquals("小河流水", ((TextView) record.findViewById(R.id.record_add_bg_music_name_1)).getText().toString());

        AppHarness.tap(record.findViewById(R.id.record_ctrl_btn));
        TextView duration = record.findViewById(R.id.record_duration_txt);
        // The timer reaching 00:01 means at least a second of frames has been read; stopping here
        // makes the saved duration 1.
        AppHarness.idleUntil(() -> "00:01".contentEquals(duration.getText()));
        AppHarness.tap(record.findViewById(R.id.record_ctrl_btn));
        // The play button becomes enabled once recording has stopped; the done button must then be
        // visible.
        AppHarness.idleUntil(() -> record.findViewById(R.id.record_play_btn).isEnabled());
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_done_btn).getVisibility());

        AppHarness.tap(record.findViewById(R.id.record_done_btn));
        Intent save = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecordTrackEditActivity.class.getName(), save.getComponent().getClassName());
        RecordTrackPost post = save.getBundleExtra("bundle").getParcelable("recordTrackPost");
        // Duration is counted in whole seconds: recording stopped at 00:01, which gives 1.
        assertEquals(1, post.getDuration());
        File spx = new File(save.getStringExtra("path"));
        AppHarness.idleUntil(() -> spx.length() > 0); // the coder writes out its last frames
    }

    /** The microphone gives a 20 ms frame every 20 ms, counting its reads. */
    private static void microphone(AtomicInteger reads) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                reads.incrementAndGet();
                try {
                    // Sleeping 20 ms on each read paces the source in real time, about 50 reads
                    // per second.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with zero shorts.
                    return 0;
                }
                // Reports every requested short as read.
                return sizeInShorts;
            }
        });
    }

    @Test
    public void aRecordingLeftWithinItsFirstSecondStopsWithTheScreen() throws InterruptedException {
        AppHarness.signIn(AppHarness.PHONE);
        AtomicInteger reads = new AtomicInteger();
        microphone(reads);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

        ActivityController<RecordMainActivity> screen = Robolectric.buildActivity(RecordMainActivity.class).setup();
        RecordMainActivity record = screen.get();
        AppHarness.tap(record.findViewById(R.id.record_ctrl_btn));
        // Waiting for the first read shows recording has started before the screen is left.
        AppHarness.idleUntil(() -> reads.get() > 0);
        record.onBackPressed(); // still 00:00, so the screen closes at once
        // Runs the remaining lifecycle so the screen's teardown runs as it would when closed.
        screen.pause().stop().destroy();
        // The first sleep lets a read in progress finish. The count taken after it must stay the
        // same over the next 200 ms, about ten reads' worth if recording were still running.
        Thread.sleep(200);
        int afterClose = reads.get();
        Thread.sleep(200);
        assertEquals(afterClose, reads.get());
    }
}
