// Part of the IM kit stand-in: an image view whose avatar shape can be plain, round or rounded.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class EaseImageView extends AppCompatImageView {
    private int shapeType;

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 plain, 1 round, 2 rounded rectangle. */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        setClipToOutline(shapeType != 0);
        setOutlineProvider(shapeType == 0 ? ViewOutlineProvider.BACKGROUND : new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth(), h = view.getHeight();
                float radius = EaseImageView.this.shapeType == 1 ? Math.min(w, h) / 2f : Math.min(w, h) / 8f;
                outline.setRoundRect(0, 0, w, h, radius);
            }
        });
    }
}
