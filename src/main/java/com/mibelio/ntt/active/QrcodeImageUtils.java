package com.mibelio.ntt.active;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mibelio.ntt.util.UtQRCode;

/**
 * The QR codes of the shared pictures (GenerateLayoutImageManager): the code with the app's logo
 * in its middle. The code is encoded with the highest error correction, so the covered middle
 * still reads.
 */
public class QrcodeImageUtils {

    /** Side of the code in pixels; the layout's image view scales it. */
    private static final int QR_SIZE = 400;

    /** The logo takes a fifth of the code's side. */
    private static final int LOGO_SCALE = 5;

    /**
     * The code of content in black on white with the logo on a white square in its middle; no
     * logo when logo is null. Null when the content cannot be encoded.
     */
    public static Bitmap createCode(String content, Bitmap logo) {
        Bitmap code = UtQRCode.syncEncodeQRCode(content, QR_SIZE, Color.BLACK);
        if (code == null || logo == null) {
            return code;
        }
        Bitmap result = code.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int logoSize = QR_SIZE / LOGO_SCALE;
        int left = (QR_SIZE - logoSize) / 2;
        int border = logoSize / 10;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(new RectF(left - border, left - border, left + logoSize + border, left + logoSize + border), paint);
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                new Rect(left, left, left + logoSize, left + logoSize), null);
        return result;
    }
}
