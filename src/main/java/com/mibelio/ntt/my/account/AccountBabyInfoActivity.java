/*
 * Shows and edits one baby profile. In edit mode (mFuncType 0) it loads the current baby from
 * AccountManager and sends only the changed fields through patchBabyInfo. In create modes 1, 2 and
 * 3 it collects a new baby and posts it. Setup first requests the family list, and only that
 * success callback fills the screen through viewDeviceInfo. Name, sex, birthday and cover are kept
 * in fields, while school, class, region and street live only in their TextViews and are read back
 * at save time.
 */
package com.mibelio.ntt.my.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.common.CommonEditActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.my.evaluation.CoverEditActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountBabyInfoActivity extends BaseActivity {

    /**
     * All four text edits (nickname, class, school, street) share this request code; mEditType
     * tells onActivityResult which field the returned text belongs to.
     */
    private static final int REQUEST_CODE_EDIT_NICK_NAME = 0;
    /**
     * Request code for CoverEditActivity; its result carries the upload key and the local file
     * path of the new cover.
     */
    private static final int REQUEST_CODE_EDIT_COVER = 1;

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.baby_cover)
    RoundedImageView mBabyCover;
    @BindView(R.id.baby_cover_layout)
    RelativeLayout mBabyCoverLayout;
    @BindView(R.id.baby_nickname_des)
    TextView mBabyNicknameDes;
    @BindView(R.id.baby_nickname_layout)
    RelativeLayout mBabyNicknameLayout;
    @BindView(R.id.baby_sex_des)
    TextView mBabySexDes;
    @BindView(R.id.baby_sex_layout)
    RelativeLayout mBabySexLayout;
    @BindView(R.id.baby_birthday_des)
    TextView mBabyBirthdayDes;
    @BindView(R.id.baby_birthday_layout)
    RelativeLayout mBabyBirthdayLayout;
    @BindView(R.id.baby_family_circle_des)
    TextView mBabyFamilyCircleDes;
    @BindView(R.id.baby_family_circle_layout)
    LinearLayout mBabyFamilyCircleLayout;
    @BindView(R.id.baby_family_circle_icon)
    ImageView mBabyFamilyCircleIcon;
    @BindView(R.id.baby_school_des)
    TextView mBabySchoolDes;
    @BindView(R.id.baby_school_layout)
    RelativeLayout mBabySchoolLayout;
    @BindView(R.id.baby_class_name_des)
    TextView mBabyClassNameDes;
    @BindView(R.id.baby_class_name_layout)
    RelativeLayout mBabyClassNameLayout;
    @BindView(R.id.baby_address_des)
    TextView mBabyAddressDes;
    @BindView(R.id.baby_address_layout)
    LinearLayout mBabyAddressLayout;
    @BindView(R.id.baby_detailed_address_des)
    TextView mTvBabyDetailedAddressDes;
    @BindView(R.id.baby_detailed_address_layout)
    RelativeLayout mBabyDetailedAddress;
    @BindView(R.id.fl_gone_baby)
    FrameLayout mFrameLayout;

    /**
     * mCoverAvatar is the key returned after a cover upload and is sent to the server. mCoverPath
     * is a local image file that is shown on screen and deleted by deleteCacheCover.
     */
    private String mDeviceName, mSex, mDeviceBirthDay, mCoverPath, mCoverAvatar, mFamilyName, mSignature;
    /**
     * mFuncType comes from the launching intent: 0 edits the current baby, and 1, 2 or 3 create a
     * new one. mYear, mMonth and mDay only seed the birthday wheel and are set by formatDate.
     */
    private int mFuncType, mYear, mMonth, mDay;
    private Context mContext;
    /**
     * Becomes true once a date is scrolled or confirmed in the birthday dialog; in create modes
     * saving is blocked until then.
     */
    private boolean mIsAgeChangeEnable = false;
    private List<Family> mFamilyList;
    private AccountBaby mCurrentBaby;
    private Family mFamily;
    /**
     * Read from the "bigBabyId" extra; when non-zero it is sent as the uniform baby id of a newly
     * created baby.
     */
    private int mBigBabyId = 0;
    /**
     * Must be set before executeEditNickname is called, because onActivityResult routes the
     * returned text by this value.
     */
    private String mEditType = EDT_NICK_NAME;
    private static final String EDT_NICK_NAME = "name";
    private static final String EDT_CLASS_NAME = "className";
    private static final String EDT_SCHOOL = "school";
    private static final String EDT_ADDRESS = "address";
    private static final String DEFAULT_SEX_MALE = "male";
    private static final String DEFAULT_SEX_FEMALE = "female";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_baby_info;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    /**
     * Reads the mode and ids from the intent, then requests families asynchronously. Click
     * listeners are attached at once, so a tap before the response sees default values, such as a
     * null name and zeroed date fields.
     */
    private void setupViews() {
        mContext = this;
        mFuncType = getIntent().getIntExtra(AppData.INTENT_BABY_FUNC_TYPE, 0);
        mBigBabyId = getIntent().getIntExtra("bigBabyId", 0);
        // The family row is disabled and its arrow hidden in every mode, so the family can be
        // shown but never picked here.
        mBabyFamilyCircleLayout.setEnabled(false);
        mBabyFamilyCircleIcon.setVisibility(View.GONE);
        mBtnOk.setBackground(new GradientDrawableWidget().setupActiveStatus());
        // The button label depends only on whether this is edit mode (0) or a create mode.
        mBtnOk.setText(mFuncType == 0 ? "保存" : "完成");

        getCurrentFamily();

        setOnClickListener();
    }

    /**
     * Runs from the family list callback, so mFamilyList is already filled when getFamilyById is
     * used. It fills the screen from the current baby in edit mode, or sets defaults for a create
     * mode.
     */
    private void viewDeviceInfo() {
        executeNewbieGuide();
        if (mFuncType == 0) {
            mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
            if (mCurrentBaby != null) {
                mDeviceName = mCurrentBaby.getName();
                viewDeviceName();
                viewDeviceCover(mCurrentBaby.getAvatarUrl());
                mSex = mCurrentBaby.getSex();
                viewDeviceSex();
                mDeviceBirthDay = mCurrentBaby.getBirthday();
                viewDeviceBirthday();
            }

            mFamily = AccountManager.getInstance().getFamily();
            if (mFamily != null) {
                mFamilyName = mFamily.getName();
                viewBabyFamilyName();
                // A hide-baby menu label is passed only when the family has more than one visible
                // uniform baby; for example, three babies with one hidden gives 2, so the menu is
                // offered.
                setBaseActionBarView("取消", "宝宝资料", getUniformBabiesSize(mFamily.getUniformBabies()) > 1 ? "隐藏宝宝" : null);
            }
        } else if (mFuncType == 1 || mFuncType == 2 || mFuncType == 3) {
            setBaseActionBarView("取消", "添加宝宝", null);
            // A new baby starts as male; viewDeviceSex also shows the matching default cover.
            mSex = DEFAULT_SEX_MALE;
            viewDeviceSex();
            int familyId = getIntent().getIntExtra("familyId", 0);
            if (familyId == 0) {
                // With no familyId extra, the new baby is tied to the current baby's family,
                // because postCreateBaby prefers mCurrentBaby.getFamilyId() over mFamily.
                mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
                if (mCurrentBaby != null) {
                    mFamilyName = mCurrentBaby.getName();
                    viewBabyFamilyName();
                } else {
                    mBabyFamilyCircleLayout.setEnabled(false);
                    mBabyFamilyCircleIcon.setVisibility(View.GONE);
                    mBabyFamilyCircleDes.setText("");
                    mBabyFamilyCircleLayout.setVisibility(View.GONE);
                }
            } else {
                // Looks up the familyId extra in the list fetched by getCurrentFamily; an id that
                // is not in the list hides the family row.
                mFamily = getFamilyById(familyId);
                if (mFamily != null) {
                    mFamilyName = mFamily.getName();
                    viewBabyFamilyName();
                } else {
                    mBabyFamilyCircleLayout.setEnabled(false);
                    mBabyFamilyCircleIcon.setVisibility(View.GONE);
                    mBabyFamilyCircleDes.setText("");
                    mBabyFamilyCircleLayout.setVisibility(View.GONE);
                }
            }
            viewDeviceName();
            viewDeviceBirthday();
            // Seeds the birthday wheel with today's date in create modes, since there is no stored
            // birthday to parse.
            formatDate(UtStringHelper.getCurrentDateType1());
        }
        // mCurrentBaby is set in edit mode, and also in create modes that have no
        // familyId extra. Only then are school, class and address prefilled, with a null stored
        // value shown as "".
        if (mCurrentBaby == null) {
            return;
        }
        String school = mCurrentBaby.getSchool() == null ? "" : mCurrentBaby.getSchool();
        String className = mCurrentBaby.getClassName() == null ? "" : mCurrentBaby.getClassName();
        String address = mCurrentBaby.getAddress() == null ? "" : mCurrentBaby.getAddress();
        mBabySchoolDes.setText(school);
        mBabyClassNameDes.setText(className);
        mBabyAddressDes.setText(address);
        mTvBabyDetailedAddressDes.setText(mCurrentBaby.getStreet());
    }

    /**
     * Counts the babies whose isHidden() is false; a null or empty list gives 0.
     */
    private int getUniformBabiesSize(List<AccountBaby> uniformBabies) {
        int size = 0;
        if (uniformBabies != null && !uniformBabies.isEmpty()) {
            for (AccountBaby baby : uniformBabies) {
                if (baby.isHidden()) {
                    continue;
                }
                size++;
            }
        }
        return size;
    }

    private void viewBabyFamilyName() {
        // The family row text is the family name plus a fixed suffix, and the row is made visible
        // again.
        mBabyFamilyCircleDes.setText(mFamilyName + "的家庭");
        mBabyFamilyCircleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the nickname in the normal colour, or a grey hint when it is blank. In create modes a
     * non-blank name also reveals the family row.
     */
    private void viewDeviceName() {

        if (!UtStringHelper.isBlank(mDeviceName)) {
            mBabyNicknameDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
            mBabyNicknameDes.setText(mDeviceName);
            if (mCurrentBaby == null) {
                viewBabyFamilyName();
            }
        } else {
            mBabyNicknameDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_4));
            mBabyNicknameDes.setText("输入宝宝昵称");
        }
    }

    /**
     * A blank mSex leaves the text and cover unchanged. Any value other than "female" is shown as
     * male.
     */
    private void viewDeviceSex() {
        if (!UtStringHelper.isBlank(mSex)) {
            if (DEFAULT_SEX_FEMALE.equals(mSex)) {
                mBabySexDes.setText("女");
            } else {
                mBabySexDes.setText("男");
            }
            // The default boy or girl cover is used only in create modes and only while no cover
            // has been uploaded, so it does not override an uploaded cover or a URL shown in edit
            // mode.
            if (UtStringHelper.isBlank(mCoverAvatar)) {
                if (mFuncType == 1 || mFuncType == 2 || mFuncType == 3) {
                    if (DEFAULT_SEX_FEMALE.equals(mSex)) {
                        mBabyCover.setImageResource(R.drawable.user_def_girl);
                    } else {
                        mBabyCover.setImageResource(R.drawable.user_def_boy);
                    }
                }
            }
        }
    }

    /**
     * A stored birthday is shown formatted and also seeds the wheel through formatDate; a blank
     * one shows a grey hint.
     */
    private void viewDeviceBirthday() {
        if (!UtStringHelper.isBlank(mDeviceBirthDay)) {
            formatDate(mDeviceBirthDay);
            mBabyBirthdayDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
            mBabyBirthdayDes.setText(UtStringHelper.formatDateYMD(mDeviceBirthDay));
        } else {
            mBabyBirthdayDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_4));
            mBabyBirthdayDes.setText("输入宝宝生日");
        }
    }

    private void viewDeviceCover(String coverUrl) {
        // Loads the remote avatar, with icon_cover_def_1 as the placeholder.
        UtImageLoader.displayImage(mContext, coverUrl, mBabyCover, R.drawable.icon_cover_def_1);
    }

    /**
     * Parses a date into the wheel fields. If formatDateYMD returns "2020-05-01", the split gives
     * three parts, so the year is 2020, the month 5 and the day 1. Any other part count leaves the
     * previous values, which start at 0. A non-numeric part throws NumberFormatException.
     */
    private void formatDate(String date) {
        String[] dateArr = UtStringHelper.formatDateYMD(date).split("-");
        if (dateArr.length == 3) {
            this.mYear = Integer.valueOf(dateArr[0]);
            this.mMonth = Integer.valueOf(dateArr[1]);
            this.mDay = Integer.valueOf(dateArr[2]);
        }
    }

    private void setOnClickListener() {
        this.mBabyCoverLayout.setOnClickListener(onClickListener);
        this.mBabyNicknameLayout.setOnClickListener(onClickListener);
        this.mBabySexLayout.setOnClickListener(onClickListener);
        this.mBabyBirthdayLayout.setOnClickListener(onClickListener);
        this.mBabyClassNameLayout.setOnClickListener(onClickListener);
        this.mBabyAddressLayout.setOnClickListener(onClickListener);
        this.mBabySchoolLayout.setOnClickListener(onClickListener);
        this.mBabyDetailedAddress.setOnClickListener(onClickListener);
        this.mBtnOk.setOnClickListener(onClickListener);
    }

    /**
     * Opens a province, city and district picker. The choice is written only into mBabyAddressDes,
     * from where save reads it.
     */
    private void regionSelection() {
        JDCityPicker jdCityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder()
                .build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        jdCityPicker.init(this);
        jdCityPicker.setConfig(jdCityConfig);
        jdCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                try {
                    // Joins the three names with spaces, for example "A B C". An exception, such
                    // as a null level, leaves the previous text unchanged.
                    mBabyAddressDes.setText(province.getName() + " " + city.getName() + " " + district.getName());
                } catch (Exception e) {
                    return;
                }
            }

            @Override
            public void onCancel() {
            }
        });

        jdCityPicker.showCityPicker();
    }

    /**
     * One listener serves every row and the save button, dispatching on the view id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.baby_cover_layout:
                executeEditCover();
                break;
            case R.id.baby_nickname_layout:
                mEditType = EDT_NICK_NAME;
                // All editor launches pass "deviceName" as the soft-key limit extra, whatever the
                // field.
                executeEditNickname("修改昵称", mDeviceName, "输入宝宝昵称", "deviceName");
                break;
            case R.id.baby_sex_layout:
                dialogSetSex();
                break;
            case R.id.baby_birthday_layout:
                dialogSetBirthday();
                break;
            case R.id.btn_ok:
                executeClickSaveData();
                break;
            case R.id.baby_class_name_layout:
                mEditType = EDT_CLASS_NAME;
                // Class, school and street edits start from the text shown on screen, not from the
                // stored baby.
                executeEditNickname("班级", mBabyClassNameDes.getText().toString(), "输入班级", "deviceName");
                break;
            case R.id.baby_school_layout:
                mEditType = EDT_SCHOOL;
                executeEditNickname("学校名", mBabySchoolDes.getText().toString(), "输入学校名", "deviceName");
                break;
            case R.id.baby_address_layout:
                regionSelection();
                break;
            case R.id.baby_detailed_address_layout:
                mEditType = EDT_ADDRESS;
                executeEditNickname("详细地址", mTvBabyDetailedAddressDes.getText().toString(), "输入详细地址", "deviceName");
                break;
            default:
                break;
        }
    };


    /**
     * A nickname is required in every mode. Create modes also require a birthday to have been
     * chosen, and reopen the date dialog instead of saving.
     */
    private void executeClickSaveData() {
        if (UtStringHelper.isBlank(mDeviceName)) {
            UtToast.showToast("您还没填写宝宝的昵称呢");
            return;
        }
        if ((mFuncType == 1 || mFuncType == 3 || mFuncType == 2) && !mIsAgeChangeEnable) {
            UtToast.showToast("请设置宝宝的生日");
            dialogSetBirthday();
        } else {
            if (mFuncType == 0) {
                patchBabyInfo();
            } else {
                postCreateBaby();
            }
        }
    }


    private void dialogSetBirthday() {
        // --------------------- 创建日期弹框 ---------------------
        View dataView = LayoutInflater.from(this).inflate(R.layout.dialog_wheel_date_view, null, false);
        TextView btnOk = (TextView) dataView.findViewById(R.id.ok);
        // In create modes the confirm text starts grey until the user scrolls a date, as a cue
        // that a date still has to be picked.
        if (mFuncType != 0 && !mIsAgeChangeEnable) {
            btnOk.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_4));
        }
        WheelDatePicker wheelDatePicker = (WheelDatePicker) dataView.findViewById(R.id.device_info_data_picker);
        // Seeds the wheel from mYear, mMonth and mDay, taken from the stored birthday or from
        // today.
        wheelDatePicker.setSelectedYear(mYear);
        wheelDatePicker.setSelectedMonth(mMonth);
        wheelDatePicker.setSelectedDay(mDay);
        wheelDatePicker.setSelectedItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
        wheelDatePicker.setItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2));
        wheelDatePicker.setSelected(true);
        wheelDatePicker.setVisibleItemCount(5);
        // The 22 dp text size is converted to pixels for the wheel.
        wheelDatePicker.setItemTextSize(UtUIHelper.dipToPx(getApplicationContext(), 22));
        // Any scroll counts as choosing a date, which lifts the create-mode block in
        // executeClickSaveData.
        wheelDatePicker.setOnDateSelectedListener((picker, date) -> {
            mIsAgeChangeEnable = true;
            if (mFuncType != 0) {
                btnOk.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
            }
        });

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(dataView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        btnOk.setOnClickListener(v -> {
            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(new Date());
            // The limit date is today plus one year; it is passed first to UtDateHelper.isDayLess,
            // with the picked date second.
            currentDate.add(Calendar.YEAR, 1);
            if (UtDateHelper.isDayLess(currentDate.getTime(), wheelDatePicker.getCurrentDate())) {
                UtToast.showToast("超出选择年龄分范围");
            } else {
                // In create modes confirming the first shown date without scrolling is refused, so
                // a new baby never gets the seeded date by accident.
                if (mFuncType != 0 && !mIsAgeChangeEnable) {
                    UtToast.showToast("请选择年龄");
                } else {
                    dialog.dismiss();
                    mIsAgeChangeEnable = true;
                    // The picked Date is stored as a string through formatDateStr, and the label
                    // shows it reformatted by formatDateYMD.
                    mDeviceBirthDay = UtStringHelper.formatDateStr(wheelDatePicker.getCurrentDate());
                    String date = UtStringHelper.formatDateYMD(mDeviceBirthDay);
                    mBabyBirthdayDes.setText(date);
                    mBabyBirthdayDes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
                }
            }
        });

        dataView.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Opens the shared text editor with a title, starting text and hint. The result comes back
     * under REQUEST_CODE_EDIT_NICK_NAME whatever field is being edited.
     */
    private void executeEditNickname(String title, String content, String editHit, String softKeyLimit) {
        Intent intent = new Intent(mContext, CommonEditActivity.class);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, title);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, content);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, editHit);
        intent.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT, softKeyLimit);
        startActivityForResult(intent, REQUEST_CODE_EDIT_NICK_NAME);
    }


    /**
     * Shows a bottom sheet with the list from initSexListData. The sheet closes on any tap before
     * the choice is applied.
     */
    private void dialogSetSex() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_recycle_view, null);
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.cm_dialog_bg)
                .setCancelable(true)
                .create();
        dialog.show();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cm_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        RecycleAdapterCmData cmDataRecycleAdapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view,
                initSexListData(), 4);
        recyclerView.setAdapter(cmDataRecycleAdapter);
        cmDataRecycleAdapter.setOnItemClickListener((adapter, view1, position) -> {
            dialog.dismiss();
            CmData data = (CmData) adapter.getData().get(position);
            if (data != null) {
                // The "cancel" item falls into default, so it only closes the sheet.
                switch (data.getType()) {
                    case DEFAULT_SEX_MALE:
                        mSex = DEFAULT_SEX_MALE;
                        viewDeviceSex();
                        break;
                    case DEFAULT_SEX_FEMALE:
                        mSex = DEFAULT_SEX_FEMALE;
                        viewDeviceSex();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds three rows in display order: male, female and a cancel row typed "cancel".
     */
    private List<CmData> initSexListData() {
        List<CmData> list = new ArrayList<>();
        CmData data = new CmData();
        data.setName("男");
        data.setType(DEFAULT_SEX_MALE);
        list.add(data);

        data = new CmData();
        data.setName("女");
        data.setType(DEFAULT_SEX_FEMALE);
        list.add(data);

        data = new CmData();
        data.setName("取消");
        data.setType("cancel");
        list.add(data);
        return list;
    }

    /**
     * Edit type 0 is passed, and the new-create flag is true for every mode except 0. The previous
     * local cover path is passed when one exists. Sex is added only in create modes.
     */
    private void executeEditCover() {
        Intent intent = new Intent(mContext, CoverEditActivity.class);
        intent.putExtra(AppData.INTENT_COVER_EDIT_TYPE, 0);
        intent.putExtra(AppData.INTENT_COVER_NEW_CREATE, mFuncType == 0 ? false : true);
        if (!UtStringHelper.isBlank(mCoverPath)) {
            intent.putExtra("coverPath", mCoverPath);
        }
        if (mFuncType != 0) {
            intent.putExtra("sex", mSex);
        }
        startActivityForResult(intent, REQUEST_CODE_EDIT_COVER);
    }

    /**
     * Builds the create request from the fields and the on-screen text. Blank text fields and an
     * empty avatar are left out of the body.
     */
    private void postCreateBaby() {
        AccountBabyBody body = new AccountBabyBody();
        body.setName(mDeviceName);
        body.setSex(mSex);
        body.setBirthday(mDeviceBirthDay);
        // mCurrentBaby wins over mFamily. When both are null, the body carries no family id.
        if (mCurrentBaby != null || mFamily != null) {
            body.setFamilyId(mCurrentBaby == null ? mFamily.getUid() : mCurrentBaby.getFamilyId());
        }
        if (!UtStringHelper.isBlank(mCoverAvatar)) {
            body.setAvatar(mCoverAvatar);
        }

        // Only a non-zero mBigBabyId is sent; 0 means the extra was absent.
        if (mBigBabyId != 0) {
            body.setUniformBabyId(mBigBabyId);
        }

        // Mode 3 also sends the optional "signature" extra and the "deviceId" extra, which
        // defaults to 0L.
        if (getIntent() != null && mFuncType == 3) {
            mSignature = getIntent().getStringExtra("signature");
            if (mSignature != null) {
                body.setSignature(mSignature);
            }
            body.setDeviceId(getIntent().getLongExtra("deviceId", 0L));
        }

        if (!UtStringHelper.isBlank(mBabySchoolDes.getText().toString())) {
            body.setSchool(mBabySchoolDes.getText().toString());
        }
        if (!UtStringHelper.isBlank(mBabyClassNameDes.getText().toString())) {
            body.setClassName(mBabyClassNameDes.getText().toString());
        }
        if (!UtStringHelper.isBlank(mBabyAddressDes.getText().toString())) {
            body.setAddress(mBabyAddressDes.getText().toString());
        }
        if (!UtStringHelper.isBlank(mTvBabyDetailedAddressDes.getText().toString())) {
            body.setStreet(mTvBabyDetailedAddressDes.getText().toString());
        }

        showLoadingDialog("正在保存数据...", false);
        // On success, mode 3 restarts the app and leaves the loading dialog up. Other modes load
        // the new baby through getFamilies with the returned uid, and that method closes the
        // dialog. On failure only the dialog is closed.
        BenewApi.getInstance().postCreateBaby(body, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby response) {
                if (mFuncType == 3) {
                    AccountManager.getInstance().restartApp();
                } else {
                    getFamilies(response.getUid());
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the families, caches a non-null list in AccountManager, then fills the screen. A
     * failed request leaves every field at its empty default.
     */
    private void getCurrentFamily() {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList response) {
                mFamilyList = response.getFamilies();
                if (mFamilyList != null) {
                    AccountManager.getInstance().setFamilyList(mFamilyList);
                }
                viewDeviceInfo();
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Returns the first family in mFamilyList whose uid equals familyId, skipping null entries. A
     * null or empty list, or no match, gives null.
     */
    private Family getFamilyById(int familyId) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family != null && family.getUid() == familyId) {
                return family;
            }
        }
        return null;
    }

    /**
     * Closes the loading dialog and removes the local cover file; both getFamilies callbacks use
     * it.
     */
    private void executeLoadingDismiss() {
        dismissLoadingDialog();
        deleteCacheCover();
    }

    /**
     * Does nothing but finish when there is no current baby or isModify finds no change. Otherwise
     * it sends only the differing fields.
     */
    private void patchBabyInfo() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            finish();
            return;
        }
        if (!isModify()) {
            finish();
            return;
        }
        AccountBabyBody body = new AccountBabyBody();
        // mDeviceName is dereferenced here, so it must be non-null; sex and birthday may be
        // null.
        if (!mDeviceName.equals(currentBaby.getName())) {
            body.setName(mDeviceName);
        }
        if (!TextUtils.equals(mSex, currentBaby.getSex())) {
            body.setSex(mSex);
        }
        if (!TextUtils.equals(mDeviceBirthDay, currentBaby.getBirthday())) {
            body.setBirthday(mDeviceBirthDay);
        }
        // A non-blank avatar key always means a new upload, so it is sent without comparing.
        if (!UtStringHelper.isBlank(mCoverAvatar)) {
            body.setAvatar(mCoverAvatar);
        }
        // Stored nulls become "" so that an empty TextView counts as unchanged, matching how
        // viewDeviceInfo showed them.
        String school = currentBaby.getSchool() == null ? "" : currentBaby.getSchool();
        String className = currentBaby.getClassName() == null ? "" : currentBaby.getClassName();
        String address = currentBaby.getAddress() == null ? "" : currentBaby.getAddress();
        String street = currentBaby.getStreet() == null ? "" : currentBaby.getStreet();
        if (!mBabySchoolDes.getText().toString().equals(school)) {
            body.setSchool(mBabySchoolDes.getText().toString());
        }
        if (!mBabyClassNameDes.getText().toString().equals(className)) {
            body.setClassName(mBabyClassNameDes.getText().toString());
        }
        if (!mBabyAddressDes.getText().toString().equals(address)) {
            body.setAddress(mBabyAddressDes.getText().toString());
        }
        if (!mTvBabyDetailedAddressDes.getText().toString().equals(street)) {
            body.setStreet(mTvBabyDetailedAddressDes.getText().toString());
        }
        showLoadingDialog("正在保存数据...", false);
        BenewApi.getInstance().patchBabyInfo(currentBaby.getUniformBabyId(), body, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby response) {
                dismissLoadingDialog();
                deleteCacheCover();
                AccountManager.getInstance().setCurrentBaby(response);
                Intent intent = new Intent();
                intent.putExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, true);
                setResult(RESULT_OK, intent);
                AppData.UP_BABY_DATA = true;


                EventMyAlbum e = new EventMyAlbum();
                e.setToRefresh(true);
                EventBus.getDefault().post(e);

                ReactFuncEvent event = new ReactFuncEvent();
                event.setEventType("NOTIFY_REFRESH_BIGBABY");
                EventBus.getDefault().post(event);

                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Used after a baby is created. It calls getBabyData, stores babyId and the returned baby in
     * AccountManager, then opens ConfigDeviceSelectActivity with ACTION_BACK_UP_MAIN and closes
     * this screen.
     */
    public void getFamilies(final long babyId) {
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby response) {
                executeLoadingDismiss();
                // A null baby reply restarts the app instead of going to device setup.
                if (response == null) {
                    AccountManager.getInstance().restartApp();
                    finish();
                    return;
                }
                AccountManager.getInstance().setBabyId(babyId);
                AccountManager.getInstance().setCurrentBaby(response);

                // Mode 2 also resets the novice guide before moving on.
                if (mFuncType == 2) {
                    // 重置新手指引
                    NoviceGuideMasterManager.getInstance().resetGuide();
                }
                Intent intent = new Intent(AccountBabyInfoActivity.this.mContext, ConfigDeviceSelectActivity.class);
                intent.putExtra(AppData.ACTION_BACK_UP_MAIN, true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                executeLoadingDismiss();
            }
        });
    }

    /**
     * Shown on back in edit mode when something changed. The positive button discards the changes
     * and closes, and the negative button saves through patchBabyInfo.
     */
    private void dialogSaveBabyInfo() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否保存修改的数据？")
                .setPositiveButton("取消", (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                })
                .setNegativeButton("保存", (dialog1, which) -> {
                    dialog1.dismiss();
                    patchBabyInfo();
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the editor is backed out of, leaves everything unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT_NICK_NAME) {
            String content = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
            // Blank text is ignored, so this screen cannot clear a field through the editor.
            if (UtStringHelper.isBlank(content)) {
                return;
            }
            switch (mEditType) {
                case EDT_NICK_NAME:
                    mDeviceName = content;
                    break;
                case EDT_CLASS_NAME:
                    mBabyClassNameDes.setText(content);
                    break;
                case EDT_SCHOOL:
                    mBabySchoolDes.setText(content);
                    break;
                case EDT_ADDRESS:
                    mTvBabyDetailedAddressDes.setText(content);
                    break;
                default:
                    break;
            }
            // Refreshes the nickname row after every text edit, whichever field it changed.
            viewDeviceName();
        } else if (requestCode == REQUEST_CODE_EDIT_COVER) {
            boolean isSuccess = data.getBooleanExtra(AppData.INTENT_COVER_UPDATE_SUCCESS_ENABLE, false);
            if (isSuccess) {
                // 头像上传成功返回
                mCoverAvatar = data.getStringExtra("avatarKey");
                mCoverPath = data.getStringExtra("coverPath");
                refreshCoverView(mCoverPath);
                // Sets RESULT_OK with the refresh flag at once, so the caller refreshes even if
                // the profile is never saved.
                setResultRefreshData();
            }
        }
    }

    /**
     * Decodes the local file into the cover view; BitmapFactory.decodeFile returns null for an
     * unreadable file, which leaves the view empty.
     */
    private void refreshCoverView(String coverPath) {
        if (UtStringHelper.isBlank(coverPath)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
        mBabyCover.setImageBitmap(null);
        mBabyCover.setImageBitmap(bitmap);
    }

    /**
     * Removes the local cover file, if any. It runs after a successful patch, after getFamilies
     * and in onDestroy.
     */
    private void deleteCacheCover() {
        if (UtStringHelper.isBlank(mCoverPath)) {
            return;
        }
        File file = new File(mCoverPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns RESULT_OK with the refresh flag without closing the screen.
     */
    private void setResultRefreshData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, true);
        setResult(RESULT_OK, intent);
    }

    /**
     * Closes at once while any of name, sex or birthday is null. In edit mode a changed profile
     * prompts to save, and create modes always close without asking.
     */
    private void executeClickBackKey() {
        if (mDeviceName == null || mSex == null || mDeviceBirthDay == null) {
            finish();
            return;
        }
        if (mFuncType == 0) {// 编辑状态下的返回
            if (isModify()) {
                dialogSaveBabyInfo();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Compares each field with the cached current baby, with stored nulls taken as "". A non-blank
     * upload key always counts as a change. It returns false when there is no baby or the views
     * are not bound.
     */
    private boolean isModify() {
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            return false;
        }
        if (mBabySchoolDes == null || mBabyClassNameDes == null || mBabyAddressDes == null) {
            return false;
        }
        String school = currentBaby.getSchool() == null ? "" : currentBaby.getSchool();
        String className = currentBaby.getClassName() == null ? "" : currentBaby.getClassName();
        String address = currentBaby.getAddress() == null ? "" : currentBaby.getAddress();
        String street = currentBaby.getStreet() == null ? "" : currentBaby.getStreet();
        // getName() of the cached baby is dereferenced here, so a stored null name would throw.
        if (!currentBaby.getName().equals(mDeviceName)
                || !TextUtils.equals(mSex, currentBaby.getSex())
                || !TextUtils.equals(mDeviceBirthDay, currentBaby.getBirthday())
                || !UtStringHelper.isBlank(mCoverAvatar)
                || !mBabySchoolDes.getText().toString().equals(school)
                || !mBabyClassNameDes.getText().toString().equals(className)
                || !mBabyAddressDes.getText().toString().equals(address)
                || !mTvBabyDetailedAddressDes.getText().toString().equals(street)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // While the novice guide is open, back asks to leave the guide rather than leaving the
        // screen.
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            NewbieGuideUIHelper.getInstance().dialogExitNewbieGuide(this);
        } else {
            executeClickBackKey();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCacheCover();
    }

    @Override
    public void onActionBarBackViewClick() {
        executeClickBackKey();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The menu is the hide-baby entry set in viewDeviceInfo; it asks for confirmation before
        // hiding.
        showWarnDialog();
    }

    private void executeNewbieGuide() {
        // Starts the "CreateBabyHome" guide, and shows step 3 when the callback map's "uid" is
        // 107.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("CreateBabyHome", map -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 107) {
                showGuide107Step3();
            }
        });
    }

    private void showGuide107Step3() {
        NewbieGuideUIHelper.getInstance().showGuide107Step3(this, () -> {

        });
    }

    /**
     * The confirm button runs postHideBaby; the dialog is set to a countdown of 3.
     */
    private void showWarnDialog() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("提示")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    UtToast.showToast("取消");
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    postHideBaby();
                })
                .setMessage("隐藏宝宝后，将在宝宝页看不到该宝宝，以及该宝宝绑定的所有设备。\n如需恢复显示，可以进入我的牛听听-查看被隐藏的宝宝，恢复显示。")
                .setCountDownNumber(3)
                .setShowCountDown(true)
                .create()
                .show();
    }

    private void postHideBaby() {
        // Hiding needs a loaded baby with a non-zero uniform baby id; otherwise an error toast is
        // shown and nothing is sent.
        if (mCurrentBaby == null || mCurrentBaby.getUniformBabyId() == 0L) {
            UtToast.showToast("数据出错！");
            return;
        }

        showLoadingDialog("正在提交数据…", false);
        // A failed request only closes the loading dialog.
        BenewApi.getInstance().postHideBaby(mCurrentBaby.getUniformBabyId(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                // On true, the current baby is replaced with id 0L. A false reply closes the
                // loading dialog and shows a toast.
                if (t) {
                    AccountManager.getInstance().replaceBaby(0L);
                } else {
                    dismissLoadingDialog();
                    UtToast.showToast("隐藏失败！请联系客服！");
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }
}
