/*
 * Finds the lyric file for a track and hands it, with its encryption flag, to a UI listener.
 * loadLyricInfo fetches the track's details from the server. With no lyric URL, a user-made file
 * in the upload folder is shown and its upload status is fetched. Otherwise the URL is mapped to a
 * path under the lyric folder, and that file is either reused or downloaded. Downloads run one at
 * a time: while one runs, new requests only overwrite the latest URL, path and flag, and when it
 * ends the newest request starts if it differs. Missing data or a failed track lookup clears the
 * view with a null file.
 */
package com.mibelio.ntt.play.manager;

import android.content.Context;
import android.util.Log;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.LyricStatus;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.listener.NttAppUiLyricListener;
import com.mibelio.ntt.play.reread.RereadController;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LyricManager {

    /**
     * Read when the object is created; release clears it, after which showLyricInfo returns
     * without doing anything.
     */
    private Context mContext = MusicApplication.getInstance().getApplicationContext();

    /**
     * Holds a single listener; while it is null, every UI update is skipped.
     */
    private NttAppUiLyricListener lyricListener;
    /**
     * True means no download is running. While it is false, only the latest download request is
     * kept and started when the running one ends. Success, error and cancel all set it back to true.
     */
    private boolean mDownLoading = true; // 锁

    /**
     * Latest download request, which wins over any made while a download was running.
     * mLatestLyricFile also tells a finished download whether its result is still wanted.
     */
    private String mLatestLyricUrl;
    private String mLatestLyricFile;
    private boolean mLatestLyricEncrypted;

    public void setLyricListener(NttAppUiLyricListener listener) {
        this.lyricListener = listener;
    }

    public void loadLyricInfo(long trackId) {
        Log.d("加载歌词", "" + trackId);
        // Clearing the latest path first means a download still running for an earlier track is
        // not shown when it finishes, and it does not start another.
        mLatestLyricFile = null;
        // Track id 0 has nothing to look up, so the lyric view is cleared at once.
        if (trackId == 0) {
            setLyricViewAndUi(null, false);
            return;
        }
        RereadController.INSTANCE.performLoadSubtitle();
        getVoiceLyricView(trackId);
    }

    private void setLyricViewAndUi(File lyricFile, boolean encrypted) {
        if (null != lyricListener) {
            lyricListener.setLyricViewAndUi(lyricFile, encrypted);
        }
    }

    private void getVoiceLyricView(long trackId) {
        // Negative ids are dropped without clearing the view.
        if (trackId <= 0) {
            return;
        }
        // Only the first track in the response is used.
        BenewApi.getInstance().getTrackListByIds(String.valueOf(trackId), 0, 20, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists lists) {
                if (lists == null || lists.getVoiceInfo() == null || lists.getVoiceInfo().size() <= 0) {
                    setLyricViewAndUi(null, false);
                    return;
                }
                showLyricInfo(lists.getVoiceInfo().get(0));
            }

            @Override
            public void onFailure(ResponseError t) {
                setLyricViewAndUi(null, false);
            }
        });
    }

    private void showLyricInfo(VoiceInfo voiceInfo) {
        // After release the context is null, so a late server answer is ignored.
        if (mContext == null) {
            return;
        }

        if (voiceInfo == null) {
            setLyricViewAndUi(null, false);
            return;
        }

        // With no lyric URL, a user-made lyric is looked up in the upload folder, named after the
        // track uid with a .txt suffix.
        if (voiceInfo.getLyric() == null || UtStringHelper.isBlank(voiceInfo.getLyric().getUrl())) {
            //自制地址
            File localLyricFile = UtFileHelper.createFile(
                    UtStorageHelper.getFileStoragePath(this.mContext.getApplicationContext(), UtStorageHelper.STORAGE_UPLOAD_LYRIC_PATH),
                    voiceInfo.getUid() + ".txt");
            //读取本地
            if (UtFileHelper.isNonemptyFile(localLyricFile)) {
                // The encrypted flag is true only when lyric info exists and marks itself
                // encrypted; with no lyric object it is false.
                showLocalLyric(voiceInfo.getUid(), localLyricFile, voiceInfo.getLyric() != null && voiceInfo.getLyric().isEncrypted());
            } else {
                setLyricViewAndUi(null, false);
            }
        } else {
            String lyricUrl = voiceInfo.getLyric().getUrl();

            // Author and upload status come from the lyric record; a null status is sent as an
            // empty string.
            if (null != lyricListener) {
                lyricListener.setLyricAuthorUi(voiceInfo.getLyric().getAuthorName());
                String upLoadStatus = "";
                if (voiceInfo.getLyric().getStatus() != null) {
                    upLoadStatus = voiceInfo.getLyric().getStatus();
                }
                lyricListener.setLyricUploadStateUi(upLoadStatus);
            }

            //查看本地歌词
            String lyricDir = UtStorageHelper.getFileStoragePath(this.mContext.getApplicationContext(), UtStorageHelper.STORAGE_LYRIC_PATH);
            String lyricPathName;
            // The local path mirrors the URL without its scheme prefix. Example: UtConfig.HTTPS
            // followed by host/a/b.lrc becomes lyricDir/host/a/b.lrc.
            if (lyricUrl.startsWith(UtConfig.HTTPS)) {
                lyricPathName = lyricDir + "/" + lyricUrl.substring(UtConfig.HTTPS.length());
            } else {
                lyricPathName = lyricDir + "/" + lyricUrl.substring(UtConfig.HTTP.length());
            }

            File lyricFile = new File(lyricPathName);
            // URL parts such as .. could lead out of the lyric folder; such a path clears the view
            // instead of being read or written.
            if (!isInsideFolder(lyricDir, lyricFile)) {
                setLyricViewAndUi(null, false);
                return;
            }
            // An existing file is reused without any check of its content or age.
            if (lyricFile.exists()) {
                setLyricViewAndUi(lyricFile, voiceInfo.getLyric().isEncrypted());
            } else {
                //下载歌词
                downLoadLyric(lyricUrl, lyricPathName, voiceInfo.getLyric().isEncrypted());
            }

        }
    }

    /**
     * Compares canonical paths, which resolves .. and links. The folder plus a separator must be a
     * prefix, so a sibling such as lyric2 under the same parent does not count as inside. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void showLocalLyric(long trackId, File localLyricFile, boolean encrypted) {
        // The local file is shown at once. The upload status arrives later and only updates the
        // status text; a failed status request changes nothing.
        setLyricViewAndUi(localLyricFile, encrypted);

        BenewApi.getInstance().getUploadLyricStatus(trackId, new BenewBaseObserver<LyricStatus>() {
            @Override
            public void onSuccess(LyricStatus status) {
                if (status == null) {
                    return;
                }
                if (lyricListener != null) {
                    lyricListener.setLyricUploadStateUi(status.getStatus());
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    private void downLoadLyric(String url, String fileName, boolean encrypted) {
        // The newest request is always recorded, even when it cannot start now.
        mLatestLyricUrl = url;
        mLatestLyricFile = fileName;
        mLatestLyricEncrypted = encrypted;
        // While a download runs, this request waits; startLatestDownload picks it up when the
        // running one ends.
        if (mDownLoading) {
            mDownLoading = false;
            downloadFile(url, fileName, encrypted);
        }
    }

    /**
     * @Key: 从网络获取
     */
    private void downloadFile(String url, String fileName, boolean encrypted) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(fileName);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The lock is released first, so a chained startLatestDownload can begin at once.
                mDownLoading = true;
                // The result is shown only if it is still the newest request. Example: A is
                // downloading when B is requested; when A finishes, its path differs from B's, so
                // B starts and A's file stays on disk unshown.
                if (fileName.equals(mLatestLyricFile)) {
                    setLyricViewAndUi(result, encrypted);
                } else {
                    startLatestDownload(fileName);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mDownLoading = true;
                // A failed download is not retried; only a different, newer request is started.
                startLatestDownload(fileName);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mDownLoading = true;
                startLatestDownload(fileName);
            }

            @Override
            public void onFinished() {
            }

        });
    }

    private void startLatestDownload(String finishedFile) {
        // After loadLyricInfo or release clears the latest path, nothing more starts.
        if (mLatestLyricFile != null && !mLatestLyricFile.equals(finishedFile)) {
            downLoadLyric(mLatestLyricUrl, mLatestLyricFile, mLatestLyricEncrypted);
        }
    }

    public void release() {
        // Callbacks still pending after this find no listener and no latest path, so they neither
        // update the UI nor start another download.
        mContext = null;
        mLatestLyricFile = null;
        setLyricListener(null);
    }
}
