/*
 * Tests StudyPlanFragment's card page. The back end holds one card template with a script, and a
 * page named Home_English with one card whose fields fill that template. After signing in and
 * creating a baby, the fragment is added to MainActivity. The test waits for the script file,
 * refreshes to load the page, and checks that the card's button opens CalendarSettingActivity.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.calendar.CalendarSettingActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanFragmentTest {

    /** The back end's card script: fills each card's template with the card's own data. */
    private static final String SCRIPT = "function injectDatas(templates, datas) {\n"
            + "  var ts = JSON.parse(templates), ds = JSON.parse(datas), out = [];\n"
            + "  ds.forEach(function (d) { ts.forEach(function (t) { if (t.templateCode === d.templateCode)\n"
            + "    out.push(JSON.parse(JSON.stringify(t.view).replace(/\\{\\{(\\w+)\\}\\}/g, function (m, k) { return d[k]; }))); }); });\n"
            + "  return out;\n"
            + "}\n"
            + "function jsonStringify(o) { return JSON.stringify(o); }\n";

    /**
     * Depth-first search for a TextView with exactly this text; unlike ContentScreens.findText it
     * does not skip views that are not visible.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theStudyPlanTabShowsItsCardsAndACardOpensTheScheduleSettings() {
        BackendState server = AppHarness.backend().state();
        // The template has the slots {{title}}, {{button}} and {{jump}}. The script's regex
        // replaces each slot with the card field of that name, so title 今日熏陶 becomes the
        // TextView's text.
        server.setCardTemplates(JsonParser.parseString("[{templateCode:'plan',view:{tag:'FlexView',children:["
                + "{tag:'TextView',text:'{{title}}'},{tag:'ButtonView',text:'{{button}}',action:{type:'jump',data:{code:'{{jump}}'}}}]}}]")
                .getAsJsonArray(), SCRIPT);
        // templateCode plan matches the one template, so the script emits one view for this card,
        // with jump CourseSettingHome as the button's action code.
        server.putCardPage("Home_English", JsonParser.parseString("[{uid:1,templateCode:'plan',componentCode:'calendarArrange',"
                + "title:'今日熏陶',button:'课表设置',jump:'CourseSettingHome',stateInfo:{isEmpty:false}}]").getAsJsonArray());
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        StudyPlanFragment tab = StudyPlanFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The templates and the script come with the first page; pulling down loads the page with them.
        AppHarness.idleUntil(() -> new File(main.getFilesDir(), "injectData.js").exists());
        tab.onRefresh(null);
        AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its cards
            return findText(tab.getView(), "今日熏陶") != null;
        });

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen itself opened
        // The tap goes to the button text's parent, the view that carries the jump action.
        AppHarness.tap((View) findText(tab.getView(), "课表设置").getParent());
        assertEquals(CalendarSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
