/*
 * Wraps one inflated copy of the activity_new_play layout and exposes its views as typed, non-null
 * fields, so callers don't have to call findViewById themselves. Control always ends in bind: the
 * two inflate overloads build the view tree and pass its root to bind, which looks up every
 * required child in a fixed order, stops at the first one it can't find, and either throws naming
 * that ID or hands all the views to the private constructor. The result holds no state beyond
 * these final references, and getRoot returns the layout root that an activity or parent shows.
 */
package com.mibelio.ntt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.RotateAnimatorView;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Immutable holder: once bind returns, every public field points at a view inside the same tree as
 * getRoot, and none is null, because bind throws before construction if any lookup fails.
 */
public final class ActivityNewPlayBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind casts the root view to
     * ConstraintLayout, so a layout whose root is another class fails at that cast rather than at
     * an ID lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and assigned once in the constructor from a view that bind found,
     * so callers can read them without null checks; the field's declared class must match the view
     * class in the layout, or bind's assignment from findViewById fails with a ClassCastException.
     */
    @NonNull
    public final ImageView batteryCharge;

    @NonNull
    public final CardView cardView;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so clBg and the private
     * rootView refer to the same object, and changes made through either one affect the whole
     * screen's root.
     */
    @NonNull
    public final ConstraintLayout clBg;

    @NonNull
    public final ConstraintLayout clBottomFunction;

    @NonNull
    public final ConstraintLayout clDevice;

    @NonNull
    public final ConstraintLayout clDevicePanel;

    @NonNull
    public final TextView deviceCurrentTime;

    @NonNull
    public final SeekBar devicePlayProgressBar;

    @NonNull
    public final TextView deviceTotalTime;

    /**
     * A ConstraintLayout Group; changing its visibility or elevation is applied by
     * ConstraintLayout to the views the group references in the layout, so toggling this one field
     * can show or hide several views at once.
     */
    @NonNull
    public final Group groupDevice;

    /**
     * Like groupDevice, this is a Group whose visibility is pushed to its referenced views; the
     * two groups are separate objects and bind requires both to be present.
     */
    @NonNull
    public final Group groupNotOnline;

    /**
     * Declared as plain View, so bind accepts any view class at this ID; only View methods are
     * available through this field without a cast.
     */
    @NonNull
    public final View guide;

    @NonNull
    public final ImageView ivChildLocation;

    @NonNull
    public final ImageView ivChildLock;

    @NonNull
    public final ImageView ivDeviceBindStatus;

    @NonNull
    public final ImageView ivDeviceIcon;

    @NonNull
    public final ImageView ivDevicePlayButton;

    @NonNull
    public final ImageView ivDevicePlayList;

    @NonNull
    public final ImageView ivDevicePlayMode;

    @NonNull
    public final ImageView ivDevicePlayNext;

    @NonNull
    public final ImageView ivDevicePlayPrevious;

    @NonNull
    public final ImageView ivDeviceSignal;

    @NonNull
    public final ImageView ivDeviceStandby;

    @NonNull
    public final ImageView ivNotOnline;

    @NonNull
    public final ImageView ivPushIcon;

    @NonNull
    public final ImageView ivVolumePlus;

    @NonNull
    public final ImageView ivVolumeReduce;

    @NonNull
    public final LinearLayout layoutDeviceUnbound;

    @NonNull
    public final SlidingTabLayout layoutLyricTabs;

    @NonNull
    public final FrameLayout layoutTabs;

    @NonNull
    public final LinearLayout llDeviceBar;

    @NonNull
    public final LinearLayout llDeviceBindStatus;

    @NonNull
    public final LinearLayout llPushToDevice;

    @NonNull
    public final RelativeLayout llVolume;

    @NonNull
    public final RelativeLayout mainBottomLayout;

    @NonNull
    public final ImageView playBack;

    @NonNull
    public final ImageView playBeforeButton;

    /**
     * Declared as the app's RotateAnimatorView, so the layout must place that class, or a subclass
     * of it, at this ID for bind to succeed.
     */
    @NonNull
    public final RotateAnimatorView playButton;

    @NonNull
    public final ImageView playContentSupportImg;

    @NonNull
    public final TextView playCurrentTime;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView playLineinButton;

    @NonNull
    public final ImageView playListButton;

    @NonNull
    public final ImageView playModeButton;

    @NonNull
    public final ImageView playNextButton;

    @NonNull
    public final ImageView playPhoneLyricsButton;

    @NonNull
    public final SeekBar playProgressBar;

    @NonNull
    public final ImageView playRemoteBluetooth;

    @NonNull
    public final ImageView playSettingButton;

    @NonNull
    public final TextView playSpeedTipsText;

    @NonNull
    public final TextView playTotalTime;

    /**
     * Held as CmMarqueeTextView rather than TextView; the view at this ID must be of that class
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final CmMarqueeTextView playTrackName;

    @NonNull
    public final RadioButton rbController;

    @NonNull
    public final RadioButton rbLyric;

    @NonNull
    public final RadioGroup rgTab;

    @NonNull
    public final RelativeLayout rlBattery;

    @NonNull
    public final RelativeLayout rlLyric;

    @NonNull
    public final RecyclerView rvDeviceFunction;

    @NonNull
    public final RecyclerView rvIndicator;

    @NonNull
    public final TextView tvAwakenDevice;

    @NonNull
    public final CmMarqueeTextView tvBabyDeviceName;

    @NonNull
    public final CmMarqueeTextView tvBabyName;

    @NonNull
    public final TextView tvBatteryCount;

    @NonNull
    public final TextView tvBindDevice;

    @NonNull
    public final TextView tvDefaultPlayDevice;

    @NonNull
    public final TextView tvDeviceCodeName;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceNotOnlineDescribe;

    @NonNull
    public final CmMarqueeTextView tvDevicePlayTrackName;

    @NonNull
    public final TextView tvDeviceStandby;

    @NonNull
    public final TextView tvNotOnlineHelp;

    @NonNull
    public final TextView tvPushText;

    @NonNull
    public final TextView tvRereadCount;

    @NonNull
    public final TextView tvVolumeGrade;

    /**
     * This field and the other View-typed fields below accept any widget class at their IDs, since
     * bind only needs a non-null result and performs no narrower cast.
     */
    @NonNull
    public final View vDeviceFunction;

    @NonNull
    public final View vDeviceFunctionBg;

    @NonNull
    public final View vLyricTop;

    @NonNull
    public final View viewBar;

    @NonNull
    public final View viewDeviceBg;

    @NonNull
    public final View viewPlaceholder;

    @NonNull
    public final View viewVolumeLevel;

    /**
     * ViewPager from the legacy androidx.viewpager artifact; bind requires it, so a layout that
     * switches this ID to another pager class breaks the typed assignment.
     */
    @NonNull
    public final ViewPager vpLyric;

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null;
     * the parameter order must match the argument order in bind's final call exactly, because many
     * neighbouring parameters share a type and a swap would still compile.
     */
    private ActivityNewPlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView batteryCharge, @NonNull CardView cardView,
            @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clBottomFunction,
            @NonNull ConstraintLayout clDevice, @NonNull ConstraintLayout clDevicePanel,
            @NonNull TextView deviceCurrentTime, @NonNull SeekBar devicePlayProgressBar,
            @NonNull TextView deviceTotalTime, @NonNull Group groupDevice,
            @NonNull Group groupNotOnline, @NonNull View guide, @NonNull ImageView ivChildLocation,
            @NonNull ImageView ivChildLock, @NonNull ImageView ivDeviceBindStatus,
            @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivDevicePlayButton,
            @NonNull ImageView ivDevicePlayList, @NonNull ImageView ivDevicePlayMode,
            @NonNull ImageView ivDevicePlayNext, @NonNull ImageView ivDevicePlayPrevious,
            @NonNull ImageView ivDeviceSignal, @NonNull ImageView ivDeviceStandby,
            @NonNull ImageView ivNotOnline, @NonNull ImageView ivPushIcon,
            @NonNull ImageView ivVolumePlus, @NonNull ImageView ivVolumeReduce,
            @NonNull LinearLayout layoutDeviceUnbound,
            @NonNull SlidingTabLayout layoutLyricTabs, @NonNull FrameLayout layoutTabs,
            @NonNull LinearLayout llDeviceBar, @NonNull LinearLayout llDeviceBindStatus,
            @NonNull LinearLayout llPushToDevice, @NonNull RelativeLayout llVolume,
            @NonNull RelativeLayout mainBottomLayout, @NonNull ImageView playBack,
            @NonNull ImageView playBeforeButton, @NonNull RotateAnimatorView playButton,
            @NonNull ImageView playContentSupportImg, @NonNull TextView playCurrentTime,
            @NonNull ImageView playIcon, @NonNull ImageView playLineinButton,
            @NonNull ImageView playListButton, @NonNull ImageView playModeButton,
            @NonNull ImageView playNextButton, @NonNull ImageView playPhoneLyricsButton,
            @NonNull SeekBar playProgressBar, @NonNull ImageView playRemoteBluetooth,
            @NonNull ImageView playSettingButton, @NonNull TextView playSpeedTipsText,
            @NonNull TextView playTotalTime, @NonNull CmMarqueeTextView playTrackName,
            @NonNull RadioButton rbController, @NonNull RadioButton rbLyric,
            @NonNull RadioGroup rgTab, @NonNull RelativeLayout rlBattery,
            @NonNull RelativeLayout rlLyric, @NonNull RecyclerView rvDeviceFunction,
            @NonNull RecyclerView rvIndicator, @NonNull TextView tvAwakenDevice,
            @NonNull CmMarqueeTextView tvBabyDeviceName, @NonNull CmMarqueeTextView tvBabyName,
            @NonNull TextView tvBatteryCount, @NonNull TextView tvBindDevice,
            @NonNull TextView tvDefaultPlayDevice, @NonNull TextView tvDeviceCodeName,
            @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotOnlineDescribe,
            @NonNull CmMarqueeTextView tvDevicePlayTrackName, @NonNull TextView tvDeviceStandby,
            @NonNull TextView tvNotOnlineHelp, @NonNull TextView tvPushText,
            @NonNull TextView tvRereadCount, @NonNull TextView tvVolumeGrade, @NonNull View vDeviceFunction,
            @NonNull View vDeviceFunctionBg, @NonNull View vLyricTop, @NonNull View viewBar,
            @NonNull View viewDeviceBg, @NonNull View viewPlaceholder, @NonNull View viewVolumeLevel,
            @NonNull ViewPager vpLyric) {
        // Plain field assignments with no checks or copies; the constructor trusts bind to have
        // found every view in the same tree as rootView.
        this.rootView = rootView;
        this.batteryCharge = batteryCharge;
        this.cardView = cardView;
        this.clBg = clBg;
        this.clBottomFunction = clBottomFunction;
        this.clDevice = clDevice;
        this.clDevicePanel = clDevicePanel;
        this.deviceCurrentTime = deviceCurrentTime;
        this.devicePlayProgressBar = devicePlayProgressBar;
        this.deviceTotalTime = deviceTotalTime;
        this.groupDevice = groupDevice;
        this.groupNotOnline = groupNotOnline;
        this.guide = guide;
        this.ivChildLocation = ivChildLocation;
        this.ivChildLock = ivChildLock;
        this.ivDeviceBindStatus = ivDeviceBindStatus;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivDevicePlayButton = ivDevicePlayButton;
        this.ivDevicePlayList = ivDevicePlayList;
        this.ivDevicePlayMode = ivDevicePlayMode;
        this.ivDevicePlayNext = ivDevicePlayNext;
        this.ivDevicePlayPrevious = ivDevicePlayPrevious;
        this.ivDeviceSignal = ivDeviceSignal;
        this.ivDeviceStandby = ivDeviceStandby;
        this.ivNotOnline = ivNotOnline;
        this.ivPushIcon = ivPushIcon;
        this.ivVolumePlus = ivVolumePlus;
        this.ivVolumeReduce = ivVolumeReduce;
        this.layoutDeviceUnbound = layoutDeviceUnbound;
        this.layoutLyricTabs = layoutLyricTabs;
        this.layoutTabs = layoutTabs;
        this.llDeviceBar = llDeviceBar;
        this.llDeviceBindStatus = llDeviceBindStatus;
        this.llPushToDevice = llPushToDevice;
        this.llVolume = llVolume;
        this.mainBottomLayout = mainBottomLayout;
        this.playBack = playBack;
        this.playBeforeButton = playBeforeButton;
        this.playButton = playButton;
        this.playContentSupportImg = playContentSupportImg;
        this.playCurrentTime = playCurrentTime;
        this.playIcon = playIcon;
        this.playLineinButton = playLineinButton;
        this.playListButton = playListButton;
        this.playModeButton = playModeButton;
        this.playNextButton = playNextButton;
        this.playPhoneLyricsButton = playPhoneLyricsButton;
        this.playProgressBar = playProgressBar;
        this.playRemoteBluetooth = playRemoteBluetooth;
        this.playSettingButton = playSettingButton;
        this.playSpeedTipsText = playSpeedTipsText;
        this.playTotalTime = playTotalTime;
        this.playTrackName = playTrackName;
        this.rbController = rbController;
        this.rbLyric = rbLyric;
        this.rgTab = rgTab;
        this.rlBattery = rlBattery;
        this.rlLyric = rlLyric;
        this.rvDeviceFunction = rvDeviceFunction;
        this.rvIndicator = rvIndicator;
        this.tvAwakenDevice = tvAwakenDevice;
        this.tvBabyDeviceName = tvBabyDeviceName;
        this.tvBabyName = tvBabyName;
        this.tvBatteryCount = tvBatteryCount;
        this.tvBindDevice = tvBindDevice;
        this.tvDefaultPlayDevice = tvDefaultPlayDevice;
        this.tvDeviceCodeName = tvDeviceCodeName;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceNotOnlineDescribe = tvDeviceNotOnlineDescribe;
        this.tvDevicePlayTrackName = tvDevicePlayTrackName;
        this.tvDeviceStandby = tvDeviceStandby;
        this.tvNotOnlineHelp = tvNotOnlineHelp;
        this.tvPushText = tvPushText;
        this.tvRereadCount = tvRereadCount;
        this.tvVolumeGrade = tvVolumeGrade;
        this.vDeviceFunction = vDeviceFunction;
        this.vDeviceFunctionBg = vDeviceFunctionBg;
        this.vLyricTop = vLyricTop;
        this.viewBar = viewBar;
        this.viewDeviceBg = viewDeviceBg;
        this.viewPlaceholder = viewPlaceholder;
        this.viewVolumeLevel = viewVolumeLevel;
        // After this line every final field is set, so the object is complete and can be shared
        // with any code that runs on the UI thread.
        this.vpLyric = vpLyric;
    }

    /**
     * Implements the ViewBinding contract; callers pass this root to setContentView or add it to a
     * container, and it is the same object as clBg.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for activities: it inflates with no parent and no attaching, so the
     * root's layout params come from whatever container later receives it.
     */
    @NonNull
    public static ActivityNewPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, attachToParent must stay false; passing true here would reach
        // parent.addView on a null reference in the three-argument overload.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to parent; when attachToParent is true, parent
     * must be non-null or the addView call throws a NullPointerException.
     */
    @NonNull
    public static ActivityNewPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is requested, so the
        // returned View is the layout root itself; passing parent still lets the inflater build
        // layout params suited to that container.
        View root = inflater.inflate(R.layout.activity_new_play, parent, false);
        // Attaching is done by hand after inflation so that root stays the layout's own root view;
        // if the inflater attached it, the returned view would be the parent instead and bind
        // would look in the wrong tree.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout missing a required view can already be attached
        // to parent when the exception from bind is thrown.
        return bind(root);
    }

    /**
     * Builds a binding from an already inflated root by looking up each required view; it can also
     * be used on a root that came from elsewhere, as long as that tree holds every required ID and
     * the root is a ConstraintLayout.
     */
    @NonNull
    public static ActivityNewPlayBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; it is assigned before each findViewById so that,
        // when a lookup fails, the code after the labelled block knows exactly which ID was
        // missing.
        int id;
        // Labelled block used as a single exit for failure: each null result jumps out with break,
        // skipping all later lookups and the constructor call, and falls through to the exception
        // code below.
        missingId: {
            // Lookups run in the same order as the fields; because the first null breaks out, the
            // exception reports only the earliest missing view, and views after it are never
            // checked on that call.
            id = R.id.battery_charge;
            ImageView batteryCharge = rootView.findViewById(id);
            if (batteryCharge == null) {
                break missingId;
            }

            // findViewById searches the root and all its descendants and returns the first match,
            // so if the layout uses this ID more than once only one of those views is bound.
            id = R.id.card_view;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            // The root is reused here instead of being looked up, so no null check is needed; a
            // root that isn't a ConstraintLayout throws ClassCastException at this cast, which is
            // outside the missing-ID path.
            ConstraintLayout clBg = (ConstraintLayout) rootView;

            // From this lookup on, each step follows the same pattern: set id, find the view,
            // break to the failure path on null.
            id = R.id.cl_bottom_function;
            ConstraintLayout clBottomFunction = rootView.findViewById(id);
            if (clBottomFunction == null) {
                break missingId;
            }

            id = R.id.cl_device;
            ConstraintLayout clDevice = rootView.findViewById(id);
            if (clDevice == null) {
                break missingId;
            }

            // A literal integer ID is looked up exactly like an R.id constant; the failure path
            // still reports it by resource name through getResourceName.
            id = 2131362482;
            ConstraintLayout clDevicePanel = rootView.findViewById(id);
            if (clDevicePanel == null) {
                break missingId;
            }

            id = R.id.device_current_time;
            TextView deviceCurrentTime = rootView.findViewById(id);
            if (deviceCurrentTime == null) {
                break missingId;
            }

            id = R.id.device_play_progress_bar;
            SeekBar devicePlayProgressBar = rootView.findViewById(id);
            if (devicePlayProgressBar == null) {
                break missingId;
            }

            id = R.id.device_total_time;
            TextView deviceTotalTime = rootView.findViewById(id);
            if (deviceTotalTime == null) {
                break missingId;
            }

            id = R.id.group_device;
            Group groupDevice = rootView.findViewById(id);
            if (groupDevice == null) {
                break missingId;
            }

            id = R.id.group_not_online;
            Group groupNotOnline = rootView.findViewById(id);
            if (groupNotOnline == null) {
                break missingId;
            }

            id = R.id.guide;
            View guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.iv_child_location;
            ImageView ivChildLocation = rootView.findViewById(id);
            if (ivChildLocation == null) {
                break missingId;
            }

            id = R.id.iv_child_lock;
            ImageView ivChildLock = rootView.findViewById(id);
            if (ivChildLock == null) {
                break missingId;
            }

            id = R.id.iv_device_bind_status;
            ImageView ivDeviceBindStatus = rootView.findViewById(id);
            if (ivDeviceBindStatus == null) {
                break missingId;
            }

            id = R.id.iv_device_icon;
            ImageView ivDeviceIcon = rootView.findViewById(id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = R.id.iv_device_play_button;
            ImageView ivDevicePlayButton = rootView.findViewById(id);
            if (ivDevicePlayButton == null) {
                break missingId;
            }

            id = R.id.iv_device_play_list;
            ImageView ivDevicePlayList = rootView.findViewById(id);
            if (ivDevicePlayList == null) {
                break missingId;
            }

            id = R.id.iv_device_play_mode;
            ImageView ivDevicePlayMode = rootView.findViewById(id);
            if (ivDevicePlayMode == null) {
                break missingId;
            }

            id = R.id.iv_device_play_next;
            ImageView ivDevicePlayNext = rootView.findViewById(id);
            if (ivDevicePlayNext == null) {
                break missingId;
            }

            id = R.id.iv_device_play_previous;
            ImageView ivDevicePlayPrevious = rootView.findViewById(id);
            if (ivDevicePlayPrevious == null) {
                break missingId;
            }

            id = R.id.iv_device_signal;
            ImageView ivDeviceSignal = rootView.findViewById(id);
            if (ivDeviceSignal == null) {
                break missingId;
            }

            id = R.id.iv_device_standby;
            ImageView ivDeviceStandby = rootView.findViewById(id);
            if (ivDeviceStandby == null) {
                break missingId;
            }

            id = R.id.iv_not_online;
            ImageView ivNotOnline = rootView.findViewById(id);
            if (ivNotOnline == null) {
                break missingId;
            }

            id = R.id.iv_push_icon;
            ImageView ivPushIcon = rootView.findViewById(id);
            if (ivPushIcon == null) {
                break missingId;
            }

            id = R.id.iv_volume_plus;
            ImageView ivVolumePlus = rootView.findViewById(id);
            if (ivVolumePlus == null) {
                break missingId;
            }

            id = R.id.iv_volume_reduce;
            ImageView ivVolumeReduce = rootView.findViewById(id);
            if (ivVolumeReduce == null) {
                break missingId;
            }

            // Another literal integer ID, handled like the named constants; if it doesn't match a
            // view in this tree, the lookup returns null and bind fails with this ID in the
            // message.
            id = 2131363590;
            LinearLayout layoutDeviceUnbound = rootView.findViewById(id);
            if (layoutDeviceUnbound == null) {
                break missingId;
            }

            // The view at this ID must be a SlidingTabLayout from the tab library, since the typed
            // local receives the result of findViewById directly.
            id = 2131363593;
            SlidingTabLayout layoutLyricTabs = rootView.findViewById(id);
            if (layoutLyricTabs == null) {
                break missingId;
            }

            // Literal ID again; the result must be a FrameLayout, or a subclass of it, for this
            // assignment to succeed.
            id = 2131363599;
            FrameLayout layoutTabs = rootView.findViewById(id);
            if (layoutTabs == null) {
                break missingId;
            }

            id = R.id.ll_device_bar;
            LinearLayout llDeviceBar = rootView.findViewById(id);
            if (llDeviceBar == null) {
                break missingId;
            }

            id = R.id.ll_device_bind_status;
            LinearLayout llDeviceBindStatus = rootView.findViewById(id);
            if (llDeviceBindStatus == null) {
                break missingId;
            }

            id = R.id.ll_push_to_device;
            LinearLayout llPushToDevice = rootView.findViewById(id);
            if (llPushToDevice == null) {
                break missingId;
            }

            // Assigned as a RelativeLayout, so the view with this ID in the layout must be a
            // RelativeLayout or a subclass.
            id = R.id.ll_volume;
            RelativeLayout llVolume = rootView.findViewById(id);
            if (llVolume == null) {
                break missingId;
            }

            id = R.id.main_bottom_layout;
            RelativeLayout mainBottomLayout = rootView.findViewById(id);
            if (mainBottomLayout == null) {
                break missingId;
            }

            id = R.id.play_back;
            ImageView playBack = rootView.findViewById(id);
            if (playBack == null) {
                break missingId;
            }

            id = R.id.play_before_button;
            ImageView playBeforeButton = rootView.findViewById(id);
            if (playBeforeButton == null) {
                break missingId;
            }

            // The play button is bound with the app's custom RotateAnimatorView type; any other
            // class at this ID causes a ClassCastException during bind rather than the
            // missing-view exception.
            id = R.id.play_button;
            RotateAnimatorView playButton = rootView.findViewById(id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.play_content_support_img;
            ImageView playContentSupportImg = rootView.findViewById(id);
            if (playContentSupportImg == null) {
                break missingId;
            }

            id = R.id.play_current_time;
            TextView playCurrentTime = rootView.findViewById(id);
            if (playCurrentTime == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.play_linein_button;
            ImageView playLineinButton = rootView.findViewById(id);
            if (playLineinButton == null) {
                break missingId;
            }

            id = R.id.play_list_button;
            ImageView playListButton = rootView.findViewById(id);
            if (playListButton == null) {
                break missingId;
            }

            id = R.id.play_mode_button;
            ImageView playModeButton = rootView.findViewById(id);
            if (playModeButton == null) {
                break missingId;
            }

            id = R.id.play_next_button;
            ImageView playNextButton = rootView.findViewById(id);
            if (playNextButton == null) {
                break missingId;
            }

            id = R.id.play_phone_lyrics_button;
            ImageView playPhoneLyricsButton = rootView.findViewById(id);
            if (playPhoneLyricsButton == null) {
                break missingId;
            }

            // One of two SeekBars bound by this class; the other is devicePlayProgressBar, and
            // each has its own ID and its own field.
            id = R.id.play_progress_bar;
            SeekBar playProgressBar = rootView.findViewById(id);
            if (playProgressBar == null) {
                break missingId;
            }

            id = R.id.play_remote_bluetooth;
            ImageView playRemoteBluetooth = rootView.findViewById(id);
            if (playRemoteBluetooth == null) {
                break missingId;
            }

            id = R.id.play_setting_button;
            ImageView playSettingButton = rootView.findViewById(id);
            if (playSettingButton == null) {
                break missingId;
            }

            id = R.id.play_speed_tips_text;
            TextView playSpeedTipsText = rootView.findViewById(id);
            if (playSpeedTipsText == null) {
                break missingId;
            }

            id = R.id.play_total_time;
            TextView playTotalTime = rootView.findViewById(id);
            if (playTotalTime == null) {
                break missingId;
            }

            // Three other fields, tvBabyDeviceName, tvBabyName and tvDevicePlayTrackName, are
            // bound with this same custom marquee type, so all four IDs need that class in the
            // layout.
            id = R.id.play_track_name;
            CmMarqueeTextView playTrackName = rootView.findViewById(id);
            if (playTrackName == null) {
                break missingId;
            }

            // The two radio buttons and rgTab are looked up separately by ID; bind doesn't check
            // how they are nested, only that each exists somewhere under the root.
            id = R.id.rbController;
            RadioButton rbController = rootView.findViewById(id);
            if (rbController == null) {
                break missingId;
            }

            id = R.id.rbLyric;
            RadioButton rbLyric = rootView.findViewById(id);
            if (rbLyric == null) {
                break missingId;
            }

            id = R.id.rgTab;
            RadioGroup rgTab = rootView.findViewById(id);
            if (rgTab == null) {
                break missingId;
            }

            id = R.id.rl_battery;
            RelativeLayout rlBattery = rootView.findViewById(id);
            if (rlBattery == null) {
                break missingId;
            }

            id = R.id.rl_lyric;
            RelativeLayout rlLyric = rootView.findViewById(id);
            if (rlLyric == null) {
                break missingId;
            }

            // Both RecyclerViews use literal IDs; bind returns them with no adapter or layout
            // manager set, so the caller must configure them before they show items.
            id = 2131364383;
            RecyclerView rvDeviceFunction = rootView.findViewById(id);
            if (rvDeviceFunction == null) {
                break missingId;
            }

            id = 2131364384;
            RecyclerView rvIndicator = rootView.findViewById(id);
            if (rvIndicator == null) {
                break missingId;
            }

            id = R.id.tv_awaken_device;
            TextView tvAwakenDevice = rootView.findViewById(id);
            if (tvAwakenDevice == null) {
                break missingId;
            }

            id = R.id.tv_baby_device_name;
            CmMarqueeTextView tvBabyDeviceName = rootView.findViewById(id);
            if (tvBabyDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_baby_name;
            CmMarqueeTextView tvBabyName = rootView.findViewById(id);
            if (tvBabyName == null) {
                break missingId;
            }

            id = R.id.tv_battery_count;
            TextView tvBatteryCount = rootView.findViewById(id);
            if (tvBatteryCount == null) {
                break missingId;
            }

            // Literal ID for a TextView; treated the same as the named lookups, including on the
            // failure path.
            id = 2131364900;
            TextView tvBindDevice = rootView.findViewById(id);
            if (tvBindDevice == null) {
                break missingId;
            }

            id = R.id.tv_default_play_device;
            TextView tvDefaultPlayDevice = rootView.findViewById(id);
            if (tvDefaultPlayDevice == null) {
                break missingId;
            }

            id = R.id.tv_device_code_name;
            TextView tvDeviceCodeName = rootView.findViewById(id);
            if (tvDeviceCodeName == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_not_online_describe;
            TextView tvDeviceNotOnlineDescribe = rootView.findViewById(id);
            if (tvDeviceNotOnlineDescribe == null) {
                break missingId;
            }

            id = R.id.tv_device_play_track_name;
            CmMarqueeTextView tvDevicePlayTrackName = rootView.findViewById(id);
            if (tvDevicePlayTrackName == null) {
                break missingId;
            }

            id = R.id.tv_device_standby;
            TextView tvDeviceStandby = rootView.findViewById(id);
            if (tvDeviceStandby == null) {
                break missingId;
            }

            id = R.id.tv_not_online_help;
            TextView tvNotOnlineHelp = rootView.findViewById(id);
            if (tvNotOnlineHelp == null) {
                break missingId;
            }

            id = R.id.tv_push_text;
            TextView tvPushText = rootView.findViewById(id);
            if (tvPushText == null) {
                break missingId;
            }

            id = R.id.tv_reread_count;
            TextView tvRereadCount = rootView.findViewById(id);
            if (tvRereadCount == null) {
                break missingId;
            }

            id = R.id.tv_volume_grade;
            TextView tvVolumeGrade = rootView.findViewById(id);
            if (tvVolumeGrade == null) {
                break missingId;
            }

            // Bound as plain View, so only its presence is checked; its class in the layout is not
            // constrained.
            id = R.id.vDeviceFunction;
            View vDeviceFunction = rootView.findViewById(id);
            if (vDeviceFunction == null) {
                break missingId;
            }

            // The two literal IDs used here and for vLyricTop are consecutive integers, but each
            // is looked up independently and either one alone can trigger the failure.
            id = 2131365211;
            View vDeviceFunctionBg = rootView.findViewById(id);
            if (vDeviceFunctionBg == null) {
                break missingId;
            }

            id = 2131365212;
            View vLyricTop = rootView.findViewById(id);
            if (vLyricTop == null) {
                break missingId;
            }

            id = R.id.view_bar;
            View viewBar = rootView.findViewById(id);
            if (viewBar == null) {
                break missingId;
            }

            id = R.id.view_device_bg;
            View viewDeviceBg = rootView.findViewById(id);
            if (viewDeviceBg == null) {
                break missingId;
            }

            id = R.id.view_placeholder;
            View viewPlaceholder = rootView.findViewById(id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            id = R.id.view_volume_level;
            View viewVolumeLevel = rootView.findViewById(id);
            if (viewVolumeLevel == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every required view was found in this
            // tree.
            id = 2131365303;
            ViewPager vpLyric = rootView.findViewById(id);
            if (vpLyric == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout a second time for the rootView parameter, so
            // rootView and clBg receive the same object; the argument order must line up with the
            // constructor's parameter list one for one.
            return new ActivityNewPlayBinding((ConstraintLayout) rootView, batteryCharge, cardView,
                    clBg, clBottomFunction, clDevice, clDevicePanel, deviceCurrentTime,
                    devicePlayProgressBar, deviceTotalTime, groupDevice, groupNotOnline, guide,
                    ivChildLocation, ivChildLock, ivDeviceBindStatus, ivDeviceIcon,
                    ivDevicePlayButton, ivDevicePlayList, ivDevicePlayMode, ivDevicePlayNext,
                    ivDevicePlayPrevious, ivDeviceSignal, ivDeviceStandby, ivNotOnline,
                    ivPushIcon, ivVolumePlus, ivVolumeReduce, layoutDeviceUnbound, layoutLyricTabs,
                    layoutTabs, llDeviceBar, llDeviceBindStatus, llPushToDevice, llVolume,
                    mainBottomLayout, playBack, playBeforeButton, playButton, playContentSupportImg,
                    playCurrentTime, playIcon, playLineinButton, playListButton, playModeButton,
                    playNextButton, playPhoneLyricsButton, playProgressBar, playRemoteBluetooth,
                    playSettingButton, playSpeedTipsText, playTotalTime, playTrackName, rbController,
                    rbLyric, rgTab, rlBattery, rlLyric, rvDeviceFunction, rvIndicator,
                    tvAwakenDevice, tvBabyDeviceName, tvBabyName, tvBatteryCount, tvBindDevice,
                    tvDefaultPlayDevice, tvDeviceCodeName, tvDeviceName, tvDeviceNotOnlineDescribe,
                    tvDevicePlayTrackName, tvDeviceStandby, tvNotOnlineHelp, tvPushText,
                    tvRereadCount, tvVolumeGrade, vDeviceFunction, vDeviceFunctionBg, vLyricTop,
                    viewBar, viewDeviceBg, viewPlaceholder, viewVolumeLevel, vpLyric);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null;
        // getResourceName converts it into the resource's full name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view; the message names only the first missing ID
        // in lookup order, and no partially built binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
