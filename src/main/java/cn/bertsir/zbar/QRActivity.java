/*
 * Runs the scan screen. Once camera permission is granted and the preview surface exists, it opens
 * the back camera and asks for one preview frame at a time. Each frame goes to a background decode
 * thread, which may rotate it and crop it to the centre square before ZXing decodes it. A miss
 * asks for the next frame from the main thread. A hit goes to onDecoded, which beeps or vibrates
 * as set, passes a ScanResult to QrManager's callback, and then either resumes after a second or
 * closes the screen. Typed ids and album images reach the same callback through onActivityResult.
 */
package cn.bertsir.zbar;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.utils.PermissionUtils;

/**
 * 扫码界面：相机画面逐帧交给 ZXing 识别，识别到的内容（或手动输入的 ID、相册图片里的码）交给
 * QrManager 的回调。左右两个标题是“扫码资源”和“绑定设备”两页。
 */
public class QRActivity extends ComponentActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRActivity";
    /**
     * Request codes that let onActivityResult tell the id-input screen's answer from the album
     * picker's.
     */
    private static final int REQUEST_INPUT_ID = 0x1301;
    private static final int REQUEST_ALBUM = 0x1302;

    /**
     * Options from QrManager, or defaults when none were set; the decode thread also reads
     * isOnlyCenter from it.
     */
    private QrConfig mConfig;
    private SurfaceView mSurfaceView;
    private TextView mLightBtn;
    private TextView mTitleLeft;
    private TextView mTitleRight;
    private TextView mDes;
    private View mInputIdBtn;
    private View mBindDeviceBtn;
    /**
     * Non-null only between a successful open in startCamera and stopCamera; the torch, zoom and
     * frame requests check it first.
     */
    private Camera mCamera;
    /**
     * Degrees the preview is turned for display; 90 or 270 makes the decode thread rotate each
     * frame before decoding.
     */
    private int mCameraRotation;
    /**
     * startCamera opens the camera only when the surface flag and the permission flag are both
     * set, so whichever of surfaceCreated, onResume or the grant comes last opens it.
     */
    private boolean mSurfaceReady;
    private boolean mCameraAllowed;
    private boolean mTorchOn;
    /**
     * Set once by finishScan; after that startCamera, requestFrame and onDecoded do nothing more.
     */
    private boolean mScanFinished;
    /**
     * Decode results are posted back here, so camera calls and view changes happen on the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mDecodeThread;
    /**
     * Frame and album decodes run one after another on this single thread.
     */
    private Handler mDecodeHandler;
    /**
     * Shared by frame and album decoding; decode is synchronized, so only one decode uses it at a
     * time.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ScaleGestureDetector mScaleDetector;
    /**
     * Created on the first beep and released in onDestroy.
     */
    private ToneGenerator mToneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // QRActivity can open without QrManager.init having run, so a default config stands in.
        mConfig = QrManager.getInstance().getOptions();
        if (mConfig == null) {
            mConfig = new QrConfig.Builder().create();
        }
        setRequestedOrientation(mConfig.getScreenOrientation());
        setContentView(R.layout.activity_qr);
        setupViews();

        // Hints are built once from the scan type and kept for every decode.
        mReader.setHints(decodeHints());
        // The decode handler must exist before the camera can deliver a frame, and the permission
        // callback below may start the camera.
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());

        // With the permission already held, onGranted runs at once inside request(); startCamera
        // then returns early until surfaceCreated reports the surface.
        PermissionUtils.permission(this, Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                mCameraAllowed = true;
                startCamera();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Without the camera the screen closes, and nothing is delivered to the callback.
                Toast.makeText(QRActivity.this, "请在设置中允许牛听听使用相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }).request();
    }

    /**
     * Must run after mConfig is set; selectTab at its end needs the titles, hint and both buttons
     * looked up first.
     */
    private void setupViews() {
        View titleBar = findViewById(R.id.qr_title_bar);
        titleBar.setVisibility(mConfig.isShowTitle() ? View.VISIBLE : View.GONE);
        titleBar.setBackgroundColor(mConfig.getTitleBackgroudColor());
        // The status bar takes the title bar's background colour.
        getWindow().setStatusBarColor(mConfig.getTitleBackgroudColor());
        findViewById(R.id.qr_back).setOnClickListener(v -> finish());

        mTitleLeft = findViewById(R.id.qr_title_left);
        mTitleRight = findViewById(R.id.qr_title_right);
        mTitleLeft.setText(mConfig.getTitleLeft());
        // With no left title text the left title is hidden, and selectTab then treats every index
        // as the right tab.
        mTitleLeft.setVisibility(TextUtils.isEmpty(mConfig.getTitleLeft()) ? View.GONE : View.VISIBLE);
        mTitleRight.setText(mConfig.getTitleText());
        mTitleLeft.setOnClickListener(v -> selectTab(0));
        mTitleRight.setOnClickListener(v -> selectTab(1));
        mDes = findViewById(R.id.qr_des);
        mInputIdBtn = findViewById(R.id.qr_input_id);
        mBindDeviceBtn = findViewById(R.id.qr_bind_device);
        // Tells the caller to open device binding, if a callback is set, and closes the scan
        // screen either way.
        mBindDeviceBtn.setOnClickListener(v -> {
            QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
            if (callback != null) {
                callback.onJumpToBindDevice();
            }
            finishScan();
        });

        ScanView scanView = findViewById(R.id.qr_scan_view);
        scanView.setCornerColor(mConfig.getCornerColor());
        scanView.setLineColor(mConfig.getLineColor());
        scanView.setLineSpeed(mConfig.getLineSpeed());

        selectTab(mConfig.getInitTabIndex());

        mLightBtn = findViewById(R.id.qr_light);
        mLightBtn.setVisibility(mConfig.isShowLight() ? View.VISIBLE : View.GONE);
        mLightBtn.setOnClickListener(v -> switchTorch());
        View albumBtn = findViewById(R.id.qr_album);
        albumBtn.setVisibility(mConfig.isShowAlbum() ? View.VISIBLE : View.GONE);
        albumBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The picked image comes back to onActivityResult under REQUEST_ALBUM.
            startActivityForResult(Intent.createChooser(intent, mConfig.getOpenAlbumText()), REQUEST_ALBUM);
        });
        mInputIdBtn.setOnClickListener(v ->
                startActivityForResult(new Intent(this, FindInputNfcIdActivity.class), REQUEST_INPUT_ID));

        mSurfaceView = findViewById(R.id.qr_surface_view);
        mSurfaceView.getHolder().addCallback(this);
        if (mConfig.isFingerZoom()) {
            mScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each scale event moves zoom by one step, whatever the gesture's size:
                    // spreading the fingers gives a factor above 1 and zooms in, pinching zooms
                    // out.
                    zoom(detector.getScaleFactor() > 1f ? 1 : -1);
                    return true;
                }
            });
            // The detector's return value becomes the touch listener's result, so the surface
            // consumes the touch events the detector accepts.
            mSurfaceView.setOnTouchListener((v, event) -> mScaleDetector.onTouchEvent(event));
        }
    }

    /**
     * Both tabs scan. The left one (0) reads resources such as cards and books, and offers typing
     * the id; the right one (1) reads a device's code, and offers binding a device by hand. Each
     * tab shows its own hint.
     */
    private void selectTab(int index) {
        // Tab 0 counts only while the left title is shown; any other index, or 0 with the left
        // title hidden, selects the right tab.
        boolean left = index == 0 && mTitleLeft.getVisibility() == View.VISIBLE;
        mTitleLeft.setTextColor(left ? mConfig.getTitleTextColor() : mConfig.getTitleTextUnselectedColor());
        mTitleRight.setTextColor(left ? mConfig.getTitleTextUnselectedColor() : mConfig.getTitleTextColor());
        String des = left ? mConfig.getDesTextLeft() : mConfig.getDesText();
        mDes.setText(des);
        // The hint is hidden when showDes is off or the chosen tab's text is empty.
        mDes.setVisibility(mConfig.isShowDes() && !TextUtils.isEmpty(des) ? View.VISIBLE : View.GONE);
        // Exactly one of the two buttons is shown: the id input on the left tab, binding on the
        // right.
        mInputIdBtn.setVisibility(left ? View.VISIBLE : View.GONE);
        mBindDeviceBtn.setVisibility(left ? View.GONE : View.VISIBLE);
    }

    /**
     * TYPE_QRCODE gives only QR_CODE, TYPE_BARCODE only the seven 1D formats, and any other value,
     * such as TYPE_ALL or TYPE_CUSTOM, gives all eight.
     */
    private Map<DecodeHintType, Object> decodeHints() {
        List<BarcodeFormat> formats = new ArrayList<>();
        int scanType = mConfig.getScanType();
        if (scanType != QrConfig.TYPE_BARCODE) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (scanType != QrConfig.TYPE_QRCODE) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.ITF);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER makes ZXing spend more time per image looking for a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera that onPause released; on the first resume it returns early unless
        // permission and surface are both ready.
        startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released while the screen is in the background, and onResume reopens it.
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops decode tasks that have not started yet.
        mDecodeThread.quit();
        if (mToneGenerator != null) {
            mToneGenerator.release();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The camera is stopped here, before the surface it draws on is gone.
        stopCamera();
    }

    /**
     * Opens the back camera once the permission is granted and the surface exists. Without a back
     * camera the screen stays, so the id can still be typed or picked from the album.
     */
    private void startCamera() {
        // Returns when the camera is already open, when the surface or permission is missing, or
        // when the scan has finished.
        if (mCamera != null || !mSurfaceReady || !mCameraAllowed || mScanFinished) {
            return;
        }
        // The first back-facing camera wins; -1 means none was found.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            Toast.makeText(this, "没有找到可用的相机", Toast.LENGTH_SHORT).show();
            // Without a back camera the screen stays open, so the id input and album still work.
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            // Sensor orientation minus screen rotation, kept in 0–359. E.g. a sensor at 90 on a
            // screen at ROTATION_0 gives 90, so frames are rotated; at ROTATION_270 it gives (90 −
            // 270 + 360) % 360 = 180, so frames are decoded as they come.
            mCameraRotation = (info.orientation - displayDegrees() + 360) % 360;
            mCamera.setDisplayOrientation(mCameraRotation);
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only where supported; otherwise the camera keeps its default
            // focus mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            // The first frame request starts the decode loop.
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "open camera failed", e);
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            // If open itself threw, mCamera is still null and this returns at once; otherwise it
            // releases the half-set-up camera so a later start can try again.
            stopCamera();
        }
    }

    private void stopCamera() {
        if (mCamera == null) {
            return;
        }
        // Detaches this activity as the frame receiver before the preview stops and the camera is
        // released.
        mCamera.setOneShotPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // The torch goes off with the camera, so its flag and label go back to off.
        mTorchOn = false;
        mLightBtn.setText("打开手电筒");
    }

    /**
     * Maps the display's Surface rotation constant to degrees for the rotation sum in startCamera.
     */
    private int displayDegrees() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * A one-shot callback delivers at most one frame, so frames are decoded one at a time and the
     * next is asked for only after a miss, or after the delay in looper mode.
     */
    private void requestFrame() {
        if (mCamera != null && !mScanFinished) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Size and rotation are read here, before the work moves to the decode thread, so the
        // decode task needs nothing from the camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        final boolean rotate = mCameraRotation % 180 != 0;
        mDecodeHandler.post(() -> {
            byte[] luminance = data;
            int w = width;
            int h = height;
            // After a quarter turn the width and height swap.
            if (rotate) {
                luminance = rotateClockwise(data, width, height);
                w = height;
                h = width;
            }
            int left = 0;
            int top = 0;
            int cropWidth = w;
            int cropHeight = h;
            // Crops to a centred square FRAME_RATIO of the shorter side, matching ScanView's box.
            // E.g. a 1280×720 frame rotated to 720×1280 gives side 504, left (720 − 504) / 2 = 108
            // and top (1280 − 504) / 2 = 388.
            if (mConfig.isOnlyCenter()) {
                int side = (int) (Math.min(w, h) * ScanView.FRAME_RATIO);
                left = (w - side) / 2;
                top = (h - side) / 2;
                cropWidth = side;
                cropHeight = side;
            }
            // Only the first w × h bytes, the luminance plane, are read; false asks for no
            // horizontal mirroring.
            Result result = decode(new PlanarYUVLuminanceSource(luminance, w, h, left, top, cropWidth, cropHeight, false));
            // A hit goes to onDecoded; a miss asks for the next frame, which is possible only on
            // the main thread.
            mMainHandler.post(() -> {
                if (result != null) {
                    onDecoded(result);
                } else {
                    requestFrame();
                }
            });
        });
    }

    /**
     * The luminance plane turned a quarter clockwise, so a frame from a sensor mounted sideways
     * reads the way the screen shows it.
     */
    private static byte[] rotateClockwise(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height − 1 − y of a height-wide
                // image. E.g. with width 4 and height 2, (0, 0) goes to index 0 × 2 + 1 = 1 and
                // (3, 1) to index 3 × 2 + 0 = 6. Bytes after width × height are not copied.
                rotated[x * height + (height - 1 - y)] = data[y * width + x];
            }
        }
        return rotated;
    }

    /**
     * Returns null when no code is read, since ReaderException covers not-found, checksum and
     * format failures. decodeWithState keeps the hints set in onCreate, which plain decode would
     * clear, and reset in finally clears what the reader kept from this image.
     */
    private synchronized Result decode(LuminanceSource source) {
        try {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    private void onDecoded(Result result) {
        // Drops results that arrive after the screen began closing, such as a decode posted just
        // before finishScan.
        if (mScanFinished || isFinishing()) {
            return;
        }
        if (mConfig.isPlaySound()) {
            if (mToneGenerator == null) {
                // Volume 80 on ToneGenerator's 0–100 scale, on the music stream.
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (mConfig.isShowVibrator()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
        ScanResult scanResult = new ScanResult();
        scanResult.setContent(result.getText());
        // Any format other than QR_CODE is reported as CODE_BAR.
        scanResult.setType(result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? ScanResult.CODE_QR : ScanResult.CODE_BAR);
        deliver(scanResult);
        // In looper mode the camera stays open and the next frame is asked for after 1000 ms;
        // otherwise a single result closes the screen.
        if (mConfig.isLooperScan()) {
            mMainHandler.postDelayed(this::requestFrame, 1000);
        } else {
            finishScan();
        }
    }

    /**
     * With no callback set, the result is dropped.
     */
    private void deliver(ScanResult scanResult) {
        QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
        if (callback != null) {
            callback.onScanSuccess(scanResult);
        }
    }

    private void finishScan() {
        // The flag is set first, so nothing can reopen the camera or ask for frames while the
        // activity finishes.
        mScanFinished = true;
        stopCamera();
        finish();
    }

    /**
     * Does nothing without an open camera; the on/off flag changes only after the torch mode is
     * known to be supported.
     */
    private void switchTorch() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            Toast.makeText(this, "当前设备不支持手电筒", Toast.LENGTH_SHORT).show();
            return;
        }
        mTorchOn = !mTorchOn;
        parameters.setFlashMode(mTorchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        mLightBtn.setText(mTorchOn ? "关闭手电筒" : "打开手电筒");
    }

    private void zoom(int step) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Clamped to 0..getMaxZoom(); e.g. with a maximum of 30 and zoom already 30, a +1 step
        // leaves it at 30.
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        mCamera.setParameters(parameters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored, and scanning goes on after onResume reopens the
        // camera.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_INPUT_ID) {
            // A typed id is handed on like a scanned one.
            ScanResult scanResult = new ScanResult();
            // The type is left at the int default 0, which is neither CODE_QR nor CODE_BAR.
            scanResult.setContent(data.getStringExtra(FindInputNfcIdActivity.SWEEP_INPUT_CONTENT_DATA));
            deliver(scanResult);
            finishScan();
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // The image is read and decoded on the decode thread, and the outcome is posted back
            // to the main thread.
            mDecodeHandler.post(() -> {
                Result result = null;
                try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    if (bitmap != null) {
                        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                        // The whole image is decoded; isOnlyCenter crops camera frames only.
                        result = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
                    }
                } catch (Exception | OutOfMemoryError e) {
                    Log.w(TAG, "read album image failed", e);
                }
                final Result decoded = result;
                mMainHandler.post(() -> {
                    if (decoded != null) {
                        // An album hit takes the same path as a camera hit: sound, vibration,
                        // callback, then the delayed next frame or closing.
                        onDecoded(decoded);
                    } else {
                        Toast.makeText(this, "没有识别到二维码", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
    }
}
