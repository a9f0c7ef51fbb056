/*
 * Lets the user edit either an album or, when the intent's album type is "ALBUM", a collection
 * entity. It loads one of the two from the server and shows its name and cover; for other types it
 * also shows an introduction editor capped at 500 characters. A new cover passes through
 * startActivityForResult steps: gallery pick or camera capture, then crop, then a 300x300 JPEG
 * written back to mPath, which sets mModifyCoverEnable. For an album, saving patches the server
 * first and uploads the cover only if the reply carries an upload token and key; for a collection,
 * a token is fetched, the image uploaded, then the collection updated with the key. Gallery and
 * camera permissions go through AlbumModifyActivityPermissionsDispatcher, which calls back the
 * package-private hooks.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.common.CommonEditActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.interact.record.RecordCompetenceActivity;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.my.evaluation.CropPhotoActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * getAlbumInfo fills at most one of mAlbum and mAlbumCollectionEntity, chosen by mAlbumType, and
 * initViews, patchAlbumInfo and judgementModifyListenSheetInfo branch on which one is non-null,
 * checking mAlbum first.
 */
public class AlbumModifyActivity extends BaseActivity
{
    /**
     * Each request code must stay distinct, because onActivityResult tells the title editor,
     * gallery, camera and crop results apart only by these values.
     */
    private static final int REQUEST_CODE_OPEN_ALBUM   = 0x00;
    private static final int REQUEST_CODE_FROM_CAMERA  = 0x01;
    private static final int REQUEST_CODE_CROP_PHOTO   = 0x02;
    private static final int REQUEST_CODE_EDIT_TITLE   = 0x03;
    @BindView(R.id.album_name)
    TextView                 mAlbumName;
    @BindView(R.id.album_icon)
    RoundedImageView         mAlbumIcon;
    @BindView(R.id.preservation_btn)
    Button                   mPreservationBtn;
    @BindView(R.id.edit_album_name)
    RelativeLayout           mEditAlbumName;
    @BindView(R.id.edit_album_icon)
    RelativeLayout           mEditAlbumIcon;
    @BindView(R.id.edify_album_information)
    EditText                 mEdifyAlbumInformation;
    @BindView(R.id.rl_edit_layout)
    RelativeLayout           mRlEditLayout;
    @BindView(R.id.tips_count)
    TextView                 mTipsCount;
    /**
     * Filled only on the "ALBUM" path; while it is set and mAlbum is null, saving goes through
     * getUptokenCover and updateCollection instead of patchAlbumInfo's album branch.
     */
    private AlbumCollectionEntity mAlbumCollectionEntity;
    private Context              mContext;
    private Album                mAlbum;
    /**
     * Becomes true only after a cropped image has been decoded, resized and written back to mPath;
     * it makes saving upload a cover and counts as an unsaved change when leaving.
     */
    private boolean              mModifyCoverEnable = false;
    /**
     * Cropped image path from the crop result; uploadImage reads this file, and while it is still
     * empty the existence check there fails and the screen closes without uploading.
     */
    private String               mPath              = "";
    /**
     * Defaults to 0 when the intent has no "albumId" extra; the value is sent as a string to the
     * fetch calls.
     */
    private long                 mAlbumId;
    /**
     * "ALBUM" selects the collection path and hides the introduction editor; null or any other
     * value selects the album path.
     */
    private String               mAlbumType;
    /**
     * Assigned in loadView through initUploadManager, so it is set before any upload can be
     * started from a click.
     */
    private UploadManager        uploadManager;

    /**
     * Attached only by initOnClickListener after a successful non-null load, so taps on these rows
     * do nothing while loading or after a failed fetch.
     */
    private final View.OnClickListener onClickListener = view -> {
        switch (view.getId())
        {
            case R.id.edit_album_icon: {
                showCoverSelect();
                break;
            }
            case R.id.edit_album_name:
                executeEditTitle();
                break;
            case R.id.preservation_btn:
                // The save button and the save-on-exit dialog both refuse an empty title with the
                // same toast before calling patchAlbumInfo.
                if (mAlbumName.getText().toString().length() == 0)
                {
                    UtToast.showToast("标题不能为空");
                    return;
                }
                //点击保存执行逻辑
                patchAlbumInfo();
                break;
            // Tapping anywhere in the introduction container focuses the editor, opens the soft
            // keyboard and puts the cursor after the last character.
            case R.id.rl_edit_layout: {
                mEdifyAlbumInformation.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEdifyAlbumInformation.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdifyAlbumInformation, 0);
                mEdifyAlbumInformation.setSelection(mEdifyAlbumInformation.getText().length());
                break;
            }
            default:
                break;
        }
    };

    @Override
    protected void loadView()
    {
        // Kept for dialogs, intents and image loading in callbacks and lambdas that run after
        // loadView.
        mContext = this;
        // Stays in the loading state until a getAlbumInfo callback switches it to normal or error.
        setBaseViewState(VIEW_STATE_LOADING);
        //获取专辑id
        if (getIntent() != null)
        {
            mAlbumId = getIntent().getLongExtra("albumId", 0L);
            mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
            getAlbumInfo();
        }
        //设置标题栏
        setBaseActionBarView("修改资料");
        //判断编辑界面是否隐藏
        if (!UtStringHelper.isBlank(mAlbumType) && mAlbumType.equals("ALBUM")) {
            mRlEditLayout.setVisibility(View.GONE);
        } else {
            mRlEditLayout.setVisibility(View.VISIBLE);
            mEdifyAlbumInformation.addTextChangedListener(mTextWatcher);
        }
        // The upload manager must exist before uploadImage runs; loadView is the only place it is
        // set.
        initUploadManager();
        // Gives the save button its active-state gradient background.
        mPreservationBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_album_modify;
    }
    /**
     * 获取信息
     */
    private void getAlbumInfo()
    {
        // The constant comes first so a null mAlbumType falls through to the album branch instead
        // of throwing.
        if ("ALBUM".equals(mAlbumType))
        {
            //展示游戏藏书信息
            BenewApi.getInstance().getAlbumCollectionDetail(String.valueOf(mAlbumId), new BenewBaseObserver<AlbumCollectionEntity>()
            {
                @Override
                public void onSuccess(AlbumCollectionEntity albumCollectionEntity)
                {
                    setBaseViewState(VIEW_STATE_NORMAL);
                    // A null body still leaves the view in the normal state, but click listeners
                    // are never attached, so the screen stays read-only.
                    if (albumCollectionEntity != null)
                    {
                        initOnClickListener();
                        mAlbumCollectionEntity = albumCollectionEntity;
                        initViews();
                    }
                }

                @Override
                public void onFailure(ResponseError responseError)
                {
                    setBaseViewState(VIEW_STATE_ERROR);
                }
            });
        } else {
            //展示专辑信息
            BenewApi.getInstance().getAlbumsByIds(String.valueOf(mAlbumId), new BenewBaseObserver<Album>()
            {
                @Override
                public void onSuccess(Album album)
                {
                    setBaseViewState(VIEW_STATE_NORMAL);
                    if (album != null)
                    {
                        initOnClickListener();
                        mAlbum = album;
                        initViews();
                    }
                }

                @Override
                public void onFailure(ResponseError responseError)
                {
                    setBaseViewState(VIEW_STATE_ERROR);
                }
            });
        }
    }

    /**
     * 初始化View
     */
    private void initViews()
    {
        // An album fills name, cover and introduction; a collection fills only name and cover,
        // since its screen has no editor.
        if (mAlbum != null) {
            // Any exception from binding the album's fields is caught and printed, so a bad field
            // leaves the rest of the screen as loaded.
            try {
                mAlbumName.setText(mAlbum.getName());
                UtImageLoader.displayImage(mContext, mAlbum.getCoverUrl(), mAlbumIcon);
                //判断是否有这个View
                if (mRlEditLayout.getVisibility() != View.GONE)
                {
                    String introduce = "这家伙很懒，什么都没留下……";
                    // A null intro shows a placeholder text as the editor hint.
                    if (mAlbum.getIntroduce() != null)
                        mEdifyAlbumInformation.setText(mAlbum.getIntroduce());
                    else
                        mEdifyAlbumInformation.setHint(introduce);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (mAlbumCollectionEntity != null) {
            mAlbumName.setText(mAlbumCollectionEntity.getName());
            UtImageLoader.displayImage(mContext, mAlbumCollectionEntity.getCoverUrl(), mAlbumIcon);
        }
    }

    /**
     * 初始化按钮监听器
     */
    private void initOnClickListener()
    {
        mEditAlbumName.setOnClickListener(onClickListener);
        mEditAlbumIcon.setOnClickListener(onClickListener);
        mPreservationBtn.setOnClickListener(onClickListener);
        mRlEditLayout.setOnClickListener(onClickListener);
    }

    /**
     * 编辑标题
     */
    private void executeEditTitle()
    {
        // The title editor opens pre-filled with the current name and returns the edited text
        // under AppData.INTENT_COMMON_EDIT_CONTENT with REQUEST_CODE_EDIT_TITLE.
        Intent intent = new Intent(mContext, CommonEditActivity.class);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, "标题");
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, mAlbumName.getText().toString());
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, "输入标题");
        intent.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT, "albumTitle");
        startActivityForResult(intent, REQUEST_CODE_EDIT_TITLE);
    }

    /**
     * 返回页面接口
     *
     * @param requestCode 请求参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here, so any return that carries data replaces the shown
        // name with the content extra.
        if (requestCode == REQUEST_CODE_EDIT_TITLE) {
            if (data == null) return;
            //获取数据
            String name = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
            mAlbumName.setText(name);
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            if (resultCode == RESULT_CANCELED)
                return;
            if (data == null || data.getData() == null)
                return;
            // The gallery returns a content Uri; it is turned into a file path because the crop
            // screen takes a path, and an unresolvable Uri ends here.
            String selectPath = UtFileHelper.getFilePath(mContext, data.getData());

            if (selectPath == null) return;

            //打开裁剪
            startCropImageActivity(selectPath);

        } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
            if (data == null) return;

            // The crop screen hands back the path of the cropped file, which becomes the file
            // uploaded later.
            mPath = data.getStringExtra(AppData.INTENT_CROP_IMAGE_PATH);

            // An undecodable file ends here with mModifyCoverEnable unchanged, so the old cover
            // still counts as current.
            Bitmap newImage = BitmapFactory.decodeFile(mPath);

            if (newImage == null)
                return;

            try
            {
                // The crop is scaled to 300x300 and then written back over the same file as JPEG
                // at quality 50, so the upload sends this smaller image, not the raw crop.
                Bitmap image = UtUIHelper.resizeImage(newImage, 300, 300);
                // Clearing the bitmap first drops the previous image before the new one is shown.
                mAlbumIcon.setImageBitmap(null);
                mAlbumIcon.setImageBitmap(image);

                FileOutputStream out = new FileOutputStream(new File(mPath));
                image.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.close();
                // Set only after the resized file has been written and closed; an IOException
                // skips it.
                mModifyCoverEnable = true;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
            // The camera writes to the fixed temp file passed as EXTRA_OUTPUT in handleOpenCamera,
            // so the result intent is not read and cropping starts from that path.
            if (resultCode == RESULT_CANCELED)
                return;
            //解析图片
            String path = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg");

            //打开裁剪
            startCropImageActivity(path);
        }
    }

    /**
     * Enforces the 500-character limit on the introduction and keeps the counter label in step
     * with the text length.
     */
    private TextWatcher mTextWatcher = new TextWatcher()
    {
        private CharSequence charSequence;
        private int          editStart;
        private int          editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            charSequence = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Read after the edit, so editStart is the cursor position after the inserted text.
            editStart = mEdifyAlbumInformation.getSelectionStart();
            editEnd = mEdifyAlbumInformation.getSelectionEnd();
            // Past 500 characters, the excess just before the cursor is removed, for example the
            // 501st just typed, or else the tail past 500. The text is then set again, and the
            // cursor goes back to where the removal happened.
            if (s.length() > 500)
            {
                UtToast.showToast("最多只能输入500个字哦~");
                int excess = s.length() - 500;
                // Example: 500 characters, 3 pasted at index 10 gives length 503, editStart 13,
                // excess 3, from 10, so [10,13) is deleted and the cursor lands at 10; with the
                // cursor at 1 instead, 1 < 3, so from is 500 and [500,503) is cut.
                int from = editStart >= excess ? editStart - excess : 500;
                // The watcher is detached while the text is trimmed and reset so these edits don't
                // re-enter afterTextChanged; it is attached again before the cursor is placed.
                mEdifyAlbumInformation.removeTextChangedListener(this);
                s.delete(from, from + excess);
                // Clamped to be at least 0 and at most from, which is never more than the
                // 500-character length left after the deletion.
                int tempSelection = Math.max(Math.min(editStart, from), 0);
                mEdifyAlbumInformation.setText(s);
                mEdifyAlbumInformation.addTextChangedListener(this);
                mEdifyAlbumInformation.setSelection(tempSelection);
            }
            // Runs on every change, so after a trim the label reads 500/500.
            mTipsCount.setText(s.length() + "/500");
        }
    };

    /**
     * 返回事件
     */
    @Override
    public void onActionBarBackViewClick()
    {
        // The action-bar back button and the system back key share the same rule: prompt to save
        // if something changed, otherwise close.
        if (judgementModifyListenSheetInfo())
        {
            //保存
            showCommitModifyInfoDialog();
        } else {
            finish();
        }
    }

    /**
     * 返回键关闭事件
     */
    @Override
    public void onBackPressed()
    {
        if (judgementModifyListenSheetInfo())
        {
            //保存
            showCommitModifyInfoDialog();
        } else {
            finish();
        }
    }


    /**
     * 判断内容是否修改，如果修改则提醒用户进行保存
     * 利用编辑页面是否隐藏进行判断
     */
    private boolean judgementModifyListenSheetInfo()
    {
        // Visibility of the editor tells the album-with-introduction mode from the title-only
        // mode.
        if (mRlEditLayout.getVisibility() != View.GONE)
        {
            String title = mAlbumName.getText().toString();
            String information = mEdifyAlbumInformation.getText().toString();
            //判断内容是否修改
            if (mAlbum == null || (title.equals(mAlbum.getName()) && information.equals(mAlbum.getIntroduce() == null ? "" : mAlbum.getIntroduce()) && !mModifyCoverEnable))
            {
                //无变化
                return false;
            }
            return true;
        } else {
            // Title-only mode compares just the name and the cover flag.
            String title = mAlbumName.getText().toString();
            //判断内容是否修改
            if (mAlbum == null || (title.equals(mAlbum.getName()) && !mModifyCoverEnable))
            {
                //无变化
                return false;
            }
            return true;
        }
    }

    /**
     * 放弃修改，还是保存修改
     */
    private void showCommitModifyInfoDialog()
    {
        // The positive button discards edits and closes; the negative button checks the title and
        // saves through patchAlbumInfo.
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage("是否保存修改的内容?")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).setNegativeButton("确定", (dialog, which) -> {
                dialog.dismiss();
                //判断标题
                if (mAlbumName.getText().toString().length() == 0)
                {
                    UtToast.showToast("标题不能为空");
                    return;
                }
                //提交信息
                patchAlbumInfo();
            }).create().show();
    }

    /**
     * 保存专辑信息
     */
    private void patchAlbumInfo()
    {
        // Album mode patches the album and uploads a cover only if the reply asks for one;
        // collection mode uploads first when the cover changed, then updates.
        if (mAlbum != null)
        {
            //需要更新的信息
            Map<String, Object> options = new HashMap<>();
            // The name is always sent, even if unchanged.
            options.put("name", mAlbumName.getText().toString());
            // The introduction is sent only in the mode where its editor is shown.
            if (mRlEditLayout.getVisibility() != View.GONE)
            {
                //总体的简介说明
                options.put("info", mEdifyAlbumInformation.getText().toString());
            }
            // Whether an upload follows is decided by the reply's cover token and key, not by this
            // flag alone.
            if (mModifyCoverEnable)
                //是否修改了专辑封面
                options.put("cover", "update");
            //禁用点击时间
            setDisableViews();
            showLoadingDialog("正在上传...", false);
            //更新信息接口
            BenewApi.getInstance().patchAlbumInfo(mAlbum.getUid(), options, new BenewBaseObserver<AlbumRet>()
            {
                @Override
                public void onSuccess(AlbumRet albumRet)
                {
                    if (albumRet != null)
                    {
                        //更新Album
                        mAlbum = albumRet;
                        //判断修改内容
                        if (albumRet.getUptokenCover() != null && albumRet.getKeyCover() != null
                                && albumRet.getUptokenCover().length() > 0 && albumRet.getKeyCover().length() > 0)
                        {
                            //开启修改图片
                            uploadImage(albumRet.getUptokenCover(), albumRet.getKeyCover(), true);
                        } else {
                            //关闭dialog
                            dismissLoadingDialog();
                            // 上传其他成功
                            UtToast.showToast("修改完成");
                            //刷新专辑
                            executePostRefreshAlbumEvent();
                            //关闭界面
                            finish();
                        }
                    } else {
                        // A null reply clears the loading dialog and re-enables the cover row,
                        // leaving the screen open.
                        setEnableViews();
                    }
                }

                @Override
                public void onFailure(ResponseError responseError)
                {
                    dismissLoadingDialog();
                }
            });
        } else if (mAlbumCollectionEntity != null) {
            //如果封面修改了
            if (mModifyCoverEnable)
            {
                //需要先获取封面的凭证
                getUptokenCover();
            } else {
                //直接修改
                updateCollection(null);
            }
        }
    }

    /**
     * 获取上传图片凭证
     */
    private void getUptokenCover()
    {
        // The token reply is converted to JSON with Gson and read with optString, which gives ""
        // for a missing "uptoken" or "key"; upload success then chains to updateCollection with
        // that key.
        BenewApi.getInstance().getUploadToken("img", new BaseObserver<Object>()
        {
            @Override
            public void onSuccess(Object o)
            {
                if (o != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(GsonUtils.toJson(o));
                        String uptokenCover = jsonObject.optString("uptoken");
                        String keyCover = jsonObject.optString("key");
                        uploadImage(uptokenCover, keyCover, false);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError responseError)
            {

            }
        });
    }

    /**
     * 修改游戏藏书
     *
     * @param cover 封面key(如果有)
     */
    private void updateCollection(String cover)
    {
        //需要更新的信息
        Map<String, Object> options = new HashMap<>();
        options.put("name", mAlbumName.getText().toString());
        // The cover key is sent only when non-empty, so a text-only update leaves the cover as is.
        if (!StringUtils.isEmpty(cover))
            options.put("coverKey", cover);
        //禁用点击时间
        setDisableViews();
        showLoadingDialog("正在上传...", false);

        //更新信息接口
        BenewApi.getInstance().postUpdateCollection(String.valueOf(mAlbumCollectionEntity.getRealUid()), options, new BenewBaseObserver<AlbumCollectionEntity>()
        {
            @Override
            public void onSuccess(AlbumCollectionEntity albumCollectionEntity)
            {
                // Success closes the loading dialog, posts the refresh event and closes the
                // screen.
                dismissLoadingDialog();
                UtToast.showToast("修改完成");
                //刷新专辑列表
                executePostRefreshAlbumEvent();
                finish();
            }

            @Override
            public void onFailure(ResponseError responseError)
            {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadImage(String upToken, String coverKey, boolean update)
    {
        // A missing file re-enables the views and closes the screen with no toast and no upload.
        if (mPath == null || !new File(mPath).exists())
        {
            setEnableViews();
            finish();
            return;
        }
        InputStream is;
        try
        {
            is = new FileInputStream(mPath);
            // A zero-length file takes the same early-exit path as a missing one.
            if (is.available() <= 0)
            {
                setEnableViews();
                finish();
                return;
            }
            UploadOptions uploadOptions;
            // The progress callback posts an empty runnable, and the cancellation signal always
            // returns false, so the upload is never cancelled from here.
            uploadOptions = new UploadOptions(null, "jpg", true, (key, percent) -> runOnUiThread(() -> {
            }), () -> false);
            uploadManager.put(mPath, coverKey, upToken,
                    (key, info, res) -> runOnUiThread(() -> {
                        // Only failures re-enable the cover row; on success the screen either
                        // closes or continues into updateCollection, which disables it again.
                        if (!info.isOK())
                            setEnableViews();
                        if (info.isOK())
                        {
                            LogUtils.e("上传图片成功");
                            //删除掉缓存图片
                            deleteCoverFile();
                            if (update)
                            {
                                //刷新专辑列表
                                executePostRefreshAlbumEvent();
                                // 上传其他成功
                                UtToast.showToast("修改完成");
                                //关闭界面
                                finish();
                            } else {
                                // Collection mode: the uploaded key is then saved on the
                                // collection.
                                updateCollection(coverKey);
                            }
                        }
                        else if (info.isNetworkBroken())
                        {
                            UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_network_abnormal));
                        }
                        else if (info.isServerError())
                        {
                            UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_server_abnormal));
                        }
                        else if (info.isCancelled())
                        {
                            UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                        }
                    }), uploadOptions);
        } catch (IOException e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * 刷新专辑列表
     */
    private void executePostRefreshAlbumEvent()
    {
        // The album type selects which of two event codes is posted with the same message, null
        // counting as the non-"ALBUM" case.
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM"))
        {
            EventController.postEventDataUpdateMessage("更新专辑列表", 12);
        } else {
            EventController.postEventDataUpdateMessage("更新专辑列表", 4);
        }
    }

    /**
     * 设置禁用点击的View
     */
    private void setDisableViews()
    {
        // Only the cover row is disabled; name and save stay clickable.
        mEditAlbumIcon.setEnabled(false);
    }

    /**
     * 恢复可点击的View
     */
    private void setEnableViews()
    {
        // Also dismisses the loading dialog, so each failure path that calls this clears the
        // spinner too.
        dismissLoadingDialog();
        mEditAlbumIcon.setEnabled(true);
    }

    /**
     * 删除图片缓存
     */
    private void deleteCoverFile()
    {
        // The same temp path the camera writes to in handleOpenCamera.
        File coverImage = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
        if (coverImage.exists())
        {
            coverImage.delete();
        }
    }

    /**
     * 初始化上传图片管理器
     */
    private void initUploadManager()
    {
        uploadManager = UtQiNiuManager.getQiNiuManager();
    }

    /**
     * 选择封面
     */
    private void showCoverSelect()
    {
        // A bottom sheet offers gallery, camera and cancel; each choice dismisses it.
        View header = LayoutInflater.from(this).inflate(R.layout.setting_photo_selecter_dialogplus, null);
        //dialogPlus
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(header))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialog.show();
        //从相册选择图片
        header.findViewById(R.id.setting_account_manager_photo_local).setOnClickListener(v -> {
            dialog.dismiss();
            //判断版本号为android6.0以上系统
            if (Build.VERSION.SDK_INT >= 23)
            {
                // 打开系统相册注意申请权限
                AlbumModifyActivityPermissionsDispatcher.needsPermissionTipsWithPermissionCheck(this);
            } else {
                //打开相册
                openImageAlbum();
            }
        });
        //拍摄
        header.findViewById(R.id.setting_account_manager_take_photo).setOnClickListener(v -> {
            // openCapture applies the same API-level split for the camera permission.
            openCapture();
            dialog.dismiss();

        });
        //取消
        header.findViewById(R.id.setting_account_manager_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 打开相册
     */
    private void openImageAlbum()
    {
        //打开相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets the same URI again together with an image-only MIME filter.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_OPEN_ALBUM);
    }

    /**
     * 打开系统摄像头
     */
    void handleOpenCamera()
    {
        //判断版本号
        if (Build.VERSION.SDK_INT >= 24)
        {
            //android 7.0以上系统需要供其App访问的Uri代替File://xxx.jpg
            //创建file文件
            File image = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            //确保文件所在目录存在
            if (!image.getParentFile().exists())
                image.getParentFile().mkdirs();
            //通过FileProvider创建一个content类型的Uri
            Uri imageUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.mibelio.ntt.fileProvider", image);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // These grants let the camera app write the photo into the shared Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读Uri权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加写Uri权限
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        } else {
            // Older systems accept a plain file Uri for the same temp file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"))));
            startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        }
    }

    /**
     * 提示
     */
    void showNoPermissions()
    {
        // The positive button only closes the dialog; the negative one opens
        // RecordCompetenceActivity.
        new CmAlertDialog(mContext).getInstance().setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_camera_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, RecordCompetenceActivity.class);
                    startActivity(intent);
                }).create().show();
    }

    /**
     * onRequestPermissionsResult里面判断请求是否允许
     *
     * @param requestCode  参数
     * @param permissions  授权列表
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher route the result to the matching hook, such as
        // needsPermissionTips or handleOpenCamera.
        AlbumModifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once the storage permission is available and opens the gallery.
     */
    void needsPermissionTips()
    {
        //打开相册
        openImageAlbum();
    }

    /**
     * 提示
     */
    void showRationaleTips(final PermissionRequest request)
    {
        // The user's choice resumes or cancels the pending permission request.
        new CmAlertDialog(this).getInstance().setTitle("权限申请")
                .setMessage("需要获取内存权限才能正常使用哦")
                .setPositiveButton("拒绝", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    request.cancel();
                }).setNegativeButton("同意", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    request.proceed();
                }).create().show();
    }

    /**
     * 提示
     */
    void neverAskAgainTips()
    {
        // The negative button opens this app's system details settings so the permission can be
        // granted there.
        new CmAlertDialog(this).getInstance().setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启读写内存权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialogInterface, i) -> dialogInterface.dismiss())
                .setNegativeButton("去设置", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).create().show();
    }

    /**
     * 打开摄像头
     */
    private void openCapture()
    {
        //判断版本号
        if (Build.VERSION.SDK_INT >= 23)
        {
            // 打开系统相机,需用户授权,否则直接进行下一步
            AlbumModifyActivityPermissionsDispatcher.handleOpenCameraWithPermissionCheck(this);
        } else {
            handleOpenCamera();
        }
    }


    /**
     * 开启裁剪图片
     */
    private void startCropImageActivity(String path)
    {
        // The crop result returns under REQUEST_CODE_CROP_PHOTO carrying the cropped file's path.
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra(AppData.INTENT_SELECT_PHOTO_PATH, path);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    @Override
    public void onRefresh()
    {
        // Reloads from the server; a successful reply attaches the listeners again and rebinds the
        // views.
        getAlbumInfo();
    }
}
