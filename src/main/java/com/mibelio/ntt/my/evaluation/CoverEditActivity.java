/*
 * Lets the user view and replace one avatar image, either the current baby's (type 0) or the
 * announcer's (type 1), as chosen by an intent extra. A long press on the image or a tap on the
 * more icon opens a bottom sheet offering camera, album, save-to-album and cancel, and on API 23+
 * each action passes through a PermissionsDispatcher check first. A picked or captured photo goes
 * to CropPhotoActivity. The cropped result is shrunk to 300x300, written as JPEG into one fixed
 * temp file, and uploaded with Qiniu using a token from the backend. The mCoverType and
 * isSavePicture fields and that temp path link these steps, and a successful upload returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.mibelio.ntt.my.evaluation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.interact.record.RecordCompetenceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UserPutRet;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyUpToken;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates CoverEditActivityPermissionsDispatcher from this annotation. Its
 * WithPermissionCheck methods and onRequestPermissionsResult call the annotated methods below, so
 * those methods must not be made private.
 */
@RuntimePermissions
public class CoverEditActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.more_img)
    ImageView mMoreImg;
    @BindView(R.id.cover_img)
    ImageView mCoverImg;
    private Context mContext;
    /**
     * Decides whose avatar is shown, saved and uploaded: 0 reads AccountManager's current baby, 1
     * reads the announcer. Any other value leaves the image empty and makes save and upload do
     * nothing.
     */
    private int mCoverType = 0; //0:宝宝头像 1:用户头像

    /**
     * The three request codes must stay distinct, because onActivityResult tells results apart
     * only by these values.
     */
    private static final int REQUEST_CODE_OPEN_LOCAL_ALBUM = 0;
    private static final int REQUEST_CODE_OPEN_CAMERA = 1;
    private static final int REQUEST_CODE_CROP_PHOTO = 2;

    /**
     * Set each time a permission check starts and dismissed in onRequestPermissionsResult, so only
     * the most recent dialog is closed there.
     */
    private PermissionRemarkDialog permissionRemarkDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_edit;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        setActionBarGone(true);
        setOnClickListener();
        // A missing extra falls back to 0, the baby avatar.
        mCoverType = getIntent().getIntExtra(AppData.INTENT_COVER_EDIT_TYPE, 0);
        if (mCoverType == 0) {
            mTitleText.setText("宝宝头像");
            // A local file passed in as coverPath takes priority over any remote avatar.
            // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the view
            // blank.
            String coverPath = getIntent().getStringExtra("coverPath");
            if (!UtStringHelper.isBlank(coverPath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
                mCoverImg.setImageBitmap(null);
                mCoverImg.setImageBitmap(bitmap);
            } else {
                // When not creating a new entry, the current baby's stored avatar is loaded with
                // icon_cover_def_1 as the placeholder. In the new-create flow, the "sex" extra
                // picks a default: "female" gives the girl image, and anything else, including
                // null, gives the boy image.
                if (!getIntent().getBooleanExtra(AppData.INTENT_COVER_NEW_CREATE, false)) {
                    AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
                    if (accountBaby == null) {
                        // Returning here keeps the title, but the image stays empty. The listeners
                        // were attached earlier, so the menu still works.
                        return;
                    }
                    String avatar = accountBaby.getAvatarUrl();
                    UtImageLoader.displayImage(getApplicationContext(), avatar, mCoverImg,
                            R.drawable.icon_cover_def_1);
                } else {
                    String sex = getIntent().getStringExtra("sex");
                    if ("female".equals(sex)) {
                        mCoverImg.setImageResource(R.drawable.user_def_girl);
                    } else {
                        mCoverImg.setImageResource(R.drawable.user_def_boy);
                    }
                }
            }
        } else if (mCoverType == 1) {
            Announcer announcer = AccountManager.getInstance().getAnnouncer();
            // With no announcer, the method returns before the title is set, so the title keeps
            // its layout text.
            if (announcer == null) {
                return;
            }
            mTitleText.setText("用户头像");
            String avatar = announcer.getAvatarUrl();
            UtImageLoader.displayImage(mContext, avatar, mCoverImg);
        }
    }

    private void setOnClickListener() {
        // Tapping the title closes the screen, so it acts as a back button.
        mTitleText.setOnClickListener(onClickListener);
        mMoreImg.setOnClickListener(onClickListener);
        mCoverImg.setOnLongClickListener(onLongClickListener);
    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            dialogMoreFunc();
            // Returning true consumes the long press, so no normal click is delivered after it.
            return true;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.title_text:
                    finish();
                    break;
                case R.id.more_img:
                    dialogMoreFunc();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh bottom DialogPlus on every call and fills its RecyclerView from initData. An
     * item click dismisses the sheet first, then switches on the item's type string. "cancel"
     * falls to default, so it only closes the sheet.
     */
    private void dialogMoreFunc() {
        // The parent is null because DialogPlus gives the inflated view its container through the
        // ViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recycle_view, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.cm_dialog_bg)
                .setCancelable(true)
                .create();
        dialogPlus.show();
        RecyclerView recyclerView = view.findViewById(R.id.cm_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterCmData moreFuncAdapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view,
                initData(), 4);
        recyclerView.setAdapter(moreFuncAdapter);
        moreFuncAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialogPlus.dismiss();
                CmData cmData = (CmData) adapter.getData().get(position);
                if (cmData != null) {
                    String type = cmData.getType();
                    switch (type) {
                        case "phoneLocal":
                            // isSavePicture must be set before the permission call, because
                            // startCheckLocationPermission reads it to choose between opening the
                            // picker and saving. The camera entry leaves it alone since it uses
                            // its own permission method.
                            isSavePicture = false;
                            executeOpenLocalAlbum();
                            break;
                        case "takePhoto":
                            executeOpenCamera();
                            break;
                        case "save":
                            isSavePicture = true;
                            executeCoverLocalSave();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * One storage-permission target serves two menu actions. isSavePicture true saves the current
     * remote avatar for the active type; false opens the system image picker for MediaStore
     * images.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void startCheckLocationPermission() {
        if (isSavePicture) {
            if (mCoverType == 0) {
                executeSaveDeviceCover();
            } else if (mCoverType == 1) {
                executeSaveUserCover();
            }
        } else {
            Intent choiceFromPhoneIntent = new Intent(Intent.ACTION_PICK);
            choiceFromPhoneIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(choiceFromPhoneIntent, REQUEST_CODE_OPEN_LOCAL_ALBUM);
        }
    }
    
    /**
     * Written only by the menu click handler and read after storage permission is granted or,
     * before API 23, directly in executeCoverLocalSave.
     */
    private boolean isSavePicture = false;

    private void executeOpenLocalAlbum() {
        // On API 23+ the dispatcher runs startCheckLocationPermission at once if storage is
        // already granted, or else asks for it. The remark dialog is shown right after and closed
        // when the permission result arrives. Below API 23 permissions come with installation, so
        // the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CoverEditActivityPermissionsDispatcher.startCheckLocationPermissionWithPermissionCheck(this);

            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(
                    CoverEditActivity.this, "external_storage");
        } else {
            Intent choiceFromPhoneIntent = new Intent(Intent.ACTION_PICK);
            choiceFromPhoneIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(choiceFromPhoneIntent, REQUEST_CODE_OPEN_LOCAL_ALBUM);
        }

    }

    private void executeOpenCamera() {
        // Same pattern as the album path, but for the camera permission and handleOpenCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CoverEditActivityPermissionsDispatcher.handleOpenCameraWithPermissionCheck(this);

            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(
                    CoverEditActivity.this, "camera");
        } else {
            handleOpenCamera();
        }
    }

    /**
     * Shares the storage permission target with the album action. isSavePicture, already set to
     * true, sends it down the save branch.
     */
    private void executeCoverLocalSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CoverEditActivityPermissionsDispatcher.startCheckLocationPermissionWithPermissionCheck(this);

            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(
                    CoverEditActivity.this, "external_storage");
        } else {
            if (mCoverType == 0) {
                executeSaveDeviceCover();
            } else if (mCoverType == 1) {
                executeSaveUserCover();
            }
        }
    }

    /**
     * Saves the announcer's remote avatar. It returns quietly when there is no announcer or the
     * URL is blank.
     */
    private void executeSaveUserCover() {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer == null) {
            return;
        }
        if (UtStringHelper.isBlank(announcer.getAvatarUrl())) {
            return;
        }
        threadDownloadImage(announcer.getAvatarUrl());
    }

    /**
     * Counterpart for type 0, reading the current baby's avatar URL with the same quiet returns.
     */
    private void executeSaveDeviceCover() {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) {
            return;
        }
        if (UtStringHelper.isBlank(accountBaby.getAvatarUrl())) {
            return;
        }
        threadDownloadImage(accountBaby.getAvatarUrl());
    }

    /**
     * Only URLs that start with the HTTP or HTTPS prefixes from UtConfig are downloaded, and any
     * other string returns. The target file name is the current epoch millis plus ".png", so
     * repeated saves never overwrite each other. Both callbacks are empty, so this screen shows
     * nothing on completion.
     */
    private void threadDownloadImage(String downloadUrl) {
        if (!(downloadUrl.startsWith(UtConfig.HTTP)
                || downloadUrl.startsWith(UtConfig.HTTPS)) ) {
            return;
        }

        String downloadToPath = UtStorageHelper.getFileStoragePath(getApplicationContext(),
                UtStorageHelper.STORAGE_DEVICE_COVER_PATH) + "/" + System.currentTimeMillis() + ".png";
        UtImageLoader.downloadFileToPhotoAlbum(getApplicationContext(), downloadUrl, downloadToPath, true,
                new UtImageLoader.CallbackDownloadFile() {
                    @Override
                    public void onSuccess(File file) {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Pairs the two arrays by index to build the menu. They must keep the same length and order,
     * because the click handler switches on the type string. For example, index 1 pairs the album
     * label with "phoneLocal", which opens the picker.
     */
    private List<CmData> initData() {
        List<CmData> list = new ArrayList<>();
        String[] cmdNames = {
                "拍照上传", "手机相册上传", "保存到相册", "取消"
        };
        String[] cmdTypes = {
                "takePhoto", "phoneLocal", "save", "cancel"
        };
        for (int i = 0, size = cmdNames.length; i < size; i++) {
            CmData cmData = new CmData();
            cmData.setName(cmdNames[i]);
            cmData.setType(cmdTypes[i]);

            list.add(cmData);
        }
        return list;
    }

    /**
     * The crop screen gets the source path through INTENT_SELECT_PHOTO_PATH, and its result comes
     * back under REQUEST_CODE_CROP_PHOTO.
     */
    private void startCropImageActivity(String path) {
        Intent intent = new Intent(CoverEditActivity.this, CropPhotoActivity.class);
        intent.putExtra(AppData.INTENT_SELECT_PHOTO_PATH, path);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * Chains the flow: an album or camera result starts cropping, and a crop result is previewed,
     * compressed and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_OPEN_LOCAL_ALBUM:
                // resultCode is not checked for the album. A cancelled pick gives null data, and a
                // null Uri or an unresolvable file path also stops the flow.
                if (data != null) {
                    if (data.getData() == null) {
                        return;
                    }
                    String path = UtFileHelper.getFilePath(mContext, data.getData());
                    if (UtStringHelper.isBlank(path)) {
                        return;
                    }
                    startCropImageActivity(path);
                }
                break;
            case REQUEST_CODE_OPEN_CAMERA:
                // The camera wrote into the temp file passed as EXTRA_OUTPUT, so the returned
                // intent is not read. Only cancellation is filtered out, and that same temp path
                // goes to cropping.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                startCropImageActivity(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                        UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
                break;
            case REQUEST_CODE_CROP_PHOTO:
                // The cropped file path comes from INTENT_CROP_IMAGE_PATH. Null data, for example
                // when the user leaves the crop screen, ends the flow with the old image still
                // shown.
                if (data == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra(AppData.INTENT_CROP_IMAGE_PATH));
                mCoverImg.setImageBitmap(null);
                // The new image is previewed before the upload starts, and the preview stays even
                // if the upload fails.
                mCoverImg.setImageBitmap(bitmap);
                if (bitmap != null) {
                    try {
                        // The bitmap is resized to 300x300 and written at JPEG quality 50 over the
                        // same ntt_img.jpg temp file the camera uses. Both uploadImage overloads
                        // read that path, so the write and close must finish before
                        // executeUploadImage. An IOException skips the upload entirely.
                        bitmap = UtUIHelper.resizeImage(bitmap, 300, 300);
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                new File(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                                        UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg")));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        fileOutputStream.close();
                        executeUploadImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the upload down the baby or announcer path by mCoverType. Any other value uploads
     * nothing.
     */
    private void executeUploadImage() {
        if (mCoverType == 0) {
            executeUploadDeviceCover();
        } else if (mCoverType == 1) {
            executeUploadUserCover();
        }
    }

    /**
     * A null response or a blank uptoken shows an error toast, closes the loading dialog and
     * finishes the screen. A request failure only closes the dialog, leaving the screen open.
     */
    private void executeUploadDeviceCover() {
        showLoadingDialog("正在上传图片，请稍后...", false);
        BenewApi.getInstance().getBabyCoverUpToken(new BaseObserver<AccountBabyUpToken>() {
            @Override
            public void onSuccess(AccountBabyUpToken accountBabyUpToken) {
                if (accountBabyUpToken == null) {
                    UtToast.showErrorToast(getApplicationContext(), "上传失败");
                    dismissLoadingDialog();
                    finish();
                    return;
                }
                if (UtStringHelper.isBlank(accountBabyUpToken.getUptoken())) {
                    UtToast.showErrorToast(getApplicationContext(), "上传失败");
                    dismissLoadingDialog();
                    finish();
                    return;
                }
                uploadImage(accountBabyUpToken.getUptoken());
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Returns before showing the loading dialog when there is no announcer, so nothing is left
     * spinning.
     */
    private void executeUploadUserCover() {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer == null) {
            return;
        }
        showLoadingDialog("正在上传图片，请稍后...", false);
        // Before sending the announcer object with patchUser, its avatar URL is set to the literal
        // "update". The patch response is expected to supply the storage key and upload token.
        announcer.setAvatarUrl("update");
        BenewApi.getInstance().patchUser(announcer, new BaseObserver<UserPutRet>() {
            @Override
            public void onSuccess(UserPutRet userPutRet) {
                // A null response closes the screen without a toast. Otherwise both key and
                // uptoken must be non-blank to upload, and if not, an error toast shows and the
                // screen stays open.
                if (userPutRet == null) {
                    dismissLoadingDialog();
                    finish();
                    return;
                }
                if (!UtStringHelper.isBlank(userPutRet.getKey())) {
                    if (!UtStringHelper.isBlank(userPutRet.getUptoken())) {
                        uploadImage(userPutRet.getKey(), userPutRet.getUptoken());
                        return;
                    }
                }
                dismissLoadingDialog();
                UtToast.showErrorToast(getApplicationContext(), "上传失败");
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Uploads the temp JPEG with a null key and reads the stored key back from the response JSON.
     * The UploadOptions pass no custom params, the "jpg" mime value, CRC checking on, a progress
     * handler that posts an empty runnable, and a cancellation signal that never cancels. Nothing
     * happens if the temp file does not exist.
     */
    private void uploadImage(String upToken) {
        UploadManager uploadManager = UtQiNiuManager.getQiNiuManager();
        final String localFile = UtStorageHelper.getFileStoragePath(getApplicationContext(),
                UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg");
        File file = new File(localFile);
        if (file.exists()) {
            UploadOptions options = new UploadOptions(null, "jpg",
                    true, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
            uploadManager.put(localFile, null, upToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The result is posted to the UI thread before it touches the loading dialog,
                    // toasts, the result intent or finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (info.isOK()) {
                                if (response == null) {
                                    return;
                                }
                                try {
                                    // JSONObject.get throws JSONException when "key" is missing,
                                    // and that is caught below. A blank key returns without
                                    // finishing, after the dialog is already closed.
                                    String avatarKey = (String) response.get("key");
                                    if (UtStringHelper.isBlank(avatarKey)) {
                                        return;
                                    }
                                    // The caller gets the success flag, the local file path to
                                    // show, and the storage key to save. The temp file is not
                                    // deleted because its path is returned as coverPath.
                                    Intent intent = new Intent();
                                    intent.putExtra(AppData.INTENT_COVER_UPDATE_SUCCESS_ENABLE, true);
                                    intent.putExtra("coverPath", localFile);
                                    intent.putExtra("avatarKey", avatarKey);
                                    setResult(RESULT_OK, intent);

                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Failure causes are checked in order: network, then server, then
                                // cancelled, then a general message. In every case the screen
                                // stays open so the user can try again.
                                if (info.isNetworkBroken() == true) {
                                    // 网络异常
                                    UtToast.showErrorToast(getApplicationContext(),
                                            getString(R.string.my_baby_avatar_upload_network_abnormal));
                                } else if (info.isServerError() == true) {
                                    // 服务器异常
                                    UtToast.showErrorToast(getApplicationContext(),
                                            getString(R.string.my_baby_avatar_upload_server_abnormal));
                                } else if (info.isCancelled() == true) {
                                    // 取消
                                    UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                                } else {
                                    UtToast.showErrorToast(getApplicationContext(), "上传图片失败");
                                }
                            }
                        }
                    });
                }
            }, options);
        }
    }

    /**
     * Uploads to the key named by the patch response. Unlike the token-only overload, it deletes
     * the temp file on success and returns only the success flag, with no path or key.
     */
    private void uploadImage(String key, String upToken) {
        UploadManager uploadManager = UtQiNiuManager.getQiNiuManager();
        final String localPath = UtStorageHelper.getFileStoragePath(getApplicationContext(),
                UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg");
        File file = new File(localPath);
        if (file.exists()) {
            UploadOptions options = new UploadOptions(null, "jpg",
                    true, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
            // This recomputes the same temp path held in localPath.
            uploadManager.put(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                    UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"), key, upToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    dismissLoadingDialog();
                    if (info.isOK()) {
                        UtToast.showToast(getString(R.string.my_baby_avatar_upload_success));
                        File file = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                                UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
                        // Deleting the temp file is safe here because the caller receives no path
                        // to it.
                        if (file.exists()) {
                            file.delete();
                        }
                        setResultSuccess();
                    } else {
                        if (info.isNetworkBroken() == true) {
                            // 网络异常
                            UtToast.showErrorToast(getApplicationContext(),
                                    getString(R.string.my_baby_avatar_upload_network_abnormal));
                        } else if (info.isServerError() == true) {
                            // 服务器异常
                            UtToast.showErrorToast(getApplicationContext(),
                                    getString(R.string.my_baby_avatar_upload_server_abnormal));
                        } else if (info.isCancelled() == true) {
                            // 取消
                            UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                        } else {
                            UtToast.showErrorToast(getApplicationContext(), "上传图片失败");
                        }
                    }
                }
            }, options);
        }
    }

    /**
     * The result intent carries only INTENT_COVER_UPDATE_SUCCESS_ENABLE, so the caller must reload
     * the avatar from the account data.
     */
    private void setResultSuccess() {
        Intent coverIntent = new Intent();
        coverIntent.putExtra(AppData.INTENT_COVER_UPDATE_SUCCESS_ENABLE, true);
        setResult(RESULT_OK, coverIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, so a dialog still showing during
        // an upload does not outlive the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void handleOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File tempFile = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                    UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            // The parent folder is created first because the camera app writes straight into this
            // file and cannot create missing folders.
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                    "com.mibelio.ntt.fileProvider", tempFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_OPEN_CAMERA);
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 根据文件地址创建文件
            File tempFile = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(),
                    UtStorageHelper.STORAGE_TEMP_PATH, "/ntt_img.jpg"));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(cameraIntent, REQUEST_CODE_OPEN_CAMERA);
        }
    }

    /**
     * Forwarding to the generated dispatcher is what runs the NeedsPermission, denied and
     * rationale methods. The remark dialog is dismissed whether the permission was granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CoverEditActivityPermissionsDispatcher.onRequestPermissionsResult(CoverEditActivity.this,
                requestCode, grantResults);

        if (permissionRemarkDialog != null) {
            permissionRemarkDialog.dismiss();
        }
    }

    /**
     * The positive slot is labeled as refusal and calls request.cancel, while the negative slot is
     * labeled as consent and calls request.proceed. The labels, not the slots, show which action
     * the user picks.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("应用需要打开相机的权限")
                .setPositiveButton("拒绝", (di, i) -> {
                    di.dismiss();
                    request.cancel();
                })
                .setNegativeButton("同意", (di, i) -> {
                    di.dismiss();
                    request.proceed();
                })
                .create().show();
    }

    /**
     * The positive button has no listener, so it only closes the dialog. The negative button opens
     * RecordCompetenceActivity.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showPermissionDenied() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_camera_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn), (dialog, position) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, RecordCompetenceActivity.class);
                    startActivity(intent);
                })
                .create()
                .show();
    }

    /**
     * Same button layout as the camera rationale: the refusal label cancels the request and the
     * consent label proceeds to the system prompt.
     */
    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showRationaleTips(final PermissionRequest request) {
        new CmAlertDialog(CoverEditActivity.this).getInstance()
                .setTitle("权限申请")
                .setMessage("需要获取内存权限才能正常使用哦")
                .setPositiveButton("拒绝", (di, i) -> {
                    di.dismiss();
                    request.cancel();
                })
                .setNegativeButton("同意", (di, i) -> {
                    di.dismiss();
                    request.proceed();
                })
                .create().show();
    }

    /**
     * Once the system will no longer ask, the only way to grant storage access is the app details
     * settings page. It is opened with a "package" Uri built from getPackageName.
     */
    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void neverAskAgainTips() {
        new CmAlertDialog(CoverEditActivity.this).getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启读写内存权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (di, i) -> di.dismiss())
                .setNegativeButton("去设置", (di, i) -> {
                    di.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .create().show();
    }
}
