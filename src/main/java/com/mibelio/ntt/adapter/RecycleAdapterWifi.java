/*
 * Binds a list of saved Wi-Fi networks. The current network shows a selected icon and, when known,
 * the IP from setCurrentIp; every other network shows an edit icon. When the current baby's code
 * name is set and is not "device", each row is also checked against the scan list from
 * setOnlineWifiList. Rows found there show a signal text from getSignalValue and stay enabled; the
 * rest are dimmed, disabled and marked out of range. Both setters only store their values, so the
 * list must be rebound for a change to show.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Wifi;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.udp.DataWifiInfo;
import com.mibelio.ntt.model.udp.RetWifiList;
import com.mibelio.ntt.util.UtStringHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterWifi extends BaseTrackQuickAdapter<Wifi, DTrackBaseViewHolder> {
    private MusicApplication mApplication;
    /**
     * IP text for the current network; a blank or null value hides the description line.
     */
    private String mCurrentIp;
    /**
     * Networks reported in range; a null or empty list marks every checked row as out of range.
     */
    private RetWifiList mOnlineWifiList;

    public RecycleAdapterWifi(int layoutResId, @Nullable List<Wifi> data) {
        super(layoutResId, data);
    }

    public void setCurrentIp(String data) {
        this.mCurrentIp = data;
    }
    public void setOnlineWifiList(RetWifiList data){
        this.mOnlineWifiList = data;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Wifi item) {
        super.convert(helper, item);
        if (item != null) {
            if (mApplication == null) {
                mApplication = (MusicApplication) mContext.getApplicationContext();
            }
            helper.setText(R.id.item_name, item.getSsid());
            TextView des = (TextView) helper.getView(R.id.item_des_1);
            ImageView icon = (ImageView) helper.getView(R.id.item_select_icon);
            ImageView iconEdit = (ImageView) helper.getView(R.id.item_edit_icon);
            TextView textView1 = (TextView) helper.getView(R.id.item_name);
            //当前wifi：设置编辑按钮不显示
            if(item.getCurrent()){
                icon.setVisibility(View.VISIBLE);
                iconEdit.setVisibility(View.GONE);
                textView1.setTextColor(mContext.getResources().getColor(R.color.text_1));
                if(!UtStringHelper.isBlank(mCurrentIp)){
                    des.setVisibility(View.VISIBLE);
                    des.setText("IP: " + mCurrentIp);
                }else{
                    des.setVisibility(View.GONE);
                }
            }else{
                icon.setVisibility(View.INVISIBLE);
                iconEdit.setVisibility(View.VISIBLE);
                des.setVisibility(View.GONE);
            }
            // Registered on every row, including the current one, where the edit icon is hidden.
            helper.addOnClickListener(R.id.item_edit_icon);
            //非 device 型号的设备：根据在线wifi列表显示信号强度，不在列表中的wifi变灰
            AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
            // A baby with no code name, or with the code name "device", skips the signal check.
            if (baby != null && baby.getCodeName() != null && !"device".equals(baby.getCodeName())) {
                viewPortableDevice(helper,item);
            }
        }
    }



    //查找此wifi是否有信号，有则显示信号强度，否则显示不在信号区域内
    private void viewPortableDevice(BaseViewHolder helper,Wifi wifi) {
        RelativeLayout linearLayout = (RelativeLayout) helper.getView(R.id.preset_wifi_list_item_layout);
        TextView signalValue = (TextView) helper.getView(R.id.item_des);
        signalValue.setVisibility(View.VISIBLE);
        // Each row starts out of range, half transparent and disabled, and is restored only if its
        // SSID is found below.
        signalValue.setText("不在信号区域内");//默认无信号
        linearLayout.setEnabled(false);
        linearLayout.setAlpha(0.5f);//设置半透明
        //设备返回wifi列表为空,或者当前wifi在线wifi列表中没有,显示不在信号区域内
        if(mOnlineWifiList==null || mOnlineWifiList.getWifiList() == null ||
                mOnlineWifiList.getWifiList().size()<=0){
            return;
        }
        int smartDeviceWifiListSize = mOnlineWifiList.getWifiList().size();
        // Matching is by exact SSID equality, and the loop does not stop at a match, so with
        // duplicate SSIDs the last entry's signal is shown. wifi.getSsid() must be non-null.
        for(int i = 0; i < smartDeviceWifiListSize; i++){
            DataWifiInfo onlineWifi = mOnlineWifiList.getWifiList().get(i);
            //如果有此wifi，显示信号强对应的百分比
            if(wifi.getSsid().equals(onlineWifi.getSsid())){
                signalValue.setText(getSignalValue(onlineWifi.getSignal()));
                linearLayout.setEnabled(true);
                linearLayout.setAlpha(1f);
            }
        }
    }



    /**
     * 获取wifi信号区域信号强度
     */
    private String getSignalValue(int value){
        // Positive values give a fixed "very good" text. From -40 to 0 the percent runs 70 to 100,
        // e.g. -20 gives 70+(int)(20*0.75)=85%. From -60 to -41 it runs 40 to 68, e.g. -50 gives
        // 55%. From -80 to -61 it runs 10 to 38, e.g. -70 gives 25%. Below -80 a fixed "very weak"
        // text is returned.
        if( value > 0){
            return "信号很好";
        }else if(value >= -40){
            return "信号强度"+(70+(int)((value+40)*0.75f))+"%";
        }else if(value >= -60){
            return "信号强度"+(40+(int)((value+60)*1.5f))+"%";
        }else if(value >= -80){
            return "信号强度"+(10+(int)((value+80)*1.5f))+"%";
        }else{
            return "信号很弱";
        }
    }

}
