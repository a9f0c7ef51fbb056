/*
 * Hosts three tab fragments in one container and marks the contacts tab with a new-friend dot.
 * initView wires the three tab labels to select, and initData opens the starting tab. onResume
 * asks the server for the new-friend count each time the screen comes back to the front. select
 * keeps the fragments alive by tag and only shows or hides them, so each tab keeps its state while
 * another is visible.
 */
package com.hyphenate.easeim;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.easecallkit.utils.http.HttpListener;
import com.hyphenate.easecallkit.utils.http.HttpManage;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.contact.fragment.HxMyFragment;
import com.hyphenate.easeim.section.conversation.ConversationFragment;
import com.hyphenate.easeim.section.discover.NetworkPhoneFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM home: the messages, the contacts and the network phone as three tabs. The "type" extra
 * "phone" opens the network phone, anything else the messages. The contacts tab carries a dot
 * while there are new friend requests.
 */
public class HxMainActivity extends BaseInitActivity {
    /**
     * Fragment tags in tab order; index i matches tabs[i] and the case numbers in newTab.
     */
    private static final String[] TAGS = {"conversation", "contact", "phone"};
    private TextView[] tabs;
    private View newFriendDot;
    /**
     * -1 means no tab has been chosen yet, so the first select always runs.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hx_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabs = new TextView[]{findViewById(R.id.tab_message), findViewById(R.id.tab_contact), findViewById(R.id.tab_phone)};
        newFriendDot = findViewById(R.id.view_new_friend_dot);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
    }

    @Override
    protected void initData() {
        select("phone".equals(getIntent().getStringExtra("type")) ? 2 : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count covers the requests since the new-friend list was last opened from the contacts tab.
        String updated = getSharedPreferences("NewFriendUpdated" + DemoHelper.getInstance().getUsername(), MODE_PRIVATE)
                .getString("allUpdated", "");
        // The value read from the per-user preferences is sent as the "updated" query parameter.
        HttpManage.getInstance().sendGetHttp(HttpManage.getInstance().GET_BABY_NEW_FRIEND_CNT + "?updated=" + updated, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    // Only a response code of 200 updates the dot; a missing "data" reads as 0 and
                    // hides it.
                    if (result.optInt("code") == 200) {
                        runOnUiThread(() -> updateBabyNewFriendRedPoint(String.valueOf(result.optInt("data"))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    @Override
    public void updateBabyNewFriendRedPoint(String count) {
        // Hidden for null, empty or "0"; any other text, such as "3", shows the dot.
        newFriendDot.setVisibility(count == null || count.isEmpty() || "0".equals(count) ? View.GONE : View.VISIBLE);
    }

    private void select(int index) {
        // Selecting the tab that is already visible does nothing.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == index) {
                // A tab's fragment is created on its first visit only. Later visits show the
                // existing fragment, including one that the FragmentManager restored after the
                // activity was recreated.
                if (fragment == null) transaction.add(R.id.fl_main_fragment, newTab(i), TAGS[i]);
                else transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Every label is recoloured on each switch, so exactly one label carries the highlight
            // colour.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.ntt_hx_FFB604 : R.color.ntt_hx_7A8A99));
        }
        transaction.commit();
        // Recorded after commit, even though the transaction itself runs later on the main thread.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new HxMyFragment();
            case 2:
                return new NetworkPhoneFragment();
            // Index 0, and any index not listed, opens the conversation list.
            default:
                return new ConversationFragment();
        }
    }
}
