/*
 * Renders views into bitmaps and converts bitmaps to and from Base64 text. The ScrollView,
 * ListView and LinearLayout helpers size a bitmap from the sum of their children's heights, fill
 * it white and draw the view into it. The drawing-cache helper instead copies the root view's
 * cache. bitmapToBase64 encodes the bitmap as JPEG, and base64ToBitmap decodes it back.
 */
package com.mibelio.ntt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * bitmap帮助类
 */
public class UtBitmapHelper {


    /**
     * 截取scrollview组件的bitmap
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // Child heights come from the last layout pass, so a view that has not been laid out sums
        // to 0, and Bitmap.createBitmap throws IllegalArgumentException for a zero height. The
        // width is the screen width, not the view's width. ARGB_4444 stores 2 bytes per pixel
        // instead of the 4 used by ARGB_8888, at lower color depth.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(UtUIHelper.getScreenWidth(scrollView.getContext()), h, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);
        // Fills white first so that transparent parts of the view come out white.
        canvas.drawColor(Color.parseColor("#ffffff"));
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取ListView组件的bitmap
     */
    public static Bitmap getListViewBitmap(ListView listView) {
        // getChildCount counts only the rows currently attached, so the bitmap covers the visible
        // rows, not every item in the adapter.
        int h = 0;
        Bitmap bitmap;
        // 获取listView实际高度
        for (int i = 0; i < listView.getChildCount(); i++) {
            h += listView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(listView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        listView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取view绘图缓存的bitmap
     */
    public static Bitmap getViewDrawingCacheBitmap(View view) {
        // Captures the whole window's root view, not the view that was passed in.
        view = view.getRootView();

        if (!view.isDrawingCacheEnabled()) {
            //允许当前窗口保存缓存信息
            view.setDrawingCacheEnabled(true);
        }
        // Destroying the cache first forces buildDrawingCache to redraw the current content
        // instead of reusing an older cache.
        view.destroyDrawingCache();
        view.buildDrawingCache();

        Bitmap cache = view.getDrawingCache();
        // The cache is copied because disabling the drawing cache on the next line can release it.
        // A null cache yields null.
        Bitmap bitmap = cache == null ? null : cache.copy(cache.getConfig(), true);
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * 截取 LinearLayout 组件的bitmap
     */
    public static Bitmap getLinearLayoutBitmap(LinearLayout mLinearLayout) {
        int h = 0;
        Bitmap bitmap;
        // 获取LinearLayout实际高度
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            // measure(0, 0) passes a zero MeasureSpec, which encodes UNSPECIFIED with size 0, so
            // each child reports its natural height without a parent limit.
            mLinearLayout.getChildAt(i).measure(0, 0);
            h += mLinearLayout.getChildAt(i).getMeasuredHeight();
        }
        // The parent is measured the same way to get an unconstrained width. RGB_565 has no alpha
        // channel, so the result is opaque.
        mLinearLayout.measure(0, 0);
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(mLinearLayout.getMeasuredWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        mLinearLayout.draw(canvas);
        return bitmap;
    }

    /**
     * 把bitmap转成Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or after an IOException. JPEG at quality 100 drops any
        // alpha. Base64.DEFAULT inserts line breaks into the output.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer. For the same reason, the second close in finally is
                // harmless.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 把Base64转成bitmap
     */
    public static Bitmap base64ToBitmap( String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
