/*
 * Base activity that wires screens into automatic tracking. On creation it reads a trace id from
 * the launching intent and wraps the window callback through AutoTrackManager, keeping the
 * returned configurator for configLayoutData. Layout inflation goes through a wrapped inflater,
 * and list-style widgets are swapped for DD tracking variants. Outgoing intents inherit the trace
 * id, the back key is reported as a click, and resources are pinned to a default configuration.
 */
package com.bralanor.tracker.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.plugins.track.AutoTrackManager;
import com.bralanor.tracker.plugins.track.LayoutInflaterWrapper;
import com.bralanor.tracker.plugins.track.TrackDataConfigureImp;
import com.bralanor.tracker.widges.view.DDExpandableListView;
import com.bralanor.tracker.widges.view.DDGridView;
import com.bralanor.tracker.widges.view.DDListView;
import com.bralanor.tracker.widges.view.DDRecyclerView;

import java.util.HashMap;

/**
 * Activity基类
 */
public class BaseAutoTrackerActivity extends AppCompatActivity {

    public static final String TRACE_ID = "traceId";

    private String traceId;

    private TrackDataConfigureImp mTrackDataConfigure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves traceId null; getTraceId, and through it the page events in
        // DTrackerDataPrivate, read that as an empty string.
        traceId = getIntent().getStringExtra(TRACE_ID);
        // Sets mTrackDataConfigure, so configLayoutData called before onCreate would throw a
        // NullPointerException.
        initWindowAutoTrack();
    }

    public String getTraceId() {
        return traceId == null ? "" : traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId == null ? "" : traceId;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Matching is by exact tag text. Framework lists match by short name, while RecyclerView
        // matches only when the layout uses its full androidx class name; anything else goes to
        // the default factory.
        if (name.equals("ListView")) {
            return new DDListView(context, attrs);
        } else if (name.equals("GridView")) {
            return new DDGridView(context, attrs);
        } else if (name.equals("ExpandableListView")) {
            return new DDExpandableListView(context, attrs);
        } else if (name.equals("androidx.recyclerview.widget.RecyclerView")) {
            return new DDRecyclerView(context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    public TrackDataConfigureImp configLayoutData(String key, Object obj) {

        // A null obj throws here, before anything is stored; returning the configurator allows
        // chained calls.
        Preconditions.checkNotNull(obj);
        mTrackDataConfigure.configTrackLayoutData(key, obj);
        return mTrackDataConfigure;
    }



    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflaterWrapper.wrapInflater(super.getLayoutInflater());
    }

    @Override
    public void setContentView(int layoutResID) {
        // The first inflation only checks whether the wrapped inflater yields a view. If it does,
        // a second inflation is passed to the View overload; otherwise the superclass inflates by
        // resource id.
        View view = getLayoutInflater().inflate(layoutResID, null);
        if (view == null) {
            super.setContentView(layoutResID);
        } else {
            setContentView(getLayoutInflater().inflate(layoutResID, null));
        }



    }


    @Override
    public void startActivity(Intent intent) {

            // A non-empty trace id already on the intent wins; otherwise this activity's own id is
            // copied in, so a chain A to B to C keeps A's id unless a caller sets another.
            String traceId = intent.getStringExtra(TRACE_ID);
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra(TRACE_ID, traceId);
            } else {
                if (!TextUtils.isEmpty(this.traceId)) {
                    intent.putExtra(TRACE_ID, this.traceId);
                }
            }
        super.startActivity(intent);
    }


    /*
     * 自动埋点
     */
    private void initWindowAutoTrack() {
        mTrackDataConfigure = AutoTrackManager.wrapWindowCallback(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听 返回事件点击
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is sent only when tracking is enabled, and the key still goes to super, so
            // back navigation is unchanged.
            if (DTracker.isTrackEnable()) {
                HashMap<String,Object> map = new HashMap<>();
                DTracker.instance().trackClick("", "key_code_back", map);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public Resources getResources()  //防止字体大小跟随系统字体大小
    {
        Resources resources = super.getResources();
        // The shared Resources object gets a fully default Configuration on each call, so every
        // field is reset, not just font scale.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
