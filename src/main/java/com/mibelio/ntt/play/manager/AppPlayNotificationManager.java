/*
 * Keeps the music service in the foreground with one custom-layout playback notification and turns
 * its button taps back into playback commands. init is called with the running MusicService. It
 * registers a broadcast receiver, creates the channel, builds RemoteViews for the current track
 * from PlayManager, and starts the service in the foreground under one fixed id. Each button sends
 * a broadcast that NotificationBroadCast passes to handleNotification, which calls
 * AppPlayControlManager or stops the service. updateNotification rebuilds the layout and reposts
 * it under the same id. release unregisters the receiver, cancels the notification and drops the
 * shared instance, so the next getInstance starts afresh.
 */
package com.mibelio.ntt.play.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

import timber.log.Timber;

public class AppPlayNotificationManager {

    /**
     * The channel is created on Android 8 and later with sound and vibration cleared, and the
     * builder is pointed at it there.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "niu_ting_ting_01";// 渠道id
    /**
     * startForeground, notify and cancel all use this one id, so every refresh replaces the same
     * notification instead of adding another.
     */
    private static final int NTT_NOTIFICATION_ID = 1878;// 通知id
    //notification 监听
    public static final String NOTIFICATION_CMD_PLAY_PAUSE = "ntt_notification_pause"; //播放/暂停播放
    /**
     * These action strings, with the play/pause one above, are the only link between the button
     * PendingIntents, the receiver's IntentFilter and the switch in handleNotification, so each
     * must match in all three places.
     */
    public static final String NOTIFICATION_CMD_NEXT = "ntt_notification_next";        //下一曲
    public static final String NOTIFICATION_CMD_CLOSE = "ntt_notification_previous";//关闭

    /**
     * Created lazily; release sets it back to null, so a later getInstance builds a fresh manager
     * with empty fields.
     */
    private static AppPlayNotificationManager mAppPlayNotificationManager = null;

    /**
     * The service that owns the notification: it supplies the context, the playing state and
     * startForeground. release clears it.
     */
    private MusicService mContext;
    private RemoteViews mRemoteViews = null;
    private NotificationManager mNotificationManager = null;
    /**
     * Kept after init so updateNotification can swap in new content without rebuilding the icon,
     * flags and click intent; while null, updateNotification returns early.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationBroadCast mNotificationBroadCast = null;
    /**
     * Created once in init and attached again to each rebuilt RemoteViews.
     */
    private PendingIntent mPendingNext = null;
    private PendingIntent mPendingPause = null;
    private PendingIntent mPendingClose = null;
    /**
     * Last cover loaded; it is applied at the start of every layout build, so a rebuilt view shows
     * the previous cover until a new one arrives.
     */
    private Bitmap mCoverBitmap = null;

    /**
     * Checks without the lock, then again under the class lock, so only the first caller creates
     * the instance.
     */
    public static AppPlayNotificationManager getInstance() {
        if (null == mAppPlayNotificationManager) {
            synchronized (AppPlayNotificationManager.class) {
                if (null == mAppPlayNotificationManager) {
                    mAppPlayNotificationManager = new AppPlayNotificationManager();
                }
            }
        }

        return mAppPlayNotificationManager;
    }

    /**
     * @Key: 初始化
     */
    public void init(MusicService context) {
        // Any exception is printed and swallowed, so a failed setup leaves the service without a
        // foreground notification and the caller is not told.
        try {

            // Stored before the receiver is registered, because registration goes through this
            // context.
            this.mContext = context;

            //广播初始化
            initNotificationBroadCast();

            // The notification is built only on the first init of this instance; later calls only
            // replace mContext and register the receiver if it is missing.
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                //初始化RemoteView
                setRemoteViews();

                if (mRemoteViews == null) {
                    return;
                }

                // FLAG_UPDATE_CURRENT refreshes a matching existing PendingIntent; from Android 12
                // a mutability flag is required, so FLAG_IMMUTABLE is added there.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }

                // Tapping the notification body launches the activity stack built by
                // makeIntentStack.
                PendingIntent pending = PendingIntent.getActivities(mContext, 0, makeIntentStack(), flags);
                Intent intentNext = new Intent();
                intentNext.setAction(NOTIFICATION_CMD_NEXT);
                // Each button has its own request code (1 to 3) and its own action, so the three
                // broadcasts stay separate PendingIntents.
                mPendingNext = PendingIntent.getBroadcast(mContext, 1, intentNext, flags);
                mRemoteViews.setOnClickPendingIntent(R.id.play_notification_next, mPendingNext);

                Intent intentPause = new Intent();
                intentPause.setAction(NOTIFICATION_CMD_PLAY_PAUSE);
                mPendingPause = PendingIntent.getBroadcast(mContext, 2, intentPause, flags);
                mRemoteViews.setOnClickPendingIntent(R.id.play_notification_play, mPendingPause);

                Intent intentClose = new Intent();
                intentClose.setAction(NOTIFICATION_CMD_CLOSE);
                mPendingClose = PendingIntent.getBroadcast(mContext, 3, intentClose, flags);
                mRemoteViews.setOnClickPendingIntent(R.id.play_notification_close, mPendingClose);

                // The channel id given here is kept only below Android 8; on newer versions
                // setChannelId below replaces it with NOTIFICATION_CHANNEL_ID.
                mBuilder = new NotificationCompat.Builder(mContext.getApplicationContext(), "NttAppPlayer");

                String app_name = mContext.getResources().getString(R.string.app_name);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // IMPORTANCE_DEFAULT normally plays a sound, so sound and vibration are
                    // cleared to keep track refreshes silent.
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("牛听听播放音频");
                    channel.setSound(null, null);
                    channel.setVibrationPattern(null);
                    mNotificationManager.createNotificationChannel(channel);

                    //while over 8
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setOngoing(true)//是否常驻
                            .setContentIntent(pending)
                            .setContent(mRemoteViews)
                            .setChannelId(NOTIFICATION_CHANNEL_ID)
                            .setTicker(app_name);
                } else {
                    // The same settings as above without a channel id, which these versions do not
                    // use.
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setOngoing(true)//是否常驻
                            .setContentIntent(pending)
                            .setContent(mRemoteViews)
                            .setTicker(app_name);
                }


                Notification notification = mBuilder.build();
                // Posts the notification and marks the service as foreground; updateNotification
                // later reuses the same id to replace it.
                mContext.startForeground(NTT_NOTIFICATION_ID, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @Key: 初始化接收
     */
    private void initNotificationBroadCast() {
        // 注册广播接收
        if (null == mNotificationBroadCast) {
            // Registered at most once per instance; unReceiverBroadCast nulls the field, so a
            // later init can register again.
            mNotificationBroadCast = new NotificationBroadCast();
            IntentFilter api = new IntentFilter();
            api.addAction(NOTIFICATION_CMD_PLAY_PAUSE);
            api.addAction(NOTIFICATION_CMD_NEXT);
            api.addAction(NOTIFICATION_CMD_CLOSE);
            // From Android 13 the flag overload is used with RECEIVER_NOT_EXPORTED, so the
            // receiver is not exported to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mNotificationBroadCast, api, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mNotificationBroadCast, api);
            }
        }
    }

    /**
     * @Key: 解绑广播
     */
    private void unReceiverBroadCast() {
        // The null check keeps a second release from unregistering a receiver that is no longer
        // registered, which would throw.
        if (null != mNotificationBroadCast) {
            mContext.unregisterReceiver(mNotificationBroadCast);
            mNotificationBroadCast = null;
        }
    }

    //刷新通知
    void updateNotification() {
        // Together these checks mean nothing is posted before init has built the notification, or
        // after release.
        if (null == mNotificationManager) {
            return;
        }

        if (mBuilder == null) {
            return;
        }

        try {
            // A fresh RemoteViews is built for every refresh, with the button intents set again.
            mRemoteViews = null;
            setRemoteViews();
            // The new RemoteViews has no click handlers, so all three button intents are set
            // again; without this the buttons would stop responding.
            mRemoteViews.setOnClickPendingIntent(R.id.play_notification_next, mPendingNext);
            mRemoteViews.setOnClickPendingIntent(R.id.play_notification_play, mPendingPause);
            mRemoteViews.setOnClickPendingIntent(R.id.play_notification_close, mPendingClose);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContent(mRemoteViews)
                        .setChannelId(NOTIFICATION_CHANNEL_ID);
            } else {
                mBuilder.setContent(mRemoteViews);
            }
            // Reposting under the foreground id replaces the shown notification in place.
            mNotificationManager.notify(NTT_NOTIFICATION_ID, mBuilder.build());
        } catch (Exception ex) {
            // Failures are only logged, and the previous notification stays on screen.
            Timber.d("error notification");
        }
    }

    /**
     * @Key: 设置Notification布局
     */
    private void setRemoteViews() {

        // Creates the layout only when the field is empty: updateNotification nulls it first, and
        // init reaches here on a fresh instance.
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.play_notification_layout);
        }
        // The cached cover is shown at once, before any new load finishes.
        if (mCoverBitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.play_notification_img, mCoverBitmap);
        }

        // Without a current track, only the previous cover stays; title and author are left empty.
        if (PlayManager.getInstance().getPhoneCurrentVoiceInfo() != null) {
            String cover = PlayManager.getInstance().getPhoneCurrentVoiceInfo().getCoverUrl();
            String title = PlayManager.getInstance().getPhoneCurrentVoiceInfo().getName();
            String author = PlayManager.getInstance().getPhoneCurrentVoiceInfo().getAnnouncerName();

            if (!UtStringHelper.isBlank(cover)) {
                // The load is asynchronous. Its callback writes to whatever RemoteViews the field
                // holds when it runs, and it stores the bitmap in mCoverBitmap for later builds.
                UtImageLoader.getImageBitmap(mContext, cover, bitmap -> {
                    if (bitmap != null) {
                        mCoverBitmap = bitmap;
                        mRemoteViews.setImageViewBitmap(R.id.play_notification_img, bitmap);
                    }
                });
            }

            mRemoteViews.setTextViewText(R.id.play_notification_title_txt, title);
            mRemoteViews.setTextViewText(R.id.play_notification_author, author);
        }

        // 控制
        if (mContext.isPlaying()) {
            // The play button image follows the service's playing state at build time, so each
            // refresh after a state change updates it.
            mRemoteViews.setImageViewResource(R.id.play_notification_play, R.drawable.play_voicebox_play);
        } else {
            mRemoteViews.setImageViewResource(R.id.play_notification_play, R.drawable.play_voice_box_pause_hl_1);
        }
    }

    /**
     * @Key: 构造playingView的意图
     */
    private Intent[] makeIntentStack() {
        // getActivities starts these in order: a restarted task rooted at MainActivity, with
        // NewPlayActivity on top, so pressing back from the player lands on the main screen.
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask
                (new ComponentName(mContext, MainActivity.class));
        intents[1] = new Intent(mContext, NewPlayActivity.class);
        return intents;
    }

    /**
     * @Key: 设置广播处理
     */
    private class NotificationBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                handleNotification(action);
            }
        }
    }

    private void handleNotification(String action) {
        // Any other action falls through with no effect.
        switch (action) {
            case NOTIFICATION_CMD_PLAY_PAUSE:
                AppPlayControlManager.getInstance().controlPlayOrPause();
                break;
            case NOTIFICATION_CMD_NEXT:
                AppPlayControlManager.getInstance().controlNext();
                break;
            case NOTIFICATION_CMD_CLOSE:
                // Close pauses playback first, then asks the service to stop; mContext may already
                // be null after release.
                AppPlayControlManager.getInstance().controlPause();
                if (mContext != null) {
                    mContext.stopSelf();
                }
                break;
        }
    }

    public void release() {
        // Order matters: the receiver is unregistered through mContext, so this runs before
        // mContext is cleared.
        unReceiverBroadCast();
        if (null != mNotificationManager) {
            mNotificationManager.cancel(NTT_NOTIFICATION_ID);
            mNotificationManager = null;
        }
        mContext = null;
        // This object is not handed out again; the next getInstance and init build everything on a
        // new instance.
        mAppPlayNotificationManager = null;
    }
}
