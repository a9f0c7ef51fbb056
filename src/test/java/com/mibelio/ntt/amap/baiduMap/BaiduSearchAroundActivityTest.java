/*
 * A Robolectric test for the nearby search screen, opened with a city, a keyword and the phone's
 * coordinates. It first expects the keyword results, then typed text narrowing them, then an empty
 * box bringing back the nearby list with its hint shown again. Tapping a row must set result code
 * 17 and return the chosen place in the "tip" extra.
 */
package com.mibelio.ntt.amap.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduSearchAroundActivityTest {

    /**
     * Reads the place name shown in the list row at that position.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tips_name)).getText().toString();
    }

    @Test
    public void typedNameSearchesTheCityAndAnEmptyOneShowsWhatIsNear() {
        // Sets the phone's location and the known places the search uses.
        BaiduSetGuardAddressActivityTest.phoneAt(22.5431, 113.9501);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduSearchAroundActivity.class)
                .putExtra("city", "深圳市").putExtra("keyword", "小学").putExtra("latitude", 22.5431).putExtra("longitude", 113.9501);
        BaiduSearchAroundActivity search = Robolectric.buildActivity(BaiduSearchAroundActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.recycle_view);
        // The keyword "小学" matches two of the three known places, listed in the order below.
        Screen.until(() -> list.getChildCount() == 2);
        assertEquals("南山实验小学", name(list, 0));

        EditText box = search.findViewById(R.id.address_search_edit);
        box.requestFocus();
        box.setText("大冲");
        // Typed text replaces the keyword, narrowing the list to one place.
        Screen.until(() -> list.getChildCount() == 1);
        assertEquals("大冲小学", name(list, 0));
        // The hint row hides while a search is typed.
        assertEquals(View.GONE, search.findViewById(R.id.proposal_address).getVisibility());
        // Clearing the box shows the nearby list and its hint again.
        box.setText("");
        Screen.until(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.proposal_address).getVisibility());

        // Row 1 of the two is the place checked in the result below.
        list.getChildAt(1).performClick();
        assertEquals(17, shadowOf(search).getResultCode());
        SuggestionResult.SuggestionInfo tip = shadowOf(search).getResultIntent().getParcelableExtra("tip");
        assertEquals("大冲小学", tip.key);
        // The latitude is the one given to that place in phoneAt.
        assertEquals(22.5500, tip.pt.latitude, 1e-6);
    }
}
