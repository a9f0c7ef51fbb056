/*
 * Opens EdifyStatisticActivity with no sign-in and no seeded data, and checks what it builds on
 * its own. It looks for a today line that starts with 今日聆听 and a newline, and for three tabs, the
 * first titled 周. It then checks the week fragment's line chart and that the back button finishes
 * the screen.
 */
package com.mibelio.ntt.edify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdifyStatisticActivityTest {

    @Test
    public void statisticsShowTodaysListeningAndAChartPerWeekMonthAndYear() {
        EdifyStatisticActivity statistic = Robolectric.buildActivity(EdifyStatisticActivity.class).setup().get();
        String today = ((TextView) statistic.findViewById(R.id.edify_statistic_today_des)).getText().toString();
        assertTrue(today, today.startsWith("今日聆听\n"));
        SlidingTabLayout tabs = statistic.findViewById(R.id.edify_statistic_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("周", tabs.getTitleView(0).getText().toString());

        // The week page is the first fragment, and its chart data is read straight from the
        // LineChart.
        Fragment week = statistic.getSupportFragmentManager().getFragments().get(0);
        LineData points = ((LineChart) week.getView().findViewById(R.id.edify_content_chart)).getData();
        assertEquals(0, points.getXMin(), 0); // a point per day of the week
        assertEquals(6, points.getXMax(), 0);
        // Only an upper bound is checked on y, because no listening data is seeded.
        assertTrue(points.getYMax() < 24);

        AppHarness.tap(statistic.findViewById(R.id.actionBarBackBtn));
        assertTrue(statistic.isFinishing());
    }
}
