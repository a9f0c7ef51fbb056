/*
 * Wraps Glide image loading and OkHttp file downloads for callers on the main thread. Glide calls
 * are bound to the given context and hand results to views, targets or a bitmap callback. A
 * download runs on a new thread and streams the response through one shared client into the file.
 * It can then register the file with the media store and always posts the outcome back through the
 * main-thread handler. The handler and the lazily built client are the only state shared between
 * calls.
 */
package com.mibelio.ntt.util.imageLoad;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image loading through Glide, and file downloads into the photo album.
 */
public class UtImageLoader {

    /**
     * Result of downloadFileToPhotoAlbum, called on the main thread.
     */
    public interface CallbackDownloadFile {
        void onSuccess(File file);

        void onFailure();
    }

    /**
     * Result of getImageBitmap, called on the main thread; null when the image did not load.
     */
    public interface CallbackBitmap {
        void onResult(Bitmap bitmap);
    }

    /**
     * Bound to the main looper, so download callbacks reach the UI thread whichever worker thread
     * finished the download.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Built on first use by getHttpClient and then reused by every download.
     */
    private static OkHttpClient sHttpClient;

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the default image while loading and when the url fails.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int defaultResId) {
        // The same resource serves as placeholder and error image, so the view never shows blank
        // while loading or after a failed url.
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    public static void displayImage(Context context, String url, CustomViewTarget<ImageView, Drawable> target) {
        Glide.with(context).load(url).into(target);
    }

    public static void displayGif(Context context, String url, CustomViewTarget<ImageView, GifDrawable> target) {
        Glide.with(context).asGif().load(url).into(target);
    }

    /**
     * A drawable of the app, animated when it is a GIF.
     */
    public static void displayLocalImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * The callback must not be null, because both paths call it without a check.
     */
    public static void getImageBitmap(Context context, String url, CallbackBitmap callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResult(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onResult(null);
            }

            // This target keeps no view or reference of its own, so there is nothing to release
            // when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Clears Glide's memory cache at once and its disk cache on a worker thread.
     */
    public static void clearFileCache(Context context) {
        Glide.get(context).clearMemory();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the method
        // should be called from the main thread and the disk part is moved to a new thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    /**
     * Downloads the url to filePath on a worker thread; with toPhotoAlbum the file is also added
     * to the media store (images as images, anything else as video), so it shows in the album.
     */
    public static void downloadFileToPhotoAlbum(Context context, String url, String filePath, boolean toPhotoAlbum,
                                                CallbackDownloadFile callback) {
        new Thread(() -> {
            File file = new File(filePath);
            boolean success = false;
            try {
                File parent = file.getParentFile();
                // If the directories cannot be made, the FileOutputStream below throws, and the
                // catch turns that into a failure.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                Request request = new Request.Builder().url(url).build();
                // try-with-resources closes the response on every path; a non-2xx status just
                // leaves success false.
                try (Response response = getHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The input stream and the file are both closed before success is set, so
                        // success means the whole body was copied.
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int length;
                            // Copies in 8 KB chunks until read returns -1 at the end of the body.
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                        }
                        success = true;
                    }
                }
                if (success && toPhotoAlbum) {
                    addToPhotoAlbum(context, file);
                }
            } catch (Exception e) {
                // Any exception lands here, including one from addToPhotoAlbum, so a file that
                // downloaded but could not be registered still reports onFailure.
                success = false;
            }
            // Copied into an effectively final local so the posted lambda can read it.
            boolean result = success;
            MAIN_HANDLER.post(() -> {
                // A null callback is allowed and is checked on the main thread, where the result
                // is delivered.
                if (callback == null) {
                    return;
                }
                if (result) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    /**
     * Synchronized because several download threads may ask at once, and only one client should be
     * created.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    private static void addToPhotoAlbum(Context context, File file) {
        // Only a case-insensitive ".mp4" ending counts as video; for example, "clip.MP4" goes to
        // the video collection and "photo.jpg" goes to images with MIME type image/png.
        boolean video = file.getName().toLowerCase().endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/png");
        // The DATA column points the new row at the file already written, so no bytes are copied
        // through the content resolver.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(collection, values);
    }
}
