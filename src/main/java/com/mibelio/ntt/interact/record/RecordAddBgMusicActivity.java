/*
 * Lets the user pick a background track and returns it to the caller as a parcelable "bgMusic"
 * extra before finishing. Tracks are fetched page by page from BenewApi into a RecyclerView, and a
 * scroll listener advances mOffset by mLimit until a page reports fewer than mLimit items. Tapping
 * a track fetches its details. If the matching .mp3 is not yet in the background-music folder, an
 * AsyncTask downloads it while a progress dialog is shown, and the local path then replaces the
 * track's link. The action-bar menu instead opens RecordLocalBgMusicActivity, behind a
 * storage-permission check on API 23 and later, and passes that screen's result straight through.
 */
package com.mibelio.ntt.interact.record;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Soundtrack;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

/**
 * 增加配乐
 */


public class RecordAddBgMusicActivity extends BaseActivity {

    /**
     * Filled in by RecordAddBgMusicActivity_ViewBinding, which throws if the layout has no
     * cm_recycle_view.
     */
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    /**
     * Start index of the page to request; 0 means the first page, which replaces the list and
     * builds a new adapter instead of appending.
     */
    private int mOffset = 0;
    /**
     * Page size sent to the API, and also the threshold that detects the last page.
     */
    private int mLimit = 100;
    /**
     * The same list instance backs the adapter, so later pages are appended here and shown after
     * notifyDataSetChanged.
     */
    private List<VoiceInfo> mVoiceList = null;
    /**
     * Track that will be returned; set either by the detail fetch or by the local picker's result.
     */
    private VoiceInfo mVoiceInfo = null;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * Gates scroll paging: set after a non-empty first page, cleared once a page comes back short.
     */
    private boolean mIsMoreData = false;
    private DialogPlus mDialogPlus;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * Name plus ".mp3"; shared by the folder check, the download target, the returned local path
     * and the background thread of the download task.
     */
    private String mCurrentFileName = "";
    /**
     * Shown alongside the permission request and dismissed when the permission result arrives.
     */
    private PermissionRemarkDialog permissionRemarkDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setupView();
    }


    /**
     * Requests the page at the current mOffset, so after paging it appends rather than starting
     * over.
     */
    @Override
    protected void onRefreshData() {
        getAlbumTrack();
    }


    private void setupView() {
        mContext = this;
        mLinearLayoutManager = new LinearLayoutManager(this);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        setBaseActionBarView("增加配乐", "本地");
        // Stays in the loading state until the API callback switches it to normal, empty or error.
        setBaseViewState(VIEW_STATE_LOADING);
        getAlbumTrack();
    }


    /**
     * Requests mLimit items starting at mOffset; success renders them and starts the guide, and
     * failure shows the error state whichever page failed.
     */
    private void getAlbumTrack() {
        BenewApi.getInstance().getSoundtrackList(mOffset, mLimit, new BenewBaseObserver<Soundtrack>() {
            @Override
            public void onSuccess(Soundtrack soundtrack) {
                loadLayoutViews(soundtrack);
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError error) {
                setBaseViewState(VIEW_STATE_ERROR);
            }

        });
    }


    /**
     * Sets the normal state first so that an empty first page can override it with the empty state
     * below.
     */
    private void loadLayoutViews(Soundtrack soundtrack) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (soundtrack != null) {
            // Only a first-page load builds the adapter and attaches the scroll and click
            // listeners.
            if (mOffset == 0) {
                mVoiceList = soundtrack.getTrackList();
                if (mVoiceList != null && mVoiceList.size() > 0) {
                    mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mContext, 3);
                    mRecycleAdapterTrack.setHidePlayCount(true);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                    //初始化加载 检测是否有多余的数据
                    mIsMoreData = true;
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                // Appends into the list the adapter already holds, so no new adapter is needed.
                mVoiceList.addAll(soundtrack.getTrackList());
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }
            // A count below mLimit ends paging; with mLimit 100, a count of 37 clears mIsMoreData,
            // while 100 leaves it set.
            if (soundtrack.getCount() < mLimit) {
                //矫正 是否有多余的数据
                mIsMoreData = false;
            }

        }
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loads the next page when scrolling stops with the last item visible; with 100 items,
            // a last visible index of 99 meets 100 - 1, and mOffset goes from 0 to 100.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLinearLayoutManager != null &&
                    mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1 &&
                    mIsMoreData) {
                mOffset += mLimit;
                getAlbumTrack();
            }
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, i) -> {


        // Guards the clicked index against the current list size and null entries.
        if (mVoiceList != null && mVoiceList.size() > i && mVoiceList.get(i) != null) {
            getTrackInfo(mVoiceList.get(i));
        }

    };


    /**
     * Fetches full details for the tapped track by uid, then either downloads its file or reuses
     * an existing local copy; a failed fetch does nothing.
     */
    private void getTrackInfo(final VoiceInfo voiceInfo) {
        BenewApi.getInstance().getTrackVoiceById(voiceInfo.getUid(), new BenewBaseObserver<VoiceInfo>() {
            @Override
            public void onSuccess(VoiceInfo info) {
                mVoiceInfo = info;
                // The server-supplied name becomes the local file name, which is why it is checked
                // against the folder next.
                mCurrentFileName = mVoiceInfo.getName() + ".mp3";
                // Silently drops names that resolve outside the folder, such as ones containing
                // "../" or a path separator.
                if (!isInBgMusicFolder(mCurrentFileName)) {
                    return;
                }
                // judeVoiceDownload is true when no file exists yet, so only missing tracks are
                // downloaded.
                if (judeVoiceDownload(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH) + "/" + mCurrentFileName)) {
                    // An empty or null link leaves the screen open with nothing downloaded.
                    if (mVoiceInfo.getLink() != null && mVoiceInfo.getLink().length() > 0) {
                        new DownLoadFileFromUrl().execute(mVoiceInfo.getLink());
                    }
                } else {
                    // Replaces the remote link with the local path so that the caller always
                    // receives a file path.
                    mVoiceInfo.setLink(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH) + "/" + mCurrentFileName);
                    setActivityResult();
                }
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    /**
     * Canonicalizes both paths and accepts only a file whose direct parent is the folder: "a.mp3"
     * passes, while "../a.mp3" and "sub/a.mp3" fail; an IOException counts as outside.
     */
    private boolean isInBgMusicFolder(String fileName) {
        try {
            File base = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH)).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true when nothing exists at fullPath, meaning a download is still needed.
     */
    private boolean judeVoiceDownload(String fullPath) {
        File file = new File(fullPath);
        if (file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a non-cancelable progress dialog and keeps its bar and text for onProgressUpdate to
     * fill in.
     */
    private void showVoiceSeekbarWindow() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.record_download_progress_layout, null, false);
        mProgressBar = (ProgressBar) viewGroup.findViewById(R.id.record_download_progress_bar);
        mProgressText = (TextView) viewGroup.findViewById(R.id.record_download_progress_text);


        mDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setContentBackgroundResource(R.color.transparent)
                .setContentWidth(UtUIHelper.dipToPx(mContext, 300))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        mDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);

        mDialogPlus.show();
    }


    /**
     * Clears mDialogPlus only when it is showing, so repeated calls are harmless.
     */
    private void dismissDialog() {
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
            mDialogPlus = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a progress dialog that is still open when the activity goes away.
        dismissDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are ignored.
        if (data == null) {
            return;
        }

        // Request code 1 is the local picker started from the action-bar menu; its "bgMusic" extra
        // is returned as is.
        if (requestCode == 1 &&
                data.getExtras() != null &&
                data.getExtras().getParcelable("bgMusic") != null) {
            mVoiceInfo = data.getExtras().getParcelable("bgMusic");
            setActivityResult();
        }

    }


    @Override
    public void onActionBarMenuViewClick() {
        // On API 23 and later, the dispatcher checks the storage permission and the remark dialog
        // is shown at the same time; older versions open the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RecordAddBgMusicActivityPermissionsDispatcher.writeNeedsPermissionWithPermissionCheck(this);

            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(this, "external_storage");
        } else {
            startActivityForResult(new Intent(this, RecordLocalBgMusicActivity.class), 1);
        }

    }


    /**
     * Downloads mVoiceInfo's link into the folder as mCurrentFileName while updating the progress
     * dialog, then returns the local path through setActivityResult.
     */
    private class DownLoadFileFromUrl extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showVoiceSeekbarWindow();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                OutputStream output = new FileOutputStream(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH) + "/" + mCurrentFileName);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long so that total * 100 cannot overflow; for 2,048,000 bytes,
                    // 1,024,000 read gives 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                return f_url[0];

            } catch (Exception e) {
                // Deletes the partial file and closes the dialog from the UI thread; the null
                // return then reaches onPostExecute.
                Timber.d("error");
                new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH) + "/" + mCurrentFileName).delete();
                runOnUiThread(() -> dismissDialog());
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // The percentage travels as a string and is parsed back here.
            mProgressBar.setProgress(Integer.parseInt(progress[0]));
            mProgressText.setText("正在下载配乐" + progress[0] + "%");

        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Null marks a failed download, so no result is set and the screen stays open.
            if (file_url == null) {
                dismissDialog();
                return;
            }
            // The file is now local, so the link becomes its path before the result is returned.
            mVoiceInfo.setLink(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_BG_MUSIC_PATH) + "/" + mCurrentFileName);
            dismissDialog();
            setActivityResult();
        }
    }

    /**
     * Does nothing while mVoiceInfo is null; otherwise it packs the track as "bgMusic", sets
     * result code 0 and finishes.
     */
    private void setActivityResult() {
        if (mVoiceInfo != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bgMusic", mVoiceInfo);
            intent.putExtras(bundle);
            setResult(0, intent);
            finish();
        }
    }

    /**
     * Runs after every successful page load; only the guide map's uid 103 moves on to the step-5
     * prompt.
     */
    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("RecordBgMusicHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 103) {
                showGuide103Step5();
            }
        });
    }


    /**
     * uid:103
     */
    private void showGuide103Step5() {
        // When the guide step completes, the callback triggers the simulated track download.
        NewbieGuideUIHelper.getInstance().showGuide103Step5(this, () -> executeGuideDownloadTrack());
    }


    /**
     * uid:103
     * 模拟点击下载配乐
     */
    private void executeGuideDownloadTrack() {
        // Acts like a tap on the first track, if the list has one.
        if (mVoiceList != null && mVoiceList.size() > 0 && mVoiceList.get(0) != null) {
            getTrackInfo(mVoiceList.get(0));
        }
    }


    /**
     * Called by the dispatcher once the storage permission is held or granted; it opens the local
     * picker with request code 1.
     */
    void writeNeedsPermission() {
        startActivityForResult(new Intent(this, RecordLocalBgMusicActivity.class), 1);
    }



    /**
     * Forwards the result to the dispatcher, then dismisses the remark dialog whether or not the
     * permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecordAddBgMusicActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

        if (permissionRemarkDialog != null) {
            permissionRemarkDialog.dismiss();
        }
    }

    /**
     * In this dialog the positive button cancels the request and the negative button proceeds with
     * it.
     */
    void writeShowRationale(final PermissionRequest request) {

        new CmAlertDialog(this).getInstance()
                .setTitle("权限申请")
                .setMessage("需要获取内存权限才能正常使用哦")
                .setPositiveButton("拒绝", (dialog, i) -> {
                    dialog.dismiss();
                    request.cancel();
                })
                .setNegativeButton("同意", (dialog, i) -> {
                    dialog.dismiss();
                    request.proceed();
                })
                .create()
                .show();
    }

}
