/*
 * Lets the user create a new recording-story album or edit an existing one: its name, description
 * and an optional cover image. The "addRecord" intent extra picks the mode in setupViews. The
 * action-bar menu or the save dialog then either posts a new album or patches the existing one
 * through BenewApi. When the reply carries a non-empty cover upload token and key, the cropped
 * cover kept in the temp file ntt_img.jpg is uploaded with the Qiniu UploadManager before the
 * screen closes. Cover selection runs from the gallery or camera through CropPhotoActivity, then a
 * 300x300 resize written back into that same temp file; onDestroy and a successful upload delete
 * it. Inputs are disabled while a request runs.
 */
package com.mibelio.ntt.interact.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.my.evaluation.CropPhotoActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 这是录音专辑编辑的界面
 */
public class RecordMainAlbumEditActivity extends BaseActivity {
    /**
     * These four fields are filled in by RecordMainAlbumEditActivity_ViewBinding, which assigns
     * them directly, so they must stay non-private and keep their view types.
     */
    @BindView(R.id.record_main_album_detail_edit_cover)
    RoundedImageView mRecordMainAlbumDetailEditCover; // 录音专辑封面
    @BindView(R.id.record_main_album_detail_cover_layout)
    LinearLayout mRecordMainAlbumDetailCoverLayout; // 选择录音专辑的封面
    @BindView(R.id.record_album_detail_name_edit)
    EditText mRecordAlbumDetailNameEdit; // 录音专辑的名称
    @BindView(R.id.record_album_detail_des_edit)
    EditText mRecordAlbumDetailDesEdit; // 录音专辑的描述
    private Context mContext; // 上下文
    /**
     * Replaced in setupViews by the "addRecord" extra. It decides which request the menu and the
     * save dialog send, and whether a finished upload clears mIsPostAlbum or sets an edit result.
     */
    private boolean mIsCreateAlbum = true; // 判定新建还是修改专辑
    /**
     * The three request codes must stay distinct because onActivityResult routes each result by
     * its value alone.
     */
    private final int REQUEST_CODE_START_ALBUM = 0; // 打开图库
    private final int REQUEST_CODE_CAMERA_WITH_DATA = 1; // 打开拍照
    private final int REQUEST_CODE_CROP_PHOTO = 2; // 图片裁剪
    /**
     * Set only after the cropped cover has been written to the temp file. It counts as an unsaved
     * change and makes the patch send cover=update.
     */
    private boolean mHasEditCover = false; // 是否修改了封面
    private UploadManager mUpLoadManager; // 七牛的对象
    /**
     * Read from the "albumId" extra in edit mode and defaults to 0 when absent. It is sent back to
     * the caller by setModifyAlbumResult.
     */
    private long mAlbumId;
    /**
     * The original name and info, kept so isModifyAlbumInfo can compare them with the fields; a
     * null value compares as an empty string.
     */
    private String mAlbumName;
    private String mAlbumInfo;
    /**
     * Blocks a second create while a create request or its cover upload is running; each create
     * outcome that ends without closing the screen resets it to false.
     */
    private boolean mIsPostAlbum = false;
    /**
     * Both are stored once a create succeeds with cover credentials. A later save then only
     * retries the cover upload instead of creating a second album.
     */
    private String mCoverUptoken; // 已创建专辑的封面上传凭证
    private String mCoverKey; // 已创建专辑的封面 key



    /**
     * The listener is attached only to the cover layout, and it opens the gallery/camera chooser.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.record_main_album_detail_cover_layout) {
            showCoverSelect();
        }
    };

    @Override
    protected void loadView() {
        // mContext must be set before setupViews, which uses it to load the cover image.
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        // Defaults to true, so an intent without the extra opens in create mode.
        mIsCreateAlbum = getIntent().getBooleanExtra("addRecord", true);
        if (mIsCreateAlbum) {
            setBaseActionBarView("新建专辑", "完成");
        } else {
            setBaseActionBarView("编辑专辑", "完成");
            mAlbumId = getIntent().getLongExtra("albumId", 0);
            // A missing "albumId" gives 0, so the name, description and cover are not prefilled.
            if (mAlbumId > 0) {
                mAlbumName = getIntent().getStringExtra("albumName");
                mAlbumInfo = getIntent().getStringExtra("albumInfo");
                mRecordAlbumDetailNameEdit.setText(mAlbumName);
                mRecordAlbumDetailDesEdit.setText(mAlbumInfo);
                String stringExtra = getIntent().getStringExtra("albumCover");
                UtImageLoader.displayImage(mContext, stringExtra, mRecordMainAlbumDetailEditCover);
            }
        }
        mRecordMainAlbumDetailCoverLayout.setOnClickListener(onClickListener);
        // uploadImage relies on mUpLoadManager, so this setup must happen before any save can
        // start an upload.
        initUploadManager();
    }

    /**
     * @return 功能描述 : 初始化七牛的上传管理对象
     */
    private void initUploadManager() {
        mUpLoadManager = UtQiNiuManager.getQiNiuManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadImage sends whatever file sits at the shared temp path, so deleting it here keeps
        // a later visit from uploading a leftover cover.
        deleteCoverFile();
    }

    @Override
    public void onActionBarBackViewClick() {
        // The action-bar back and the system back use the same unsaved-change check and dialog.
        if (isModifyAlbumInfo()) {
            showModifyStoreDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onActionBarMenuViewClick() {
        if (mIsCreateAlbum) {  // 新建专辑
            // While a create is running, a repeated tap only shows a toast instead of posting
            // again.
            if (!mIsPostAlbum)
                createRecordAlbum();
            else
                UtToast.showToast("正在创建专辑...");
        } else// 默认是修改专辑
            patchRecordAlbum();
    }

    @Override
    public void onBackPressed() {
        if (isModifyAlbumInfo()) {
            showModifyStoreDialog();
        } else {
            finish();
        }
    }

    /**
     * @return 功能描述 : 全部设置不可用
     */
    private void setDisableViews() {
        // The inputs are frozen so the name, description and cover cannot change while a request
        // is running.
        mRecordMainAlbumDetailCoverLayout.setEnabled(false);
        mRecordAlbumDetailNameEdit.setEnabled(false);
        mRecordAlbumDetailDesEdit.setEnabled(false);
    }

    /**
     * @return 功能描述 : 全部设置可用
     */
    private void setEnableViews() {
        // Dismissing the loading dialog here means each path that re-enables the inputs also
        // closes the dialog.
        dismissLoadingDialog();
        mRecordMainAlbumDetailCoverLayout.setEnabled(true);
        mRecordAlbumDetailNameEdit.setEnabled(true);
        mRecordAlbumDetailDesEdit.setEnabled(true);
    }

    /**
     * @return 功能描述 : 显示是否保存数据的询问对话框
     */
    private void showModifyStoreDialog() {
        String message;
        if (mIsCreateAlbum)
            message = "是否放弃创建录音专辑吗?";
        else
            message = "还没保存修改的内容哦！";
        // "放弃" discards the changes and closes the screen; "保存" runs the same save as the menu
        // button. The dialog is not cancelable, so one of the two must be chosen.
        CmAlertDialog dialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("放弃", (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                })
                .setNegativeButton("保存", (dialog12, which) -> {
                    dialog12.dismiss();
                    if (mIsCreateAlbum)
                        createRecordAlbum();
                    else
                        patchRecordAlbum();
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * @return 功能描述 : 专辑信息是否被修改
     */
    private boolean isModifyAlbumInfo() {
        boolean result = false;
        String name = mRecordAlbumDetailNameEdit.getText().toString();
        String info = mRecordAlbumDetailDesEdit.getText().toString();
        // In create mode any typed text or a new cover counts as a change. In edit mode the fields
        // are compared with the originals: with albumInfo absent and an empty description field,
        // "" equals "", so nothing counts as changed.
        if (mIsCreateAlbum) {
            if (name.length() > 0 || info.length() > 0 || mHasEditCover)
                result = true;
        } else {
            if (!name.equals(mAlbumName == null ? "" : mAlbumName) || !info.equals(mAlbumInfo == null ? "" : mAlbumInfo) || mHasEditCover)
                result = true;
        }
        return result;
    }

    /**
     * <li>功能描述：提交修改的专辑信息
     */
    private void patchRecordAlbum() {
        Map<String, Object> map = new HashMap<>();
        // Name and info are sent trimmed. Unlike create, empty values are not rejected here.
        map.put("name", mRecordAlbumDetailNameEdit.getText().toString().trim().trim());
        map.put("info", mRecordAlbumDetailDesEdit.getText().toString().trim().trim());
        if (mHasEditCover) {
            //需要修改图片
            map.put("cover", "update");
        }
        setDisableViews();
        showLoadingDialog("正在上传资料...", false);
        BenewApi.getInstance().patchAlbumInfo(mAlbumId, map, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet albumObject) {
                if (albumObject != null) {
                    if (albumObject.getUptokenCover() != null && albumObject.getKeyCover() != null
                            && albumObject.getUptokenCover().length() > 0 && albumObject.getKeyCover().length() > 0) {
                        uploadImage(albumObject.getUptokenCover(), albumObject.getKeyCover());
                    } else {
                        UtToast.showToast("修改完成");
                        setModifyAlbumResult();
                        setEnableViews();
                        finish();
                    }
                } else {
                    // A null reply body only re-enables the inputs; the screen stays open so the
                    // user can retry.
                    setEnableViews();
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                setEnableViews();
            }
        });

    }

    /**
     * @return 功能描述 :创建录音专辑
     */
    private void createRecordAlbum() {
        // This path is reached after a create succeeded but its cover upload failed. It retries
        // the upload with the stored credentials and skips the name and info checks.
        if (mCoverKey != null && mCoverUptoken != null) {//专辑已创建,只重新上传封面
            mIsPostAlbum = true;
            setDisableViews();
            uploadImage(mCoverUptoken, mCoverKey);
            return;
        }
        String name = mRecordAlbumDetailNameEdit.getText().toString().trim();
        // Both values are trimmed first, so a name or description of only spaces is rejected the
        // same way as an empty one.
        if (name.length() == 0) {
            UtToast.showToast("您还没输入专辑名呢");
            return;
        }
        String info = mRecordAlbumDetailDesEdit.getText().toString().trim();
        if (info.length() == 0) {
            UtToast.showToast("描述一下您的专辑吧!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("info", info);
        // New albums from this screen are always created with the type AppData.RECORDING_STORY.
        map.put("type", AppData.RECORDING_STORY);
        // The flag is set before the request is sent, so a second tap during the request hits the
        // toast branch in onActionBarMenuViewClick.
        mIsPostAlbum = true;
        setDisableViews();
        BenewApi.getInstance().postCreateAlbum(map, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet albumRet) {
                if (albumRet != null) {
                    // A null key or token re-enables the inputs without closing the screen. Empty
                    // strings instead mean the album was created with no cover to upload, and the
                    // screen closes.
                    if (albumRet.getKeyCover() == null || albumRet.getUptokenCover() == null) {
                        mIsPostAlbum = false;
                        setEnableViews();
                    } else {
                        if (albumRet.getKeyCover().length() > 0 && albumRet.getUptokenCover().length() > 0) {//创建专辑成功,上传封面
                            // The credentials are saved before uploading so that a failed upload
                            // can be retried by createRecordAlbum without a new post.
                            mCoverUptoken = albumRet.getUptokenCover();
                            mCoverKey = albumRet.getKeyCover();
                            uploadImage(albumRet.getUptokenCover(), albumRet.getKeyCover());
                        } else {//创建专辑成功,不用上传封面
                            mIsPostAlbum = false;
                            setEnableViews();
                            UtToast.showToast("创建成功");
                            finish();
                        }
                    }
                } else {
                    mIsPostAlbum = false;
                    setEnableViews();
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                mIsPostAlbum = false;
                setEnableViews();
            }
        });
    }

    /**
     * @return 功能描述 : 显示打开图库和打开相机的选择框
     */
    private void showCoverSelect() {
        // Shows a bottom sheet with gallery, camera and cancel buttons; each button dismisses the
        // sheet.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.setting_photo_selecter_dialogplus, null, false);
        DialogPlus plus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        plus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        plus.show();
        contentView.findViewById(R.id.setting_account_manager_photo_local).setOnClickListener(v -> {
            openImageAlbum();
            plus.dismiss();
        });
        contentView.findViewById(R.id.setting_account_manager_take_photo).setOnClickListener(v -> {
            openCapture();
            plus.dismiss();
        });
        contentView.findViewById(R.id.setting_account_manager_cancel).setOnClickListener(v -> plus.dismiss());
    }

    /**
     * @return 功能描述 :打开图库
     */
    private void openImageAlbum() {
        // Picks an image from the external media store; the result arrives under
        // REQUEST_CODE_START_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_START_ALBUM);
    }

    /**
     * <li>功能描述：打开相机
     */
    private void openCapture() {
        // From Android M, camera permission is checked at run time through the dispatcher; on
        // older versions it is granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            RecordMainAlbumEditActivityPermissionsDispatcher.handleOpenCameraWithPermissionCheck(RecordMainAlbumEditActivity.this);
        else
            handleOpenCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_main_album_edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_ALBUM: {
                // A cancelled pick or capture returns before any crop is started.
                if (resultCode == RESULT_CANCELED)
                    return;
                if (data != null && data.getData() != null) {
                    // The picked content Uri is turned into a file path; if no path can be found,
                    // nothing happens.
                    String filePath = UtFileHelper.getFilePath(mContext, data.getData());
                    if (filePath != null)
                        startCropImageActivity(filePath);
                }
                break;
            }
            case REQUEST_CODE_CAMERA_WITH_DATA: {
                if (resultCode == RESULT_CANCELED)
                    return;
                // The camera wrote its photo to the temp path passed as EXTRA_OUTPUT in
                // handleOpenCamera, so that path is rebuilt here instead of being read from data.
                String path = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg");
                startCropImageActivity(path);
                break;
            }
            case REQUEST_CODE_CROP_PHOTO: {
                // A null intent is treated as a cancelled crop. Otherwise the cropped file path
                // comes back under AppData.INTENT_CROP_IMAGE_PATH.
                if (data == null) {
                    return;
                }
                String filePath = data.getStringExtra(AppData.INTENT_CROP_IMAGE_PATH);
                // decodeFile gives null for a missing or unreadable file, and that case leaves the
                // cover unchanged.
                Bitmap photo = BitmapFactory.decodeFile(filePath);
                if (photo != null) {
                    try {
                        // The crop is scaled to 300x300, shown, and compressed as a quality-50
                        // JPEG over the shared temp file, replacing any camera original.
                        // mHasEditCover is set only after the write succeeds.
                        Bitmap reSizeBitmap = UtUIHelper.resizeImage(photo, 300, 300);
                        mRecordMainAlbumDetailEditCover.setImageBitmap(null);
                        mRecordMainAlbumDetailEditCover.setImageBitmap(reSizeBitmap);
                        FileOutputStream fileOutput = new FileOutputStream(new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg")));
                        reSizeBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutput);
                        fileOutput.close();
                        mHasEditCover = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void deleteCoverFile() {
        // This is the same temp path the camera writes to, the crop result is saved to and
        // uploadImage reads from.
        File file = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
        if (file.exists())
            file.delete();
    }

    /**
     * 获取单个图片的路径(从图库返回)
     */
    private String getFilePath(Uri mUri) {
        // A file-scheme Uri already holds the path. Any other scheme is looked up through the
        // content resolver, and a FileNotFoundException yields null.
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
     * 获取单个图片的路径(content 转 filepath)
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        String path = null;
        // Queries the Uri and reads column index 1 of the first row; a null cursor gives a null
        // path.
        Cursor cursor = getContentResolver().query(mUri, null, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = 1;
            path = cursor.getString(columnIndex);
        }
        return path;
    }

    /**
     * 启动裁切图片
     */
    private void startCropImageActivity(String path) {
        // The crop screen receives the source path under AppData.INTENT_SELECT_PHOTO_PATH and
        // replies under REQUEST_CODE_CROP_PHOTO.
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra(AppData.INTENT_SELECT_PHOTO_PATH, path);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * 上传封面到七牛
     */
    private void uploadImage(String uptoken, String key) {
        File file = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
        // With no cover file there is nothing to upload, so the album is taken as saved and the
        // screen closes.
        if (!file.exists()) {//如果封面文件不存在，就直接退出
            mIsPostAlbum = false;
            setEnableViews();
            finish();
            return;
        }
        try {
            FileInputStream stream = new FileInputStream(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            // An empty file is handled like a missing one in the else branch: the flag is cleared,
            // the inputs are re-enabled and the screen closes.
            if (stream.available() > 0) {
                // 上传进度监听
                UpProgressHandler upProgressHandler = (key1, percent) -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                //上传取消控制
                UpCancellationSignal cancellationSignal = () -> false;
                //上传数据管理
                UploadOptions uploadOptions = new UploadOptions(null, "jpg", true, upProgressHandler, cancellationSignal);
                //上传图片
                mUpLoadManager.put(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"), key, uptoken,
                        (key12, info, response) -> runOnUiThread(() -> {
                            // mIsPostAlbum is cleared only in create mode, and the inputs are
                            // re-enabled on success and on failure alike.
                            if (mIsCreateAlbum)
                                mIsPostAlbum = false;
                            setEnableViews();
                            // On success the edit result is set (in edit mode only), the temp
                            // cover is deleted and the screen closes. On failure a toast is shown
                            // and the screen stays open, keeping mCoverKey and mCoverUptoken so a
                            // retried save only re-uploads.
                            if (info.isOK()) {
                                if (mIsCreateAlbum)
                                    UtToast.showToast("创建成功");
                                else {
                                    setModifyAlbumResult();
                                    UtToast.showToast("修改完成");
                                }
                                deleteCoverFile();
                                finish();
                            } else if (info.isNetworkBroken()) {
                                UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_network_abnormal));
                            } else if (info.isServerError()) {
                                UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_server_abnormal));
                            } else if (info.isCancelled()) {
                                UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                            }
                            dismissLoadingDialog();
                        }), uploadOptions);
            } else {
                dismissLoadingDialog();
                mIsPostAlbum = false;
                setEnableViews();
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * @return 功能描述 : 通知主页改变完成
     */
    private void setModifyAlbumResult() {
        // Returns RESULT_OK with the edited album's id so the caller can refresh that album.
        Intent intent = new Intent();
        intent.putExtra("albumId", mAlbumId);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Package-private so RecordMainAlbumEditActivityPermissionsDispatcher can call it once the
     * permission is held.
     */
    void handleOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imageFile = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            // The temp directory is created first so the camera app has somewhere to write the
            // photo.
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            Uri cameraUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.mibelio.ntt.fileProvider", imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA_WITH_DATA);
        } else {
            // Before Android N a plain file Uri to the same temp path is accepted.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"))));
            startActivityForResult(intent, REQUEST_CODE_CAMERA_WITH_DATA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are forwarded so the dispatcher can open the camera or show the
        // no-permission dialog.
        RecordMainAlbumEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * @return 功能描述 :相机权限未授权
     */
    void showNoPermissions() {
        // The dispatcher calls this when camera permission is denied. The positive button only
        // closes the dialog; the negative button opens RecordCompetenceActivity.
        new CmAlertDialog(mContext).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_camera_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn), (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, RecordCompetenceActivity.class));
                }).create().show();
    }
}
