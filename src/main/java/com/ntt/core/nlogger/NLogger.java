package com.ntt.core.nlogger;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and to a buffer that is written, on syncLog or when it
 * grows past BUFFER_LIMIT, to the day's file Documents/&lt;package&gt;/log/ntt_yyyyMMdd.xlog in
 * external storage. Lines are "time level tag: message"; with one argument there is no tag,
 * with more the first is the tag and the rest are joined with spaces.
 */
public final class NLogger {

    private static final String DEFAULT_TAG = "NLogger";
    private static final int BUFFER_LIMIT = 16 * 1024;

    private static final StringBuilder sBuffer = new StringBuilder();
    private static File sLogDir;

    private NLogger() {
    }

    /**
     * Sets the folder the log files go to; lines logged before stay buffered until then.
     */
    public static synchronized void init(Context context) {
        sLogDir = new File(Environment.getExternalStorageDirectory(),
                "Documents" + File.separator + context.getPackageName() + File.separator + "log");
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, "D", contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, "E", contents);
    }

    /**
     * Writes the buffered lines to the day's file; they stay buffered when it cannot be written.
     */
    public static synchronized void syncLog() {
        if (sBuffer.length() == 0 || sLogDir == null) {
            return;
        }
        if (!sLogDir.exists() && !sLogDir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        File file = new File(sLogDir, "ntt_" + day + ".xlog");
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(sBuffer.toString().getBytes(StandardCharsets.UTF_8));
            sBuffer.setLength(0);
        } catch (IOException e) {
            Log.e(DEFAULT_TAG, "log not written: " + e.getMessage());
        }
    }

    private static void log(int priority, String level, Object... contents) {
        String tag = DEFAULT_TAG;
        StringBuilder message = new StringBuilder();
        if (contents != null && contents.length > 1) {
            tag = String.valueOf(contents[0]);
            for (int i = 1; i < contents.length; i++) {
                if (i > 1) {
                    message.append(' ');
                }
                message.append(contents[i]);
            }
        } else if (contents != null && contents.length == 1) {
            message.append(contents[0]);
        }
        Log.println(priority, tag, message.toString());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        synchronized (NLogger.class) {
            sBuffer.append(time).append(' ').append(level).append(' ').append(tag).append(": ").append(message).append('\n');
            if (sBuffer.length() > BUFFER_LIMIT) {
                syncLog();
            }
            // Not writable yet: only the newest lines are kept.
            if (sBuffer.length() > 4 * BUFFER_LIMIT) {
                sBuffer.delete(0, sBuffer.length() - BUFFER_LIMIT);
            }
        }
    }
}
