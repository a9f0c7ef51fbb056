/*
 * Runs the splash ad screen. It picks one start-page entry from the list cached in shared
 * preferences and shows it as an image, a GIF or a looping local video, then counts down a
 * per-second timer before leaving. Each visit also fetches the list from the API, stores it for
 * the next visit and downloads its media to local storage on a background thread, so the entry
 * shown comes from an earlier fetch. Leaving goes through skipToNext, which stops the timer and
 * video and then opens MainActivity on app launch or just finishes. A tap on the content instead
 * follows the entry's jump data through executeSkipLogic.
 */
package com.mibelio.ntt;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.customui.CmVideoView;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.DisplayedPrePage;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.PrePage;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AdActivity extends BaseAutoTrackerActivity {

    //启动类型 true:APP启动 false:点击某链接进入
    private boolean isAppLaunch = true;

    /***** 素材显示 *****/
    @BindView(R.id.ad_video_view)
    CmVideoView mAdVideoView;

    @BindView(R.id.ad_cover_view)
    ImageView mAdCoverView;

    @BindView(R.id.ad_skip)
    TextView mAdSkip;

    @BindView(R.id.ad_content_layout)
    RelativeLayout mAdContentLayout;

    //计时器
    private Timer mAdTimer;
    /**
     * Seconds left on the countdown, taken from the entry's duration. A tick that finds it at zero
     * or below leaves the screen, and timerAdCountDownStop sets it to zero.
     */
    private int mCount;

    //AppJump
    private JumpModel mJump;

    /**
     * Wraps the base context so the audio service comes from the application context rather than
     * from this activity. Every other service name passes through unchanged.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase){
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)){
                    //使用application上下文调用Audio
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        //基础元素注入
        ButterKnife.bind(this);
        // initData must run before setupViews, because setupViews starts the ad and may call
        // skipToNext at once, and skipToNext reads isAppLaunch.
        initData();
        setupViews();
    }

    private void initData() {
        /*
            获取传递值
         */
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, the default true makes the screen act as the app-launch
            // splash, so it goes to MainActivity on exit.
            isAppLaunch = intent.getBooleanExtra(AppData.INTENT_AD_LAUNCH_TYPE, true);
        }
    }

    private void setupViews() {
        mAdSkip.setOnClickListener(onClickListener);
        mAdSkip.setText("跳过");
        mAdContentLayout.setOnClickListener(onClickListener);

        //全屏显示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The decor view flag together with FLAG_FULLSCREEN lays the content out under the status
        // bar and hides the bar.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);

        //显示启动页
        displayAd();
    }

    /**
     * 显示所有广告资源
     */
    private void displayAd() {
        try {
            // Reads the JSON that getPrePage saved on an earlier visit under key startPage. A
            // blank value or a parse failure falls through to the fetch-and-skip path below.
            String prePageDateStr = UtSharePreferences.getInstance("ntt_sp_file_start_pager").getString("startPage");
            if (!UtStringHelper.isBlank(prePageDateStr)) {
                //转成javabean
                Type type = new TypeToken<List<PrePage>>() {
                }.getType();
                // The Gson TypeToken only supplies the generic List<PrePage> type, and fastjson
                // does the parsing.
                List<PrePage> list = JSONObject.parseObject(prePageDateStr, type);
                if (list != null) {
                    //仅显示一个启动页
                    PrePage prePage = getOnePrePage(list);
                    //网络请求拿到list后异步下载视频、图片资源到本地 ***注意：也会保存未被选中项的数据
                    getPrePage();
                    //加载视频资源数据
                    loadAdView(prePage);
                    // Returning here stops the fall-through code from calling getPrePage a second
                    // time and from leaving before the ad that loadAdView started can show.
                    return;
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        //网络请求拿到list后异步下载视频、图片资源到本地 ***注意：也会保存未被选中项的数据
        getPrePage();
        //本地无图，直接跳转到下一页面
        skipToNext();
    }

    /**
     * 加载广告资源
     * @param prePage  prePage
     */
    private void loadAdView(PrePage prePage) {
        // A null entry means getOnePrePage found nothing valid for the current time, so there is
        // nothing to show.
        if (prePage == null) {
            skipToNext();
            return;
        }
        //统计埋点对象
        TrackBindDataHelper.bindTrackButtonViewContent(this, mAdContentLayout, prePage);
        //设置traceId
        String traceId = prePage.getTraceId();
        // An entry without a traceId leaves the activity's trace id as it was.
        if (!TextUtils.isEmpty(traceId)) {
            setTraceId(traceId);
        }

        // The duration becomes the countdown start in seconds. mJump is read later, when the
        // content layout is tapped.
        mCount = prePage.getDuration();
        mJump = prePage.getJump();
        String type = prePage.getType();

        // The type string must be exactly img, gif or video. Any other value, including null,
        // leaves the screen at once.
        if ("img".equals(type)) {
            showImageAdView(prePage);
        }else if ("gif".equals(type)) {
            showGifAdView(prePage);
        }else if ("video".equals(type)) {
            showVideoAdView(prePage);
        }else { //非图片/视频广告资源
            skipToNext();
        }
    }

    /**
     * 在list里获取一个prePage
     * @param repeatList list
     * @return PrePage
     */
    private PrePage getOnePrePage(List<PrePage> repeatList) {
        Date nowDate = new Date();
        //list:今天开始的 temp:其余有效的
        List<PrePage> list = new ArrayList<>();
        List<PrePage> temp = new ArrayList<>();
        // Splits the entries into two lists: list holds entries valid now whose start date is
        // today, and temp holds other valid entries. An entry outside its window is dropped, and
        // so is one with only one of its two dates set. Example: on the 10th, an entry running
        // from the 10th to the 12th goes to list, one running from the 1st to the 20th goes to
        // temp, and one with no dates goes to temp.
        for (PrePage p : repeatList) {
            //开始时间:startDate和结束时间:endDate不为空才可计算时间区间
            Date startDate = UtDateHelper.getDate(p.getStartDate());
            Date endDate = UtDateHelper.getDate(p.getEndDate());
            if (startDate != null && endDate != null) {
                //在时间区间（startTime - endTime）内
                if (nowDate.compareTo(startDate) >= 0 && nowDate.compareTo(endDate) <= 0) {
                    if (UtDateHelper.isDayEqual(startDate, nowDate)) {
                        list.add(p);
                    }else {
                        temp.add(p);
                    }
                }
            }else if (startDate == null && endDate == null) {
                //开始时间和结束时间均为空，视为一直有效
                temp.add(p);
            }
        }
        //存在今天开始的数据
        if (!list.isEmpty()) {
            // getOneTodayPrePage returns null when all of today's entries were already shown and
            // other valid entries exist. The code then falls through to a random pick among
            // everything.
            PrePage show = getOneTodayPrePage(list , temp);
            if (show != null) {
                return show;
            }
        }
        //把list合并到temp后边
        temp.addAll(list);
        if (!temp.isEmpty()) {
            return randomPrePage(temp);
        }
        return null;
    }

    /**
     * 获取今天开始的启动页（当天每个只播放一次，已播放的记录保存起来）
     * @param oneTodayList 今天开始的启动页
     * @param oneTodayNotList 其余有效的启动页
     * @return PrePage
     */
    private PrePage getOneTodayPrePage(List<PrePage> oneTodayList, List<PrePage> oneTodayNotList) {
        Date nowDate = new Date();
        String prePageDateStr;
        try {
            prePageDateStr = UtSharePreferences.getInstance("ntt_sp_file_start_pager").getString("prePageTodayDisplayed", "");
            if (!TextUtils.isEmpty(prePageDateStr)) {
                //转成javabean
                DisplayedPrePage displayedPrePage = JSONObject.parseObject(prePageDateStr, DisplayedPrePage.class);
                // The record holds a timestamp and the traceIds shown on that day. It counts only
                // when its day equals today; otherwise it is treated as absent.
                Date savedDate = new Date(displayedPrePage.getDate());
                //和当前时间相比较（精确到天）
                if (UtDateHelper.isDayEqual(savedDate, nowDate)) {
                    //已经播放过的traceId集合
                    List<String> traceIds = displayedPrePage.getTraceIds();
                    if (traceIds != null && traceIds.size() > 0) {
                        // The first of today's entries whose traceId is not in the record is
                        // returned. Its id is appended to the record's own list and the whole
                        // record is rewritten, so the next visit picks a different entry. An entry
                        // with an empty traceId is returned without being recorded.
                        for (PrePage p : oneTodayList) {
                            String traceId = p.getTraceId();
                            if (!traceIds.contains(traceId)) {
                                if (!TextUtils.isEmpty(traceId)) {
                                    //saveTraceIds
                                    traceIds.add(traceId);
                                    saveDisplayedPrePage(nowDate, displayedPrePage, traceId);
                                }
                                return p;
                            }
                        }
                        //今天开始的都已播放过
                        if (oneTodayNotList.isEmpty()) {
                            //随机显示oneTodayList中的一个traceId并保存
                            PrePage randomOne = randomPrePage(oneTodayList);
                            // With no other valid entry to fall back on, a repeat is shown.
                            // Because a record is passed in, saveDisplayedPrePage rewrites that
                            // record as it is and does not add this traceId.
                            saveDisplayedPrePage(nowDate, displayedPrePage, randomOne.getTraceId());
                            return randomOne;
                        }
                        // Returning null tells getOnePrePage to pick at random from the merged
                        // lists instead.
                        return null;
                    }
                }
            }
        } catch (Exception ignore) {
            //json解析异常时执行接下来的代码
        }
        //当天还没有播放记录
        PrePage randomOne = randomPrePage(oneTodayList);
        // This point is reached when there is no record, the record is from another day, its id
        // list is null or empty, or parsing threw. A new record for today replaces whatever was
        // stored. Example: yesterday's record [a, b] becomes today's [c].
        saveDisplayedPrePage(nowDate, null, randomOne.getTraceId());
        return randomOne;
    }

    /**
     * 对列表随机播放
     * @param temp list
     * @return PrePage
     */
    private PrePage randomPrePage(List<PrePage> temp) {
        // Requires a non-empty list. nextInt(size) returns 0 to size-1, so with three entries each
        // one has a one-in-three chance.
        if (temp.size() > 1) {
            //随机数(0到temp.size()-1)
            int random = new Random().nextInt(temp.size());
            return temp.get(random);
        }else {
            //此时temp只有一个元素
            return temp.get(0);
        }
    }

    /**
     * 保存已经被播放过的数据
     * @param nowDate 现在的时间
     * @param displayedPrePage 被播放的PrePage
     * @param traceId id
     */
    private void saveDisplayedPrePage(Date nowDate , DisplayedPrePage displayedPrePage , String traceId) {
        //当天还没有记录时新建
        if (displayedPrePage == null) {
            // A record that is passed in is written back as it is, so a caller that wants a new id
            // recorded must first add it to the record's list. Only a newly created record takes
            // traceId, as a single-element list.
            displayedPrePage = new DisplayedPrePage();
            displayedPrePage.setDate(nowDate.getTime());
            if (!TextUtils.isEmpty(traceId)) {
                displayedPrePage.setTraceIds(Collections.singletonList(traceId));
            }
        }
        // The record is stored as JSON under prePageTodayDisplayed, the key that
        // getOneTodayPrePage reads.
        UtSharePreferences.getInstance("ntt_sp_file_start_pager").put("prePageTodayDisplayed", JSONObject.toJSONString(displayedPrePage));
    }

    /**
     * 显示一个Gif图
     * @param prePage gif
     */
    private void showGifAdView(PrePage prePage) {
        try {
            String typeUrl = prePage.getTypeUrl();
            if (UtStringHelper.isBlank(typeUrl)) {
                skipToNext();
                return;
            }
            String url;
            //注意子类父类筛选顺序
            if (typeUrl.startsWith(UtConfig.HTTPS)) {
                url = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + typeUrl.substring(UtConfig.HTTPS.length());
            }else {
                url = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + typeUrl.substring(UtConfig.HTTP.length());
            }
            mAdVideoView.setVisibility(View.GONE);
            mAdCoverView.setVisibility(View.VISIBLE);
            // The countdown starts only once the GIF is ready. A load failure leaves the screen at
            // once.
            UtImageLoader.displayGif(this, url, new CustomViewTarget<ImageView, GifDrawable>(mAdCoverView) {
                @Override
                protected void onResourceCleared(Drawable placeholder) {

                }

                /**
                 * 图片加载失败的情况下，直接走后续逻辑
                 * @param errorDrawable errorDrawable失败的图片
                 */
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    skipToNext();
                }

                /**
                 * 加载gif成功后显示且运行
                 * @param resource resource
                 * @param transition Transition
                 */
                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    mAdCoverView.setImageDrawable(resource);
                    //加载成功后运行gif
                    resource.start();
                    timerAdCountDownStart();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
            skipToNext();
        }
    }

    /**
     * 图片广告展现流程
     * @param prePage  bean
     */
    private void showImageAdView(PrePage prePage) {
        String typeUrl = prePage.getTypeUrl();
        String coverUrl = prePage.getCoverUrl();

        mAdVideoView.setVisibility(View.GONE);
        mAdCoverView.setVisibility(View.VISIBLE);
        // The cover URL takes priority over the type URL. Either one is mapped to a local file in
        // showAdvertisingPicture.
        if (!UtStringHelper.isBlank(coverUrl)) {
            showAdvertisingPicture(mAdCoverView, coverUrl);
        } else if (!UtStringHelper.isBlank(typeUrl)){
            showAdvertisingPicture(mAdCoverView, typeUrl);
        } else {
            skipToNext();
        }
    }

    /**
     * 视频广告展现
     * @param prePage  bean
     */
    private void showVideoAdView(PrePage prePage) {
        String typeUrl = prePage.getTypeUrl();
        if (UtStringHelper.isBlank(typeUrl)) {
            skipToNext();
            return;
        }
        //本地文件路径
        String url;
        //注意子类父类筛选顺序
        if (typeUrl.startsWith(UtConfig.HTTPS)) {
            url = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + typeUrl.substring(UtConfig.HTTPS.length());
        }else {
            url = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + typeUrl.substring(UtConfig.HTTP.length());
        }
        if (UtStringHelper.isBlank(url)) {
            skipToNext();
            return;
        }
        File videoFile = new File(url);
        // Video plays only from a file downloaded on an earlier visit. If the file is not there
        // yet, the ad is skipped.
        if (!videoFile.exists()) {
            skipToNext();
            return;
        }
        //开始逻辑处理
        mAdVideoView.setVisibility(View.VISIBLE);
        //开始倒计时
        timerAdCountDownStart();
        // The countdown has already started before the player is prepared, so the ad's duration
        // counts from here and not from the first rendered frame.
        try {
            //视频加载显示视频第一帧
            Bitmap bitmap = getFirstFrameBitmap(url);
            // The first frame is shown in the cover image so the screen is not blank while the
            // player prepares. The rendering-start listener below hides the cover.
            if (bitmap != null) {
                mAdCoverView.setImageBitmap(bitmap);
            }
            mAdVideoView.setVideoPath(url);
            mAdVideoView.requestFocus();
            mAdVideoView.start();
            mAdVideoView.setOnPreparedListener(mp -> {
                //开始渲染后隐藏封面
                mp.setOnInfoListener((mp1, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mAdCoverView.setVisibility(View.GONE);
                    }
                    return true;
                });
                // Each size change rescales the view to the full screen height while keeping the
                // video's aspect ratio.
                mp.setOnVideoSizeChangedListener((mp1, width, height) -> refreshVideoScreenSize(mp1.getVideoWidth(), mp1.getVideoHeight()));
            });
            //播放完成后循环播放
            mAdVideoView.setOnCompletionListener(mp -> {
                // Looping is turned on at the first completion and playback restarts, so the video
                // repeats until the countdown ends or a tap leaves.
                mp.setLooping(true);
                mp.start();
            });
            //视频播放失败
            mAdVideoView.setOnErrorListener((mp, what, extra) -> {
                // Returning true marks the error as handled, and the screen leaves instead of
                // showing a playback error.
                skipToNext();
                return true;
            });
        } catch (Exception e) {
            skipToNext();
        }
    }

    /**
     * 获取指定文件第一帧图片
     * @param videoPath 视频播放Path
     * @return 返回bitmap
     */
    private Bitmap getFirstFrameBitmap(String videoPath) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Takes the sync frame closest to 1 microsecond. Any failure returns null, and the
            // finally block releases the retriever in every case.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            //获取第一帧图片的bitmap，第一个参数Time的单位为微秒
            return mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    /**
     * 图片展示（不永远等待，后续步骤走定时器）
     * @param view  view
     * @param url  url
     */
    private void showAdvertisingPicture(final ImageView view, String url) {
        try {
            String geImageUrl;
            //注意子类父类筛选顺序
            if (url.startsWith(UtConfig.HTTPS)) {
                geImageUrl = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + url.substring(UtConfig.HTTPS.length());
            }else {
                geImageUrl = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + url.substring(UtConfig.HTTP.length());
            }
            // As with the GIF, the countdown starts only after the image loads, and a load failure
            // leaves at once. Any exception while mapping the path or starting the load also
            // leaves.
            UtImageLoader.displayImage(this, geImageUrl, new CustomViewTarget<ImageView, Drawable>(view) {
                @Override
                protected void onResourceCleared(Drawable placeholder) {
                }

                /**
                 * 图片加载失败的情况下，直接走后续逻辑
                 * @param errorDrawable errorDrawable失败的图片
                 */
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    skipToNext();
                }

                /**
                 * 定时器开始
                 * @param resource resource
                 * @param transition Transition
                 */
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    //设置backImageView图片资源
                    view.setImageDrawable(resource);
                    timerAdCountDownStart();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            skipToNext();
        }
    }

    /**
     * 动态调整播放Video屏幕尺寸
     * @param videoWidth videoWidth
     * @param videoHeight videoHeight
     */
    private void refreshVideoScreenSize(int videoWidth, int videoHeight) {
        //按屏幕高度等比缩放视频
        int screenHeight = UtUIHelper.getScreenHeight(getApplicationContext());
        float max;
        // The width scales by the video's aspect ratio at full screen height. Example: a 1280×720
        // video on a 1920-pixel-tall screen gives a ratio of about 1.78 and a width of 3413, and
        // the int cast truncates the fraction.
        max = (float)videoWidth / (float)videoHeight;
        int heightNew = screenHeight;
        int widthNew = (int) (heightNew * max);
        mAdVideoView.setMeasure(widthNew, heightNew);
        mAdVideoView.requestLayout();
    }

    /**
     * 网络请求拿到list后异步下载视频、图片资源到本地 ***注意：list也会保存未被选中项的数据
     * @param prePages list
     */
    private void threadDownImage(List<PrePage> prePages) {
        new Thread(new TimerTask() {
            @Override
            public void run() {
                // For img entries the cover URL is downloaded when present, matching the priority
                // in showImageAdView; other types download typeUrl. The loop runs on a plain
                // background thread, and the TimerTask serves only as its Runnable.
                for (PrePage p : prePages) {
                    String url;
                    if ("img".equals(p.getType()) && !TextUtils.isEmpty(p.getCoverUrl())) {
                        url = p.getCoverUrl();
                    }else {
                        url = p.getTypeUrl();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        //下载图片
                        downLoadImage(url);
                    }
                }
            }
        }).start();
    }

    /**
     * 文件不存在本地则开始下载
     * @param url String url
     */
    private void downLoadImage(String url) {
        //非网络资源直接过滤
        if (!(url.startsWith(UtConfig.HTTP) || url.startsWith(UtConfig.HTTPS))) {
            return;
        }
        String saveFilePath;
        //注意子类父类筛选顺序
        if (url.startsWith(UtConfig.HTTPS)) {
            saveFilePath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + url.substring(UtConfig.HTTPS.length());
        }else {
            saveFilePath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE) + "/" + url.substring(UtConfig.HTTP.length());
        }
        //保存路径须位于存储目录内
        String storagePath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_START_PAGE);
        // Canonical paths resolve segments such as .. and symbolic links. A URL whose path climbs
        // out of the storage directory maps outside it and is not downloaded.
        if (!isInsideFolder(storagePath, saveFilePath)) {
            return;
        }
        //资源存在
        File storageFile = new File(saveFilePath);
        // A file that is already present is kept, so each storage path is fetched only once.
        if (storageFile.exists()) {
            return;
        }
        //下载相应的文件存储到自己定义的文件路径中
        downloadFile(url, saveFilePath);
    }

    /**
     * 判断文件路径是否位于指定目录内
     * @param folder 目录
     * @param path 文件路径
     * @return 是否位于目录内
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder + "/").getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling such as /data/start2 from matching the base
            // /data/start. Any IOException counts as outside the folder.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 调用xutils下载文件
     * @param url String
     */
    private void downloadFile(String url, String saveFilePath) {

        RequestParams params = new RequestParams(url);
        //自定义保存路径
        params.setSaveFilePath(saveFilePath);
        // The xUtils request runs asynchronously and every callback is empty. A failed download
        // just leaves the file absent, and the next visit then skips that ad.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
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

    /*
        开始倒计时定时器(每秒一次)
     */
    private void timerAdCountDownStart() {
        // A second call while a timer exists does nothing, so only one countdown runs at a time.
        if (mAdTimer == null) {
            mAdTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // Ticks run on the UI thread, so mCount and navigation are touched from one
                    // thread. The first tick fires at once. Example: with duration 3, ticks at 0
                    // s, 1 s, 2 s and 3 s see 3, 2, 1 and 0, and the tick at 3 s calls skipToNext.
                    runOnUiThread(() -> {
                        if (mCount <= 0) {
                            skipToNext();
                        }
                        mCount--;
                    });
                }
            };
            mAdTimer.schedule(task, 0, 1000);
        }
    }

    private void timerAdCountDownStop() {
        // Cancels and clears the timer so that a later timerAdCountDownStart can create a new one.
        if (mAdTimer != null) {
            mCount = 0;
            mAdTimer.cancel();
            mAdTimer = null;
        }
    }

    private void executeSkipLogic() {
        // A tap does nothing when the entry has no jump data. Otherwise the countdown stops and
        // the navigation depends on the launch type.
        if (mJump != null) {
            timerAdCountDownStop();
            if (isAppLaunch) {
                Intent intent = new Intent(this, MainActivity.class);
                //把数据传出去:跳转类型&&跳转Url
                intent.putExtra(AppData.MAIN_JUMP_CONTENT, JSON.toJSONString(mJump));
                startActivity(intent);
                finish();
            }else {
                // Only the code and params are copied into a new model, which DJumpManager then
                // uses to jump.
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(mJump.getCode());
                jumpModel.setParams(mJump.getParams());
                //一键跳转
                DJumpManager.getInstance().jumpTo(jumpModel);
                finish();
            }
        }
    }

    private void skipToNext() {
        // Stopping the timer and the video first keeps ticks and playback from running while the
        // activity finishes.
        timerAdCountDownStop();
        stopViewPlay();
        if (isAppLaunch) {
            //APP启动进入，跳转到首页
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The zoom-in animation applies only to the app-launch path.
            overridePendingTransition(R.anim.activity_zoom_in, 0);
            finish();
        }else {
            //跳转内容(就在原来页面)，关闭当前Activity
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer when the activity is destroyed without going through skipToNext, so no
        // tick is scheduled after destruction.
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
        super.onDestroy();
    }

    private void stopViewPlay() {
        if (mAdVideoView != null) {
            mAdVideoView.stopPlayback();
        }
    }

    /**
     * One listener serves both views and tells them apart by id: the skip label leaves the screen,
     * and the content area follows the entry's jump.
     */
    private View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.ad_skip) {
            //跳过广告
            skipToNext();
        } else if (id == R.id.ad_content_layout) {
            //点击跳转广告内容
            executeSkipLogic();
        }
    };

    /**
     * 网络请求，访问API
     */
    private void getPrePage() {
        BenewBaseObserver<List<PrePage>> mPrePageObserver = new BenewBaseObserver<List<PrePage>>() {
            @Override
            public void onSuccess(List<PrePage> list) {
                if (list == null) {
                    return;
                }
                // A successful response overwrites the cache even when the list is empty, so an
                // empty list leaves nothing for displayAd next time. Downloads start only for a
                // non-empty list. A failed request keeps the old cache.
                UtSharePreferences.getInstance("ntt_sp_file_start_pager").put("startPage", JSONObject.toJSONString(list));
                if (!list.isEmpty()) {
                    //图片提前放到缓存里面,方便每次展示
                    threadDownImage(list);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        };
        BenewApi.getInstance().getPrePage(mPrePageObserver);
    }

}
