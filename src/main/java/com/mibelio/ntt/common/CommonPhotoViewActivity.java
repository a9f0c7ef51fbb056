/*
 * A full-screen image viewer for one picture whose address comes from the launching intent.
 * loadView hides the action bar, stores the address in mSrcUrl and, when it is not blank, loads
 * the image and wires up the controls in loadData. The download button saves the picture and stays
 * disabled until the download callback reports back. The share button opens a bottom sheet that
 * fetches the image as a bitmap and hands it to the share helper. Tapping on or outside the photo
 * closes the screen, and finish turns off the exit animation.
 */
package com.mibelio.ntt.common;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;

public class CommonPhotoViewActivity extends BaseActivity {
    @BindView(R.id.common_photo_view)
    PhotoView mCommonPhotoView;

    @BindView(R.id.common_photo_download)
    ImageView mCommonPhotoDownload;

    @BindView(R.id.common_photo_share)
    ImageView mCommonPhotoShare;

    /**
     * Shared by the download and share paths, which both read it rather than taking the address as
     * an argument.
     */
    private String mSrcUrl;

    @Override
    protected void loadView() {
        if (getIntent() == null) {
            return;
        }
        mSrcUrl = getIntent().getStringExtra(AppData.INTENT_ARTICLE_IMAGE_SRC);
        // Runs before the blank check, so the action bar is hidden even when there is no image.
        setActionBarGone(true);
        // A blank address means loadData never runs, so the buttons get no listeners and taps on
        // the photo do not close the screen.
        if (UtStringHelper.isBlank(mSrcUrl))
            return;
        loadData(mSrcUrl);
    }


    private void loadData(String imageSrc) {
        UtImageLoader.displayImage(this, imageSrc, mCommonPhotoView);
        mCommonPhotoDownload.setOnClickListener(onClickListener);
        mCommonPhotoShare.setOnClickListener(onClickListener);
        // Both tap listeners close the viewer, so any tap on the picture or the area around it
        // dismisses it.
        mCommonPhotoView.setOnOutsidePhotoTapListener(view -> finish());
        mCommonPhotoView.setOnPhotoTapListener((view, x, y) -> finish());
    }

    /**
     * One listener serves both buttons and branches on the view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.common_photo_download:
                executeDownloadImage();
                break;
            case R.id.common_photo_share:
                dialogShare();
                break;
        }
    };

    private void executeDownloadImage() {
        if (UtStringHelper.isBlank(mSrcUrl)) {
            return;
        }
        threadDownloadImage(mSrcUrl);
    }

    private void threadDownloadImage(String cover) {
        // Disabling the button blocks repeat taps while a download is in flight; both callbacks
        // turn it back on.
        mCommonPhotoDownload.setEnabled(false);
        if (cover.startsWith(UtConfig.HTTP) || cover.startsWith(UtConfig.HTTPS)) {
            // The file name is the current time in milliseconds, so each save gets a distinct .png
            // in the cover storage folder.
            String fileName = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_DEVICE_COVER_PATH) + "/" + System.currentTimeMillis() + ".png";
            UtImageLoader.downloadFileToPhotoAlbum(getApplicationContext(), cover, fileName, true, new UtImageLoader.CallbackDownloadFile() {
                @Override
                public void onSuccess(File result) {
                    mCommonPhotoDownload.setEnabled(true);
                }

                @Override
                public void onFailure() {
                    mCommonPhotoDownload.setEnabled(true);
                }
            });
        }

    }

    private void dialogShare() {
        ViewGroup shareLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_share, null);
        TextView mShareWeChatFriends = (TextView) shareLayout.findViewById(R.id.share_friends_textview);
        TextView mShareWeChatCommunity = (TextView) shareLayout.findViewById(R.id.share_community_textview);
        TextView mShareWeChatCancel = (TextView) shareLayout.findViewById(R.id.share_cancel);
        TextView shareCopyLinkTxt = (TextView) shareLayout.findViewById(R.id.share_copy_link_txt);
        // The copy-link entry in the shared share layout is hidden here, since only the bitmap is
        // shared.
        shareCopyLinkTxt.setVisibility(View.GONE);

        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(shareLayout))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();

        // The holder view gets the dialog's own background on top of the transparent content
        // background set above.
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        // The sheet is dismissed before the WeChat install check, so it closes even when sharing
        // cannot go ahead.
        mShareWeChatFriends.setOnClickListener(view -> {
            dialog.dismiss();
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
                return;
            }
            try {
                UtImageLoader.getImageBitmap(getApplicationContext(), mSrcUrl, bitmap -> {
                    if (bitmap != null) {
                        // The friends button passes 2000 and the community button passes 1000 as
                        // the share helper's second argument; the two paths differ only in that
                        // value.
                        UtShareHelper.getInstance().shareBitmap(bitmap, 2000, "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
        mShareWeChatCommunity.setOnClickListener(view -> {
            dialog.dismiss();
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
                return;
            }
            try {
                UtImageLoader.getImageBitmap(getApplicationContext(), mSrcUrl, bitmap -> {
                    if (bitmap != null) {
                        UtShareHelper.getInstance().shareBitmap(bitmap, 1000, "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
        mShareWeChatCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the viewer without a transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_photo_view;
    }
}
