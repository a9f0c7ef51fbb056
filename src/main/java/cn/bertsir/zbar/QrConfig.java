/*
 * Holds the scan screen's options with their defaults; QRActivity reads them through the getters.
 * The Builder writes the fields of one instance directly, and create hands back that same instance
 * rather than a copy, so setter calls made on the Builder afterwards also show in the returned
 * config.
 */
package cn.bertsir.zbar;

import android.content.pm.ActivityInfo;
import android.graphics.Color;

/**
 * How the scan screen looks and behaves, built with QrConfig.Builder and handed to QrManager.init.
 */
public class QrConfig {

    /** 只识别二维码 */
    public static final int TYPE_QRCODE = 1;
    /** 只识别条形码 */
    public static final int TYPE_BARCODE = 2;
    /** 二维码和条形码都识别 */
    public static final int TYPE_ALL = 3;
    /** 自定义（不限定码制） */
    public static final int TYPE_CUSTOM = 4;

    /**
     * Hint shown under the right tab; desTextLeft is the left tab's hint, and an empty one hides
     * the hint on that tab.
     */
    private String desText = "将二维码放入框内，即可自动扫描";
    private String desTextLeft = "";
    /**
     * Turns the hint off on both tabs, whatever its text.
     */
    private boolean showDes = true;
    /**
     * Shows or hides the torch button; the torch itself works only where the camera supports torch
     * mode.
     */
    private boolean showLight = true;
    private boolean showTitle = true;
    /**
     * Off by default, so the album button is hidden unless enabled.
     */
    private boolean showAlbum = false;
    /**
     * Passed to ScanView for the box corners; lineColor colours the sweeping line.
     */
    private int cornerColor = Color.parseColor("#FFC933");
    private int lineColor = Color.parseColor("#FFC933");
    /**
     * Milliseconds for one sweep of the line down the box; ScanView raises values below 1 to 1.
     */
    private int lineSpeed = 3000;
    /**
     * Defaults to QR codes only; QRActivity turns this value into ZXing's list of formats.
     */
    private int scanType = TYPE_QRCODE;
    private int scanViewType;
    /**
     * A short beep on each camera or album result.
     */
    private boolean playSound = true;
    private boolean needCrop;
    /**
     * On by default: each camera frame is decoded only in the centred square ScanView draws; album
     * images are always decoded whole.
     */
    private boolean isOnlyCenter = true;
    /**
     * Left tab title; with no text the left title is hidden and the right tab is always selected.
     */
    private String titleLeft = "";
    /**
     * Right tab title.
     */
    private String titleText = "扫一扫";
    /**
     * Used for the title bar and the status bar.
     */
    private int titleBackgroudColor = Color.parseColor("#26323F");
    /**
     * Colour of the selected title; titleTextUnselectedColor colours the other one.
     */
    private int titleTextColor = Color.WHITE;
    private int titleTextUnselectedColor = Color.parseColor("#80FFFFFF");
    private boolean showZoom;
    private boolean autoZoom;
    /**
     * Pinch to zoom on the camera picture, one zoom step per scale event.
     */
    private boolean fingerZoom = true;
    /**
     * An ActivityInfo orientation constant, applied before the layout is set.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean doubleEngine;
    /**
     * Title of the chooser that opens when picking an image from the album.
     */
    private String openAlbumText = "选择要识别的图片";
    /**
     * When set, the screen stays open after a result and scans again a second later.
     */
    private boolean looperScan;
    private int scanLineStyle;
    private boolean autoLight;
    /**
     * A 200 ms vibration on each result.
     */
    private boolean showVibrator = true;
    /**
     * Tab selected when the screen opens; 0 picks the left tab only while it has a title, and any
     * other value the right tab.
     */
    private int initTabIndex;

    public String getDesText() {
        return desText;
    }

    public String getDesTextLeft() {
        return desTextLeft;
    }

    public boolean isShowDes() {
        return showDes;
    }

    public boolean isShowLight() {
        return showLight;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineSpeed() {
        return lineSpeed;
    }

    public int getScanType() {
        return scanType;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public boolean isOnlyCenter() {
        return isOnlyCenter;
    }

    public String getTitleLeft() {
        return titleLeft;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleBackgroudColor() {
        return titleBackgroudColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextUnselectedColor() {
        return titleTextUnselectedColor;
    }

    public boolean isFingerZoom() {
        return fingerZoom;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getOpenAlbumText() {
        return openAlbumText;
    }

    public boolean isLooperScan() {
        return looperScan;
    }

    public boolean isShowVibrator() {
        return showVibrator;
    }

    public int getInitTabIndex() {
        return initTabIndex;
    }

    public static class Builder {
        /**
         * The single instance that every setter writes to and create returns.
         */
        private final QrConfig watcher = new QrConfig();

        public Builder setDesText(String desText) {
            watcher.desText = desText;
            return this;
        }

        public Builder setDesTextLeft(String desTextLeft) {
            watcher.desTextLeft = desTextLeft;
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            watcher.showDes = showDes;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            watcher.showLight = showLight;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            watcher.showTitle = showTitle;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            watcher.showAlbum = showAlbum;
            return this;
        }

        public Builder setCornerColor(int cornerColor) {
            watcher.cornerColor = cornerColor;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            watcher.lineColor = lineColor;
            return this;
        }

        public Builder setLineSpeed(int lineSpeed) {
            watcher.lineSpeed = lineSpeed;
            return this;
        }

        public Builder setScanType(int scanType) {
            watcher.scanType = scanType;
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            watcher.scanViewType = scanViewType;
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            watcher.playSound = playSound;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            watcher.needCrop = needCrop;
            return this;
        }

        public Builder setIsOnlyCenter(boolean isOnlyCenter) {
            watcher.isOnlyCenter = isOnlyCenter;
            return this;
        }

        public Builder setTitleLeft(String titleLeft) {
            watcher.titleLeft = titleLeft;
            return this;
        }

        public Builder setTitleText(String titleText) {
            watcher.titleText = titleText;
            return this;
        }

        public Builder setTitleBackgroudColor(int titleBackgroudColor) {
            watcher.titleBackgroudColor = titleBackgroudColor;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            watcher.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleTextUnselectedColor(int titleTextUnselectedColor) {
            watcher.titleTextUnselectedColor = titleTextUnselectedColor;
            return this;
        }

        public Builder setShowZoom(boolean showZoom) {
            watcher.showZoom = showZoom;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            watcher.autoZoom = autoZoom;
            return this;
        }

        public Builder setFingerZoom(boolean fingerZoom) {
            watcher.fingerZoom = fingerZoom;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            watcher.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            watcher.doubleEngine = doubleEngine;
            return this;
        }

        public Builder setOpenAlbumText(String openAlbumText) {
            watcher.openAlbumText = openAlbumText;
            return this;
        }

        public Builder setLooperScan(boolean looperScan) {
            watcher.looperScan = looperScan;
            return this;
        }

        public Builder setScanLineStyle(int scanLineStyle) {
            watcher.scanLineStyle = scanLineStyle;
            return this;
        }

        public Builder setAutoLight(boolean autoLight) {
            watcher.autoLight = autoLight;
            return this;
        }

        public Builder setShowVibrator(boolean showVibrator) {
            watcher.showVibrator = showVibrator;
            return this;
        }

        /** 打开时选中的标题：0 为左侧（titleLeft），1 为右侧（titleText） */
        public Builder setInitTabIndex(int initTabIndex) {
            watcher.initTabIndex = initTabIndex;
            return this;
        }

        /**
         * Returns the built instance itself, not a copy.
         */
        public QrConfig create() {
            return watcher;
        }
    }
}
