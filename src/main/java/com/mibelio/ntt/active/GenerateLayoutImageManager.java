/*
 * Renders a shareable picture off screen. It inflates a layout holding a photo and an optional
 * QR-code strip and fills it in. It then measures and lays the layout out without attaching it to
 * a window and draws it onto a white bitmap. The bitmap is either handed back or also written to
 * the Camera folder under DCIM. Results go through one static listener, and the photo is loaded
 * asynchronously by Glide. All capture work therefore happens in Glide's ready callback, after
 * generateLayoutImage has already returned.
 */
package com.mibelio.ntt.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibelio.ntt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//把布局内容转成单独的图片
public class GenerateLayoutImageManager {
    /**
     * Shared by every call. A null listener passed to the overloads keeps the one set earlier
     * instead of clearing it, and a later non-null listener replaces it for all callers.
     */
    private static GenerateLayoutListener mListener;//生成图之后的结果回调

    public static void setGenerateLayoutListener(GenerateLayoutListener listener) {
        mListener = listener;
    }

    /**
     * SUCCESS is never assigned, so it holds the int default 0, while FAILED is -1.
     */
    public static int SUCCESS;
    public static int FAILED = -1;

    //layout_webview_qr_image是生成图片所用的布局样式
    public static int LAYOUT_RESOURCE_ID = R.layout.layout_webview_qr_image;    //布局id
    public static int LAYOUT_RESOURCE_LOGO_ID = R.drawable.icon_qrimage_logo;    //QR图标id

    /**
     * 根据布局id加载出需要被绘制的布局
     *
     * @param layout
     * @return
     */
    public static View getLayoutView(Context mContext, int layout) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        return inflate.inflate(layout, null);
    }

    /**
     * 将图片与二维码合成到布局中,再从布局生成图片并保存到相册.
     * 保存好的图片背景是白色的.
     *
     * @param mContext
     * @param qrcodeContent 需要生成的二维码内容
     * @param photoUrl 需要合并的图片地址
     */
    public static void generateLayoutImageSaveAlbum(Context mContext, String qrcodeContent, String photoUrl) {
        // This overload leaves the current listener in place, so the result goes to whichever
        // listener was set last.
        generateLayoutImage(LAYOUT_RESOURCE_ID, mContext, qrcodeContent, photoUrl, true);
    }

    public static void generateLayoutImageSaveAlbum(Context mContext, String qrcodeContent, String photoUrl, GenerateLayoutListener listener) {
        if (listener != null) {
            mListener = listener;
        }
        generateLayoutImage(LAYOUT_RESOURCE_ID, mContext, qrcodeContent, photoUrl, true);
    }

    public static void generateLayoutImageWithBitmap(Context mContext, String qrcodeContent, String photoUrl, GenerateLayoutListener listener) {
        if (listener != null) {
            mListener = listener;
        }
        // Passing false skips the save, so on success the listener gets the bitmap with a null
        // file.
        generateLayoutImage(LAYOUT_RESOURCE_ID, mContext, qrcodeContent, photoUrl, false);
    }


    /**
     * 根据所选择的layoutId进行生成想要的样式图片
     */
    public static void generateLayoutImage(int generateLayoutId, final Context mContext, String qrcodeContent, String photoUrl, final boolean isSaveAlbum) {
        //通过布局id来获取view对象
        View viewGenerateContent = GenerateLayoutImageManager.getLayoutView(mContext, generateLayoutId);
        //1.获取所有的view控件 hold view
        final ImageView l_photoImageView = (ImageView) viewGenerateContent.findViewById(R.id.l_photoImageView);
        final LinearLayout l_bottomLayout = (LinearLayout) viewGenerateContent.findViewById(R.id.l_bottomLayout);
        final LinearLayout l_contentLayer = (LinearLayout) viewGenerateContent.findViewById(R.id.l_contentLayer);
        ImageView l_qrImageView = (ImageView) viewGenerateContent.findViewById(R.id.l_qrImageView);
        // The context must be an Activity, because its window manager supplies the screen width.
        // The first layout pass uses that width with a 10000-pixel height ceiling, so the bottom
        // strip has a measured height before the photo arrives.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //按屏幕宽度先对布局进行测量
        trimGenerateLayout(viewGenerateContent, displayMetrics.widthPixels, 10000);
        // 2.获取二维码并将二维码放置到image上
        try {
            // With no QR content the bottom strip is hidden, and the photo is rendered alone.
            if (!TextUtils.isEmpty(qrcodeContent)) {
                //3.生成带图标的二维码
                Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), LAYOUT_RESOURCE_LOGO_ID);
                Bitmap bitmap = QrcodeImageUtils.createCode(qrcodeContent, logo);
                // A null code bitmap ends the whole job before the photo is requested and reports
                // FAILED.
                if (bitmap == null) {
                    if (mListener != null) {
                        mListener.onGenerateLayoutResult(FAILED, null, null);
                    }
                    return;
                }
                //4.添加到view中
                l_qrImageView.setImageBitmap(bitmap);
            } else {
                l_bottomLayout.setVisibility(View.GONE);
            }
            //5.加载图片
            Glide.with(mContext)
                    .asBitmap().load(photoUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (mListener != null) {
                                mListener.onGenerateLayoutResult(FAILED, null, null);
                            }
                            // Returning false lets Glide continue its normal failure handling. The
                            // listener has already been told.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            l_photoImageView.setImageBitmap(resource);
                            //设置跟图片一样宽的widthSpec
                            int imgWidthSpec = resource.getWidth();
                            //图片高度再加上底部二维码布局的高度,得到总布局的高度
                            int imgHeightSpec = resource.getHeight() + l_bottomLayout.getMeasuredHeight();
                            //测量并布局内容view,設置為 wrap_content 是測量不準的
                            trimGenerateLayout(l_contentLayer, imgWidthSpec, imgHeightSpec);
                            // The layer is sized from the photo's own pixels plus the strip. For
                            // example, a 1080x1440 photo with a 300-pixel strip is measured at
                            // width 1080 with a height ceiling of 1740. The bitmap takes the
                            // layer's laid-out size.
                            Bitmap imgbitmap = captureViewToImage(l_contentLayer, imgWidthSpec, imgHeightSpec);
                            if (imgbitmap == null) {
                                if (mListener != null) {
                                    mListener.onGenerateLayoutResult(FAILED, null, null);
                                }
                                return false;
                            }
                            //不保存到相册时直接返回图片
                            if (!isSaveAlbum) {
                                if (mListener != null) {
                                    mListener.onGenerateLayoutResult(SUCCESS, imgbitmap, null);
                                }
                                // Every path in this callback returns false, so Glide still
                                // delivers the resource to its own target.
                                return false;
                            }
                            //保存图片到本地
                            File imgFile = saveImageToPhotoAlbum(mContext, imgbitmap, 90);
                            // A null file means the save returned nothing, and the caller gets
                            // FAILED with no bitmap, even though one was drawn.
                            if (imgFile != null) {
                                if (mListener != null) {
                                    mListener.onGenerateLayoutResult(SUCCESS, imgbitmap, imgFile);
                                }
                            } else {
                                if (mListener != null) {
                                    mListener.onGenerateLayoutResult(FAILED, null, null);
                                }
                            }
                            return false;
                        }
                    })
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } catch (Exception e) {
        }


    }

    //对view进行布局 view和viewGroup都可以
    private static void trimGenerateLayout(View v, int widthSpec, int heightSpec) {
        //对视图的宽高进行测量
        v.layout(0, 0, widthSpec, heightSpec);
        // Width is forced EXACTLY, while height may grow up to heightSpec. For (1080, 10000), the
        // width is 1080 and the height is whatever the content needs, up to 10000. The following
        // layout call fixes the bounds that getWidth and getHeight later report.
        v.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST));//将宽高先确定，避免为0
        //将view进行初始化
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    //传入需要生成图片的布局的view返回bitmap对象
    private static Bitmap captureViewToImage(View viewFlayout, int imgWidthSpec, int imgHeightSpec) {
        //创建缓存img
        Bitmap bitmap = Bitmap.createBitmap(viewFlayout.getWidth(), viewFlayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The white fill is drawn before the view, so transparent areas of the layout come out
        // white.
        canvas.drawColor(Color.WHITE);
        //把view绘制到canvas上
        viewFlayout.draw(canvas);
        return bitmap;
    }

    /**
     * 将imageBitmap转成文件然后发送广播刷新相册
     *
     * @param mContext
     * @param imgbitmap
     * @return
     */
    public static File saveImageToPhotoAlbum(Context mContext, Bitmap imgbitmap, int quality) {
        if (imgbitmap == null) {
            return null;
        }
        // If this folder does not exist, opening the stream throws, and the method returns null.
        // Files are named by the current time in milliseconds.
        String rootPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File imgFile = new File(rootPath, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            imgbitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            // The media-scanner broadcast asks the system to index the new file so it appears in
            // the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imgFile);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
            return imgFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface GenerateLayoutListener {
        /**
         * The first argument carries SUCCESS or FAILED. On FAILED both bitmap and file are null,
         * and the file is also null when the image was not meant to be saved.
         */
        void onGenerateLayoutResult(int SUCCESS, Bitmap imgbitmap, File imgFile);
    }
}
