// Stand-in for the Baidu map SDK's BaiduMapRoutePlan. A driving route is handed to whatever map
// app on the phone takes a "geo:" link to the destination; with none, the route cannot be opened.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.navi.IllegalNaviArgumentException;

public final class BaiduMapRoutePlan {
    private BaiduMapRoutePlan() {
    }

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || context == null) {
            throw new IllegalNaviArgumentException("option or context can not be null");
        }
        if (option.endPoint == null && (option.endName == null || option.endName.isEmpty())) {
            throw new IllegalNaviArgumentException("the route has no end");
        }
        String query = option.endPoint != null ? option.endPoint.latitude + "," + option.endPoint.longitude : "0,0";
        String label = option.endName != null ? "(" + option.endName + ")" : "";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + query + "?q=" + Uri.encode(query + label)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalNaviArgumentException("no map app takes the route");
        }
        context.startActivity(intent);
        return true;
    }

    /** Ends a route session; the stand-in keeps none open after handing the route on. */
    public static void finish(Context context) {
    }
}
