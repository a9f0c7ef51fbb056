/*
 * Checks that DDialogsManager shows queued dialogs one at a time. Two requests go in, but only the
 * first dialog is built and shown. The second appears only after the first is dismissed and the
 * main looper has run.
 */
package com.mibelio.dialogmodule.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.mibelio.dialogmodule.DDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDialogsManagerTest {

    @Test
    public void queuedDialogsShowOneAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Dialog> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DDialog.Builder builder = new DDialog.Builder(activity)
                    .setDialogView(new TextView(activity))
                    .setBuildChildListener((dialog, view, layoutRes) -> shown.add((Dialog) dialog));
            DDialogsManager.getInstance().requestShow(new DialogWrapper(builder));
        }
        // The second request stays queued while the first dialog is up.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).isShowing());

        shown.get(0).dismiss();
        // Runs the main looper so any work posted on dismiss completes before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shown.size());
        assertFalse(shown.get(0).isShowing());
        assertTrue(shown.get(1).isShowing());
    }
}
