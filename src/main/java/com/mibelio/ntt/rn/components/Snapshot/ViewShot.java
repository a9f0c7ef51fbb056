package com.mibelio.ntt.rn.components.Snapshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One capture queued by RNSnapshotModule.captureRef: on the UI thread it draws the view of the
 * given react tag into a bitmap, scales it to the asked size, encodes it and settles the promise
 * with the result JavaScript asked for: "tmpfile" (the file's uri), "base64" or "data-uri".
 */
public class ViewShot implements UIBlock {
    private final int tag;
    private final String extension;
    private final Bitmap.CompressFormat format;
    private final double quality;
    private final Integer width;
    private final Integer height;
    private final File output;
    private final String result;
    private final Boolean snapshotContentContainer;
    private final Promise promise;

    /**
     * quality is 0..1; width and height are in pixels, null to keep the view's own (one of them
     * alone keeps the aspect ratio). output is the file for "tmpfile", else null. The context and
     * activity are the caller's; a view that is laid out needs neither to be drawn.
     */
    public ViewShot(int tag, String extension, Bitmap.CompressFormat format, double quality,
                    Integer width, Integer height, File output, String result,
                    Boolean snapshotContentContainer, ReactApplicationContext reactContext,
                    Activity currentActivity, Promise promise) {
        this.tag = tag;
        this.extension = extension;
        this.format = format;
        this.quality = quality;
        this.width = width;
        this.height = height;
        this.output = output;
        this.result = result;
        this.snapshotContentContainer = snapshotContentContainer;
        this.promise = promise;
    }

    @Override
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        View view;
        try {
            view = nativeViewHierarchyManager.resolveView(tag);
        } catch (RuntimeException e) {
            view = null;
        }
        if (view == null) {
            promise.reject(RNSnapshotModule.ERROR_UNABLE_TO_SNAPSHOT, "No view found with reactTag: " + tag);
            return;
        }
        try {
            if ("tmpfile".equals(result)) {
                OutputStream os = new FileOutputStream(output);
                try {
                    capture(view, os);
                } finally {
                    os.close();
                }
                promise.resolve(Uri.fromFile(output).toString());
            } else if ("base64".equals(result) || "data-uri".equals(result)) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                capture(view, os);
                String data = Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
                if ("data-uri".equals(result)) {
                    data = "data:image/" + ("jpg".equals(extension) ? "jpeg" : extension) + ";base64," + data;
                }
                promise.resolve(data);
            } else {
                promise.reject(RNSnapshotModule.ERROR_UNABLE_TO_SNAPSHOT, "Unsupported result: " + result);
            }
        } catch (Exception e) {
            promise.reject(RNSnapshotModule.ERROR_UNABLE_TO_SNAPSHOT, "Failed to capture view snapshot", e);
        }
    }

    /**
     * Draws the view (or, with snapshotContentContainer, the whole content of a scrolling view,
     * its first child) and writes it to os in the asked format.
     */
    private void capture(View view, OutputStream os) throws IOException {
        View target = view;
        if (Boolean.TRUE.equals(snapshotContentContainer) && view instanceof ViewGroup
                && ((ViewGroup) view).getChildCount() > 0) {
            target = ((ViewGroup) view).getChildAt(0);
        }
        int w = target.getWidth();
        int h = target.getHeight();
        if (w <= 0 || h <= 0) {
            throw new RuntimeException("Impossible to snapshot the view: view is invalid");
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));

        int outWidth = width != null ? width : (height != null ? Math.round((float) w * height / h) : w);
        int outHeight = height != null ? height : (width != null ? Math.round((float) h * width / w) : h);
        if (outWidth != w || outHeight != h) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        bitmap.compress(format, (int) (100.0 * quality), os);
        bitmap.recycle();
        os.flush();
    }
}
