package com.mibelio.ntt.find;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mibelio.ntt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchContentTest {
    @Test
    public void search() {
        com.mibelio.ntt.testing.AppHarness.signIn(com.mibelio.ntt.testing.AppHarness.PHONE);
        FindSearchActivity a = Robolectric.buildActivity(FindSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = a.findViewById(R.id.find_search_edit);
        edit.requestFocus();
        edit.setText("睡前");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? null : next.getExtras()));
        System.out.println("FINISHING " + a.isFinishing());
    }
}
