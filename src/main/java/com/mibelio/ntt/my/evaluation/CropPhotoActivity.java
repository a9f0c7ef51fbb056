/*
 * Shows a picked photo for cropping and hands back the cropped result. The photo path comes from
 * the intent. The photo is decoded at half size, turned upright using its EXIF orientation, and
 * given to CropImageLayout. Pressing the action bar's "完成" button clips the selected area, writes
 * it as a JPEG into the cache directory, and returns that path to the caller with RESULT_OK.
 */
package com.mibelio.ntt.my.evaluation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.crop.CropImageLayout;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片界面
 */
public class CropPhotoActivity extends BaseActivity {

    @BindView(R.id.clip_image_layout)
    CropImageLayout mClipImageLayout;

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    private void setupViews(){
        setBaseActionBarView("裁剪封面", "完成");

        // A missing or empty path leaves the crop view blank and the activity open; only a photo
        // that fails to decode closes the screen.
        if(getIntent() != null && getIntent().getStringExtra(AppData.INTENT_SELECT_PHOTO_PATH) != null){
            String photoPath = getIntent().getStringExtra(AppData.INTENT_SELECT_PHOTO_PATH);
            if(photoPath.length() > 0) {
                //1.获取旋转角度
                int degree = readBitmapDegree(photoPath);
                //2.获取压缩的图片Bitmap
                Bitmap photoBitmap = loadResBitmap(photoPath);
                if (photoBitmap != null) {
                    //3.根据旋转角度，旋转图片
                    if(degree == 0){
                        mClipImageLayout.setCropBitmap(null);
                        mClipImageLayout.setCropBitmap(photoBitmap);
                    }else{
                        mClipImageLayout.setCropBitmap(null);
                        mClipImageLayout.setCropBitmap(rotateBitmap(photoBitmap, degree));
                    }
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * inSampleSize 2 halves each side, so a 4000x3000 photo decodes to 2000x1500 with a quarter of
     * the pixels. The result is null for a blank path or a file BitmapFactory cannot decode.
     */
    private Bitmap loadResBitmap(String path) {
        if (UtStringHelper.isBlank(path)) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds  = false;
        opt.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, opt);
    }

    /**
     * Uses JPEG at quality 50. Any exception is only printed, so executeCropFinish still returns
     * the path even if the write failed.
     */
    private void saveBitmap(Bitmap bitmap, String filePath)  {
        try{
            FileOutputStream fOut = new FileOutputStream(new File(filePath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //读取照片旋转角度
    private int readBitmapDegree(String path){
        // Only the three EXIF rotation values map to clockwise degrees. Normal, flipped, missing
        // or unreadable orientation all give 0, which means no rotation.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //旋转图片
    private Bitmap rotateBitmap(Bitmap bitmap,int degree){
        // Builds a new bitmap through a rotation matrix, so 90 or 270 swaps the sides, for example
        // 2000x1500 becomes 1500x2000. Passing false turns off filtering.
        Matrix m = new Matrix();
        m.postRotate(degree);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, false);
        return bitmap;
    }

    //执行裁剪完成操作
    private void executeCropFinish(){
        Bitmap bitmap = mClipImageLayout.clip();
        // The fixed file name means each crop overwrites the previous one, so the caller must read
        // the file before another crop runs.
        String str_path = getCacheDir().getAbsolutePath() + "/ntt_image.jpg";
        saveBitmap(bitmap, str_path);

        Intent intent = new Intent();
        intent.putExtra(AppData.INTENT_CROP_IMAGE_PATH, str_path);
        // The caller gets the file path under INTENT_CROP_IMAGE_PATH, not the bitmap itself.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onActionBarMenuViewClick() {
        executeCropFinish();
    }
}
