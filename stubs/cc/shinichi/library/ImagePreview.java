// Stand-in for the image preview library cc.shinichi.library (ImagePreview), which no served
// package provides. start() opens the images full screen in a dialog, one page each, starting at
// the given index; the images are loaded with Glide. A tap closes it, and so does a long
// vertical drag when drag-close is on.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    public enum LoadStrategy {
        /** Loads the image as given, from the network or the disk. */
        NetworkAuto
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();
    private boolean mEnableDragClose;
    /**
     * start() never reads the stored strategy, and this stub offers only NetworkAuto; the library
     * has more strategies that change which image is loaded.
     */
    private LoadStrategy mLoadStrategy = LoadStrategy.NetworkAuto;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        mEnableDragClose = enableDragClose;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        mLoadStrategy = loadStrategy;
        return this;
    }

    public void start() {
        if (mContext == null || mImageList == null || mImageList.isEmpty()) return;
        // This stub shows the images in a full-screen Dialog on the given context. The library's
        // start() instead opens its own preview activity.
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        List<String> images = new ArrayList<>(mImageList);
        boolean dragClose = mEnableDragClose;
        float closeDistance = 120 * mContext.getResources().getDisplayMetrics().density;
        ViewPager pager = new ViewPager(mContext);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                float[] downY = new float[1];
                image.setOnTouchListener((v, e) -> {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY[0] = e.getRawY();
                    if (dragClose && e.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(e.getRawY() - downY[0]) > closeDistance) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(container.getContext()).load(images.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(mIndex, images.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
