package com.mibelio.ntt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibelio.ntt.customui.BottomMenuView;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as a user opens it (README, "Start"), run by
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * The manifest's launcher activity opens in the app's own Application, pointed at the back-end
 * stand-in; the app goes on as its code leads, and the user signs in when the app asks. Each
 * screen is printed: the kinds of its visible views and their texts. (Not a test of its own: the
 * class name keeps it out of surefire's default run.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static int sToasts;

    @Test
    public void start() {
        AppHarness.account(AppHarness.PHONE);
        System.out.println("back end (stand-in): " + AppHarness.backend().url()
                + "; it holds an account for " + AppHarness.PHONE);
        show(AppHarness.launch());
        MainActivity main = (MainActivity) last(follow());

        step("the user taps the player button (a visitor may not play)");
        AppHarness.tap(main.findViewById(R.id.play_btn));
        Activity login = last(follow());

        step("the user agrees to the terms, types " + AppHarness.PHONE + " and taps 获取验证码");
        AppHarness.idleUntil(() -> HttpApiHelper.getInstance().getApi() != null); // the app has its guest token
        AppHarness.tap(login.findViewById(R.id.ll_user_agreement));
        ((TextView) login.findViewById(R.id.edit_text_phone_number)).setText(AppHarness.PHONE);
        AppHarness.tap(login.findViewById(R.id.tv_verification_btn));
        AppHarness.idleUntil(() -> AppHarness.backend().smsCode(AppHarness.PHONE) != null);
        String code = AppHarness.backend().smsCode(AppHarness.PHONE);
        step("the SMS (from the back-end stand-in) says " + code + "; the user types it and taps 登录");
        ((TextView) login.findViewById(R.id.edit_text_verification_code)).setText(code);
        AppHarness.tap(login.findViewById(R.id.phone_login_ok));
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        show(login);
        List<Activity> opened = follow();
        for (Activity screen : opened) if (screen instanceof MainActivity) main = (MainActivity) screen;

        Activity top = last(opened);
        if (top != main) {
            step("the user leaves " + top.getClass().getSimpleName() + " with back");
            top.onBackPressed();
            show(top);
        }
        BottomMenuView tabs = main.getLlBottomMenu();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            step("the user taps the bottom tab " + i);
            AppHarness.tap(tabs.getChildAt(i));
            show(main);
        }
    }

    private static void step(String what) {
        System.out.println("\n>>> " + what);
    }

    private static Activity last(List<Activity> screens) {
        return screens.get(screens.size() - 1);
    }

    /** Opens and shows each screen the app starts, until it starts no more. */
    private static List<Activity> follow() {
        List<Activity> opened = new ArrayList<>();
        for (Activity next = AppHarness.next(); next != null; next = AppHarness.next()) {
            opened.add(next);
            show(next);
        }
        return opened;
    }

    private static void show(Activity screen) {
        System.out.println("\n=== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        print(screen.getWindow().getDecorView(), "  ");
        if (sToasts < ShadowToast.shownToastCount()) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        sToasts = ShadowToast.shownToastCount();
    }

    /** The views on screen (a pager's other pages are off it): kind and text, nested by layout. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (view instanceof TextView && text.length() == 0 && ((TextView) view).getHint() != null) {
            text = "(" + ((TextView) view).getHint() + ")";
        }
        boolean group = view instanceof ViewGroup;
        if (!group || text != null) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (text == null || text.length() == 0 ? "" : " \"" + text.toString().trim().replace('\n', ' ') + "\""));
        }
        if (group) {
            ViewGroup g = (ViewGroup) view;
            String inner = indent + (g.getChildCount() > 1 ? "  " : "");
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), inner);
        }
    }
}
