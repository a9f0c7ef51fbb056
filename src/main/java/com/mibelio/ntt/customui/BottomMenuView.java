package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen's bottom tabs: 首页, 发现, 活动 and 我的, each an icon over its title with a red
 * dot for unread news. Taps go to the callback. While the home list is scrolled down (see
 * setFindIsCanRefresh) the home tab shows a refresh icon, and tapping it again on the home page
 * posts {"index": 0, "isRefresh": true} on the event bus for the home list to go back to the top
 * and refresh.
 */
public class BottomMenuView extends LinearLayout {

    public interface MyCallBack {
        void onClick(View view, int position);
    }

    private static final String[] TITLES = {"首页", "发现", "活动", "我的"};
    private static final int[] ICONS = {R.drawable.base_bottom_menu_home, R.drawable.base_bottom_menu_discover,
            R.drawable.base_bottom_menu_active, R.drawable.base_bottom_menu_baby};

    private final View[] mTabs = new View[TITLES.length];
    private final ImageView[] mIcons = new ImageView[TITLES.length];
    private final TextView[] mTitles = new TextView[TITLES.length];
    private final View[] mDots = new View[TITLES.length + 1];
    private MyCallBack mMyCallBack;
    private int mSelected = -1;
    private boolean mFindIsCanRefresh;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            addView(createTab(context, i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View createTab(Context context, int position) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconLayout = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(ICONS[position]);
        int iconSize = (int) (24 * density);
        iconLayout.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        View dot = new View(context);
        dot.setBackgroundResource(R.drawable.base_bottom_menu_dot);
        dot.setVisibility(GONE);
        int dotSize = (int) (8 * density);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.END | Gravity.TOP);
        iconLayout.addView(dot, dotParams);
        tab.addView(iconLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText(TITLES[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        title.setTextColor(ContextCompat.getColorStateList(context, R.color.base_bottom_menu_text));
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(v -> onTabClick(v, position));
        mTabs[position] = tab;
        mIcons[position] = icon;
        mTitles[position] = title;
        mDots[position + 1] = dot;
        return tab;
    }

    private void onTabClick(View view, int position) {
        if (position == 0 && mSelected == 0 && mFindIsCanRefresh) {
            Map<String, Object> info = new HashMap<>();
            info.put("index", 0);
            info.put("isRefresh", true);
            EventBus.getDefault().post(info);
        }
        if (mMyCallBack != null) {
            mMyCallBack.onClick(view, position);
        }
    }

    public void setMyCallBack(MyCallBack myCallBack) {
        mMyCallBack = myCallBack;
    }

    /**
     * Marks the tab at position (0 to 3) as selected and the others as not.
     */
    public void selectTab(int position) {
        mSelected = position;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
        }
    }

    /**
     * Shows the unread dot of a tab, numbered from 1 (1 is 首页, 4 is 我的).
     */
    public void showMsgUnread(int tab) {
        if (tab >= 1 && tab < mDots.length) {
            mDots[tab].setVisibility(VISIBLE);
        }
    }

    public void hideMsgUnread(int tab) {
        if (tab >= 1 && tab < mDots.length) {
            mDots[tab].setVisibility(GONE);
        }
    }

    /**
     * The 我的 tab, which the newbie guide points at.
     */
    public View getBabyLayout() {
        return mTabs[3];
    }

    /**
     * Switches the home tab between its own icon and the refresh icon.
     */
    public void setFindIsCanRefresh(boolean canRefresh) {
        mFindIsCanRefresh = canRefresh;
        mIcons[0].setImageResource(canRefresh ? R.drawable.base_bottom_menu_refresh : ICONS[0]);
    }
}
