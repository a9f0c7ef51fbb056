/*
 * Recolours the hour, minute and AM/PM wheels of a TimePicker and replaces their selection
 * divider. setupTheme does nothing below API 11. Otherwise setTimepickerTextColor finds each wheel
 * by its platform id and passes it to setNumberpickerTextColor. That method writes NumberPicker's
 * private divider and wheel paint through reflection and sets the text colour of any child
 * EditText.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

public class CmTimePicker extends TimePicker {

    public CmTimePicker(Context context) {
        super(context);
    }

    public CmTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupTheme(int color, Drawable drawable){
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        setTimepickerTextColor(this, color, drawable);
    }

    private void setTimepickerTextColor(TimePicker timePicker, int color, Drawable drawable) {
        Resources system = Resources.getSystem();
        // A wheel whose id does not resolve, or that this layout lacks, comes back null and is
        // skipped later.
        NumberPicker hour = (NumberPicker) timePicker.findViewById(system.getIdentifier("hour", "id", "android"));
        NumberPicker minute = (NumberPicker) timePicker.findViewById(system.getIdentifier("minute", "id", "android"));
        NumberPicker amPm = (NumberPicker) timePicker.findViewById(system.getIdentifier("amPm", "id", "android"));

        setNumberpickerTextColor(hour, color, drawable);
        setNumberpickerTextColor(minute, color, drawable);
        setNumberpickerTextColor(amPm, color, drawable);
    }

    private void setNumberpickerTextColor(final NumberPicker picker, int textColor, Drawable divider) {
        // A colour of 0 counts as no colour, so nothing changes, not even the divider.
        if(picker == null || textColor == 0){
            return;
        }
        int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View edittext = picker.getChildAt(i);
            try {
                // The lookup uses the runtime class, so the fields are found only when that class
                // declares them itself; a failure is printed and the loop goes on to the next
                // child.
                Field selectionDivider = picker.getClass().getDeclaredField(
                        "mSelectionDivider");
                selectionDivider.setAccessible(true);
                // The divider is written even when null is passed in.
                selectionDivider.set(picker, divider);

                Field pf = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                pf.setAccessible(true);
                ((Paint) pf.get(picker)).setColor(textColor);
                if (edittext instanceof EditText) {
                    ((EditText) edittext).setTextColor(textColor);
                }
                picker.invalidate();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
