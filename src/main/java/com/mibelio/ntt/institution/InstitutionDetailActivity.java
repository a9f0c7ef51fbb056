/*
 * Shows a service package's detail image and a buy button, and hands the purchase to the React
 * payment screen. setupViews starts an asynchronous request for the package info named by the
 * servicePkgId extra. It also maps the detailUrl image to a file under the start-page storage
 * folder: a cached file is decoded at once, otherwise a background thread downloads it there and
 * decodes it on success. The reply is kept in mPayPkgInfo, which fills the title and price label
 * and is what toPay reads when the button is tapped.
 */
package com.mibelio.ntt.institution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.PayPkgInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InstitutionDetailActivity extends BaseActivity {
    @BindView(R.id.content_img)
    ImageView mContentImg;
    @BindView(R.id.pay_commit)
    TextView mPayCommit;
    /**
     * Null until the package request succeeds with a result; toPay does nothing while it is null.
     */
    private PayPkgInfo mPayPkgInfo;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_detail;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        // Without a servicePkgId extra nothing loads, not even the image; detailUrl is only read
        // when the ID is present.
        if (getIntent() != null && getIntent().getStringExtra("servicePkgId") != null) {
            handlePayOrder(getIntent().getStringExtra("servicePkgId"));
            if (getIntent().getStringExtra("detailUrl") != null) {
                String imgUrl = getIntent().getStringExtra("detailUrl");
                // A blank URL stops here, leaving the image empty while the package request still
                // runs.
                if (UtStringHelper.isBlank(imgUrl)) {
                    return;
                }
                // The cache path is the storage folder plus the URL with its scheme prefix cut
                // off, so host and path become subfolders; any URL not starting with
                // UtConfig.HTTPS loses UtConfig.HTTP's length instead.
                String path = "";
                if (imgUrl.startsWith(UtConfig.HTTPS)) {
                    path = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + imgUrl.substring(UtConfig.HTTPS.length());
                } else {
                    path = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + imgUrl.substring(UtConfig.HTTP.length());
                }
                // The URL text can carry '..' segments, so the built path must resolve inside the
                // storage folder before it is read or written.
                if (!isInsideStorage(path)) {
                    return;
                }
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    mContentImg.setImageBitmap(bitmap);
                } else {
                    threadDownImage(imgUrl);
                }
            }

        }
    }

    /**
     * Runs on the worker thread from threadDownImage. It rebuilds the same cache path as
     * setupViews, repeats the containment and existence checks, and skips URLs with neither
     * prefix.
     */
    private void downLoadImage(String imgUrl) {
        if (imgUrl.startsWith(UtConfig.HTTP) || imgUrl.startsWith(UtConfig.HTTPS)) {
            String savePath = "";
            if (imgUrl.startsWith(UtConfig.HTTPS)) {
                savePath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + imgUrl.substring(UtConfig.HTTPS.length());
            } else {
                savePath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + imgUrl.substring(UtConfig.HTTP.length());
            }
            if (!isInsideStorage(savePath)) {
                return;
            }
            File file = new File(savePath);
            if (!file.exists()) {
                downloadFile(imgUrl, savePath);
            }
        }
    }

    /**
     * Compares canonical forms, which resolve '..' and symbolic links, against the storage folder
     * plus a separator. With base /data/app/start, a path resolving to /data/app/startX/a.png is
     * rejected, though a bare startsWith on the base would accept it; the base folder itself is
     * rejected too. An IOException while resolving counts as outside.
     */
    private boolean isInsideStorage(String path) {
        try {
            String base = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE)).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The response body is written to path and onSuccess decodes that same file; the other
     * callbacks are empty, so a failed or cancelled download leaves the image unchanged.
     */
    private void downloadFile(String imgUrl, final String path) {
        RequestParams requestParams = new RequestParams(imgUrl);
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                mContentImg.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * TimerTask serves only as a Runnable for a one-off thread; no Timer schedules it.
     */
    private void threadDownImage(final String imgUrl) {
        new Thread(new TimerTask() {
            @Override
            public void run() {
                downLoadImage(imgUrl);
            }
        }).start();
    }

    /**
     * The click listener is attached only when a non-null result arrives, so the button does
     * nothing before that. On failure a fixed title and button label are shown and no listener is
     * set.
     */
    private void handlePayOrder(String servicePkgId) {
        BenewApi.getInstance().getPayAlbumInfo(servicePkgId, new BaseObserver<PayPkgInfo>() {
            @Override
            public void onSuccess(PayPkgInfo payPkgInfo) {
                mPayPkgInfo = payPkgInfo;
                if (mPayPkgInfo != null) {
                    setBaseActionBarView(mPayPkgInfo.getName());
                    mPayCommit.setOnClickListener(onClickListener);
                    mPayCommit.setText(getSpannableString("￥" + UtStringHelper.formatPrice(mPayPkgInfo.getPrice()) + " ", "￥" + UtStringHelper.formatPrice(mPayPkgInfo.getOriginPrice()) + " "));
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseActionBarView("童书通");
                mPayCommit.setText("购买");
            }
        });
    }

    /**
     * Only the pay button's ID is handled; other IDs fall through.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.pay_commit:
                toPay();
                break;
        }
    };

    /**
     * Copies the package fields into a bundle for the CommonPay route and starts
     * ReactMainActivity; finish() removes this screen so Back does not return to it.
     */
    private void toPay() {
        if (mPayPkgInfo != null) {
            Intent userIntent = new Intent(mContext, ReactMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("productId", mPayPkgInfo.getProductId());
            bundle.putString("name", mPayPkgInfo.getName());
            bundle.putInt("buyCnt", mPayPkgInfo.getBuyCnt());
            bundle.putInt("price", mPayPkgInfo.getPrice());
            bundle.putInt("originPrice", mPayPkgInfo.getOriginPrice());
            bundle.putString("describe", mPayPkgInfo.getDescribe());
            bundle.putString("bannerUrl", mPayPkgInfo.getBannerUrl());
            bundle.putDouble("duration", mPayPkgInfo.getDuration());
            bundle.putString("validTime", mPayPkgInfo.getValidTime());
            bundle.putBoolean("isMain", true);
            userIntent.putExtras(ReactMainActivity.encodeRouteBundle("CommonPay",bundle));
            startActivity(userIntent);
            finish();
        }
    }

    /**
     * Builds label, price and original price as one string and styles the two price ranges by
     * recorded offsets. With price '￥12.00 ' and originPrice '￥20.00 ', the three-character prefix
     * gives start 3, price_end 10 and end 17: characters 3 to 9 are 18dp in black_type_1, and 10
     * to 16 are 12dp in black_type_2, struck through.
     */
    private SpannableStringBuilder getSpannableString(String price, String originPrice) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("购买 ");
        int start = span.length();
        span.append(price);
        int price_end = span.length();
        span.append(originPrice);
        int end = span.length();
        int size_big = 18;
        int size_small = 12;
        // The true flag makes sizes density-independent pixels; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the span.
        span.setSpan(new AbsoluteSizeSpan(size_big, true), start, price_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1)), start, price_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size_small, true), price_end, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2)), price_end, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StrikethroughSpan(), price_end, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
