package com.mibelio.ntt.manager.track;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.utils.ActivityUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers that attach tracking data to views through BaseAutoTrackerActivity.configLayoutData.
 * Most store a key in the view's R.id.id_track_data_item_tag tag and register the properties under
 * that same key. The overloads keyed by view id set no tag.
 */
public class TrackBindDataHelper {

    /**
     * @param tabLayout tabLayout
     * @param activity
     * @param btnId   Tab Btn的id
     */
    public static void bindTrackSlidingTabViewContent(SlidingTabLayout tabLayout, BaseAutoTrackerActivity activity, int btnId) {
        // With a null tab layout or activity, nothing is bound.
        if (tabLayout == null || activity == null) return;

        Map<String, Object> properties;
        TextView textView;
        String tabTitle;

        // Every tab container gets the same view id btnId, and the index suffix keeps the keys
        // apart. For example, btnId 5 with three tabs gives "5_0", "5_1" and "5_2".
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            textView = tabLayout.getTitleView(index);
            // Tabs without a title view are skipped, and their index is left unused.
            if (textView == null)
                continue;
            // The id and tag go on the title's parent container, not on the TextView.
            ViewGroup frameLayout = (ViewGroup) textView.getParent();
            tabTitle = (String) textView.getText();
            if (frameLayout != null) {
                frameLayout.setId(btnId);

                properties = new HashMap<>();
                properties.put(ConstanceDTrack.BUTTON_KEY_NAME, tabTitle);
                String tag = btnId + "_" + index;
                frameLayout.setTag(R.id.id_track_data_item_tag, tag);
                activity.configLayoutData(tag, properties);
            }
        }
    }

    /**
     * 绑定Button的title，并设置到track里面
     *
     * @param activity         当前的activity
     * @param buttonView       button的基类，这边TextView和Button都可以传入
     * @param btnId          btn id, 后续数据报表那边要使用这个id来识别具体的按钮点击
     * @param btnTitle         btn title
     * @param position 配置给track的元素时使用
     */
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View buttonView, int btnId, String btnTitle, int position) {
        if (activity == null) return;
        // This overwrites the view's existing id with btnId. The tag joins btnId and
        // position with "_", so 7 and 3 give "7_3".
        buttonView.setId(btnId);

        Map<String, Object> properties = new HashMap<>();
        properties.put(ConstanceDTrack.BUTTON_KEY_NAME, btnTitle);
        String tag = btnId + "_" + position;
        buttonView.setTag(R.id.id_track_data_item_tag, tag);
        activity.configLayoutData(tag, properties);
    }

    /**
     * 通过view所在的activity绑定弹框的元素
     */
    public static void bindTrackDialogButtonContent(View view, Map<String, Object> object) {
        if (view == null) return;
        Activity activity = ActivityUtils.getActivityFromView(view);
        // The key is the view's hashCode as a string, so binding the same view again replaces its
        // data under the same key.
        String hashCodeTag = String.valueOf(view.hashCode());
        // Views whose activity is not a BaseAutoTrackerActivity get neither a tag nor data.
        if (activity instanceof BaseAutoTrackerActivity) {
            BaseAutoTrackerActivity activity1 = (BaseAutoTrackerActivity) activity;
            view.setTag(R.id.id_track_data_item_tag, hashCodeTag);
            activity1.configLayoutData(hashCodeTag, object);
        }
    }


    /**
     * 绑定弹框的元素
     *
     * @param activity
     * @param buttonView
     * @param object
     */
    public static void bindTrackDialogButtonContent(BaseAutoTrackerActivity activity, View buttonView, Map<String, Object> object) {
        if (activity == null) {
            return;
        }
        String hashCodeTag = String.valueOf(buttonView.hashCode());
        buttonView.setTag(R.id.id_track_data_item_tag, hashCodeTag);
        activity.configLayoutData(hashCodeTag, object);
    }

    /**
     * 以view的id绑定数据，并设置到track里面
     *
     * @param activity         当前的activity
     * @param buttonView       button的基类，这边TextView和Button都可以传入
     * @param object           绑定的数据
     */
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View buttonView, Map<String, Object> object) {
        // Keyed by the view's current id. A view without an id uses "-1", and views that share an
        // id share one entry.
        activity.configLayoutData(String.valueOf(buttonView.getId()), object);
    }

    /**
     * 以view的id绑定数据，并设置到track里面
     * @param activity         当前的activity
     * @param buttonView       button的基类，这边TextView和Button都可以传入
     * @param object           绑定的数据
     */
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View buttonView, Object object) {
        activity.configLayoutData(String.valueOf(buttonView.getId()), object);
    }

    /**
     * 绑定Button的title，并设置到track里面
     *
     * @param buttonView       button的基类，这边TextView和Button都可以传入
     * @param btnTitle         btn title
     * @param position          拼接到tag中的序号
     */
    public static void bindTrackButtonViewContent(View buttonView,  String btnTitle,int position) {
        if (buttonView == null) return;
        int buttonID = buttonView.getId();
        Map<String, Object> properties = new HashMap<>();
        properties.put(ConstanceDTrack.BUTTON_KEY_NAME, btnTitle);
        Activity activity = ActivityUtils.getActivityFromView(buttonView);
        if (activity instanceof BaseAutoTrackerActivity) {
            // The tag is "id_position", while the data is stored under the bare id, so the tag and
            // the key differ here.
            buttonView.setTag(R.id.id_track_data_item_tag, buttonID + "_" + position);
            BaseAutoTrackerActivity activity1 = (BaseAutoTrackerActivity) activity;
            activity1.configLayoutData(String.valueOf(buttonID), properties);
        }
    }

    /**
     * 绑定Button的title，并设置到track里面
     *
     * @param view             button的基类，这边TextView和Button都可以传入
     * @param btnTitle         btn title
     */
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View view, String btnTitle) {
        if(activity==null || view == null) return;

        int buttonID = view.getId();
        Map<String, Object> properties = new HashMap<>();
        properties.put(ConstanceDTrack.BUTTON_KEY_NAME, btnTitle);

        // No tag is set. Only the data keyed by the view id is registered.
        activity.configLayoutData(String.valueOf(buttonID), properties);
    }

    /**
     * 绑定Button的数据，并设置到track里面，数据由外面传进来
     *
     * @param activity         当前的activity
     * @param buttonView       button的基类，这边TextView和Button都可以传入
     * @param btnId          btn id, 后续数据报表那边要使用这个id来识别具体的按钮点击
     * @param position 配置给track的元素时使用
     */
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View buttonView, int btnId, int position, Map<String, Object> userActionInfoHashMap) {
        if (activity == null) return;
        String buttonTag = btnId + "_" + position;
        // The caller's map is copied before "row" is added, so it is left unmodified. "row"
        // carries position.
        Map<String, Object> properties = new HashMap<>(userActionInfoHashMap);
        properties.put("row", position);
        buttonView.setTag(R.id.id_track_data_item_tag, buttonTag);
        activity.configLayoutData(buttonTag, properties);
    }
    public static void bindTrackButtonViewContent(BaseAutoTrackerActivity activity, View buttonView, int btnId, String btnTitle, Map<String, Object> userActionInfoHashMap) {
        if (activity == null) return;
        // The key is btnId alone with no suffix, and the title goes under "name" rather than
        // "title".
        String buttonTag = String.valueOf(btnId);
        Map<String, Object> properties = new HashMap<>(userActionInfoHashMap);
        properties.put("name", btnTitle);

        buttonView.setTag(R.id.id_track_data_item_tag, buttonTag);
        activity.configLayoutData(buttonTag, properties);
    }
}
