// Stand-in for the Baidu location SDK's LocationClient. It reports the fixes of the phone's own
// location providers (GPS when the option opens it, and the network provider), which a test sets
// through the platform's LocationManager. Coordinates are passed on as the providers give them,
// labelled with the coordinate type the option asked for; the address is that of the nearest
// place of the map stand-in's PlaceBook within 500 metres. Nothing is reported before the user
// has agreed to the privacy terms, or when no provider has a fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final double NEAR_METRES = 500;
    private static volatile boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (!agreePrivacy) {
            Log.w(TAG, "privacy terms not agreed, not locating");
            return;
        }
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no fix from " + provider + ": " + e);
            }
        }
        if (best != null) {
            final Location fix = best;
            handler.post(() -> report(fix));
        }
        if (option.autoNotify || option.scanSpan >= 1000) {
            long minTime = option.autoNotify ? option.autoNotifyMinTimeMs : option.scanSpan;
            for (String provider : providers) {
                try {
                    manager.requestLocationUpdates(provider, minTime, option.autoNotifyMinDistance, platformListener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    Log.w(TAG, "no updates from " + provider + ": " + e);
                }
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private void report(Location fix) {
        if (!started) {
            return;
        }
        Address address = new Address(null, null);
        if (option.isNeedAddress) {
            PoiInfo place = PlaceBook.nearest(new LatLng(fix.getLatitude(), fix.getLongitude()), NEAR_METRES);
            if (place != null) {
                address = new Address(place.address, place.city);
            }
        }
        // This stub gives location type 1 for a GPS fix and 2 for any other, whereas the real SDK
        // reports 61 for a GPS fix and 161 for a network fix.
        int locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 2;
        // The coordinates are only labelled with option.coorType and are not converted, unlike the
        // real SDK, which returns them in the requested coordinate system.
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), option.coorType, locType, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
