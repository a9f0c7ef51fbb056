/*
 * Binds one row of a version-history list: the version number, a description, a release date and,
 * when the current account baby reports a software version, a status area. The baby's version from
 * AccountManager is compared with each row's version after both pass through formatVersionInfo, so
 * a four-part server version can match a three-part device one. A matching row is marked as the
 * current version. A non-matching row shows a tappable upgrade button only if the item is
 * available; otherwise its status area and type label are hidden. In both visible cases the item's
 * access value picks a trial or stable label.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterVersionInfo extends BaseTrackQuickAdapter<VersionInfo, DTrackBaseViewHolder> {
    private MusicApplication mApplication;

    public RecycleAdapterVersionInfo(int layoutResId, @Nullable List<VersionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, VersionInfo item) {
        super.convert(helper, item);
        if (item != null) {
            if (mApplication == null) {
                mApplication = (MusicApplication) mContext.getApplicationContext();
            }
            helper.setText(R.id.version_item_code,"版本："+formatVersionInfo(item.getVersion()));
            // A null or empty description falls back to a fixed text about resolved known issues,
            // so the description view is overwritten on every bind.
            if(item.getInfo()!=null && item.getInfo().length()>0){
                helper.setText(R.id.version_item_des,item.getInfo());
            }else {
                helper.setText(R.id.version_item_des,"解决了一些已知问题");
            }
            helper.setText(R.id.version_item_date,"更新日期："+ UtStringHelper.formatDateStrYMD(item.getCreated()));
            LinearLayout updateLayout = (LinearLayout) helper.getView(R.id.version_item_update_layout);
            TextView updateStatus = (TextView) helper.getView(R.id.version_item_update_status);
            TextView itemType = (TextView) helper.getView(R.id.version_item_type);
            //判断当前版本是否是最新版，如果不是则显示可升级
            AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
            // Without a current baby or its software version, the status area and type label are
            // not touched here at all.
            if (accountBaby != null &&accountBaby.getSwVer()!=null) {
                String currentVersion = accountBaby.getSwVer();
                if (currentVersion != null && formatVersionInfo(currentVersion).equals(formatVersionInfo(item.getVersion()))){
                    //当前版本
                    updateLayout.setVisibility(View.VISIBLE);
                    updateStatus.setText("当前版本");
                    updateStatus.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1));
                    // The current-version label gets 6dp padding on all sides, unlike the upgrade
                    // button below, which uses 20dp horizontally.
                    updateStatus.setPadding(UtUIHelper.dipToPx(mContext,6),UtUIHelper.dipToPx(mContext,6),UtUIHelper.dipToPx(mContext,6),UtUIHelper.dipToPx(mContext,6));
                    // Disabling the label and clearing its background (resource 0) keeps the
                    // current-version row from looking or acting like the upgrade button.
                    updateStatus.setEnabled(false);
                    updateStatus.setBackgroundResource(0);
                    // Access "rc" shows a blue trial label, "release" a green stable label and any
                    // other value hides it; a null access leaves the label as it was.
                    if(item.getAccess()!=null){
                        switch (item.getAccess()){
                            case "rc":
                                itemType.setVisibility(View.VISIBLE);
                                itemType.setText("体验版");
                                itemType.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.blue));
                                itemType.setBackgroundResource(R.drawable.cm_button_rect_blue);
                                itemType.setPadding(UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1),UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1));
                                break;
                            case "release":
                                itemType.setVisibility(View.VISIBLE);
                                itemType.setText("稳定版");
                                itemType.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.green));
                                itemType.setBackgroundResource(R.drawable.cm_button_rect_green);
                                itemType.setPadding(UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1),UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1));
                                break;
                            default:
                                itemType.setVisibility(View.GONE);
                                break;
                        }
                    }
                }else{//未升级
                    // A row that is not the baby's version gets an upgrade button only when the
                    // item reports it is available; otherwise the whole status layout and the type
                    // label are hidden.
                    if (item.isAvailable()){
                        updateLayout.setVisibility(View.VISIBLE);
                        updateStatus.setText("升级");
                        updateStatus.setPadding(UtUIHelper.dipToPx(mContext,20),UtUIHelper.dipToPx(mContext,6),UtUIHelper.dipToPx(mContext,20),UtUIHelper.dipToPx(mContext,6));
                        updateStatus.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1));
                        updateStatus.setBackgroundResource(R.drawable.cm_button_ring_hl);
                        updateStatus.setEnabled(true);
                        // Registers the upgrade label as a child-click target, so the adapter's
                        // item-child-click listener receives its taps; the current-version branch
                        // does not register it.
                        helper.addOnClickListener(R.id.version_item_update_status);
                        if(item.getAccess()!=null){
                            switch (item.getAccess()){
                                case "rc":
                                    itemType.setVisibility(View.VISIBLE);
                                    itemType.setText("体验版");
                                    itemType.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.blue));
                                    itemType.setBackgroundResource(R.drawable.cm_button_rect_blue);
                                    itemType.setPadding(UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1),UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1));
                                    break;
                                case "release":
                                    itemType.setVisibility(View.VISIBLE);
                                    itemType.setText("稳定版");
                                    itemType.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.green));
                                    itemType.setBackgroundResource(R.drawable.cm_button_rect_green);
                                    itemType.setPadding(UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1),UtUIHelper.dipToPx(mContext,4),UtUIHelper.dipToPx(mContext,1));
                                    break;
                                default:
                                    itemType.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }else {
                        updateLayout.setVisibility(View.GONE);
                        itemType.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     *处理服务器返回的版本号是四位数的情况
     */
    private String formatVersionInfo(String version){
        String[] local = version.split("\\.");
        if(local.length>3){
            return  version.substring(0,version.lastIndexOf("."));
        }
        return  version;
    }
}
