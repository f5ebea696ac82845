/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (no registry serves
 * it; the real one is native). Works over android.location.LocationManager: start() enables the
 * client, requestLocation() delivers one fix to every registered listener on the main thread -
 * the last known location of the network (and, with setOpenGps(true) or no option, GPS)
 * provider, else the next single update of an enabled provider, else a failed fix
 * (Double.MIN_VALUE coordinates). Without location permission the fix is a failed one too.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The client keeps the registered listeners, a started flag and at most one pending single-update
 * request. requestLocation prefers the newest last-known fix by time, then asks the first enabled
 * provider for one update, and otherwise reports a failed fix. Results are posted to the main
 * thread and dropped if stop() ran in the meantime.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private LocationListener pending;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The SDK's start() begins locating, but here it only enables requestLocation, so no fix
     * arrives until requestLocation is called.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        cancelPending();
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option == null || option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        try {
            if (manager != null) {
                Location best = null;
                for (String provider : providers) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
                if (best != null) {
                    deliver(best);
                    return;
                }
                for (String provider : providers) {
                    if (manager.isProviderEnabled(provider)) {
                        cancelPending();
                        pending = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                cancelPending();
                                deliver(location);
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
                        manager.requestSingleUpdate(provider, pending, Looper.getMainLooper());
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            // no location permission: reported as a failed fix below
        }
        deliver(null);
    }

    private void cancelPending() {
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            pending = null;
        }
    }

    private void deliver(Location location) {
        final BDLocation result = location == null
                ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null)
                : new BDLocation(location.getLatitude(), location.getLongitude(), null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }
}
