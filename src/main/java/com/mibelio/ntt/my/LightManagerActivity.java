/*
 * Shows and edits the light and screen settings of the account's current device, with the layout
 * chosen by the device's code name. State comes from two places: a settings map fetched over HTTP
 * into mLightInfo, and a light-status event that arrives through EventBus after
 * sendCmdGetLightStatus asks the device for it. The map drives the on/off switch, the timed window
 * and, for "nttr1" and "nttr1s" only, the screen options. The event drives speed, lightness and
 * the on/off view for every other model. User changes go out either as direct commands through
 * NetHelper or as partial maps sent by putLightSettingInfo, whose response replaces mLightInfo and
 * re-renders the screen through initViews.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.udp.RetLightStatus;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.AppInfo;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightManagerActivity extends BaseActivity {

    @BindView(R.id.light_manager_time_layout)
    LinearLayout mLightManagerTimeLayout;
    @BindView(R.id.light_manager_device_switch_button)
    SwitchButton mLightManagerDeviceSwitchButton;
    @BindView(R.id.light_manager_device_icon)
    ImageView mLightManagerDeviceIcon;
    @BindView(R.id.light_manager_time_icon)
    ImageView mLightManagerTimeIcon;
    @BindView(R.id.light_manager_time_txt)
    TextView mLightManagerTimeTxt;
    @BindView(R.id.light_manager_switch_btn)
    SwitchButton mLightManagerSwitchBtn;
    @BindView(R.id.tick_start)
    ImageView mTickStart;
    @BindView(R.id.tick_end)
    ImageView mTickEnd;
    @BindView(R.id.light_manager_adjust_layout)
    LinearLayout mLightManagerAdjustLayout;
    @BindView(R.id.light_manager_frequency_txt)
    TextView mLightManagerFrequencyTxt;
    @BindView(R.id.light_manager_frequency_seek_bar)
    SeekBar mLightManagerFrequencySeekBar;
    @BindView(R.id.light_manager_brightness_txt)
    TextView mLightManagerBrightnessTxt;
    @BindView(R.id.light_manager_brightness_seek_bar)
    SeekBar mLightManagerBrightnessSeekBar;
    @BindView(R.id.percentage)
    TextView mPercentage;
    @BindView(R.id.light_manager_screen_brightness_value)
    TextView mLightManagerScreenBrightnessValue;
    @BindView(R.id.light_manager_screen_brightness_layout)
    LinearLayout mLightManagerScreenBrightnessLayout;
    @BindView(R.id.light_manager_screen_out_value)
    TextView mLightManagerScreenOutValue;
    @BindView(R.id.light_manager_screen_out_layout)
    LinearLayout mLightManagerScreenOutLayout;
    @BindView(R.id.light_manager_screen_setting_layout)
    LinearLayout mLightManagerScreenSettingLayout;
    @BindView(R.id.tv_screen_content)
    TextView tvScreenContent;
    @BindView(R.id.ll_screen_display)
    LinearLayout llScreenDisplay;

    /**
     * Set to the activity itself in loadView, so it is only non-null once the screen has started
     * building its views.
     */
    private Context mContext;
    /**
     * Full settings map from the server. It is null until the first GET succeeds and is replaced
     * wholesale by each PUT response. Every handler except showSelectDialog returns early while it
     * is null.
     */
    private Map<String,Object> mLightInfo;

    /**
     * Device lightness runs from 5 to 69, because the brightness bar (max 64) sends its progress
     * plus 5. The default therefore equals the bar at full progress.
     */
    private static final int LIGHTNESS_VALUE_DEF = 69;
    /**
     * Any speed from 30 to 39 inclusive counts as default in viewActionBarDef; speed is sent
     * unshifted, from 0 to 60.
     */
    private static final int SPEED_VALUE_MIN_DEF = 30;
    private static final int SPEED_VALUE_MAX_DEF = 39;

    /**
     * Working copy of the timed window. initViews parses it from mLightInfo, and the duration
     * dialog's wheels overwrite it as they scroll. It starts at 0 if the server strings never
     * parse.
     */
    private int mStartHour,mStartMin,mEndHour,mEndMin;

    /**
     * Last values known for the device: set by the seek bars when a drag ends, or by
     * onEventRetLightStatus. Lightness is stored in device units (progress + 5), not bar progress.
     */
    private int mLightnessValue,mLightSpeedValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_manager;
    }

    @Override
    protected void loadView() {
        EventBus.getDefault().register(this);
        mContext = this;
        setupViews();
    }

    private void setupViews(){
        setBaseActionBarView("灯光和显示", "恢复默认");
        // The right-hand action text starts hidden. viewActionBarDef decides later whether it
        // shows, once speed and lightness differ from the defaults.
        getBaseActionBar().getActionBarRightText().setVisibility(View.INVISIBLE);
        getBaseActionBar().getActionBarRightText().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2));

        // Listeners are attached before any data arrives, so every handler has to cope with a null
        // mLightInfo. The two requests at the end run in parallel, and their replies may come back
        // in either order.
        setClickListener();
        initSeekBarInfo();
        initLightStatusInfo();
        getLightSettingInfo();
        sendCmdGetLightStatus();
    }

    private void getLightSettingInfo(){
        // On success the map is stored before initViews, which reads only mLightInfo. The newbie
        // guide starts only after this first load, not after later PUT responses. On failure
        // nothing happens and mLightInfo stays null, so the switches and dialogs that need it do
        // nothing.
        BenewApi.getInstance().getLightSettingInfo(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                mLightInfo = response;
                initViews();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError throwable) {

            }
        });
    }

    private void sendCmdGetLightStatus(){
        // No result comes back here. The reply is posted as a RetLightStatus event and handled in
        // onEventRetLightStatus on the main thread.
        NetHelper.getInstance().sendGetLightStatus();
    }

    /**
     * Re-renders the whole screen from mLightInfo. It runs after the first fetch and after every
     * successful PUT, so any state it writes overrides what the user just did.
     */
    private void initViews(){
        if(mLightInfo == null){
            return;
        }
        // Status 2 gets one toast, and status 1 or 100 gets another. In both cases the device
        // switch is disabled, and any other status enables it again.
        if(DeviceInfoManager.getInstance().getDeviceStatus() == 2){
            UtToast.showToast("牛听听不在线");
            mLightManagerDeviceSwitchButton.setEnabled(false);
        }else if(DeviceInfoManager.getInstance().getDeviceStatus() == 1 || DeviceInfoManager.getInstance().getDeviceStatus() == 100){
            UtToast.showToast("牛听听已关机");
            mLightManagerDeviceSwitchButton.setEnabled(false);
        }else {
            mLightManagerDeviceSwitchButton.setEnabled(true);
        }

        // Uses the no-event setter, so drawing the server's onOff value does not trigger
        // handleLightOn or handleLightOff. Those would send another PUT, whose response calls
        // initViews again.
        viewInitLightSwitch();

        boolean isLightSwitch = UtMapGetter.getMapObjectBoolen(mLightInfo,"enable");

        if(isLightSwitch){
            // The state is set without an event first, so onCheckedChangeListener is not triggered
            // to PUT the same value back. That would loop through putLightSettingInfo into
            // initViews.
            mLightManagerSwitchBtn.setCheckedImmediatelyNoEvent(true);
            mLightManagerSwitchBtn.setChecked(true);
            showSwitchButtonOnView();
        }else {
            mLightManagerSwitchBtn.setCheckedImmediatelyNoEvent(false);
            mLightManagerSwitchBtn.setChecked(false);
            showSwitchButtonOffView();
        }

        String start = UtMapGetter.getMapObject2String(mLightInfo,"start");
        String end = UtMapGetter.getMapObject2String(mLightInfo,"end");

        // formatDateHM must give exactly an hour part and a minute part. If it gives anything
        // else, the old field values are kept. A part that is not numeric makes Integer.valueOf
        // throw NumberFormatException.
        String[] startStrs = UtStringHelper.formatDateHM(start);
        if (startStrs != null&&startStrs.length==2) {
            mStartHour = Integer.valueOf(startStrs[0]);
            mStartMin = Integer.valueOf(startStrs[1]);
        }

        String[] endStrs = UtStringHelper.formatDateHM(end);
        if (endStrs != null&&endStrs.length==2) {
            mEndHour = Integer.valueOf(endStrs[0]);
            mEndMin = Integer.valueOf(endStrs[1]);
        }

        // Runs last because it leaves early for most models. For "nttr1" and "nttr1s" it also
        // fills the screen-option rows.
        viewNttR1LightInfo();
    }

    /**
     * Only the off icon is chosen here. The on icon appears once a status event or handleLightOn
     * calls loadLightOnView. "nttr1" and "nttr1s" share one drawable, and an unknown or missing
     * device gets the generic icon.
     */
    private void initLightStatusInfo(){
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby == null ||baby.getDeviceId() == null){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_off);
            return;
        }

        if("redBoy".equals(baby.getCodeName()) || "nttp1s".equals(baby.getCodeName()) ||
                "nttp2".equals(baby.getCodeName())){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_p_light_off);
        }else if("ntt001c".equals(baby.getCodeName())){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_c_l_off);
        }else if("ntt001w".equals(baby.getCodeName())){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_w_light_off);
        }else if("nttr1".equals(baby.getCodeName())){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_off);
        }else if("nttr1s".equals(baby.getCodeName())){
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_off);
        }else {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_off);
        }
    }

    private void initSeekBarInfo(){
        // Speed is sent exactly as the bar shows it, from 0 to 60.
        mLightManagerFrequencySeekBar.setMax(60);
        mLightManagerFrequencySeekBar.setOnSeekBarChangeListener(onFrequencySeekBarListener);

        // The bar runs from 0 to 64, and the command adds 5. For example, progress 32 sends
        // lightness 37, which shows as (37-5)/64 = 50%.
        mLightManagerBrightnessSeekBar.setMax(64);
        mLightManagerBrightnessSeekBar.setOnSeekBarChangeListener(onBrightnessSeekBarListener);
    }

    private SeekBar.OnSeekBarChangeListener onBrightnessSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // The command is sent only when the drag ends, not on each progress step. The stored value
        // and the action-bar check are updated right away, without waiting for a status reply.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            NetHelper.getInstance().sendCommonCmd(seekBar.getProgress()+5,"lightness");
            mLightnessValue = seekBar.getProgress() + 5;
            viewActionBarDef();
            showLightnessValueView();
        }
    };

    private SeekBar.OnSeekBarChangeListener onFrequencySeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Unlike brightness, speed has no offset and no percentage label, so only the action-bar
        // check is refreshed.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            NetHelper.getInstance().sendCommonCmd(seekBar.getProgress(),"speed");
            mLightSpeedValue = seekBar.getProgress();
            viewActionBarDef();
        }
    };

    private void setClickListener(){
        mLightManagerTimeLayout.setOnClickListener(onClickListener);
        mLightManagerTimeTxt.setOnClickListener(onClickListener);
        mLightManagerDeviceSwitchButton.setOnCheckedChangeListener(onLightCheckedChangeListener);
        mLightManagerSwitchBtn.setOnCheckedChangeListener(onCheckedChangeListener);

        mLightManagerScreenBrightnessLayout.setOnClickListener(onClickListener);
        mLightManagerScreenOutLayout.setOnClickListener(onClickListener);
        llScreenDisplay.setOnClickListener(onClickListener);
    }

    /**
     * The time row and its text both open the duration dialog. Each screen row passes a type key
     * that showSelectDialog uses to pick both the option list and the field it sends.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()){
            case R.id.light_manager_time_layout:
            case R.id.light_manager_time_txt:
                showSelectDurationDialog();
                break;

            case R.id.light_manager_screen_brightness_layout:
                //屏幕亮度
                showSelectDialog("brightness");
                break;

            case R.id.light_manager_screen_out_layout:
                //屏幕熄灭
                showSelectDialog("screenOut");
                break;

            case R.id.ll_screen_display:
                //屏幕显示
                showSelectDialog("screenDisplay");
                break;
        }
    };

    /**
     * Bound to the device light switch. The handlers may flip the switch back with no event if the
     * device cannot take the command.
     */
    private CompoundButton.OnCheckedChangeListener onLightCheckedChangeListener = (compoundButton, ischeck) ->{
        if(ischeck){
            handleLightOn();
        }else {
            handleLightOff();
        }
    };

    /**
     * Bound to the timed-window switch. It resends the current start and end unchanged together
     * with the new enable flag, and the server response then re-renders the screen.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, ischeck) ->{
        if(mLightInfo == null){
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("start",UtMapGetter.getMapObject2String(mLightInfo,"start"));
        params.put("end",UtMapGetter.getMapObject2String(mLightInfo,"end"));
        params.put("enable",ischeck);
        putLightSettingInfo(params);
    };

    private void showSwitchButtonOnView(){
        if(mLightInfo == null){
            return;
        }
        mLightManagerTimeLayout.setVisibility(View.VISIBLE);
        String start = UtMapGetter.getMapObject2String(mLightInfo,"start");
        String end = UtMapGetter.getMapObject2String(mLightInfo,"end");

        // The text is only replaced when both times are present. If either is blank, the layout is
        // shown with whatever text it already had.
        if(!UtStringHelper.isBlank(start) && !UtStringHelper.isBlank(end)){
            String startTime = UtStringHelper.formatDateStrHM(start);
            String endTime = UtStringHelper.formatDateStrHM(end);
            String time = startTime + " ~ " + endTime;
            mLightManagerTimeTxt.setText(time);
        }
    }

    private void viewNttR1LightInfo() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || baby.getDeviceId() == null) {
            return;
        }

        // Only these two models have the screen-settings section. Every other model keeps it at
        // its layout visibility.
        if (!"nttr1".equals(baby.getCodeName()) && !"nttr1s".equals(baby.getCodeName())) {
            return;
        }

        if (mLightInfo == null) {
            return;
        }
        mLightManagerScreenSettingLayout.setVisibility(View.VISIBLE);

        // Each option list holds maps with "enable", "name" and "value". The label shows the name
        // of the enabled entry; if several are enabled the last one wins, and if none is, the
        // label keeps its old text. An element that is not a map throws ClassCastException at the
        // cast.
        List<?> brightnessList = (List<?>) mLightInfo.get("brightnessOps");
        if (brightnessList != null && brightnessList.size() > 0) {
            for (int i = 0; i < brightnessList.size(); ++i) {
                Map<String, Object> map = (Map<String, Object>) brightnessList.get(i);
                if (map == null) {
                    continue;
                }
                if (UtMapGetter.getMapObjectBoolen(map, "enable")) {
                    mLightManagerScreenBrightnessValue.setText(UtMapGetter.getMapObject2String(map, "name"));
                }
            }
        }

        List<?> autoOffDurationList = (List<?>) mLightInfo.get("autoOffDurationOps");
        if (autoOffDurationList != null && autoOffDurationList.size() > 0) {
            for (int i = 0; i < autoOffDurationList.size(); ++i) {
                Map<String, Object> map = (Map<String, Object>) autoOffDurationList.get(i);
                if (map == null) {
                    continue;
                }
                if (UtMapGetter.getMapObjectBoolen(map, "enable")) {
                    mLightManagerScreenOutValue.setText(UtMapGetter.getMapObject2String(map, "name"));
                }
            }
        }

        List<?> showContentList = (List<?>) mLightInfo.get("showContentOps");
        if (showContentList != null && showContentList.size() > 0) {
            for (int i = 0; i < showContentList.size(); ++i) {
                Map<String, Object> map = (Map<String, Object>) showContentList.get(i);
                if (map == null) {
                    continue;
                }
                if (UtMapGetter.getMapObjectBoolen(map, "enable")) {
                    tvScreenContent.setText(UtMapGetter.getMapObject2String(map, "name"));
                }
            }
        }

        viewBabyDevice(baby);
    }

    private void viewBabyDevice(AccountBaby baby){
        // The row is only shown when AppInfo.compareVersion returns 1 for the device's software
        // version against "2.1.13". A null or blank version hides it.
        if(baby == null ||baby.getSwVer() == null){
            llScreenDisplay.setVisibility(View.GONE);
            return;
        }
        if (!UtStringHelper.isBlank(baby.getSwVer())) {
            if (AppInfo.getInstance(mContext).compareVersion(baby.getSwVer(), "2.1.13") == 1) {
                llScreenDisplay.setVisibility(View.VISIBLE);
            } else {
                llScreenDisplay.setVisibility(View.GONE);
            }
        }else {
            llScreenDisplay.setVisibility(View.GONE);
        }
    }

    private void showSwitchButtonOffView(){
        mLightManagerTimeLayout.setVisibility(View.GONE);

    }

    private void viewInitLightSwitch(){
        if(mLightInfo == null){
            return;
        }
        // A missing "onOff" is read the same way as false by UtMapGetter, if it returns false for
        // absent keys; the switch is then drawn off.
        boolean isOn = UtMapGetter.getMapObjectBoolen(mLightInfo,"onOff");
        if(isOn){
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        }else {
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
        }
    }

    /**
     * Decides whether the restore-default action is worth showing. It is hidden with no device,
     * for code names "ntt001w" or "device", or when the values match the defaults. For example,
     * lightness 69 with speed 35 hides it, while lightness 60 or speed 40 shows it.
     */
    private void viewActionBarDef(){
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if(baby == null ||baby.getDeviceId() == null){
            getBaseActionBar().getActionBarRightText().setVisibility(View.INVISIBLE);
            return;
        }
        if("ntt001w".equals(baby.getCodeName()) || "device".equals(baby.getCodeName())){
            getBaseActionBar().getActionBarRightText().setVisibility(View.INVISIBLE);
            return;
        }

        if(mLightnessValue == LIGHTNESS_VALUE_DEF && (mLightSpeedValue >= SPEED_VALUE_MIN_DEF && mLightSpeedValue <=SPEED_VALUE_MAX_DEF)){
            getBaseActionBar().getActionBarRightText().setVisibility(View.INVISIBLE);
        }else {
            getBaseActionBar().getActionBarRightText().setVisibility(View.VISIBLE);
        }
    }

    /**
     * These locals snapshot the window as it was when the dialog opened. The wheel listeners below
     * overwrite the fields while the user scrolls, so cancel needs the snapshot to put them back.
     */
    private void showSelectDurationDialog() {

        int start_hour = mStartHour;
        int start_min = mStartMin;

        int end_hour = mEndHour;
        int end_min = mEndMin;

        ViewGroup v = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_light_manager_duration_view, null);
        TextView cancel = (TextView) v.findViewById(R.id.light_manager_cancel);
        TextView ok = (TextView) v.findViewById(R.id.light_manager_ok);

        WheelPicker start_hour_picker = (WheelPicker) v.findViewById(R.id.light_manager_start_hour);
        WheelPicker start_minute_picker = (WheelPicker) v.findViewById(R.id.light_manager_start_min);
        WheelPicker end_hour_picker = (WheelPicker) v.findViewById(R.id.light_manager_end_hour);
        WheelPicker end_minute_picker = (WheelPicker) v.findViewById(R.id.light_manager_end_min);

        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(v))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setOnCancelListener(new LightManagerCancelListener(this, start_hour, start_min, end_hour, end_min))
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        cancel.setText("取消");
        ok.setText("确定");

        start_hour_picker.setData(getHourData());
        start_minute_picker.setData(getMinData());
        end_hour_picker.setData(getHourData());
        end_minute_picker.setData(getMinData());

        // The data lists run from 0 upward in steps of 1, so a value's position equals the value
        // itself. Hour 7 is position 7.
        start_hour_picker.setSelectedItemPosition(mStartHour);
        start_minute_picker.setSelectedItemPosition(mStartMin);
        end_hour_picker.setSelectedItemPosition(mEndHour);
        end_minute_picker.setSelectedItemPosition(mEndMin);

        // The cast works because the wheel data are the Integer lists from getHourData and
        // getMinData.
        start_hour_picker.setOnItemSelectedListener((picker, data, position) -> mStartHour = (int) data);
        start_minute_picker.setOnItemSelectedListener((picker, data, position) -> mStartMin = (int) data);
        end_hour_picker.setOnItemSelectedListener((picker, data, position) -> mEndHour = (int) data);
        end_minute_picker.setOnItemSelectedListener((picker, data, position) -> mEndMin = (int) data);


        cancel.setOnClickListener(v1 -> {
            dialog.dismiss();
            mStartHour = start_hour;
            mStartMin = start_min;
            mEndHour = end_hour;
            mEndMin = end_min;
        });

        // The picked times are sent with the stored enable flag. mLightInfo itself only changes
        // when the PUT response arrives. If mLightInfo is null, the dialog closes and the picked
        // values stay in the fields.
        ok.setOnClickListener(v12 -> {
            dialog.dismiss();

            if(mLightInfo == null){
                return;
            }

            Map<String,Object> params = new HashMap<>();
            // formatDateStr builds the server's time string from the picked hour and minute. The
            // result is read back through formatDateHM in initViews.
            params.put("start",UtStringHelper.formatDateStr(mStartHour,mStartMin));
            params.put("end",UtStringHelper.formatDateStr(mEndHour,mEndMin));
            params.put("enable",UtMapGetter.getMapObjectBoolen(mLightInfo,"enable"));
            putLightSettingInfo(params);
        });
    }

    /**
     * Cancelling the duration dialog puts back the times it was opened with.
     */
    void onDurationDialogCancel(int startHour, int startMin, int endHour, int endMin, DialogPlus dialog) {
        mStartHour = startHour;
        mStartMin = startMin;
        mEndHour = endHour;
        mEndMin = endMin;
    }

    /**
     * Gives 24 entries, 0 to 23, so a wheel position maps straight to the hour.
     */
    private List<Integer> getHourData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Gives 60 entries, 0 to 59, used for both minute wheels.
     */
    private List<Integer> getMinData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * With no device or no device id nothing is sent, and the switch stays where the user put it.
     */
    private void handleLightOn(){
        if(mLightInfo == null){
            return;
        }
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby != null && baby.getDeviceId() != null) {
            // These models are switched only through the server setting, with no direct device
            // command and no status check. The view updates when the PUT response runs initViews.
            if("nttr1".equals(baby.getCodeName()) || "nttr1s".equals(baby.getCodeName())){
                Map<String,Object> params = new HashMap<>();
                params.put("onOff",true);
                putLightSettingInfo(params);
                return;
            }
            // For status 2, 1 or 100 the toggle is undone silently and nothing is sent. Otherwise
            // the device gets the direct "on" command and the view is drawn as on with the adjust
            // panel, and the server setting is updated afterwards.
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                UtToast.showToast("牛听听不在线");
                mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
                return;
            } else if (DeviceInfoManager.getInstance().getDeviceStatus() == 1 || DeviceInfoManager.getInstance().getDeviceStatus() == 100) {
                UtToast.showToast("牛听听已关机");
                mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
                return;
            } else {
                NetHelper.getInstance().sendCommonCmd("on","light");
                loadLightOnView(true);
            }

            Map<String,Object> params = new HashMap<>();
            params.put("onOff",true);
            putLightSettingInfo(params);
        }
    }

    private void handleLightOff(){
        if(mLightInfo == null){
            return;
        }
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby != null && baby.getDeviceId() != null) {
            // Same path as handleLightOn with the values reversed: the R models only get the
            // server setting, and the others get a direct "off" command first.
            if("nttr1".equals(baby.getCodeName()) || "nttr1s".equals(baby.getCodeName())){
                Map<String,Object> params = new HashMap<>();
                params.put("onOff",false);
                putLightSettingInfo(params);
                return;
            }
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                UtToast.showToast("牛听听不在线");
                mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
                return;
            } else if (DeviceInfoManager.getInstance().getDeviceStatus() == 1 || DeviceInfoManager.getInstance().getDeviceStatus() == 100) {
                UtToast.showToast("牛听听已关机");
                mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
                return;
            } else {
                NetHelper.getInstance().sendCommonCmd("off","light");
                loadLightOffView();
            }

            Map<String,Object> params = new HashMap<>();
            params.put("onOff",false);
            putLightSettingInfo(params);
        }
    }

    /**
     * isEnable only controls the adjust panel, and only for the P-series code names and "ntt001c".
     * Those models also reload both seek bars from the stored speed and lightness. Other models
     * only change the icon and the switch.
     */
    private void loadLightOnView(boolean isEnable) {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || baby.getCodeName() == null) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
            return;
        }

        if ("redBoy".equals(baby.getCodeName()) || "nttp1s".equals(baby.getCodeName()) ||
                "nttp2".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_p_light_on);
            if (isEnable) {
                mLightManagerAdjustLayout.setVisibility(View.VISIBLE);
            } else {
                mLightManagerAdjustLayout.setVisibility(View.GONE);
            }
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
            showLightSpeedView();
            showLightnessView();
        } else if ("ntt001c".equals(baby.getCodeName())) {
            if (isEnable) {
                mLightManagerAdjustLayout.setVisibility(View.VISIBLE);
            } else {
                mLightManagerAdjustLayout.setVisibility(View.GONE);
            }
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_c_l_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
            showLightSpeedView();
            showLightnessView();
        } else if ("nttr1".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        } else if ("nttr1s".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        } else if ("ntt001w".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_w_light_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        } else {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_on);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(true);
        }
    }

    /**
     * Every named model hides the adjust panel. The fallback for unknown code names only changes
     * the icon and the switch.
     */
    private void loadLightOffView() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || baby.getCodeName() == null) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            return;
        }

        if ("redBoy".equals(baby.getCodeName()) || "nttp1s".equals(baby.getCodeName()) ||
                "nttp2".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_p_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            mLightManagerAdjustLayout.setVisibility(View.GONE);
        } else if ("ntt001c".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_c_l_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            mLightManagerAdjustLayout.setVisibility(View.GONE);
        } else if ("ntt001w".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_w_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            mLightManagerAdjustLayout.setVisibility(View.GONE);
        } else if ("nttr1".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            mLightManagerAdjustLayout.setVisibility(View.GONE);
        } else if ("nttr1s".equals(baby.getCodeName())) {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_r_1_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
            mLightManagerAdjustLayout.setVisibility(View.GONE);
        } else {
            mLightManagerDeviceIcon.setImageResource(R.drawable.icon_ntt_light_off);
            mLightManagerDeviceSwitchButton.setCheckedImmediatelyNoEvent(false);
        }
    }

    /**
     * mLightInfo must already be loaded here, because the option list is read from it without a
     * null check. An unknown type leaves an empty list.
     */
    private void showSelectDialog(String type) {
        List dataList = new ArrayList<>();
        switch (type) {
            case "brightness":
                dataList = (List) mLightInfo.get("brightnessOps");
                break;
            case "screenOut":
                dataList = (List) mLightInfo.get("autoOffDurationOps");
                break;
            case "screenDisplay":
                dataList = (List) mLightInfo.get("showContentOps");
                break;
            default:
                break;
        }
        DialogUtil.getInstance().createLightsAndDisplayDialog(mContext, dataList, (adapter, view, position) -> {
            // The tapped entry's "value" is sent as an int for brightness and auto-off duration,
            // but as a string for display content. The labels only change when the PUT response
            // re-renders them.
            Map<String ,Object> map= (Map<String, Object>) adapter.getData().get(position);
            if(map == null){
                return;
            }
            switch (type) {
                case "brightness":
                    int value = UtMapGetter.getMapObject2Int(map,"value");
                    Map<String,Object> params = new HashMap<>();
                    params.put("brightness",value);
                    putLightSettingInfo(params);
                    break;
                case "screenOut":
                    int autoOffDuration = UtMapGetter.getMapObject2Int(map,"value");
                    Map<String,Object> params1 = new HashMap<>();
                    params1.put("autoOffDuration",autoOffDuration);
                    putLightSettingInfo(params1);
                    break;
                case "screenDisplay":
                    String showContent = UtMapGetter.getMapObject2String(map,"value");
                    Map<String,Object> params2 = new HashMap<>();
                    params2.put("showContent",showContent);
                    putLightSettingInfo(params2);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Sends only the changed keys. The server returns the full settings, which replace mLightInfo
     * and redraw the whole screen. On failure nothing changes on screen.
     */
    private void putLightSettingInfo(Map<String ,Object> params){
        if(params == null){
            return;
        }
        BenewApi.getInstance().putLightSettingInfo(params, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                mLightInfo = response;
                initViews();
            }

            @Override
            public void onFailure(ResponseError throwable) {

            }
        });
    }

    private void showLightSpeedView() {
        mLightManagerFrequencySeekBar.setProgress(mLightSpeedValue);
    }

    private void showLightnessView() {

        // Lightness 5 or below leaves the bar where it was, because the offset would give a
        // progress of zero or less. The percentage is still refreshed.
        if (mLightnessValue > 5) {
            mLightManagerBrightnessSeekBar.setProgress(mLightnessValue - 5);
        }
        showLightnessValueView();
    }

    private void showLightnessValueView() {
        if (mLightnessValue - 5 >= 0) {
            // Integer truncation drops fractions. Lightness 6 gives 1/64 = 1.56%, shown as "1%",
            // and 69 gives "100%". Values under 5 leave the label unchanged.
            float per = (float) (mLightnessValue - 5) / 64;
            mPercentage.setText((int) (per * 100) + "%");
        }
    }

    private void dialogRecoverDefTips(){
        DialogViewInfo viewInfo = new DialogViewInfo();
        viewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        viewInfo.setMessage("确定要恢复默认的灯光效果？");
        // The labels are crossed over: the negative button carries the ok text, so the restore
        // runs in onNegativeButtonClick.
        viewInfo.setNegativeName(getString(R.string.button_ok));
        viewInfo.setPositiveName(getString(R.string.button_cancel));

        DialogUtil.getInstance().createDefaultDialog(mContext, viewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onNegativeButtonClick(View v) {
                // Only the device command is sent. The local speed and lightness are not reset,
                // and the toast appears without waiting for any reply from the device.
                NetHelper.getInstance().sendCommonCmd("default","light");
                UtToast.showToast("已恢复默认");
            }

            @Override
            public void onDismissListener() {

            }

            @Override
            public void onPositiveButtonClick() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The same status groups as initViews block the restore-default dialog, each with its own
        // toast.
        if(DeviceInfoManager.getInstance().getDeviceStatus() == 2){
            UtToast.showToast("牛听听不在线");
            return;
        }else if(DeviceInfoManager.getInstance().getDeviceStatus() == 1 || DeviceInfoManager.getInstance().getDeviceStatus() == 100){
            UtToast.showToast("牛听听已关机");
            return;
        }else {
            dialogRecoverDefTips();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRetLightStatus(RetLightStatus event){
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null || baby.getCodeName() == null) {
            return;
        }
        if ("nttr1".equals(baby.getCodeName()) || "nttr1s".equals(baby.getCodeName())) {
            return;
        }
        if(event == null){
            return;
        }

        mLightSpeedValue = event.getSpeed();
        mLightnessValue = event.getLightness();
        viewActionBarDef();
        if("on".equals(event.getLight())){
            if (event.isEnable() != null) {
                loadLightOnView(event.isEnable());
            }
        }else {
            loadLightOffView();
        }
    }

    private void executeNewbieGuide() {
        // Only a guide message with uid 145 moves to step 3; any other uid is ignored.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceLightHome", messageInfo -> {
            int uid = UtMapGetter.getMapObject2Int(messageInfo,"uid");
            if(uid == 145){
                showGuide145Step3();
            }
        });
    }

    private void showGuide145Step3() {
        // The completion callback is empty, so nothing on this screen changes when the step ends.
        NewbieGuideUIHelper.getInstance().showGuide145Step3(this, () -> {

        });
    }
}
