/*
 * Saves a newly recorded track or edits an existing one, depending on the "isNewRecord" intent
 * extra. For a new recording, the name and an optional album id are posted to the server, which
 * replies with keys and upload tokens; the cover image and the audio file are then uploaded
 * through the shared Qiniu UploadManager. For an edit, the VoiceInfo is patched, and if the reply
 * carries a cover key and token, the cropped cover is uploaded before the screen finishes. A cover
 * comes from the gallery or the camera, passes through CropPhotoActivity, and is resized and
 * written to one temp file, "ntt_img.jpg". Both flows read that file, and it is deleted after a
 * cover upload and in onDestroy. While a request is running the inputs are disabled, and
 * onBackPressed treats the disabled button as the busy state.
 */
package com.mibelio.ntt.interact.record;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.model.RecordTrackRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoiceInfoRet;
import com.mibelio.ntt.my.evaluation.CropPhotoActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates RecordTrackEditActivityPermissionsDispatcher from the annotated
 * methods below, which is why those methods are package-private rather than private.
 */
@RuntimePermissions
public class RecordTrackEditActivity extends BaseActivity {

    @BindView(R.id.record_track_edit_cover)
    RoundedImageView mRecordTrackEditCover;
    @BindView(R.id.record_track_edit_cover_layout)
    LinearLayout mRecordTrackEditCoverLayout;
    @BindView(R.id.record_track_edit_name_txt)
    EditText mRecordTrackEditNameTxt;
    @BindView(R.id.record_track_edit_time_txt)
    TextView mRecordTrackEditTimeTxt;
    @BindView(R.id.record_track_album_imageview)
    ImageView mRecordTrackAlbumImageview;
    @BindView(R.id.record_track_album_title)
    TextView mRecordTrackAlbumTitle;
    @BindView(R.id.record_track_album_text)
    TextView mRecordTrackAlbumText;
    @BindView(R.id.record_track_album_layout)
    RelativeLayout mRecordTrackAlbumLayout;
    @BindView(R.id.record_track_delete_btn)
    Button mRecordTrackDeleteBtn;

    private Context mContext;
    /**
     * Read once in setUpViews; it picks create (post) or edit (patch) for the bottom button and
     * decides whether leaving asks to save.
     */
    private boolean mIsNewRecord = false;

    /**
     * Set at the end of setUpViews in both modes, and used for every cover and audio upload.
     */
    private UploadManager uploadManager;

    /**
     * Set only in new-record mode; createRecordTrack dereferences it without a null check.
     */
    private RecordTrackPost mRecordTrackPost = null;

    /**
     * Set only in edit mode; in new-record mode it stays null, so isModifyTrack is always false
     * there.
     */
    private VoiceInfo mVoiceInfo;

    /**
     * Request codes read in onActivityResult; gallery and camera results both lead on to a crop,
     * whose result comes back under REQUEST_CODE_CROP_PHOTO.
     */
    private final int REQUEST_CODE_START_ALBUM = 0;
    private final int REQUEST_CODE_CAMERA_WITH_DATA = 1;
    private final int REQUEST_CODE_CROP_PHOTO = 2;
    private final int REQUEST_CODE_MOVE_TRACK_TO_ALBUM = 3;
    /**
     * Becomes true only after a cropped cover has been written to the temp file; it drives the
     * "update" cover marker and the unsaved-changes check.
     */
    private boolean mHasEditCover = false;
    private long mAlbumId = -1;//-1 表示未修改

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_track_edit;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setUpViews();
    }

    private void setUpViews() {

        // A missing extra defaults to false, so edit mode is the default, and edit mode then
        // expects a "trackBundle" bundle extra.
        mIsNewRecord = getIntent().getBooleanExtra("isNewRecord", false);
        if (!mIsNewRecord) {//编辑录音

            setBaseActionBarView("编辑");
            if (getIntent().getBundleExtra("trackBundle").get("track") != null) {
                mVoiceInfo = (VoiceInfo) getIntent().getBundleExtra("trackBundle").get("track");
                if (mVoiceInfo != null) {
                    UtImageLoader.displayImage(mContext, mVoiceInfo.getCoverUrl(), mRecordTrackEditCover);
                    mRecordTrackEditNameTxt.setText(mVoiceInfo.getName());
                    mRecordTrackEditTimeTxt.setText(UtStringHelper.formatDateInterval(mVoiceInfo.getCreated()));
                    // The album row is hidden and has no click listener in edit mode, so
                    // setEnableViews re-enabling it later has no visible effect.
                    mRecordTrackAlbumLayout.setVisibility(View.GONE);//隐藏移动专辑功能
                    //编辑时不提供移动录音到专辑
                    mRecordTrackAlbumLayout.setEnabled(false);
                    mRecordTrackDeleteBtn.setText("完成");
                    // Click listeners are attached only when a VoiceInfo was found; without one
                    // the cover and button do nothing.
                    mRecordTrackEditCoverLayout.setOnClickListener(onClickListener);
                    mRecordTrackDeleteBtn.setOnClickListener(onClickListener);
                }
            }


        } else {//新录音储存
            setBaseActionBarView("录音保存");
            mRecordTrackDeleteBtn.setText("上传录音");

            // New-record mode expects a "bundle" extra holding the parcelable post body.
            mRecordTrackPost = getIntent().getBundleExtra("bundle").getParcelable("recordTrackPost");
            if (mRecordTrackPost != null) {
                mRecordTrackEditNameTxt.setText(mRecordTrackPost.getName());
                // A new recording shows today's date in year-month-day form rather than a creation
                // date from the post body.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String date = simpleDateFormat.format(Calendar.getInstance().getTime());
                mRecordTrackEditTimeTxt.setText(date);
                mRecordTrackDeleteBtn.setOnClickListener(onClickListener);
                mRecordTrackEditCoverLayout.setOnClickListener(onClickListener);
                mRecordTrackAlbumLayout.setOnClickListener(onClickListener);
            }


        }

        uploadManager = UtQiNiuManager.getQiNiuManager();
    }

    @Override
    public void onActionBarBackViewClick() {
        onBackPressed();
    }

    /**
     * One listener serves three views and dispatches by view id; the bottom button's action
     * depends on mIsNewRecord.
     */
    private View.OnClickListener onClickListener = (v) -> {

        switch (v.getId()) {
            case R.id.record_track_edit_cover_layout:
                showCoverSelect();
                break;
            case R.id.record_track_delete_btn:
                //判断请求类型：post/patch
                if (!mIsNewRecord) {
                    patchRecordTrack();
                } else {
                    createRecordTrack();
                }
                break;
            case R.id.record_track_album_layout://移动录音到专辑
                startActivityForResult(new Intent(RecordTrackEditActivity.this, RecordAlbumListActivity.class), REQUEST_CODE_MOVE_TRACK_TO_ALBUM);
                break;
            default:
                break;
        }
    };

    /**
     * Compares the trimmed field with the stored name, so "Song " against a stored "Song" counts
     * as unchanged unless the cover was replaced.
     */
    private boolean isModifyTrack() {
        String trackName = mRecordTrackEditNameTxt.getText().toString().trim();
        return mVoiceInfo != null && (!mVoiceInfo.getName().equals(trackName) || mHasEditCover);
    }

    private void patchRecordTrack() {
        String editedTrackName = mRecordTrackEditNameTxt.getText().toString().trim();
        // The edits are written onto mVoiceInfo before the request, so setResultData later returns
        // the edited object to the caller.
        mVoiceInfo.setName(editedTrackName);
        if (mHasEditCover) {
            // When a new cover was cropped, the literal "update" is sent in place of a URL, and
            // the reply is then checked for a cover key and token.
            mVoiceInfo.setCoverUrl("update");
        }
        // Views stay disabled until the reply arrives; the failure path and
        // responseSuccessPatchRecordTracks re-enable them.
        setDisableViews();

        if (!mIsNewRecord) {//编辑录音
            if (mVoiceInfo != null) {
                BenewApi.getInstance().patchRecordTrack(mVoiceInfo.getUid(), mVoiceInfo, new BenewBaseObserver<VoiceInfoRet>() {
                    @Override
                    public void onSuccess(VoiceInfoRet response) {
                        // Skips the reply if the activity is already closing, so finished screens
                        // are not touched.
                        if (isFinishing()) {
                            return;
                        }
                        responseSuccessPatchRecordTracks(response);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        if (isFinishing()) {
                            return;
                        }
                        setEnableViews();
                    }
                });
            }
        }

    }

    private void responseSuccessPatchRecordTracks(VoiceInfoRet data) {
        // Views are re-enabled first. If the reply has a non-empty cover key and token and the
        // temp cover file exists and is non-empty, finishing waits for the cover upload callback;
        // with no key or token it finishes at once.
        setEnableViews();
        if (data != null) {//编辑录音
            if (data.getKeyCover() != null && data.getUptokenCover() != null && data.getKeyCover().length() > 0 && data.getUptokenCover().length() > 0) {
                //上传封面
                if (new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg")).exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
                        // available() > 0 is used here as the non-empty check on the cropped cover
                        // file.
                        if (fis.available() > 0) {
                            uploadManager.put(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"), data.getKeyCover(), data.getUptokenCover(), (key, info, response) -> {
                                // The completion callback is wrapped in runOnUiThread so the
                                // toast, the result intent and finish run on the main thread; it
                                // does not inspect the upload outcome.
                                runOnUiThread(() -> {
                                    // MAIN THREAD
                                    // - THIS IS CALL WHEN REQUEST  COMPLETE
                                    deleteCoverFile();
                                    UtToast.showToast("修改成功");
                                    setResultData();
                                    finish();
                                });
                            }, null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                UtToast.showToast("修改成功");
                setResultData();
                finish();
            }
        }
    }

    /**
     * Counterpart of setDisableViews; the enabled state of mRecordTrackDeleteBtn is what
     * onBackPressed reads as "not busy".
     */
    private void setEnableViews() {
        mRecordTrackDeleteBtn.setEnabled(true);
        mRecordTrackEditCoverLayout.setEnabled(true);
        mRecordTrackEditNameTxt.setEnabled(true);
        mRecordTrackAlbumLayout.setEnabled(true);
    }

    /**
     * Locks every input while a request or upload is in flight, so a second submit or cover change
     * can't start.
     */
    private void setDisableViews() {
        mRecordTrackDeleteBtn.setEnabled(false);
        mRecordTrackEditCoverLayout.setEnabled(false);
        mRecordTrackEditNameTxt.setEnabled(false);
        mRecordTrackAlbumLayout.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // While the button is disabled a request is running, so back is swallowed with a toast
        // instead of leaving mid-upload.
        if (!mRecordTrackDeleteBtn.isEnabled()) {
            UtToast.showToast("正在上传录音，请稍后...");
            return;
        }

        // Only edit mode with a changed name or cover asks first; a new recording leaves directly.
        if (!mIsNewRecord && isModifyTrack()) {
            showModifyStoreDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 编辑内容未保存时提示
     */
    private void showModifyStoreDialog() {
        // The positive button leaves without saving; the negative button runs patchRecordTrack,
        // which finishes only after the server replies.
        CmAlertDialog alertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(getString(R.string.store_tips))
                .setPositiveButton("放弃", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).setNegativeButton("保存", (dialog, which) -> {
                    dialog.dismiss();
                    patchRecordTrack();
                }).create();
        //设置false，按返回键不能退出
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void createRecordTrack() {
        String trackName = mRecordTrackEditNameTxt.getText().toString().trim();
        // Trimming first means a name of only spaces becomes "" and is rejected before any view is
        // disabled.
        if (trackName.length() == 0) {
            UtToast.showToast("请添加标题");
            return;
        }

        setDisableViews();
        mRecordTrackPost.setName(trackName);//录音名称
        // The loading dialog is dismissed in both callbacks, and on success in
        // responseSuccessPostRecordTracks.
        showLoadingDialog("正在上传...", false);

        //提交录音名称，time,album_id to server，获得录音key,token
        BenewApi.getInstance().postRecordTrack(mAlbumId, mRecordTrackPost, new BenewBaseObserver<RecordTrackRet>() {
            @Override
            public void onSuccess(RecordTrackRet data) {
                if (isFinishing()) {
                    return;
                }
                responseSuccessPostRecordTracks(data);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                setEnableViews();
                dismissLoadingDialog();
            }
        });
    }

    private void responseSuccessPostRecordTracks(RecordTrackRet data) {
        // Proceeds only if all four keys and tokens are non-null and non-empty and the "path"
        // extra is non-empty; any failed check falls through to re-enabling the views at the end.
        dismissLoadingDialog();
        if (data != null && data.getKeyCover() != null && data.getUptokenCover() != null && data.getKeyTrack() != null && data.getUptokenTrack() != null) {
            if (data.getUptokenCover().length() > 0 && data.getKeyCover().length() > 0 && data.getKeyTrack().length() > 0 && data.getUptokenTrack().length() > 0) {
                // Local path of the recorded audio file, passed in by the starting intent.
                String trackPath = getIntent().getStringExtra("path");
                if (trackPath.length() > 0) {
                    //上传封面
                    if (new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg")).exists()) {
                        FileInputStream fis = null;
                        try {
                            fis = new FileInputStream(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
                            if (fis.available() > 0) {
                                // The cover upload is started and not awaited; its callback only
                                // deletes the temp cover, and the audio upload alone decides when
                                // the screen finishes.
                                uploadManager.put(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"), data.getKeyCover(), data.getUptokenCover(), (key, info, response) -> {
                                    deleteCoverFile();
                                }, null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }


                    //上传音频
                    UploadOptions uploadOptions = new UploadOptions(null, "spx", true, (String key, double percent) -> {
                        runOnUiThread(() -> {
                        });
                    }, () -> {
                        // INTERRUPT FLAG
                        // - IF VALUE RETURN IS TRUE, CANCEL FILE OPERATION
                        return false;
                    });
                    uploadManager.put(trackPath, data.getKeyTrack(), data.getUptokenTrack(),
                            (key, info, response) -> {
                                // Runs on the main thread; on success the local audio file is
                                // deleted, the save result is set and the activity finishes, while
                                // other outcomes only show a message.
                                runOnUiThread(() -> {
                                    // MAIN THREAD
                                    // - THIS IS CALL WHEN REQUEST  COMPLETE
                                    if (info.isOK()) {
                                        //保存创建声音片段
                                        UtToast.showToast("上传成功");
                                        File trackFile = new File(trackPath);
                                        if (trackFile.exists()) {
                                            trackFile.delete();
                                        }

                                        setNewTrackSaveResult();

                                        finish();
                                    } else if (info.isNetworkBroken()) {
                                        UtToast.showErrorToast(this.getApplicationContext(), "网络异常，上传失败");
                                    } else if (info.isServerError()) {
                                        UtToast.showErrorToast(this.getApplicationContext(), "服务器异常,请稍后再试");
                                    } else if (info.isCancelled()) {
                                        UtToast.showToast("已取消");
                                    }
                                    // Reached for every outcome, so after a network, server or
                                    // cancel failure the user can edit and retry.
                                    setEnableViews();
                                });
                            }, uploadOptions);
                    // Returning here skips the final setEnableViews, keeping inputs locked until
                    // the audio upload callback fires.
                    return;
                }
            }
        }
        // Reached when the reply was null or any key, token or path check failed, so the user can
        // try again.
        setEnableViews();
    }

    /**
     * The caller gets only an "isSaveSuccess" flag, not the created track.
     */
    private void setNewTrackSaveResult() {
        Intent intent = new Intent();
        intent.putExtra("isSaveSuccess", true);
        this.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Returns the edited VoiceInfo under "editTrack" so the caller can refresh its copy without
     * refetching.
     */
    private void setResultData() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("editTrack", mVoiceInfo);
        intent.putExtras(mBundle);
        this.setResult(Activity.RESULT_OK, intent);
    }

    //录音封面修改
    private void showCoverSelect() {
        // Bottom sheet with three choices: gallery, camera and cancel.
        View view = LayoutInflater.from(this).inflate(R.layout.setting_photo_selecter_dialogplus, null, false);
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        view.findViewById(R.id.setting_account_manager_photo_local).setOnClickListener((v) -> {
            dialog.dismiss();
            // From API 23 the gallery goes through the generated dispatcher, which calls
            // needsPermissionTips once storage permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                RecordTrackEditActivityPermissionsDispatcher.needsPermissionTipsWithPermissionCheck(RecordTrackEditActivity.this);
            } else {
                openImageAlbum();
            }

        });

        // Unlike the gallery option, the camera is launched before the sheet is dismissed.
        view.findViewById(R.id.setting_account_manager_take_photo).setOnClickListener((v) -> {
            openCapture();
            dialog.dismiss();
        });

        view.findViewById(R.id.setting_account_manager_cancel).setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }

    /*
     *	从相册选择照片
     */
    private void openImageAlbum() {
        // 选取照片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType keeps the same URI and limits the picker to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_START_ALBUM);
    }

    /**
     * Same version split as the gallery path; the dispatcher calls handleOpenCamera once
     * permission is granted.
     */
    private void openCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 兼容>=23
            RecordTrackEditActivityPermissionsDispatcher.handleOpenCameraWithPermissionCheck(RecordTrackEditActivity.this);
        } else {
            handleOpenCamera();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both lead to a crop; the crop result is resized, shown and
        // saved as the cover; the album result updates the album label.
        Bitmap currentPhoto = null;
        switch (requestCode) {
            case REQUEST_CODE_START_ALBUM:
                // Only RESULT_CANCELED returns early; any other result code still proceeds.
                if (resultCode == RESULT_CANCELED)
                    return;
                if (data != null && data.getData() != null) {
                    String path = UtFileHelper.getFilePath(mContext, data.getData());
                    if (path != null) {
                        startCropImageActivity(path);
                    }

                }
                break;

            case REQUEST_CODE_CAMERA_WITH_DATA:
                if (resultCode == RESULT_CANCELED)
                    return;
                // The camera was told to write to the temp cover path, so the crop reads from that
                // same file; the cropped result later overwrites it.
                startCropImageActivity(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
                break;

            case REQUEST_CODE_CROP_PHOTO:
                if (data == null) {
                    return;
                }
                // The cropped image path comes back as an extra; if decoding gives null, the cover
                // and mHasEditCover stay as they were.
                String path = data.getStringExtra(AppData.INTENT_CROP_IMAGE_PATH);
                currentPhoto = BitmapFactory.decodeFile(path);
                if (currentPhoto != null) {
                    try {
                        // 300 is passed as both width and height to resizeImage.
                        int size = 300;
                        Bitmap bitmap = UtUIHelper.resizeImage(currentPhoto, size, size);
                        mRecordTrackEditCover.setImageBitmap(null);
                        mRecordTrackEditCover.setImageBitmap(bitmap);
                        FileOutputStream ops = new FileOutputStream(new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg")));
                        // JPEG at quality 50 into the temp file that both upload flows read.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, ops);
                        ops.close();

                        // Set only after the file was written; an IOException leaves the flag
                        // unchanged even though the new bitmap is already shown.
                        mHasEditCover = true;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_MOVE_TRACK_TO_ALBUM:
                if (data == null) {
                    return;
                }
                // Defaults to 0, so a missing or non-positive id leaves mAlbumId at -1 and the
                // post keeps its "unchanged" value.
                long albumId = data.getLongExtra("albumId", 0);

                if (albumId > 0) {
                    mAlbumId = albumId;
                    //根据albumId获取album信息，更新显示 album text
                    BenewApi.getInstance().getAlbumsByIds(String.valueOf(mAlbumId), new BenewBaseObserver<Album>() {
                        @Override
                        public void onSuccess(Album album) {
                            if (isFinishing()) {
                                return;
                            }
                            if (album != null) {
                                if (album.isGenerated()) {
                                    mRecordTrackAlbumText.setText("默认");
                                } else {

                                    mRecordTrackAlbumText.setText(album.getName());
                                }
                            }

                        }

                        @Override
                        public void onFailure(ResponseError t) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after cover uploads and in onDestroy, so a cropped cover does not carry over into a
     * later session.
     */
    private void deleteCoverFile() {
        File coverFile = new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
        if (coverFile.exists()) {
            coverFile.delete();
        }
    }

    /**
     * A "file" URI yields its path directly; anything else goes through the content resolver, and
     * FileNotFoundException maps to null.
     */
    private String getFilePath(Uri mUri) {
        try {
            if (mUri.getScheme().equals("file")) {
                return mUri.getPath();
            } else {
                return getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads column index 1 of the first row; a null cursor gives null.
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        Cursor cursor = this.getContentResolver().query(mUri, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            return cursor.getString(1);
        } else {
            return null;
        }
    }

    /**
     * The crop screen gets the source path, and its result comes back under
     * REQUEST_CODE_CROP_PHOTO.
     */
    private void startCropImageActivity(String path) {
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra(AppData.INTENT_SELECT_PHOTO_PATH, path);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any cropped cover left in the temp folder when the screen is destroyed,
        // whichever way it closes.
        deleteCoverFile();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 处理Camare逻辑
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //>=24 通过FileProvider提供输出文件
            File file = new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri contentUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.mibelio.ntt.fileProvider", file);
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA_WITH_DATA);
        } else {
            // Before API 24, a plain file URI for the same temp path is passed as the output.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(UtStorageHelper.getFileStoragePath(this.getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"))));
            startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA_WITH_DATA);
        }
    }

    /*-------运行时权限处理----------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to the generated dispatcher, which calls the annotated grant, denied
        // or never-ask method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        RecordTrackEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleTips(final PermissionRequest request) {
        new CmAlertDialog(this).getInstance()
                .setTitle("权限申请")
                .setMessage("需要获取内存权限才能正常使用哦")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                    request.cancel();
                }).setNegativeButton("同意", (dialog, which) -> {
                    dialog.dismiss();
                    request.proceed();
                }).create().show();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNoPermissions() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_camera_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn), (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, RecordCompetenceActivity.class));
                }).create().show();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermissionTips() {
        openImageAlbum();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAskAgainTips() {
        new CmAlertDialog(this).getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启读写内存权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog, which) -> dialog.dismiss()).setNegativeButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    //跳转到系统设置权限页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }).create().show();
    }
}
