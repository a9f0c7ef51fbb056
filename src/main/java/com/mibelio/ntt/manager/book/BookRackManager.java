/*
 * Downloads and unpacks picture-book resource zips one after another, then reports to the React
 * Native side through EventController. doDownloadBookResourceZip parses a JSON list under "zips"
 * and starts executeDownloadZip at index 0. Each entry is either skipped because its folder
 * already has content, or fetched by xUtils on a background thread and unzipped on another.
 * postBookDownloadPath records the type-to-folder result and only then starts the next index, so
 * entries run in sequence and share mCallbackPath and the two counters. A failure posts status
 * "-1" and no further index is started.
 */
package com.mibelio.ntt.manager.book;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStorageHelper;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import timber.log.Timber;

/**
 * @description:绘本管理，主要是绘本资源包的下载
 */
public class BookRackManager {

    private static BookRackManager mBookRackManager;
    private Context mContext;
    private List<Map<String, Object>> mZips;
    private Map<String, Object> mCallbackPath;
    private int mZipPackageAllCount;         //下载书本资源包的总数量
    private int mZipPackageDownloadCount;    //记录下载资源包的数量
    /**
     * Double-checked creation: the inner null test stops two threads that both saw null from each
     * creating an instance.
     */
    public static BookRackManager getInstance() {
        if (mBookRackManager == null) {
            synchronized (BookRackManager.class) {
                if (mBookRackManager == null) {
                    mBookRackManager = new BookRackManager();
                }
            }
        }
        return mBookRackManager;
    }

    /**
     * Resets per-request state and starts the chain; a null parse result or an empty list posts
     * failure at once.
     */
    public void doDownloadBookResourceZip(Context context, String zips) {
        mContext = context;
        Map<String, Object> map = JSONObject.parseObject(zips);
        if( map == null ) {
            postBookDownLoadFailure();
            return;
        }
        mZips = (List<Map<String, Object>>) map.get("zips");
        mCallbackPath = new HashMap<>();
        // Total compared against the finished count; with three entries, success is sent once the
        // count reaches 3.
        mZipPackageAllCount = mZips.size();
        mZipPackageDownloadCount = 0;
        if (mZips.size() == 0) {
            postBookDownLoadFailure();
            return;
        }
        executeDownloadZip(mZipPackageDownloadCount);
    }

    /**
     * Resolves the entry's target folder under the book resource directory, then reuses existing
     * content or starts a download thread.
     */
    private void executeDownloadZip(int index) {
        Map<String, Object> zip = mZips.get(index);
        String type = UtMapGetter.getMapObject2String(zip, "type");
        String saveDir = UtMapGetter.getMapObject2String(zip, "saveDir");
        String url = UtMapGetter.getMapObject2String(zip, "url");
        String saveUnZipPath = UtStorageHelper.getFileStoragePath(mContext.getApplicationContext(),
                UtStorageHelper.STORAGE_BOOK_RESOURCE_PATH + "/" + saveDir);
        String bookResourcePath = UtStorageHelper.getFileStoragePath(mContext.getApplicationContext(),
                UtStorageHelper.STORAGE_BOOK_RESOURCE_PATH);
        // Rejects a saveDir that resolves outside the resource directory, for example one
        // containing ..; this posts failure and ends the chain.
        if (!isInsideDir(bookResourcePath, saveUnZipPath)) {
            postBookDownLoadFailure();
            return;
        }

        //资源已存在时不再重复下载
        if(UtFileHelper.isNonemptyDir(new File(saveUnZipPath))) {
            // Counts as finished without network access, so the next index starts straight away on
            // this thread.
            postBookDownloadPath(type, saveUnZipPath);
            return;
        }

        new Thread(() -> downloadFile(url, saveUnZipPath, type)).start();
    }

    /**
     * True only if path's canonical form lies at or below baseDir; .. segments are resolved first,
     * and an IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Trailing separators stop a sibling from matching: /data/bookX/ does not start with
            // /data/book/.
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return (new File(path).getCanonicalPath() + File.separator).startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Records one finished entry, then either advances to the next index or, after the last, sends
     * status "0" with all folders as JSON keyed by type.
     */
    private void postBookDownloadPath(String type, String saveUnZipPath) {
        String paths;
        // A repeated type overwrites the earlier folder, so the map can hold fewer keys than
        // entries.
        mCallbackPath.put(type, saveUnZipPath);
        mZipPackageDownloadCount += 1;
        // With 3 entries, counts 1 and 2 start indexes 1 and 2; count 3 falls through to the
        // success event.
        if (mZipPackageDownloadCount < mZipPackageAllCount) {
            executeDownloadZip(mZipPackageDownloadCount);
        } else {
            paths = JSONObject.toJSONString(mCallbackPath);
            try {
                WritableMap rnEventData = new WritableNativeMap();
                rnEventData.putString("bookDownloadStatus", "0");
                rnEventData.putString("paths", paths);
                EventController.postEventRnBookComplete(rnEventData);       //绘本下载成功
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends status "-1" with no paths; the remaining entries are not started.
     */
    private void postBookDownLoadFailure() {
        Timber.d("绘本 资源包下载失败......");
        try {
            WritableMap rnEventData = new WritableNativeMap();
            rnEventData.putString("bookDownloadStatus", "-1");
            EventController.postEventRnBookComplete(rnEventData);       //绘本下载失败
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadFile(String url, String storage, String type) {
        Timber.d("绘本资源 开始下载资源包......." + url);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(storage);
        params.setAutoRename(true);

        // Only success and error send an event; a cancelled request reports neither.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Timber.d("绘本资源 下载成功....:  " + result);
                // Any exception from unzipping, including I/O errors, becomes a failure event.
                new Thread(() -> {
                    try {
                        unZipResourceFile(result, storage, type);
                    } catch (Exception e) {
                        postBookDownLoadFailure();
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                postBookDownLoadFailure();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Extracts each entry into unZipPath, skipping any whose canonical path escapes that folder,
     * then deletes the archive and reports the entry finished.
     */
    private void unZipResourceFile(File sourceFile, String unZipPath, String type) throws Exception {
        ZipInputStream zin = null;
        zin = new ZipInputStream(new FileInputStream(sourceFile));
        //解压目标目录的规范路径，用于拦截跳出该目录的条目
        String canonicalUnZipPath = new File(unZipPath).getCanonicalPath() + File.separator;
        ZipEntry ze = null;
        while ((ze = zin.getNextEntry()) != null) {
            String zipName = ze.getName();
            if (ze.isDirectory()) {
                //找出所有的目录
                //去掉末尾的分隔符，得到当前目录的名字
                String entryName = zipName.substring(0, zipName.length() - 1);
                //再依次得到每个子目录
                File file = new File(unZipPath + File.separator + entryName);
                // Same trailing-separator test as isInsideDir, so the target folder itself passes.
                if (!(file.getCanonicalPath() + File.separator).startsWith(canonicalUnZipPath)) {
                    continue;
                }
                //创建此子目录
                file.mkdirs();
            } else {
                //找出所有的文件
                File file = new File(unZipPath + File.separator + zipName);
                // Files must lie strictly inside the target, because the prefix already ends with
                // a separator.
                if (!file.getCanonicalPath().startsWith(canonicalUnZipPath)) {
                    continue;
                }
                //利用OutputStream保存文件
                file.getParentFile().mkdirs();
                // Parent folders are created first, since a file entry can come without its
                // directory entry.
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                // ZipInputStream returns -1 at the end of the current entry, not only at the end
                // of the archive.
                while ((len = zin.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        zin.close();
        Timber.d("书本资源包解压完成......");
        deleteZipSourceFile(sourceFile);
        // Reporting from the unzip thread means the next index starts on this thread.
        postBookDownloadPath(type, unZipPath);
    }

    /**
     * A null or already missing file is ignored; the delete result is not checked.
     */
    private void deleteZipSourceFile(File sourceFile) {
        if (sourceFile != null && sourceFile.exists()) {
            sourceFile.delete();
        }
    }


}
