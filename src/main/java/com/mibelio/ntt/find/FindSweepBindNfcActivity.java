/*
 * Shows what an NFC card is bound to, using the scanned id from the intent, and lets the user bind
 * or replace that content. loadView normalizes the id and reads an optional NfcBindData, then
 * initView fetches the card's details; the reply either renders the bound content by its type or
 * leads to the empty state, and a failed fetch also leads to the empty state. Without NfcBindData
 * the button opens a search screen, and the chosen result is posted as a new binding. With
 * NfcBindData an unbound card is bound at once, while taps on a bound card may first ask for
 * confirmation. Group bindings use a separate patch call that closes the activity on success;
 * other bindings re-render from the server reply, and the flags set along the way choose the
 * button state.
 */
package com.mibelio.ntt.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.NfcBind;
import com.mibelio.ntt.model.NfcBindData;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindSweepBindNfcActivity extends BaseActivity {
    private Activity mActivity;
    @BindView(R.id.sweep_result_bg)
    LinearLayout mFindSweepResultBg;
    @BindView(R.id.sweep_result_id)
    TextView     mSweepResultId;
    /**
     * Card id shown as "ID:" and sent with every bind call; on the normal entry it is zero-padded
     * to 10 characters, on the replace entry it is used as received.
     */
    private String mNfcId;

    //绑定结果
    @BindView(R.id.sweep_result_item_layout)
    LinearLayout mSweepResultItemLayout;
    @BindView(R.id.sweep_result_bind_content_layout)
    LinearLayout mSweepResultBindContentLayout;
    @BindView(R.id.sweep_result_bind_type)
    TextView     mSweepResultBindType;

    @BindView(R.id.sweep_result_tips)
    TextView          mSweepResultTips;
    @BindView(R.id.find_sweep_button_layout)
    LinearLayout      mFindSweepButtonLayout;
    @BindView(R.id.find_sweep_title)
    TextView          mFindSweepTitle;
    @BindView(R.id.find_sweep_result_btn)
    Button            mFindSweepResultBtn;
    @BindView(R.id.sweep_result_id_cover)
    ImageView         mSweepResultIdCover;

    /**
     * Last detail reply for the card, or null after a failed fetch; the click handler reads its
     * type to decide whether the card already holds content and a replace confirmation is needed.
     */
    private NfcInfo mNfcInfo;

    /**
     * Request codes for results returned to onActivityResult; REQUEST_CODE_RADIO_BIND is also
     * compared against the "punchCourseNfcReplace" intent extra in loadView to pick the replace
     * entry.
     */
    private static final int REQUEST_CODE_SWEEP_BIND       = 0x1100;
    private static final int REQUEST_CODE_GROUP_BIND       = 0x1101;
    private static final int REQUEST_CODE_RADIO_BIND       = 0x1102;

    /**
     * Content the caller wants put on the card; null means the user must first pick content via
     * the search screen, non-null drives the auto-bind and replace flows.
     */
    private NfcBindData mNfcBindData         = null;
    /**
     * Set after postBindNfcCard succeeds with a reply, so viewBottomLayout shows a disabled
     * success button instead of the bind button.
     */
    private boolean     mHasReverseChangeBind = false;
    /**
     * Set when an unbound card is bound automatically; viewBottomLayout checks it before
     * mHasReverseChangeBind, so once set it keeps the button row hidden and shows a success toast
     * instead.
     */
    private boolean     mIsFirstReverseBind   = false;

    @Override
    protected void loadView() {
        mActivity = this;
        setBaseActionBarView(getString(R.string.activity_find_sweep_bind_nfc_string_10),getString(R.string.activity_find_sweep_bind_nfc_string_11));
        Intent intent = getIntent();
        // Normal entry: needs the scanned id and any "punchCourseNfcReplace" value other than
        // REQUEST_CODE_RADIO_BIND, including its absence, which reads as 0.
        if (intent != null && intent.getStringExtra("sweep_result_data") != null
                && intent.getIntExtra("punchCourseNfcReplace", 0) != REQUEST_CODE_RADIO_BIND) {
            mNfcId=intent.getStringExtra("sweep_result_data");
            if (!TextUtils.isEmpty(mNfcId)) {
                // Padding only runs on a non-empty id, so getNfcIdStr never receives null here.
                mNfcId= getNfcIdStr(mNfcId);
            }
            // The parcel is optional; when absent mNfcBindData stays null and the scan-then-search
            // flow applies.
            if(intent.getExtras()!=null) {
                mNfcBindData = intent.getExtras().getParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA);
            }
            initView();
        }
        // Replace entry: only when the extra equals REQUEST_CODE_RADIO_BIND. The id is used as
        // given, without padding, and replacing is enabled up front. When this extra is present,
        // the normal entry above is skipped, so initView runs once.
        if (intent != null && intent.getIntExtra("punchCourseNfcReplace", 0) != 0 && intent.getIntExtra("punchCourseNfcReplace", 0) == REQUEST_CODE_RADIO_BIND) {
            mNfcBindData = intent.getExtras().getParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA);
            mNfcId=intent.getStringExtra("sweep_result_data");
            if(mNfcBindData!=null) {
                mNfcBindData.setReplaceEnable(true);
            }
            initView();
        }
    }

    // Left-pads the id with zeros to 10 characters
    private String getNfcIdStr(String mNfcId) {
        // Example: "12345" has length 5, so the loop adds 5 zeros and returns "0000012345"; an id
        // of 10 or more characters is returned unchanged.
        StringBuilder stringBuilder = new StringBuilder();
        if(mNfcId!=null && mNfcId.length()<10) {
            for (int i = 0; i < 10-mNfcId.length(); i++) {
                stringBuilder.append("0");
            }
        }
        stringBuilder.append(mNfcId);
        return stringBuilder.toString();
    }

    @Override
    public void onActionBarMenuViewClick() {
        super.onActionBarMenuViewClick();
        finish();
    }

    /**
     * Also called from onActivityResult after a new id arrives, which re-fetches the card and
     * re-renders everything for that id.
     */
    private void initView() {
        viewNfcId();
        new GradientDrawableWidget().setupActiveStatus(mFindSweepResultBtn);
        mFindSweepResultBtn.setOnClickListener(onClickListener);
        mFindSweepResultBg.setAlpha(0.3f);
        mSweepResultId.setAlpha(1f);
    }

    private void viewNfcId() {
        // A blank or non-numeric id stops here: no id is shown, no request is made, and the screen
        // keeps its layout defaults.
        if (UtStringHelper.isBlank(mNfcId) || !UtStringHelper.isPureNumber(mNfcId)) {
            return;
        }
        StringBuffer idString = new StringBuffer();
        idString.append("ID:").append(mNfcId);
        mSweepResultId.setText(idString);
        // Everything else on screen is driven by the reply of this request.
        getNfcDetailInfo(mNfcId);
    }

    private void getNfcDetailInfo(String nfcId) {
        // The dialog is closed in both reply handlers, so each path must keep its
        // dismissLoadingDialog call.
        showLoadingDialog("正在加载中...", true);
        BenewApi.getInstance().getNfcDetailInfo(nfcId, new BenewBaseObserver<NfcInfo>() {
            @Override
            public void onSuccess(NfcInfo nfcInfo) {
                mNfcInfo = nfcInfo;
                responseSuccessNfcInfo();
            }

            @Override
            public void onFailure(ResponseError e) {
                // Clearing the info makes the click handler treat the card as unbound, so no
                // replace confirmation is shown after a failed fetch.
                mNfcInfo = null;
                responseFailureNfcInfo();
            }
        });
    }

    private void responseSuccessNfcInfo() {
        dismissLoadingDialog();
        // Privilege values 1 and 2 each end the flow with their own tip text, so neither the card
        // content nor the bind button is shown for them.
        int privilege = AccountManager.getInstance().getUserPrivilege();
        if (privilege == 1) {
            mSweepResultTips.setVisibility(View.VISIBLE);
            mSweepResultTips.setText(R.string.string_visitor_des);
            return;
        }
        if (privilege == 2) {
            mSweepResultTips.setVisibility(View.VISIBLE);
            mSweepResultTips.setText(R.string.string_empty_baby_des);
            return;
        }
        // Checked after the privilege tips, so those tips appear even when the reply was null.
        if(mNfcInfo==null){
            return;
        }

        UtImageLoader.displayImage(mActivity, mNfcInfo.getIcon(), mSweepResultIdCover,R.drawable.nfc_card_bind);
        // A non-blank type means the card already holds content; a blank type is handled like an
        // unbound card.
        if (!UtStringHelper.isBlank(mNfcInfo.getType())) {
            showBindContentView(mNfcInfo);
        } else {
            showEmptyContentView();
        }
    }

    private void showEmptyContentView() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // Binding needs a current child with a device id; otherwise only a tip is shown and no
        // button appears.
        if (currentBaby == null || currentBaby.getDeviceId() == null) {
            mSweepResultTips.setVisibility(View.VISIBLE);
            mSweepResultTips.setText(R.string.activity_find_sweep_bind_nfc_string_5);
            return;
        } else if ("device".equals(currentBaby.getCodeName())) {
            mSweepResultTips.setVisibility(View.VISIBLE);
            mSweepResultTips.setText(R.string.activity_find_sweep_bind_nfc_string_1);
            return;
        }
        // Scan-first flow: the button is shown, and tapping it opens the search screen.
        if (mNfcBindData == null) { //扫描-绑定
            mFindSweepButtonLayout.setVisibility(View.VISIBLE);
            mSweepResultTips.setVisibility(View.VISIBLE);
            mSweepResultTips.setText(R.string.activity_find_sweep_bind_nfc_string_2);
            mFindSweepTitle.setText(R.string.activity_find_sweep_bind_nfc_string_3);
            mFindSweepResultBtn.setText(R.string.activity_find_sweep_bind_nfc_string_4);

        } else {
            // Caller already chose the content, so the card is bound without a tap; the flag makes
            // the later success render hide the button row and toast success.
            mIsFirstReverseBind = true;
            mFindSweepButtonLayout.setVisibility(View.GONE);
            mSweepResultTips.setVisibility(View.GONE);
            autoBindContentNfc();
        }
    }

    private void showBindContentView(NfcInfo mNfcInfo) {
        //显示绑定内容
        viewBottomLayout();
        viewBindContentType(mNfcInfo);
    }

    /**
     * Called from the detail reply and from a successful bind reply, so it re-renders the item row
     * from whichever NfcInfo it gets.
     */
    private void viewBindContentType(NfcInfo mNfcInfo) {
        Map<String, Object> content = mNfcInfo.getContent();
        // Without content the tip and layout visibility stay as they were and no item is drawn.
        if (content == null) {
            return;
        }
        mSweepResultTips.setVisibility(View.GONE);
        mSweepResultBindContentLayout.setVisibility(View.VISIBLE);
        String type = mNfcInfo.getType();
        // Each branch clears mSweepResultItemLayout before adding its row; types outside these
        // seven draw nothing, though the content layout has already been made visible.
        switch (type) {
            case "album"://专辑
                viewBindAlbumView(content);
                break;
            case "radio"://电台
                viewBindRadio(content);
                break;
            case "track"://单个音频
                viewBindTrack(content);
                break;
            case "app":
                viewBindApp(content);
                break;
            case "group":
                viewBindGroup(content);
                break;
            case "punchCourse":
                viewBindPunchCourse(content);
                break;
            case "dailyCourse":
                viewBindDailyCourse(content);
                break;
        }
    }

    private void viewBottomLayout() {
        //绑定成功之后，显示成功和隐藏按钮
        if (mNfcBindData != null) {
            if (mIsFirstReverseBind) {
                mFindSweepButtonLayout.setVisibility(View.GONE);
                UtToast.showToast(getString(R.string.string_bind_success));
            } else if (mHasReverseChangeBind) {//绑定成功需要显示
                mFindSweepButtonLayout.setVisibility(View.VISIBLE);
                mFindSweepResultBtn.setText(R.string.string_bind_success);
                mFindSweepResultBtn.setEnabled(false);
                new GradientDrawableWidget().setupCommonStatus(mFindSweepResultBtn);
                mFindSweepTitle.setVisibility(View.GONE);
            } else {
                mFindSweepButtonLayout.setVisibility(View.VISIBLE);
                mFindSweepResultBtn.setText(R.string.activity_find_sweep_bind_nfc_string_6);
                // Replace types keep the title text from the layout; other types show the bind
                // prompt plus the target's type and name.
                if(!isReplaceType()) {
                    mFindSweepTitle.setText(getSpannableString(mNfcBindData.getType(), mNfcBindData.getName()));
                }
            }
        } else {
            // Without passed-in content a bound card offers the same bind button, which leads to
            // the search screen.
            mFindSweepTitle.setVisibility(View.GONE);
            mFindSweepButtonLayout.setVisibility(View.VISIBLE);
            mFindSweepResultBtn.setText(R.string.activity_find_sweep_bind_nfc_string_6);
        }
    }

    /**
     * Only the radio, punch course and daily course replace types count here; "groupNfcReplace" is
     * handled separately by the click handler.
     */
    private boolean isReplaceType(){
        if(mNfcBindData==null){
            return false;
        }
        String type = mNfcBindData.getType();
        if("radioNfcReplace".equals(type)
                || "punchCourseNfcReplace".equals(type)
                || "dailyCourseNfcReplace".equals(type)){
            return true;
        }
        return false;
    }

    private void responseFailureNfcInfo() {
        // A failed detail request is treated like an unbound card, so the empty-state checks and
        // the auto-bind can still run.
        showEmptyContentView();
        dismissLoadingDialog();
    }


    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.find_sweep_result_btn) {
                // funcPrivilegeEnable is called with ACTION_PRIVILEGE_DIALOG, so a refusal here
                // may show a dialog rather than fail silently.
                if(!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                // These checks repeat the empty-state guards because the button can also be
                // reached from the bound-card layout.
                if(currentBaby==null || currentBaby.getDeviceId()==null){
                    return;
                }
                if("device".equals(currentBaby.getCodeName())){
                    UtToast.showToast("桌面版不支持绑定NFC功能");
                    return;
                }
                if(DeviceTypeUtils.INSTANCE.isM1Series()) {
                    UtToast.showToast("超记牛暂时不支持绑定NFC功能");
                    return;
                }
                // No content chosen yet: the search screen's result comes back to onActivityResult
                // under REQUEST_CODE_SWEEP_BIND and is posted there.
                if (mNfcBindData == null) {
                    Intent intent = new Intent(mActivity, FindSweepSearchActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SWEEP_BIND);
                }else{
                    // Group replace: when replacing is enabled, a card that already holds content
                    // asks for confirmation first, and an empty card is patched directly.
                    if("groupNfcReplace".equals(mNfcBindData.getType())) {
                        if(mNfcBindData.isReplaceEnable()) {
                            if (mNfcInfo != null && !UtStringHelper.isBlank(mNfcInfo.getType())) {
                                dialogReplaceBind(true);
                            } else {
                                patchBindGroupCard();
                            }
                        } else {
                            // When replacing is not enabled, control passes to UtQRContentHandle
                            // with the same bind data instead of binding here.
                            new UtQRContentHandle(mNfcBindData, mActivity).initQRActivity();
                        }
                    }else if("groupBindNFC".equals(mNfcBindData.getType())) {
                        // Group bind without a replace flag follows the same confirm-or-patch
                        // rule, with no enable check.
                        if (mNfcInfo != null && !UtStringHelper.isBlank(mNfcInfo.getType())) {
                            dialogReplaceBind(true);
                        } else {
                            patchBindGroupCard();
                        }
                    }else if(isReplaceType()) {
                        if(mNfcBindData.isReplaceEnable()) {
                            if(mNfcInfo!=null && !UtStringHelper.isBlank(mNfcInfo.getType())) {
                                dialogReplaceBind(false);
                            }else {
                                postBindNfcCard(getNfcBind());
                            }
                        } else {
                            new UtQRContentHandle(mNfcBindData, mActivity).initQRActivity();
                        }
                    }else{
                        // Any other type is posted as is, with no confirmation even if the card
                        // already holds content.
                        NfcBind nfcBind = new NfcBind();
                        nfcBind.setType(mNfcBindData.getType());
                        nfcBind.setUid(mNfcBindData.getUid());
                        postBindNfcCard(nfcBind);
                    }
                }
            }
        }
    };

    /**
     * Group types bind through the group patch call, which closes the activity on success; other
     * types post a card bind and stay on this screen.
     */
    private void autoBindContentNfc() {
        if(mNfcBindData!=null) {
            if("groupNfcReplace".equals(mNfcBindData.getType())
            || "groupBindNFC".equals(mNfcBindData.getType())) {
                patchBindGroupCard();
            }else {
                NfcBind nfcBind=getNfcBind();
                postBindNfcCard(nfcBind);
            }
        }
    }

    // Maps the replace types to their plain bind type
    private NfcBind getNfcBind() {
        // Requires mNfcBindData to be non-null; both callers reach it only on paths where it is
        // set. Example: "punchCourseNfcReplace" with uid 42 gives type "punchCourse" and uid 42,
        // while "album" stays "album".
        NfcBind nfcBind=new NfcBind();
        if("radioNfcReplace".equals(mNfcBindData.getType())){
            nfcBind.setType("radio");
        } else if ("punchCourseNfcReplace".equals(mNfcBindData.getType())) {
            nfcBind.setType("punchCourse");
        } else if ("dailyCourseNfcReplace".equals(mNfcBindData.getType())) {
            nfcBind.setType("dailyCourse");
        } else {
            nfcBind.setType(mNfcBindData.getType());
        }
        nfcBind.setUid(mNfcBindData.getUid());
        return nfcBind;
    }

    private SpannableStringBuilder getSpannableString(String typeString, String nameString) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Result: the bind prompt, then a type label for album or track only, then the name; other
        // types get no label.
        spannableStringBuilder.append(getString(R.string.activity_find_sweep_bind_nfc_string_6));
        switch (typeString) {
            case "album":
                spannableStringBuilder.append("专辑：");
                break;
            case "track":
                spannableStringBuilder.append("音频：");
                break;
        }
        // Marks where the name starts so the second color span covers exactly the name.
        int startIndex = spannableStringBuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this first color from spreading onto the name appended
        // next.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_23)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(nameString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.origin)), startIndex, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void viewBindAlbumView(Map<String, Object> content) {
        if(content==null){
            return;
        }
        // Clearing first keeps one row visible when the card is re-rendered after a bind.
        mSweepResultItemLayout.removeAllViews();
        View item = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_item, null);
        RelativeLayout idLayout = item.findViewById(R.id.item_id_layout);
        idLayout.setVisibility(View.GONE);
        RoundedImageView cover = item.findViewById(R.id.item_cover);
        TextView title = item.findViewById(R.id.item_title);
        TextView info = item.findViewById(R.id.item_info);
        TextView count = item.findViewById(R.id.item_count);
        TextView playCount = item.findViewById(R.id.item_play_count);

        String coverString = UtMapGetter.getMapObject2String(content, "coverUrl");
        String titleString = UtMapGetter.getMapObject2String(content, "name");
        int trackCount = UtMapGetter.getMapObject2Int(content, "trackCnt");
        int likeCount = UtMapGetter.getMapObject2Int(content, "likeCnt");
        int playCntInt = UtMapGetter.getMapObject2Int(content, "playCnt");
        long id = UtMapGetter.getMapObject2Int(content, "uid");

        UtImageLoader.displayImage(mActivity, coverString, cover, R.drawable.icon_cover_def_1);
        title.setText(titleString);
        info.setText("声音：" + trackCount);
        count.setText(UtStringHelper.formatNumberCount(likeCount));
        // setCompoundDrawables draws using the drawable's bounds, so they are set from the minimum
        // size before it is attached.
        Drawable nav_up = ContextCompat.getDrawable(getApplicationContext(), R.drawable.find_main_sign_no_fav);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        count.setCompoundDrawables(nav_up, null, null, null);


        playCount.setText(UtStringHelper.formatNumberCount(playCntInt));
        Drawable nav_up2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.find_main_play_count);
        nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
        playCount.setCompoundDrawables(nav_up2, null, null, null);

        item.setBackgroundResource(R.drawable.cm_list_item_selector);
        item.setClickable(true);
        // Opens the album screen with the uid read from the content map under the "albumId" extra.
        item.setOnClickListener(view -> {
            //跳转
            Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
            intent.putExtra("albumId", id);
            startActivity(intent);
        });
        mSweepResultItemLayout.addView(item);
    }

    private void viewBindRadio(Map<String, Object> content) {
        if(content==null){
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View item = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_item, null);
        RelativeLayout idLayout = item.findViewById(R.id.item_id_layout);
        idLayout.setVisibility(View.GONE);
        RoundedImageView cover = item.findViewById(R.id.item_cover);
        TextView title = item.findViewById(R.id.item_title);
        TextView info = item.findViewById(R.id.item_info);
        // Radio rows hide the like and play counts area, so only cover, name and track count show.
        item.findViewById(R.id.item_bottom_layout).setVisibility(View.GONE);

        String coverString = UtMapGetter.getMapObject2String(content, "coverUrl");
        String titleString = UtMapGetter.getMapObject2String(content, "name");
        int trackCount = UtMapGetter.getMapObject2Int(content, "trackCnt");
        long id = UtMapGetter.getMapObject2Long(content, "uid");

        UtImageLoader.displayImage(mActivity, coverString, cover, R.drawable.icon_cover_def_1);
        title.setText(titleString);
        info.setText("声音：" + trackCount);
        item.setBackgroundResource(R.drawable.cm_list_item_selector);
        item.setClickable(true);
        item.setOnClickListener(view -> {
            //跳转电台界面
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("RadioCategories");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("radioId", id);
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(jumpModel);
        });
        mSweepResultItemLayout.addView(item);
    }

    private void viewBindTrack(Map<String, Object> content) {
        if(content==null){
            return;
        }
        // Converts the loose map into VoiceInfo by writing it to JSON and parsing it back, so keys
        // must match VoiceInfo's fields for them to be filled.
        VoiceInfo trackInfo = JSON.parseObject(JSON.toJSONString(content), VoiceInfo.class);
        if (trackInfo == null) {
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View item = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_item, null);
        RelativeLayout idLayout = item.findViewById(R.id.item_id_layout);
        idLayout.setVisibility(View.GONE);
        RoundedImageView cover = item.findViewById(R.id.item_cover);
        TextView title = item.findViewById(R.id.item_title);
        TextView info = item.findViewById(R.id.item_info);
        TextView count = item.findViewById(R.id.item_count);
        TextView playCount = item.findViewById(R.id.item_play_count);
        ImageView imageView = item.findViewById(R.id.item_flag);
        imageView.setVisibility(View.GONE);

        UtImageLoader.displayImage(mActivity, trackInfo.getCoverUrl(), cover, R.drawable.icon_cover_def_1);
        title.setText(trackInfo.getName());
        info.setVisibility(View.GONE);
        count.setText(UtStringHelper.formatNumberCount(trackInfo.getLikeCnt()));
        Drawable nav_up = ContextCompat.getDrawable(getApplicationContext(), R.drawable.find_main_sign_no_fav);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        count.setCompoundDrawables(nav_up, null, null, null);


        playCount.setText(UtStringHelper.formatNumberCount(trackInfo.getPlayCnt()));
        Drawable nav_up2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.find_main_play_count);
        nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
        playCount.setCompoundDrawables(nav_up2, null, null, null);

        item.setBackgroundResource(R.drawable.cm_list_item_selector);
        // setOnClickListener below marks the view clickable again, so tapping the row still plays
        // the track.
        item.setClickable(false);
        item.setOnClickListener(view -> {//播放语音
            playVoice(trackInfo, view);
        });
        mSweepResultItemLayout.addView(item);
    }

    private void viewBindGroup(Map<String, Object> content) {
        if(content==null){
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View groupItem = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_group_item, null);
        TextView title = groupItem.findViewById(R.id.item_title);
        TextView des = groupItem.findViewById(R.id.item_des);
        RoundedImageView itemCover = groupItem.findViewById(R.id.item_cover);

        // Group rows read the cover from "cardCoverUrl" rather than "coverUrl" and show the
        // manager name as the description; no click action is attached.
        String coverUrl = UtMapGetter.getMapObject2String(content, "cardCoverUrl");
        String titleName = UtMapGetter.getMapObject2String(content, "name");
        String managerName = UtMapGetter.getMapObject2String(content, "managerName");

        itemCover.setScaleType(ImageView.ScaleType.FIT_XY);
        UtImageLoader.displayImage(mActivity, coverUrl, itemCover, R.drawable.icon_cover_def_2);
        title.setText(titleName);
        des.setText(managerName);

        mSweepResultItemLayout.addView(groupItem);
    }

    private void viewBindApp(Map<String, Object> content) {
        if(content==null){
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View item = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_item, null);
        RelativeLayout idLayout = item.findViewById(R.id.item_id_layout);
        idLayout.setVisibility(View.GONE);
        RoundedImageView cover = item.findViewById(R.id.item_cover);
        TextView title = item.findViewById(R.id.item_title);
        TextView info = item.findViewById(R.id.item_info);
        item.findViewById(R.id.item_bottom_layout).setVisibility(View.GONE);

        String coverString = UtMapGetter.getMapObject2String(content, "coverUrl");
        String titleString = UtMapGetter.getMapObject2String(content, "title");
        String infoString = UtMapGetter.getMapObject2String(content, "info");
        long id = UtMapGetter.getMapObject2Long(content, "uid");

        UtImageLoader.displayImage(mActivity, coverString, cover, R.drawable.icon_cover_def_1);
        title.setText(titleString);
        // An empty info hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(infoString)) {
            info.setVisibility(View.GONE);
        } else {

            info.setText(infoString);
        }

        item.setBackgroundResource(R.drawable.cm_list_item_selector);
        item.setClickable(true);
        item.setOnClickListener(view -> {
        });
        mSweepResultItemLayout.addView(item);
    }

    private void viewBindPunchCourse(Map<String, Object> content) {
        if(content==null){
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View groupItem = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_group_item, null);
        TextView title = groupItem.findViewById(R.id.item_title);
        TextView des = groupItem.findViewById(R.id.item_des);
        RoundedImageView itemCover = groupItem.findViewById(R.id.item_cover);
        // The arrow is shown on course rows; the click action below is attached only when a "jump"
        // entry exists.
        groupItem.findViewById(R.id.item_arrow).setVisibility(View.VISIBLE);

        String coverUrl = UtMapGetter.getMapObject2String(content, "coverUrl");
        String titleName = UtMapGetter.getMapObject2String(content, "title");
        String des_content = UtMapGetter.getMapObject2String(content, "info");
        itemCover.setScaleType(ImageView.ScaleType.FIT_XY);
        UtImageLoader.displayImage(mActivity, coverUrl, itemCover, R.drawable.icon_cover_def_2);
        title.setText(titleName);
        if (TextUtils.isEmpty(des_content)) {
            des.setVisibility(View.GONE);
        } else {
            des.setText(des_content);
        }

        // The jump entry is read as a map with a "code" and optional "params", cast when the row
        // is tapped and handed to the jump manager.
        Object jump = content.get("jump");
        if (jump != null) {
            groupItem.setOnClickListener(view -> {
                Map<String, Object> jumpMap = (Map<String, Object>) jump;
                JumpModel jumpModel = new JumpModel();
                String jumpCode = UtMapGetter.getMapObject2String(jumpMap, "code");
                jumpModel.setCode(jumpCode);
                Object jumpParams = jumpMap.get("params");
                if (jumpParams != null) {
                    jumpModel.setParams((Map<String, Object>) jumpParams);
                }
                DJumpManager.getInstance().jumpTo(jumpModel);
            });
        }
        mSweepResultItemLayout.addView(groupItem);
    }

    private void viewBindDailyCourse(Map<String, Object> content) {
        if(content==null){
            return;
        }
        mSweepResultItemLayout.removeAllViews();
        View groupItem = LayoutInflater.from(mActivity).inflate(R.layout.layout_nfc_sweep_group_item, null);
        TextView title = groupItem.findViewById(R.id.item_title);
        TextView des = groupItem.findViewById(R.id.item_des);
        groupItem.findViewById(R.id.item_arrow).setVisibility(View.VISIBLE);
        RoundedImageView itemCover = groupItem.findViewById(R.id.item_cover);

        String coverUrl = UtMapGetter.getMapObject2String(content, "coverUrl");
        String titleName = UtMapGetter.getMapObject2String(content, "title");
        String des_content = UtMapGetter.getMapObject2String(content, "info");
        long id = UtMapGetter.getMapObject2Long(content, "uid");

        itemCover.setScaleType(ImageView.ScaleType.FIT_XY);
        UtImageLoader.displayImage(mActivity, coverUrl, itemCover, R.drawable.icon_cover_def_2);
        title.setText(titleName);
        if (TextUtils.isEmpty(des_content)) {
            des.setVisibility(View.GONE);
        } else {
            des.setText(des_content);
        }
        // Same jump handling as punch course rows: a "code" plus optional "params" map, attached
        // only when "jump" is present.
        Object jump = content.get("jump");
        if (jump != null) {
            groupItem.setOnClickListener(view -> {
                Map<String, Object> jumpMap = (Map<String, Object>) jump;
                JumpModel jumpModel = new JumpModel();
                String jumpCode = UtMapGetter.getMapObject2String(jumpMap, "code");
                jumpModel.setCode(jumpCode);
                Object jumpParams = jumpMap.get("params");
                if (jumpParams != null) {
                    jumpModel.setParams((Map<String, Object>) jumpParams);
                }
                DJumpManager.getInstance().jumpTo(jumpModel);
            });
        }
        mSweepResultItemLayout.addView(groupItem);
    }

    private void playVoice(VoiceInfo trackInfo, View view) {
        // The click is tracked before playback starts, using the tapped view and index 0.
        TrackDataManager.getInstance().trackPlayClickEvent(view,trackInfo, 0);
        List<VoiceInfo> voiceInfoList = new ArrayList<>();
        voiceInfoList.add(trackInfo);
        // A one-item list, so the total is 1 and playback starts at index 0 under the "temp"
        // source.
        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
        albumVoiceList.setVoiceInfo(voiceInfoList);
        albumVoiceList.setTotal(voiceInfoList.size());
        PlayManager.getInstance().funcPlayVoice(mActivity, albumVoiceList, 0, "temp", getTraceId());
    }

    private void postBindNfcCard(NfcBind nfcBind) {
        // Without an id nothing is sent and the button state is untouched.
        if (UtStringHelper.isBlank(mNfcId)) {
            return;
        }
        // Disabled while the request runs so repeated taps do not send duplicate binds; both reply
        // handlers re-enable it.
        mFindSweepResultBtn.setEnabled(false);
        BenewApi.getInstance().postBindNfcCard(mNfcId, nfcBind, new BenewBaseObserver<NfcInfo>() {
            @Override
            public void onSuccess(NfcInfo nfcInfo) {
                // Re-enabled before the re-render so viewBottomLayout can then disable it again in
                // the success state.
                mFindSweepResultBtn.setEnabled(true);
                if(nfcInfo!=null){
                    // The reply is rendered directly and mNfcInfo keeps the earlier detail; the
                    // flag switches the bottom area to the success state.
                    mHasReverseChangeBind=true;
                    showBindContentView(nfcInfo);
                }
                // These update events are posted after any success, even when the reply body is
                // null.
                EventController.postEventRnNotifyReplaceNfc();
                EventController.postEventDataUpdateMessage("更新打卡", 6);
            }

            @Override
            public void onFailure(ResponseError e) {
                mFindSweepResultBtn.setEnabled(true);
            }
        });
    }

    private void patchBindGroupCard() {
        // The group id comes from the bind data's uid, so nothing is sent without it.
        if(mNfcBindData==null){
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The body names the card by mNfcId and sets the binding type to "group".
        map.put("type", "group");
        map.put("nfcId", mNfcId);
        long groupId=mNfcBindData.getUid();
        BenewApi.getInstance().patchBindGroup(groupId,map, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                UtToast.showToast("绑定成功");
                WritableMap dataMap = new WritableNativeMap();
                dataMap.putString("nfcId", mNfcId);
                EventController.postEventRnNfcBindGroup(dataMap);
                // The activity closes right after the success toast and the React Native event
                // carrying the id; the update events are posted after finish is called. Failures
                // are ignored and the screen stays open.
                finish();
                EventController.postEventRnNotifyReplaceNfc();
                EventController.postEventDataUpdateMessage("更新打卡", 6);
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    private void dialogReplaceBind(boolean isGroup) {
        String contentString="该卡已绑定资源，确定替换掉呢？";
        if(isGroup){
            contentString="该卡已绑定打卡小组，确定替换掉呢？";
        }
        // The confirming action sits on the negative button slot; the positive slot, labeled as
        // cancel, has no listener. The group flag picks both the message and the bind call.
        new CmAlertDialog(mActivity).getInstance().setTitle("提示").setMessage(contentString)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (isGroup) {
                        patchBindGroupCard();
                    } else {
                        postBindNfcCard(getNfcBind());
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, such as when the opened screen returns none, nothing is rebound.
        if (data == null) {
            return;
        }
        // The search screen returns its choice as an "nfcBind" parcel, which is posted to the
        // current card unchanged.
        if (requestCode == REQUEST_CODE_SWEEP_BIND) {
            if (data.getExtras() != null && data.getExtras().getParcelable("nfcBind") != null) {
                NfcBind nfcBind = data.getExtras().getParcelable("nfcBind");
                postBindNfcCard(nfcBind);
            }
        } else if(requestCode== REQUEST_CODE_GROUP_BIND || requestCode == REQUEST_CODE_RADIO_BIND) {
            if (data.getExtras() != null && data.getStringExtra("sweep_result_data") != null) {
                mNfcId=data.getStringExtra("sweep_result_data");
                if(mNfcBindData!=null) {
                    mNfcBindData.setReplaceEnable(true);
                }
                initView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_sweep_bind_nfc;
    }
}
