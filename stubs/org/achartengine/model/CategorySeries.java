// Stand-in for AChartEngine's org.achartengine.model.CategorySeries (the chart library is not
// served), with the label bitmap per category that the project's PieAngleChart draws.
package org.achartengine.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, double value) {
        add(category, value, null);
    }

    public void add(String category, double value, Bitmap bitmap) {
        categories.add(category);
        values.add(value);
        bitmaps.add(bitmap);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public Bitmap getBitmap(int index) {
        return bitmaps.get(index);
    }
}
