/*
 * Static helpers for pages shown in the Tencent X5 web view: clearing and adding cookies through
 * the X5 CookieManager, merging query parameters into URL strings, downloading and decoding an
 * image, copying text to the clipboard, parsing JSON into a map and pulling a file extension out
 * of a URL. The class keeps no state of its own. The two cookie methods work on the process-wide
 * CookieManager instance, and getBitmapFromUrl relies on the private copy loop.
 */
package com.mibelio.ntt.active;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mibelio.ntt.util.JsonHelper;
import com.mibelio.ntt.util.UtContext;
import com.mibelio.ntt.util.UtToast;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class X5Utils {

    /**
     * Clears session and persistent cookies, then syncs them to storage. createInstance runs
     * before getInstance so the sync manager exists. Returns false if any step throws, true
     * otherwise.
     */
    public static Boolean removeAllCookie(Context context){
        try {
            CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieSyncMngr.sync();
        }catch (Exception ex){
            return false;
        }
        return true;
    }


    /**
     * Stores one "key=value" cookie under the host part of url, so a key "token" becomes
     * "token=<strValue>". Returns false only when a call throws. A null url skips setCookie but
     * still reaches the sync step.
     */
    public static Boolean addCookie(Context context ,String url ,String strKey,String strValue){
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                Log.d("X5Utils: oldCookie", oldCookie);
            }
            //生成cookie,
            String cookieValue = "";
            cookieValue = String.format(strKey + "=%s", strValue);
            if (url != null) {
                cookieManager.setCookie(Uri.parse(url).getHost(), cookieValue);
            }

            // Below API 21 the legacy CookieSyncManager persists cookies; from 21 on,
            // CookieManager.flush does it.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
            String addedCookie = cookieManager.getCookie(url);
            if (addedCookie != null) {
                Log.d("X5Utils:", "addCookie success");
            }
        }catch (Exception ex){
            Log.d("X5Utils:","addCookie FAILED , " + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Adds a raw query string to a URI string, keeping its scheme, authority, path and fragment.
     * The extra query is trimmed, quoted by the multi-argument URI constructor and joined to any
     * existing query with "&". For example, "/p?a=1#f" plus "b=2" gives "/p?a=1&b=2#f". Throws
     * URISyntaxException when uri cannot be parsed.
     */
    public static String appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);
        if (!TextUtils.isEmpty(appendQuery)) {
            appendQuery = appendQuery.trim();
        }
        String newQuery = oldUri.getRawQuery();
        String rawAppendQuery = new URI(null, null, null, appendQuery, null).getRawQuery();
        if (newQuery == null) {
            newQuery = rawAppendQuery;
        } else {
            newQuery += "&" + rawAppendQuery;
        }
        // Rebuilt without query or fragment so the raw query and raw fragment can be appended
        // verbatim, without a second round of encoding.
        URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), null, null);
        return newUri.toString() + (newQuery != null ? "?" + newQuery : "")
                + (oldUri.getRawFragment() != null ? "#" + oldUri.getRawFragment() : "");
    }

    /**
     * Appends each entry of appQuery as an encoded query parameter. If url already has a non-empty
     * value for remainKey, that value is kept and the map's entry for remainKey is skipped. For
     * example, url "?id=7" with {id=9, t=1} gains only t=1.
     */
    public static String appendUri(String url, Map<String, String> appQuery, String remainKey) {
        Uri oldUri = Uri.parse(url); //构建URI
        Uri.Builder builder = oldUri.buildUpon();  //获得新的builder
        Uri newUri = builder.build();  //构建新的URI
        String tempRemainKey = newUri.getQueryParameter(remainKey);
        if (TextUtils.isEmpty(tempRemainKey)) { //不存在则添加所有参数
            for (Map.Entry<String, String> entry : appQuery.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            newUri = builder.build();  //重新构建URI
        } else { //存在则排除掉已经存在的
            for (Map.Entry<String, String> entry : appQuery.entrySet()) {
                String temp = entry.getKey();
                if (!temp.equals(remainKey)) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            newUri = builder.build();  //重新构建URI
        }
        return newUri.toString();
    }



    /**
     * Downloads url on the calling thread and buffers the whole body in memory before decoding it.
     * Returns null on an IOException or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap getBitmapFromUrl(String url){
        Bitmap bitmap = null;
        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new URL(url).openStream(), 1024);

            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            copy(is, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        return  bitmap;

    }

    /**
     * Puts text on the primary clip as unlabeled plain text, using the app-wide context from
     * UtContext. The toast shows only when the clipboard service is available.
     */
    public static void copyTextToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) UtContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, text);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            UtToast.showToast("已复制到粘贴板");

        }
    }

    /**
     * Copies in 1024-byte chunks until end of stream; neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Returns null instead of throwing on invalid JSON, so callers must check the result.
     */
    public static HashMap<String, Object> jsonStringToMap(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return JsonHelper.toMap(jsonObject);
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Cuts the fragment, then the query, then keeps the segment after the last slash. The
     * extension is returned only if that segment uses plain characters. For example,
     * "a/b/photo.JPG?x=1#top" yields "JPG", while "a/b/my file.png" yields "" because of the
     * space.
     */
    public static String getFileExtensionFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int fragment = url.lastIndexOf('#');
            // A mark at index 0 is not cut, so "#x" is kept whole.
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }

            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }

            int filenamePos = url.lastIndexOf('/');
            String chunks = (filenamePos >= 0) ? url.substring(filenamePos + 1) : url;

            // if the filename contains special characters, we don't
            // consider it valid for our matching purposes:
            if (!chunks.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", chunks)) {
                int dotpos = chunks.lastIndexOf('.');
                if (dotpos >= 0) {
                    return chunks.substring(dotpos + 1);
                }
            }
        }

        return "";
    }



}
