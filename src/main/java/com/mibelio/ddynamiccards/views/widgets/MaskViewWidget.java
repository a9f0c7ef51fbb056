package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Mask layer over a card element: a text widget that shows either its text or, as background, an
 * image.
 */
public class MaskViewWidget extends TextViewWidget {

    public MaskViewWidget(@NonNull Context context) {
        super(context);
    }

    public MaskViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
