/*
 * Checks that PieAngleChart fills the background first and then fills one path per series value,
 * in series order. The test builds five values, each with its own colour and an 8x8 bitmap, then
 * draws on a 400x400 canvas. The canvas records the colour of each filled path before passing the
 * call on.
 */
package org.achartengine.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PieAngleChartTest {

    @Test
    public void drawsASliceForEachValue() {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        CategorySeries series = new CategorySeries("");
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setBackgroundColor(Color.LTGRAY);
        for (int i = 0; i < colors.length; i++) {
            // The values are 20*i, so 0, 20, 40, 60 and 80, and the first slice has a zero value.
            series.add("item" + i, 20 * i, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(colors[i]);
            renderer.addSeriesRenderer(r);
        }
        List<Integer> filled = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Only filled paths are recorded, so stroked paths such as outlines do not count
                // toward the expected list.
                if (paint.getStyle() == Paint.Style.FILL) {
                    filled.add(paint.getColor());
                }
                super.drawPath(path, paint);
            }
        };

        new PieAngleChart(series, renderer).draw(canvas, 0, 0, 400, 400, new Paint());

        // Six entries are expected: the light grey background, then each of the five colours. This
        // means the zero-valued first item still gets its own filled path.
        assertEquals(Arrays.asList(Color.LTGRAY, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA), filled);
    }
}
