/*
 * Shows a help screen for a device that cannot be reached. Depending on the device status and the
 * current account's code name, it either reveals a powered-off panel or fills an expandable
 * question-and-answer list from string resources. The list data lives in mQuestionList, a list of
 * group maps: each holds a "title" string and a "list" of child maps that each carry a "subTitle"
 * string. One init method builds that data and the inner adapter reads it back by those keys.
 * Separately, the power-saving setting is fetched from the server; when the response allows it, a
 * switch panel is shown, and toggling the switch sends the new value back, after which the switch
 * is redrawn from the stored server state.
 */
package com.mibelio.ntt.smartconfig.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.PowerSaving;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigHelpActivity extends BaseActivity {

    /**
     * Set to the activity itself in loadView; the adapter's inflaters and the tips dialog use it,
     * so it is null until loadView has run.
     */
    private Context mContext;
    @BindView(R.id.config_failure_tips_title)
    TextView mConfigFailureTipsTitle;
    @BindView(R.id.config_failure_tips_list_view)
    ExpandableListView mConfigFailureTipsListView;
    /**
     * Each element is a group map with keys "title" (String) and "list" (List of child maps keyed
     * "subTitle"). The adapter casts and dereferences both keys without checks, so every group
     * added here must carry both. It stays null when the powered-off branch is taken, which is
     * fine because the adapter is only attached in the other branch.
     */
    private List<Map<String, Object>> mQuestionList = null;
    @BindView(R.id.cl_power_saving)
    ConstraintLayout mClPowerSaving;
    @BindView(R.id.switch_btn_power_saving)
    SwitchButton mSwitchBtnPowerSaving;
    @BindView(R.id.tv_power_saving)
    TextView mTvPowerSaving;
    @BindView(R.id.tv_power_saving_tips_one)
    TextView mTvPowerSavingTipsOne;

    /**
     * Shown only when the device status is 3 or 4; the tips title and the question list are hidden
     * in that case.
     */
    @BindView(R.id.ll_blackout)
    LinearLayout mLlBlackout;
    /**
     * Last power-saving state received from the server, either from the initial fetch or from a
     * successful update. It is null before the first response or when the server returns null, and
     * setupPowerSaving treats null the same as "off".
     */
    private PowerSaving mPowerSaving;


    /**
     * Stores the context before setupViews, because the adapter created there inflates rows from
     * mContext.
     */
    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    /**
     * Kept visible with a click listener only for the nttr1, nttr1s and nttp1s code names, where
     * the switch itself is made unclickable. The other online branches hide it, and the
     * powered-off branch leaves its visibility as the layout defines it.
     */
    @BindView(R.id.coverSwitchButton)
    Button mCoverSwitchButton;

    /**
     * Reads the ButterKnife-bound fields, so binding must have happened before this runs. The
     * powered-off check decides between the blackout panel and the tips list. Only in the tips
     * branch does one init method fill mQuestionList and the adapter get attached. getPowerSaving
     * is started at the end in both cases.
     */
    private void setupViews() {
        final AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();

        // Replaces the tips title text unless the code name is exactly nttr1 or nttp1s; a null
        // baby or a null code name keeps the layout's default title.
        if (accountBaby != null && accountBaby.getCodeName() != null && (!"nttr1".equals(accountBaby.getCodeName()) && !"nttp1s".equals(accountBaby.getCodeName()))) {
            mConfigFailureTipsTitle.setText(getString(R.string.find_main_reconnect_tips_1));
        }

        // device status 3 or 4: the device is powered off
        if (DeviceInfoManager.getInstance().getDeviceStatus() == 3 ||
                DeviceInfoManager.getInstance().getDeviceStatus() == 4) {
            setBaseActionBarView("牛听听已断电关机");
            mLlBlackout.setVisibility(View.VISIBLE);
            mConfigFailureTipsTitle.setVisibility(View.GONE);
            mConfigFailureTipsListView.setVisibility(View.GONE);
        } else {
            setBaseActionBarView("牛听听不在线");
            mLlBlackout.setVisibility(View.GONE);
            mConfigFailureTipsTitle.setVisibility(View.VISIBLE);
            mConfigFailureTipsListView.setVisibility(View.VISIBLE);

            // Branches are tested in order and compared by exact string match, so each code name
            // selects at most one question set. Any other or null code name, including a null
            // baby, falls through to initPortableData.
            if (accountBaby != null && "device".equals(accountBaby.getCodeName())) {
                initDanielNoNetworking();
                mCoverSwitchButton.setVisibility(View.GONE);
            }else if (accountBaby != null && ("nttr1".equals(accountBaby.getCodeName()) || "nttr1s".equals(accountBaby.getCodeName()))) {
                // The switch no longer reacts to taps; taps are meant for mCoverSwitchButton,
                // whose listener only opens the informational dialog. The switch is still updated
                // programmatically by setupPowerSaving.
                mSwitchBtnPowerSaving.setClickable(false);
                mCoverSwitchButton.setOnClickListener(v -> {
                    DialogTips();

                });
                initPictureBookNoNetworking();
            }else if (accountBaby != null && "nttp1s".equals(accountBaby.getCodeName())){
                mSwitchBtnPowerSaving.setClickable(false);
                mCoverSwitchButton.setOnClickListener(v -> {
                    DialogTips();

                });
                // initStrengthen builds the same groups and children, in the same order, as
                // initPortableData.
                initStrengthen();
            } else if (accountBaby != null && ("ntt001w".equals(accountBaby.getCodeName()))) {
                initWaterproofNoNetworking();
                mCoverSwitchButton.setVisibility(View.GONE);
            } else {
                mCoverSwitchButton.setVisibility(View.GONE);
                initPortableData();
            }
            // The built-in indicator is removed because getGroupView draws its own up or down
            // arrow.
            mConfigFailureTipsListView.setGroupIndicator(null);
            // Created only after an init method has filled mQuestionList. The adapter reads the
            // field on every call and holds no copy, so replacing the list later would also need
            // notifyDataSetChanged.
            ExpandableListViewAdapter listAdapter = new ExpandableListViewAdapter();
            mConfigFailureTipsListView.setAdapter(listAdapter);
        }

        // Runs even when the device is powered off, so the power-saving panel can appear alongside
        // the blackout panel.
        getPowerSaving();
    }

    /**
     * Produces 7 groups with 2, 3, 1, 1, 1, 1 and 1 children, so the list shows 10 child rows when
     * every group is expanded. Each group gets its own new childList and new child maps; reusing
     * one instance would make several groups share and overwrite the same entries.
     */
    private void initStrengthen() {
        mQuestionList = new ArrayList<>();
        Map<String, Object> groupMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        List<Map<String, Object>> childList = new ArrayList<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_2));

        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_13));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_14));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_5));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_6));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_7));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_9));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_10));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        // The remaining groups have one child each; new list, map and group instances are made
        // before filling so no earlier group is modified.
        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_t_1));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_2));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title",  getString(R.string.find_main_reconnect_tips_t_3));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_4));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_5));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_6));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_7));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

    }

    /**
     * Fallback question set for code names without a dedicated branch; its groups and children
     * match initStrengthen entry for entry (7 groups, 10 children).
     */
    private void initPortableData() {
        mQuestionList = new ArrayList<>();
        Map<String, Object> groupMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        List<Map<String, Object>> childList = new ArrayList<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_2));

        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_13));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_14));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_5));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_6));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_7));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_9));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_10));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_t_1));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_2));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title",  getString(R.string.find_main_reconnect_tips_t_3));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_4));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_5));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_6));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_7));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

    }

    /**
     * Same layout as the default set but with 6 groups: the first group uses tips_11 and tips_12
     * instead of tips_13 and tips_14, and the t_1 group is left out. That gives 2, 3, 1, 1, 1 and
     * 1 children, 9 in total.
     */
    private void initDanielNoNetworking() {
        mQuestionList = new ArrayList<>();
        Map<String, Object> groupMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        List<Map<String, Object>> childList = new ArrayList<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_2));

        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_11));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_12));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_5));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_6));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_7));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_9));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_10));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title",  getString(R.string.find_main_reconnect_tips_t_3));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_4));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_5));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_6));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_7));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);
    }

    /**
     * Shortest set: 4 groups (s_1, s_3, s_5, s_7), each with exactly one child taken from the
     * next-numbered s_ string.
     */
    private void initPictureBookNoNetworking() {
        mQuestionList = new ArrayList<>();
        Map<String, Object> groupMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        List<Map<String, Object>> childList = new ArrayList<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_1));

        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_2));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_3));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_4));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title",  getString(R.string.find_main_reconnect_tips_s_5));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_6));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_7));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

    }

    /**
     * Matches the default set of 7 groups, except that the t_3 group's single child text comes
     * from s_4 rather than t_4.
     */
    private void initWaterproofNoNetworking() {
        mQuestionList = new ArrayList<>();
        Map<String, Object> groupMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        List<Map<String, Object>> childList = new ArrayList<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_2));

        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_13));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_14));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_5));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_6));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_7));
        childList.add(childMap);

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_9));
        childList = new ArrayList<>();

        childMap = new HashMap<>();
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_10));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_t_1));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_t_2));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title",  getString(R.string.find_main_reconnect_tips_t_3));
        // The child string here is s_4, not the t_4 used under the same title in the other sets.
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_4));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_5));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_6));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

        childList = new ArrayList<>();
        childMap = new HashMap<>();
        groupMap = new HashMap<>();
        groupMap.put("title", getString(R.string.find_main_reconnect_tips_s_7));
        childMap.put("subTitle", getString(R.string.find_main_reconnect_tips_s_8));
        childList.add(childMap);
        groupMap.put("list", childList);
        mQuestionList.add(groupMap);

    }

    /**
     * Asynchronous fetch; both callbacks end in initPowerSaving, so the panel is either shown or
     * explicitly hidden once a response or an error arrives.
     */
    private void getPowerSaving() {
        BenewApi.getInstance().getPowerSaving(new BaseObserver<PowerSaving>() {
            @Override
            public void onSuccess(PowerSaving powerSaving) {
                mPowerSaving = powerSaving;
                // The panel is shown only for a non-null response whose display flag is true; a
                // null body hides it just as a failure does.
                initPowerSaving(mPowerSaving != null && mPowerSaving.isDisplay());
            }

            @Override
            public void onFailure(ResponseError t) {
                // mPowerSaving is left untouched here, so it stays null if nothing was fetched
                // before.
                initPowerSaving(false);
            }
        });
    }

    /**
     * The guard is needed because this runs from a network callback that can arrive after the
     * activity has started finishing, when touching its views is pointless.
     */
    private void initPowerSaving(boolean isDisplay) {
        if (isFinishing()) {
            return;
        }
        if (isDisplay) {
            mClPowerSaving.setVisibility(View.VISIBLE);
            // Registered only after the panel is confirmed visible. setupPowerSaving changes the
            // check state with setCheckedImmediatelyNoEvent, so those programmatic updates do not
            // reach this listener and do not send a request back to the server.
            mSwitchBtnPowerSaving.setOnCheckedChangeListener((buttonView, isChecked) -> {
                putPowerSaving(isChecked);
            });
            setupPowerSaving();
        } else {
            mClPowerSaving.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the toggled value and, in both callbacks, redraws the switch from mPowerSaving and
     * closes the loading dialog. If the request fails, mPowerSaving still holds the earlier state:
     * for example, a switch turned from off to on snaps back to off, and an error toast is shown.
     */
    private void putPowerSaving(boolean isOpen) {
        showLoadingDialog("正在加载中...", false);
        // The request object carries only the power-saving flag; no other field is set on it.
        PowerSaving powerSaving = new PowerSaving();
        powerSaving.setPowerSaving(isOpen);

        BenewApi.getInstance().putPowerSaving(powerSaving, new BaseObserver<PowerSaving>() {
            @Override
            public void onSuccess(PowerSaving powerSaving) {
                // The server's response becomes the new source of truth. A null response makes
                // setupPowerSaving show the "off" state, whatever the user chose.
                mPowerSaving = powerSaving;
                setupPowerSaving();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                UtToast.showErrorToast(getApplicationContext(), "修改失败");
                setupPowerSaving();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Switch, status text and explanation are all derived from mPowerSaving alone, so this method
     * can be called after any fetch or update to resynchronise the panel. The current baby's name
     * is inserted into the explanation, or an empty string is used when no baby is selected.
     */
    private void setupPowerSaving() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (mPowerSaving != null && mPowerSaving.isPowerSaving()) {
            // Uses the no-event setter so that drawing the stored state does not trigger the
            // change listener and start another update.
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(true);
            mTvPowerSaving.setText("已开启");
            mTvPowerSavingTipsOne.setText("目前”" + (accountBaby != null ? accountBaby.getName() : "") + "“已开启省电模式，该模式下无法远程开机。" +
                    "将省电模式关闭后，可远程开机，但牛听听待机时间会缩短。");
        } else {
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(false);
            mTvPowerSaving.setText("已关闭");
            mTvPowerSavingTipsOne.setText("目前”" + (accountBaby != null ? accountBaby.getName() : "") + "“已关闭省电模式，该模式下可远程开机。");
        }
    }

    /**
     * Adapts mQuestionList to the ExpandableListView. Group positions index the outer list and
     * child positions index the group's "list". Rows are recycled through holders stored as view
     * tags.
     */
    class ExpandableListViewAdapter extends BaseExpandableListAdapter {

        /**
         * Caches the child row's text view so recycled rows skip findViewById.
         */
        class ViewChildHolder {
            TextView mChildText;
        }

        /**
         * Caches the group row's title and arrow views for recycled rows.
         */
        class ViewGroupHolder {
            TextView mGroupText;
            ImageView mGroupImageView;
        }


        @Override
        public int getGroupCount() {
            return mQuestionList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Unchecked cast; the code relies on every group map having a "list" entry of this
            // type, and a missing entry would throw here.
            List<Map<String, Object>> childList = (List<Map<String, Object>>) mQuestionList.get(groupPosition).get("list");
            return childList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mQuestionList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<Map<String, Object>> childList = (List<Map<String, Object>>) mQuestionList.get(groupPosition).get("list");
            return childList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false: ids change
            // whenever the list contents change.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups (each group's first child is 0), which
            // ExpandableListView tolerates because ids are not declared stable.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewGroupHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.config_help_listview_item_group_layout, parent, false);
                holder = new ViewGroupHolder();
                holder.mGroupText = convertView.findViewById(R.id.list_view_group_txt);
                holder.mGroupImageView = convertView.findViewById(R.id.list_view_group_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewGroupHolder) convertView.getTag();
            }

            // Picks the up or down arrow from the current expanded state, replacing the group
            // indicator that was removed in setupViews.
            if (isExpanded) {
                holder.mGroupImageView.setImageResource(R.drawable.cm_item_up);

            } else {
                holder.mGroupImageView.setImageResource(R.drawable.cm_item_down);
            }

            // Calls toString on the "title" value, so a group without a title would throw rather
            // than show an empty row.
            holder.mGroupText.setText(mQuestionList.get(groupPosition).get("title").toString());
            return convertView;
        }

        /**
         * Same recycling scheme as getGroupView, using ViewChildHolder and the child row layout.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewChildHolder viewChildHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.config_help_listview_item_child_layout, parent, false);
                viewChildHolder = new ViewChildHolder();
                viewChildHolder.mChildText = convertView.findViewById(R.id.list_view_child_txt);
                convertView.setTag(viewChildHolder);
            } else {
                viewChildHolder = (ViewChildHolder) convertView.getTag();
            }

            // Reads the child through the group's "list" and the child's "subTitle"; both keys
            // must be present for every entry.
            viewChildHolder.mChildText.setText(((List<Map<String, Object>>) mQuestionList.get(groupPosition).get("list")).get(childPosition).get("subTitle").toString());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected; they only display help text.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the inflated layout after the base onCreate. Views are
        // read in setupViews, so they must be bound by the time it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_timeout_help;
    }

    /**
     * Opens a cancellable dialog explaining that power saving cannot be changed while the device
     * is offline. All three callbacks are empty, so closing it in any way changes nothing else.
     */
    private void DialogTips() {
        final DialogViewInfo info = new DialogViewInfo();
        info.setCancel(true);
        info.setTitle("温馨提示");
        info.setPositiveName("取消");
        info.setNegativeName("确认");
        info.setMessage("当前设备不在线，无法修改省电模式哦！");
        DialogUtil.getInstance().createDefaultDialog(mContext, info, new DefaultDialogViewHolder.IDialogClickListener() {

            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View v) {

            }

            @Override
            public void onDismissListener() {

            }


        });
    }
}
