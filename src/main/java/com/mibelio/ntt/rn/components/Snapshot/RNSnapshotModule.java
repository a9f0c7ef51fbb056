/*
 * Takes a view tag and options from JavaScript and queues a ViewShot block on UIManagerModule,
 * which runs it on the UI thread after pending view updates. The promise goes along with the block
 * for ViewShot to settle. This module only parses the options and turns sizes into pixels. For the
 * default tmpfile result it also creates the target file in a cache directory.
 */
package com.mibelio.ntt.rn.components.Snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;

import java.io.File;
import java.io.IOException;

public class RNSnapshotModule extends ReactContextBaseJavaModule {
    static final String ERROR_UNABLE_TO_SNAPSHOT = "E_UNABLE_TO_SNAPSHOT";
    private static final String TEMP_FILE_PREFIX = "ReactNative-snapshot-image";

    private ReactApplicationContext context;
    private int width;
    private int height;
    private int quality = 100;
    private ViewGroup viewGroup = null;

    public RNSnapshotModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @ReactMethod
    public void captureRef(final int tag, final ReadableMap options, final Promise promise) {
        final ReactApplicationContext context = getReactApplicationContext();

        // Options must contain format and quality; jpg selects JPEG, webp selects WEBP, and any
        // other value selects PNG.
        final String extension = options.getString("format");
        final Bitmap.CompressFormat format = (extension.equals("jpg")) ? Bitmap.CompressFormat.JPEG
                : (extension.equals("webp")) ? Bitmap.CompressFormat.WEBP
                : Bitmap.CompressFormat.PNG;
        final double quality = options.getDouble("quality");
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes arrive in dp and are scaled by screen density, then truncated, e.g. width 100 at
        // density 2.75 gives 275 px; an absent size stays null.
        final Integer width = options.hasKey("width") ? (int) (dm.density * options.getDouble("width")) : null;
        final Integer height = options.hasKey("height") ? (int) (dm.density * options.getDouble("height")) : null;
        // result defaults to tmpfile, and only that value gets a temp file; any other result
        // passes a null file.
        final String result = options.hasKey("result") ? options.getString("result") : "tmpfile";
        final Boolean snapshotContentContainer = options.hasKey("snapshotContentContainer") ? options.getBoolean("snapshotContentContainer") : false;

        try {
            File tempFile = null;
            if ("tmpfile".equals(result)) {
                tempFile = createTempFile(getReactApplicationContext(), extension);
            }
            context.getNativeModule(UIManagerModule.class).addUIBlock(new ViewShot(
                    tag, extension, format, quality, width, height, tempFile, result, snapshotContentContainer, context, getCurrentActivity(), promise
            ));
        } catch (Exception e) {
            // Any failure while preparing the request, such as having no cache directory, rejects
            // with E_UNABLE_TO_SNAPSHOT.
            promise.reject(ERROR_UNABLE_TO_SNAPSHOT, "Failed to snapshot view tag " + tag);
        }
    }


    private File createTempFile(Context context, String ext) throws IOException {
        File externalCacheDir = context.getExternalCacheDir();
        File internalCacheDir = context.getCacheDir();

        // Uses the external cache when it exists and falls back to the internal one; it throws
        // only when both are missing.
        if (externalCacheDir == null && internalCacheDir == null) {
            throw new IOException("No cache directory available");
        }

        if (externalCacheDir == null) {
            externalCacheDir = internalCacheDir;
        }

        // The file name is the prefix, a generated unique part, and the format as extension, e.g.
        // ".png".
        return File.createTempFile(TEMP_FILE_PREFIX, "." + ext, externalCacheDir);
    }

    @Override
    public String getName() {
        // Module name that JavaScript uses to reach these methods.
        return "RNSnapshot";
    }


}
