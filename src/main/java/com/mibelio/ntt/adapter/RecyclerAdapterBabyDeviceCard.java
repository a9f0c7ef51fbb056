/*
 * Renders a horizontal row of device cards for a child's account and keeps the card for the
 * account's bound device in sync with status pushed in from outside. Each AccountBabies item gets
 * one of three layouts: an add-device card when neither the account nor the item has a device ID,
 * the current-device card when the item's ID matches the account's, or a plain card otherwise.
 * Only the current-device card reads mDevStatus, mWifiSignalRet and mConnectionStatus. The setters
 * update these fields and then request a rebind, usually of a single index. Taps are forwarded
 * through onDeviceCardChildClickListener.
 */
package com.mibelio.ntt.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.Wifi;
import com.mibelio.ntt.model.account.AccountBabies;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class RecyclerAdapterBabyDeviceCard extends BaseTrackQuickAdapter<AccountBabies, DTrackBaseViewHolder> {

    /**
     * Holds the latest status report, whose s, b and c values drive the status text, network icon
     * and battery display. Null means no report and is shown as disconnected.
     */
    private DevStatus mDevStatus;
    /**
     * When set, this overrides the account's stored Wi-Fi list for the network line.
     */
    private WifiSignalRet mWifiSignalRet;
    /**
     * Its device ID decides which card is the current device. When it is null, every item goes to
     * the plain-card branch.
     */
    private AccountBaby mAccountBaby;
    private onDeviceCardChildClickListener cardChildClickListener;
    /**
     * Starts as SUCCESS, so neither the connecting animation nor the resolve link shows until
     * setAccountBaby or setConnectionFailed changes it.
     */
    private ConnectionStatus mConnectionStatus = ConnectionStatus.SUCCESS;

    public RecyclerAdapterBabyDeviceCard(int layoutResId, List<AccountBabies> data,
                                         AccountBaby accountBaby) {
        super(layoutResId, data);
        mAccountBaby = accountBaby;

    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, AccountBabies item) {
        super.convert(helper, item);
        if (helper == null || item == null) {
            return;
        }
        // Header views are subtracted so the first data card counts as 0.
        int PositionTemp = helper.getAdapterPosition() - getHeaderLayoutCount();
        CardView cardView = helper.getView(R.id.card_view);
        // A fresh LayoutParams is built on every bind, so margins from an earlier position never
        // carry over to a recycled card. Each card is the screen width minus 30 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UtUIHelper.getScreenWidth(mContext) - UtUIHelper.dipToPx(mContext, 30),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first card gets a 15 dp left margin and the card at getItemCount() - 1 gets a 15 dp
        // right margin. With no headers and three items, index 1 gets neither. Because of the
        // else-if, a lone card at index 0 gets only the left margin.
        if (PositionTemp == 0) {
            layoutParams.leftMargin = UtUIHelper.dipToPx(mContext, 15);
        } else if (getItemCount() - 1
                == PositionTemp) {
            layoutParams.rightMargin = UtUIHelper.dipToPx(mContext, 15);
        }
        cardView.setLayoutParams(layoutParams);
        TextView tvTitle = helper.getView(R.id.device_title);
        TextView tvName = helper.getView(R.id.device_name);
        TextView rightBt = helper.getView(R.id.card_right_bt);
        LinearLayout llIcon = helper.getView(R.id.ll_device_icon);
        RelativeLayout rlInfo = helper.getView(R.id.rl_device_info);
        LinearLayout llNetwork = helper.getView(R.id.ll_network_status);
        LinearLayout llElectric = helper.getView(R.id.ll_device_electric);
        RoundedImageView imageView = helper.getView(R.id.device_icon);
        ImageView ivIcon = helper.getView(R.id.device_state_icon);
        TextView tvState = helper.getView(R.id.device_name_status);
        TextView tvId = helper.getView(R.id.device_id);
        ImageView ivWifi = helper.getView(R.id.wifi_icon);
        TextView tvWifi = helper.getView(R.id.device_wifi);
        RelativeLayout rlBatteryBg = helper.getView(R.id.rl_battery_bg);
        TextView tvBattery = helper.getView(R.id.device_battery);
        ImageView ivBattery = helper.getView(R.id.battery_icon);
        ImageView ivBatteryCharge = helper.getView(R.id.battery_charge);
        ImageView ivConnection = helper.getView(R.id.iv_on_connection);
        TextView tvContact = helper.getView(R.id.tv_contact);
        llIcon.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.orange_type_3)));
        rlInfo.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(mContext, R.color.bg_3)));
        llNetwork.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(mContext, R.color.bg_3)));
        llElectric.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(mContext, R.color.bg_3)));
        //判断是否有设备在绑定
        if (mAccountBaby != null && mAccountBaby.getDeviceId() == null && item.getDeviceId() == null) {
            //添加设备卡片
            if (item.getDeviceId() == null) {
                // This is the add-device card, reached only when both the account and this item
                // have a null device ID. Every view and listener is reset here because the holder
                // may earlier have shown the current device.
                ivConnection.setVisibility(View.GONE);
                tvContact.setVisibility(View.GONE);
                tvTitle.setText(item.getName());
                tvName.setVisibility(View.GONE);
                rightBt.setVisibility(View.GONE);
                // Both the icon and the info area open the bind flow, but only while the item's
                // device ID is still blank when the tap happens.
                imageView.setOnClickListener(v -> {
                    if (UtStringHelper.isBlank(item.getDeviceId())) {
                        if (cardChildClickListener != null) {
                            cardChildClickListener.onBindDevice();
                        }
                    }

                });
                rlInfo.setOnClickListener(v -> {
                    //点击绑定
                    if (UtStringHelper.isBlank(item.getDeviceId())) {
                        if (cardChildClickListener != null) {
                            cardChildClickListener.onBindDevice();
                        }
                    }
                });
                rlInfo.setOnLongClickListener(null);
                UtImageLoader.displayImage(mContext, item.getIcon(), imageView, R.drawable.icon_add_device);
                ivIcon.setImageResource(R.drawable.icon_baby_add_device);
                // Shows the item's info as a status line when it is non-empty, otherwise the
                // add-device prompt.
                tvState.setText(item.getInfo().length() > 0 ? "状态：" + item.getInfo() : "添加设备");
                tvId.setVisibility(View.GONE);
                tvWifi.setText("暂无");
                ivWifi.setImageResource(R.drawable.ui_no_wifi);
                rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.bg_1)));
                tvBattery.setText("暂无");
                ivBatteryCharge.setVisibility(View.GONE);
                // The battery image is a LayerDrawable whose clip layer sets the fill, and level 0
                // shows it empty.
                ClipDrawable clipDrawable = (ClipDrawable) ((LayerDrawable) ivBattery.getDrawable()).findDrawableByLayerId(R.id.clip_battery_full);
                clipDrawable.setLevel(0);
                ivBatteryCharge.setVisibility(View.GONE);
                rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.bg_1)));
            }
        } else if (mAccountBaby != null && mAccountBaby.getDeviceId() != null
                && mAccountBaby.getDeviceId().equals(item.getDeviceId())) {
            //init the item detail
            tvTitle.setText("当前设备：");
            //this is my device
            tvName.setText(mAccountBaby.getDeviceName());
            // Here the item is the account's own device. The name and unbind button are shown, and
            // the unbind callback receives the account's device ID.
            tvName.setVisibility(View.VISIBLE);
            rightBt.setVisibility(View.VISIBLE);
            rightBt.setText("解绑");
            rightBt.setOnClickListener(v -> {
                if (cardChildClickListener != null) {
                    cardChildClickListener.onUnbind(mAccountBaby.getDeviceId());
                }
            });
            // The tap listeners are cleared so tapping this card never starts a bind.
            imageView.setOnClickListener(null);
            rlInfo.setOnClickListener(null);
            // A long press copies the device ID to the clipboard and returns true to consume the
            // event.
            rlInfo.setOnLongClickListener(v -> {
                //长按复制设备id
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", item.getDeviceId());
                cm.setPrimaryClip(cd);
                UtToast.showToast("已复制到剪贴板");
                return true;
            });
            UtImageLoader.displayImage(mContext, item.getIcon(), imageView, R.drawable.icon_cover_def_1);
            setDeviceStatusIcon(ivIcon);
            tvState.setText(getDeviceStatus());
            tvId.setText("ID:" + mAccountBaby.getDeviceId());
            tvId.setVisibility(View.VISIBLE);
            // Connecting shows an animated GIF, failure shows a tappable link that calls
            // onClickResolveOffline, and success hides both.
            switch (mConnectionStatus) {
                case ON_CONNECTION:
                    ivConnection.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.GONE);
                    Glide.with(mContext).asGif().load(R.drawable.icon_on_connection).into(ivConnection);
                    break;
                case SUCCESS:
                    ivConnection.setVisibility(View.GONE);
                    tvContact.setVisibility(View.GONE);
                    break;
                case FAILED:
                    ivConnection.setVisibility(View.GONE);
                    tvContact.setVisibility(View.VISIBLE);
                    tvContact.setText("点我解决");
                    tvContact.setOnClickListener(v -> {
                        if (cardChildClickListener != null) {
                            cardChildClickListener.onClickResolveOffline();
                        }
                    });

                    break;
            }

            // A pushed signal report wins over stored data. An empty SSID means a SIM connection,
            // and slot 0 and any other slot get different labels and icons.
            if (mWifiSignalRet != null) {
                if (StringUtils.isEmpty(mWifiSignalRet.getSsid())) {
                    if (mWifiSignalRet.getSlot() == 0) {
                        tvWifi.setText("sim卡");
                        ivWifi.setImageResource(R.drawable.ui_device_signal_sim);
                    } else {
                        tvWifi.setText("王卡");
                        ivWifi.setImageResource(R.drawable.ui_device_signal_esim);
                    }
                } else {
                    tvWifi.setText(mWifiSignalRet.getSsid());
                    ivWifi.setImageResource(R.drawable.ui_device_signal_wifi);
                }
            } else {
                // Falls back to the account's stored Wi-Fi list. The first entry marked current is
                // shown and the loop stops; earlier entries set the none text, which that match
                // overwrites. For example, [A not current, B current] shows B, and with no current
                // entry the none text stays.
                if (mAccountBaby.getWifis() != null && mAccountBaby.getWifis().size() != 0) {
                    for (Wifi item1 : mAccountBaby.getWifis()) {
                        if (item1.getCurrent()) {
                            tvWifi.setText(item1.getSsid());
                            ivWifi.setImageResource(R.drawable.ui_device_signal_wifi);
                            break;
                        } else {
                            tvWifi.setText("暂无");
                            ivWifi.setImageResource(R.drawable.ui_no_wifi);
                        }
                    }
                } else {
                    tvWifi.setText("暂无");
                    ivWifi.setImageResource(R.drawable.ui_no_wifi);
                }
            }
            // The battery text and graphic both read mDevStatus through getDeviceBattery and
            // setBatteryInfo.
            tvBattery.setText(getDeviceBattery());
            setBatteryInfo(ivBattery, ivBatteryCharge, rlBatteryBg);

        } else {
            //init the item detail
            tvTitle.setText(item.getName());
            // This is the plain card for any other device, or for every item when mAccountBaby is
            // null. Status, connection and battery are never live here, so each is reset to its
            // placeholder.
            tvName.setVisibility(View.GONE);
            ivConnection.setVisibility(View.GONE);
            tvContact.setVisibility(View.GONE);
            //this is not my device
            //状态只在当前设备卡片展示，这里展示无网络图标
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_baby_device_no_network));
            rightBt.setVisibility(View.GONE);
            // Bind is offered only when the item's device ID is blank at tap time, so tapping a
            // card for another bound device does nothing.
            imageView.setOnClickListener(v -> {
                if (UtStringHelper.isBlank(item.getDeviceId())) {
                    if (cardChildClickListener != null) {
                        cardChildClickListener.onBindDevice();
                    }
                }

            });
            rlInfo.setOnClickListener(v -> {
                //点击绑定
                if (UtStringHelper.isBlank(item.getDeviceId())) {
                    if (cardChildClickListener != null) {
                        cardChildClickListener.onBindDevice();
                    }
                }
            });
            rlInfo.setOnLongClickListener(null);
            // A null device ID becomes an empty string so the length check below can run. The ID
            // line is hidden when the string is empty.
            String deviceId = item.getDeviceId() == null ? "" : item.getDeviceId();
            tvState.setText("状态：" + (item.getInfo().length() > 0 ? item.getInfo() : "添加设备"));
            if (deviceId.length() > 0) {
                tvId.setText(deviceId);
                tvId.setVisibility(View.VISIBLE);
            } else {
                tvId.setVisibility(View.GONE);
            }
            // A null icon gets the add-device drawable directly instead of going through the image
            // loader.
            if (item.getIcon() == null) {
                imageView.setImageResource(R.drawable.icon_add_device);
            } else {
                UtImageLoader.displayImage(mContext, item.getIcon(), imageView, R.drawable.icon_cover_def_1);
            }
            tvWifi.setText("暂无");
            ivWifi.setImageResource(R.drawable.ui_no_wifi);
            rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.bg_1)));
            tvBattery.setText("暂无");
            ivBatteryCharge.setVisibility(View.GONE);
        }
    }

    /**
     * The network icon shows only when a status exists with s equal to 0. A null status or any
     * other s shows the no-network icon.
     */
    private void setDeviceStatusIcon(ImageView ivIcon) {
        if (mDevStatus != null && mDevStatus.getS() == 0) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_baby_device_network));
        } else {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_baby_device_no_network));
        }
    }


    /**
     * The checks run in order and the first match wins: no status, then s values 0, 1, 100 and 3,
     * then the global DeviceInfoManager hibernate state, and last the connection state. For
     * example, s = 2 while ON_CONNECTION gives the connecting text, and s = 2 after a failure
     * gives the offline text.
     */
    private String getDeviceStatus() {
        if (mDevStatus == null) {
            return "状态：已断开";
        } else if (mDevStatus.getS() == 0) {
            return "状态：在线";
        } else if (mDevStatus.getS() == 1) {
            return "状态：待机";
        } else if (mDevStatus.getS() == 100) {
            return "状态：待机";
        } else if (mDevStatus.getS() == 3) {
            return "状态：已断电";
        } else if (DeviceInfoManager.getInstance().getDeviceStatus() == DeviceInfoManager.DEVICE_STATUS_HIBERNATE) {
            return "状态：已断电";
        } else {
            if (mConnectionStatus == ConnectionStatus.ON_CONNECTION) {
                return "状态：正在连接中";
            } else {
                return "状态：不在线";
            }
        }
    }


    /**
     * Charging (c equal to 1) replaces the percentage. Otherwise b is shown as a percent, so b =
     * 57 gives "电量57%". A null status gives the none text.
     */
    private String getDeviceBattery() {
        if (mDevStatus == null) {
            return "暂无";
        }
        if (mDevStatus.getC() == 1) {
            return "充电中";
        } else {
            return "电量" + mDevStatus.getB() + "%";
        }

    }

    /**
     * ClipDrawable levels run from 0 to 10000, so b is multiplied by 100; b = 57 gives 5700 and
     * fills 57% of the bar. Above 20 the background is green, and at 20 or below it uses the
     * warning colour. Any nonzero c then forces green and shows a green-tinted charge icon. A null
     * status or a negative b empties the bar and uses the neutral background.
     */
    private void setBatteryInfo(ImageView ivBattery, ImageView ivBatteryCharge, RelativeLayout rlBatteryBg) {
        LayerDrawable layerDrawable = (LayerDrawable) ivBattery.getDrawable();
        if (mDevStatus != null && mDevStatus.getB() >= 0) {
            if (mDevStatus.getB() > 20) {
                ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_battery_full);
                clipDrawable.setLevel(mDevStatus.getB() * 100);
                rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.green_type_4)));
            } else {
                ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_battery_full);
                clipDrawable.setLevel(mDevStatus.getB() * 100);
                rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.warn_text)));
            }
            if (mDevStatus.getC() == 0) {
                ivBatteryCharge.setVisibility(View.GONE);
            } else {
                ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_battery_full);
                clipDrawable.setLevel(mDevStatus.getB() * 100);
                rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.green_type_4)));
                ivBatteryCharge.setVisibility(View.VISIBLE);
                ivBatteryCharge.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.green_type_4)));
            }
        } else {
            ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_battery_full);
            clipDrawable.setLevel(0);
            ivBatteryCharge.setVisibility(View.GONE);
            rlBatteryBg.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mContext, R.color.bg_1)));
        }
    }

    /**
     * Replaces the account, marks the connection as in progress, and rebinds only the card at
     * index, which must be that card's adapter position.
     */
    public void setAccountBaby(AccountBaby accountBaby, int index) {
        this.mAccountBaby = accountBaby;
        mConnectionStatus = ConnectionStatus.ON_CONNECTION;
        LogUtils.d("设备连接中！！");
        notifyItemChanged(index);
    }

    public void setDevStatus(DevStatus devStatus, int index) {
        this.mDevStatus = devStatus;
        // Only s equal to 0 ends the connecting or failed state. Other values keep the current
        // state, so a failure stays shown until a report with s of 0 or an explicit success
        // arrives.
        if (devStatus.getS() == 0) {
            mConnectionStatus = ConnectionStatus.SUCCESS;
            LogUtils.d("设备连接成功！！");
        }
        notifyItemChanged(index);
    }

    public void setWifiSignalRet(WifiSignalRet wifiSignalRet, int index) {
        this.mWifiSignalRet = wifiSignalRet;
        notifyItemChanged(index);
    }

    /**
     * Drops both live reports and rebinds every card. The current card then falls back to the
     * disconnected status and the stored Wi-Fi list.
     */
    public void clearDevStatus() {
        this.mDevStatus = null;
        this.mWifiSignalRet = null;
        notifyDataSetChanged();
    }

    public void setCardChildClickListener(onDeviceCardChildClickListener cardChildClickListener) {
        this.cardChildClickListener = cardChildClickListener;
    }

    /**
     * Makes the current card show the resolve link instead of the animation.
     */
    public void setConnectionFailed(int index) {
        mConnectionStatus = ConnectionStatus.FAILED;
        LogUtils.d("设备连接超时！！");
        notifyItemChanged(index);
    }

    public void setConnectionSuccessStatus(int index) {
        mConnectionStatus = ConnectionStatus.SUCCESS;
        notifyItemChanged(index);
    }

    /**
     * Unlike the other setters, this does not refresh the list, so the change shows on the next
     * bind.
     */
    public void setConnectionStatus(ConnectionStatus connectionStatus) {
        mConnectionStatus = connectionStatus;
    }

    /**
     * These callbacks fire from views on the cards. Each click checks for a null listener first,
     * so taps before a listener is set are ignored.
     */
    public interface onDeviceCardChildClickListener {

        /**
         * @param deviceId 要解绑的设备ID
         *             解绑 按钮 被点击
         */
        void onUnbind(String deviceId);

        /**
         * 绑定新设备，信息为初始化值
         */

        void onBindDevice();

        //点击解决离线问题

        void onClickResolveOffline();
    }

    /**
     * Only the current-device card reads this, through the connection switch and the connecting
     * case of getDeviceStatus.
     */
    public enum ConnectionStatus {
        SUCCESS
        , FAILED
        , ON_CONNECTION
    }
}
