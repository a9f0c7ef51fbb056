/*
 * Lets the user write lyrics for one track, identified by the "uid" long extra, and upload them as
 * a text file. The text is first written to a per-track temp file. The upload button, after a
 * storage permission check on API 23 and up, asks the backend for an upload token, and the Qiniu
 * UploadManager then sends the temp file while an arc progress view shows the percentage. After a
 * successful upload the text is copied to a per-track backup file, the temp file is deleted and
 * the activity finishes with RESULT_OK. On reopening, the temp file, or else the backup, is
 * offered for more editing, and leaving with text asks whether to keep a temp copy or to upload.
 */
package com.mibelio.ntt.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.model.LyricUploadRet;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtToast;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import permissions.dispatcher.PermissionRequest;

public class LyricEditActivity extends BaseAutoTrackerActivity implements CmCustomActionBar.OnActionBarClickListener {

    private Context mContext;
    @BindView(R.id.lyric_edit_action_bar)
    CmCustomActionBar mLyricEditActionBar;
    @BindView(R.id.lyric_edit_text)
    EditText mLyricEditText;
    @BindView(R.id.lyric_edit_btn)
    Button mLyricEditBtn;
    @BindView(R.id.upload_progress)
    CmArcProgress mUploadProgress;
    @BindView(R.id.upload_progress_text)
    TextView mUploadProgressText;
    @BindView(R.id.upload_layout)
    RelativeLayout mUploadLayout;

    /**
     * Track id read from the "uid" extra; both lyric file names are built from it, and 0 means no
     * file paths and no token request.
     */
    private long mTrackId;

    /**
     * Assigned in setupViews, so it stays null when getTrackByIds returns early.
     */
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyric_edit);
        //绑定注解
        ButterKnife.bind(this);

        mContext = this;

        getTrackByIds();
    }

    /**
     * When the extra is missing (default 0) or not positive, this returns before setupViews, so
     * the action bar labels, the click listener and the upload manager are never set up.
     */
    private void getTrackByIds(){
        mTrackId = getIntent().getLongExtra("uid", 0);
        if(mTrackId<=0){
            return;
        }
        setupViews();
    }

    private void getLocalStorageLyricFile(){
        //本地缓存的文件
        File file = new File(getFilePath());
        //本地上传的文件备份
        File localFile = new File(getLocalFilePath());
        // The temp file is checked before the backup, so unsent edits win over the last uploaded
        // text; empty files are ignored, and no dialog appears when neither file has content.
        if(file.exists() && file.length()>0){
            showEditLocalLyricDialog(getFilePath());
        }else if(localFile.exists() && localFile.length()>0){
            showEditLocalLyricDialog(getLocalFilePath());
        }
    }

    private void showEditLocalLyricDialog(String lyricPath){
        // The dialog can't be cancelled, so the user must pick: the confirm button loads the file
        // into the editor, and the other button leaves the editor as it is.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否继续编辑歌词？")
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    readFileData(lyricPath);
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    //获取缓存的文件路径
    private String getFilePath(){
        // Returns "" for a zero id, otherwise the temp-lyric storage path with "/<id>.txt" as the
        // file part, so id 42 gives "/42.txt".
        String filePath = "";
        if(mTrackId !=0){
            filePath = UtStorageHelper.getFileStoragePath(getApplicationContext(),UtStorageHelper.STORAGE_TEMP_LYRIC_PATH, "/"+mTrackId+".txt");
        }
        return filePath;
    }

    //获取上传的文件备份路径
    private String getLocalFilePath(){
        // Same naming scheme as getFilePath but in the upload backup directory, so both copies of
        // one track share a file name.
        String filePath = "";
        if(mTrackId !=0){
            filePath = UtStorageHelper.getFileStoragePath(getApplicationContext(),UtStorageHelper.STORAGE_UPLOAD_LYRIC_PATH, "/"+mTrackId+".txt");
        }
        return filePath;
    }

    //读取歌词文件，并赋值到editText
    private void readFileData(String lyricPath){
        File file = new File(lyricPath);
        try {
            FileInputStream in = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line = null;
            // Each line gets a trailing newline, so a file holding "a\nb" loads as "a\nb\n"; on a
            // read error the editor keeps its current text.
            while ((line = bufferedReader.readLine()) != null){
                builder.append(line).append("\n");
            }
            mLyricEditText.setText(builder);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupViews(){
        // Sets the action bar title and the text of its menu item; the menu click reaches
        // onActionBarMenuViewClick, which opens the preview.
        mLyricEditActionBar.setViewResource("上传歌词","预览");

        getLocalStorageLyricFile();

        setClickListener();
        initUploadManager();
    }

    private void initUploadManager(){
        uploadManager = UtQiNiuManager.getQiNiuManager();  //实例化一个uploadManager的实例
    }

    private void setClickListener() {
        mLyricEditBtn.setOnClickListener(onClickListener);
    }

    /**
     * Only the upload button is handled, and empty text gets a toast instead of a file write.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()){
            case R.id.lyric_edit_btn:
                String lyricStr = mLyricEditText.getText().toString();
                if(lyricStr.length()>0){
                    writeDataToFile(lyricStr);
                }else {
                    UtToast.showToast("您还没有填写任何内容呢！");
                }
                break;
        }
    };

    /**
     * 写入数据到文件
     */
    void needsPermissionTips() {
        String lyricStr = mLyricEditText.getText().toString();
        if(lyricStr != null && lyricStr.length()>0) {
            setEnableViews(false);
            //歌词文件缓存路径，文件名为TrackId
            File file = new File(getFilePath());
            try {
                // Overwrites any earlier temp file for this track.
                FileOutputStream out = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(out);
                writer.write(lyricStr);
                // Closing the writer flushes its buffered characters into out before out itself is
                // closed.
                writer.close();
                out.flush();
                out.close();
                saveLyricFile();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            UtToast.showToast("您还没有输入任何内容呢");
        }
    }

    private void writeDataToFile(String lyricStr){
        // Below API 23 storage permission is granted at install time, so the text is written at
        // once; otherwise the dispatcher checks or requests WRITE_EXTERNAL_STORAGE and then calls
        // needsPermissionTips.
        if(android.os.Build.VERSION.SDK_INT<23) {
            // Disabled so the text can't change and the upload can't start twice while the token
            // request runs.
            setEnableViews(false);
            //歌词文件缓存路径，文件名为TrackId
            File file = new File(getFilePath());
            FileOutputStream out = null;
            OutputStreamWriter writer = null;
            try {
                out = new FileOutputStream(file);
                writer = new OutputStreamWriter(out);
                writer.write(lyricStr);
                writer.close();
                out.flush();
                out.close();
                saveLyricFile();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            LyricEditActivityPermissionsDispatcher.needsPermissionTipsWithPermissionCheck(this);
        }
    }

    private void setEnableViews(boolean flag){
        mLyricEditText.setEnabled(flag);
        mLyricEditBtn.setEnabled(flag);
    }


    private void saveLyricFile(){
        // No token request is made without a track id.
        if(mTrackId==0){
            return;
        }

        BenewApi.getInstance().getLyricUpload(mTrackId, new BenewBaseObserver<LyricUploadRet>() {
            @Override
            public void onSuccess(LyricUploadRet lyricUploadRet) {
                // A null or empty token counts as a failure: the user sees an error toast and can
                // edit and try again.
                if(lyricUploadRet.getUptokenLyric()!=null && lyricUploadRet.getUptokenLyric().length()>0){
                    uploadLyric(lyricUploadRet.getUptokenLyric());
                }else{
                    UtToast.showErrorToast(getApplicationContext(),"上传失败");
                    setEnableViews(true);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                UtToast.showErrorToast(getApplicationContext(),"上传失败");
                setEnableViews(true);
            }
        });
    }

    private void showPreviewDialog(File file){
        // The preview content is inflated with no parent and handed to DialogPlus, which shows it
        // from the bottom at the height that getWindowHeight returns.
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_edit_preview, null);
        LyricViews lyricViews = holderView.findViewById(R.id.preview_lyric);
        ImageView closeView = holderView.findViewById(R.id.preview_close);


        //歌词预览弹窗
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentHeight(getWindowHeight())
                .create();
        dialog.show();

        closeView.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        // Loads the temp file that onActionBarMenuViewClick has just written, not the editor text.
        lyricViews.setLyricFile(file,false);
    }

    private int getWindowHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect statusBarHeightRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarHeightRect);
        // Full display height minus the top of the visible frame, which is the status bar inset,
        // so 1920 px with a 72 px inset gives 1848.
        return dm.heightPixels - statusBarHeightRect.top;
    }

    private void uploadLyric(String upToken){
        //如果文件不存在，则执行关闭操作
        if(!new File(getFilePath()).exists()){
            setEnableViews(true);
            finish();
            return;
        }
        try {
            mUploadLayout.setVisibility(View.VISIBLE);
            InputStream inputStream = new FileInputStream(getFilePath());
            // An empty temp file is not uploaded: the overlay is hidden and the activity finishes
            // without setting a result.
            if(inputStream.available()>0){
                /**
                 * upProgressHandler   上传进度的回调函数
                 * cancellationSignal  取消上传
                 */
                UploadOptions opts = new UploadOptions(null, "txt", true, (s, v) -> runOnUiThread(() -> {
                    // v is the uploaded fraction from 0 to 1, and the cast truncates, so 0.456
                    // becomes 45.
                    int progress = (int) (v * 100);
                    mUploadProgress.setProgress(progress);
                    mUploadProgressText.setText("已上传"+progress+"%");
                }),
                        () -> false);
                // Uploads from the temp file path, and the completion handler is posted with
                // runOnUiThread so that view updates run on the main thread.
                uploadManager.put(getFilePath(),
                        null, upToken,
                        (key, info, res) -> runOnUiThread(() -> {
                            // Each outcome restores the editor and hides the progress overlay;
                            // only success closes the screen.
                            setEnableViews(true);
                            mUploadLayout.setVisibility(View.GONE);
                            if(info.isOK()){
                                UtToast.showToast("已上传成功");
                                // The backup is written before the temp file is deleted, so the
                                // next open finds the backup once the temp copy is gone.
                                saveLyricToLocal();
                                deleteLyricFile(getFilePath());
                                Intent intent = new Intent();
                                // The caller can read isSuccess from the result intent.
                                intent.putExtra("isSuccess",true);
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }else if(info.isNetworkBroken()){
                                UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_network_abnormal));
                            }else if(info.isServerError()){
                                UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_server_abnormal));
                            }else if(info.isCancelled()){
                                UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                            }
                        }), opts);
            }else {
                mUploadLayout.setVisibility(View.GONE);
                setEnableViews(true);
                finish();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    //上传之后保存歌词
    private void saveLyricToLocal(){
        // Stores the current editor text in the backup path after a successful upload; empty text
        // writes nothing.
        String lyricStr = mLyricEditText.getText().toString();
        if(lyricStr.length()>0){
            File file = new File(getLocalFilePath());
            try {
                FileOutputStream out = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(out);
                writer.write(lyricStr);
                writer.close();
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteLyricFile(String filePath){
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showStorageTipsDialog(String lyricStr){
        // The dialog can't be cancelled: the exit button keeps unsent text in the temp file before
        // finishing, and the other button takes the same upload path as the upload button.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否保存歌词文件？")
                .setPositiveButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    saveTempLyricFile();
                    finish();
                })
                .setNegativeButton("保存并上传", (dialog, which) -> {
                    dialog.dismiss();
                    writeDataToFile(lyricStr);
                }).create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    /**
     * The dispatcher shows this when the system says a rationale is due. Agreeing asks for the
     * permission again through request.proceed, and refusing calls the request's empty cancel, so
     * nothing is written.
     */
    void showRationaleTips(final PermissionRequest request) {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(this).getInstance()
                .setTitle("权限申请")
                .setMessage("需要获取内存权限才能正常使用哦")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                    request.cancel();
                })
                .setNegativeButton("同意", (dialog, which) -> {
                    dialog.dismiss();
                    request.proceed();
                }).create();
        cmAlertDialog.show();
    }


    /**
     * Reached when the permission was denied and no rationale is due, which the dispatcher takes
     * as "never ask again"; the settings button opens this app's details page so the user can
     * grant the permission there.
     */
    void neverAskAgainTips() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(this).getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启读写内存权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }).create();
        cmAlertDialog.show();
    }

    //保存临时歌词缓存文件
    private void saveTempLyricFile(){
        // Writes the editor text to the temp path, which getLocalStorageLyricFile checks first on
        // the next open; empty text leaves any older temp file untouched.
        String lyricStr = mLyricEditText.getText().toString();
        if(lyricStr.length()>0){
            File file = new File(getFilePath());
            try {
                FileOutputStream out = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(out);
                writer.write(lyricStr);
                writer.close();
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActionBarBackViewClick() {
        handleSaveLyric();
    }

    @Override
    public void onActionBarMenuViewClick() {
        //预览
        String lyricStr = mLyricEditText.getText().toString();
        // The preview reads from a file, so the text is first written to the temp file, which also
        // makes it offered for restore on the next open.
        if(lyricStr.length()>0){
            File file = new File(getFilePath());
            try {
                FileOutputStream out = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(out);
                writer.write(lyricStr);
                writer.close();
                out.flush();
                out.close();
                showPreviewDialog(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            UtToast.showToast("您还没有输入任何内容呢");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the action bar back button both show the same save prompt instead of
        // closing at once.
        handleSaveLyric();
    }

    private void handleSaveLyric(){
        String lyricStr = mLyricEditText.getText().toString();
        // With empty text there is nothing to keep, so the screen closes without asking.
        if(lyricStr.length()>0){
            showStorageTipsDialog(lyricStr);
        }else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        LyricEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
