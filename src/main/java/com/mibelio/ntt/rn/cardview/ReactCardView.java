/*
 * Shows a dynamic card built from a React prop map and feeds its measured size back into React
 * layout. setData replaces any earlier card with a new one and wires card clicks to an
 * onClickEvent carrying the action type and data. It then measures the view at screen width and
 * passes the result to the manager, which resizes the shadow node with this view's id.
 * requestLayout posts a manual measure and layout pass at the view's current bounds, so content
 * that changes later is placed again.
 */
package com.mibelio.ntt.rn.cardview;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.mibelio.ddynamiccards.DDynamicCard;
import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.util.UtJsonHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.json.JSONObject;

public class ReactCardView extends LinearLayout {
    /**
     * Sends events to JavaScript keyed by this view's id.
     */
    private RCTEventEmitter mEventEmitter;
    private ReactCardManager cardMgr;
    public ReactCardView(ThemedReactContext context, ReactCardManager mgr)
    {
        super(context);

        cardMgr = mgr;

        mEventEmitter = context.getJSModule(RCTEventEmitter.class);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(ReadableMap data) {
        removeAllViews();
        // The cast throws ClassCastException for any ReadableMap that is not a ReadableNativeMap;
        // toHashMap gives the card plain Java maps.
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) data;
        DDynamicCard mDDynamicCard = new DDynamicCard(
                this.getContext(),
                readableNativeMap.toHashMap());

        mDDynamicCard.setOnClickListener(new com.mibelio.ddynamiccards.listener.OnClickListener() {
            @Override
            public void onClick(View view, ActionModel actionModel) {
                Log.d("CardView", actionModel.getType());
                // Action data goes to JSON through Gson and back through JSONObject so it can
                // become a WritableMap; any failure in this chain means no event is sent.
                try {
                    WritableMap evt = Arguments.createMap();
                    evt.putString("type", actionModel.getType());
                    String dataStr = CardGsonUtils.toJson(actionModel.getData());
                    evt.putMap("data", UtJsonHelper.convertJsonToMap(new JSONObject(dataStr)));
                    mEventEmitter.receiveEvent(getId(), "onClickEvent", evt);
                } catch (Exception e) {
                }
            }
        });

        addView(mDDynamicCard.getView());

        // Measure at screen width with unbounded height, then hand the size to the shadow node
        measure(
                MeasureSpec.makeMeasureSpec(UtUIHelper.getScreenWidth(MusicApplication.getInstance()),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // The height spec uses Integer.MAX_VALUE >> 2 because MeasureSpec keeps its mode in the
        // top two bits, so this is the largest size that fits.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        cardMgr.reloadView(getId(), w, h);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted pass keeps the view's own size exactly, so only setData changes the size
        // React sees.
        post(this.measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
