/*
 * Recolours the year, month and day spinners of this DatePicker. Each NumberPicker is found
 * through the framework's id names, and missing ones are skipped. For each picker, the private
 * selection-divider drawable and selector-wheel paint colour are set through reflection, and
 * EditText children get the text colour. Reflection failures are printed and the work continues.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CmDatePicker extends DatePicker{

    public CmDatePicker(Context context) {
        super(context);
    }

    public CmDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDatePickerTheme(int color, Drawable drawable) {
        setDatePickTextColor(this, color,drawable);
    }

    public void setDatePickTextColor(DatePicker v, int color, Drawable selectionDivider) {
        Resources system = Resources.getSystem();
        // Ids come from the system resources under the android package; a picker that is not found
        // comes back null and is skipped.
        NumberPicker year = (NumberPicker) v.findViewById(system.getIdentifier("year", "id", "android"));
        NumberPicker month = (NumberPicker) v.findViewById(system.getIdentifier("month", "id", "android"));
        NumberPicker day = (NumberPicker) v.findViewById(system.getIdentifier("day", "id", "android"));
        setNumberpickerTextColor(year, color, selectionDivider);
        setNumberpickerTextColor(month, color, selectionDivider);
        setNumberpickerTextColor(day, color, selectionDivider);
    }

    private void setNumberpickerTextColor(NumberPicker numberPicker, int color, Drawable selectionDivider) {

        if (numberPicker == null) return;
        // A colour of 0 is taken as no colour, and the picker is left untouched.
        if (color == 0) return;
        int childCount = numberPicker.getChildCount();
        // The reflective writes repeat for every child; only the EditText children are recoloured.
        for (int i = 0; i < childCount; i++) {
            View childAt = numberPicker.getChildAt(i);
            try {
                // Private NumberPicker fields are set through reflection
                Field selectionDividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                selectionDividerField.setAccessible(true);
                selectionDividerField.set(numberPicker, selectionDivider);

                Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                if (childAt instanceof EditText) {
                    ((EditText) childAt).setTextColor(color);
                }
                numberPicker.invalidate();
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
