package com.mibelio.ntt.find;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the content part's tests read off a screen: texts shown, waited for with the clock running. */
public final class ContentScreens {

    private ContentScreens() {
    }

    /** Signs in, with a baby: the back end lists albums only to a user who has one. */
    public static long signIn() {
        long uid = AppHarness.signIn(AppHarness.PHONE);
        if (AccountManager.getInstance().getCurrentBaby() == null) AppHarness.createBaby("小明");
        return uid;
    }

    /** The shown TextView under view whose text is this, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Lets the app's requests and the main looper (its clock moving on) run for a second. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user scrolls the list to its last row, and the screen's answer comes back. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /**
     * Opens MainActivity and takes its page of this kind off the screen before the back end answers
     * what the page asked; once it has answered, the page is shown again.
     */
    public static MainActivity openWithPageAwayWhileItLoads(Class<? extends Fragment> kind) {
        MainActivity[] main = {null};
        Fragment[] page = {null};
        AppHarness.backend().holdingAnswers(() -> {
            main[0] = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            for (Fragment f : main[0].getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) page[0] = f;
            main[0].getSupportFragmentManager().beginTransaction().detach(page[0]).commitNow();
        });
        idle(); // the answer comes while the page is away
        main[0].getSupportFragmentManager().beginTransaction().attach(page[0]).commitNow();
        return main[0];
    }

    /** Runs the main looper, its clock moving on (frames, delayed posts), until the text shows (30 s at most). */
    public static TextView waitForText(View view, String text) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView found = findText(view, text);
            if (found != null) return found;
            if (System.currentTimeMillis() > end) throw new AssertionError("\"" + text + "\" not shown");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
