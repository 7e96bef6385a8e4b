// Stand-in for Play services' fused location client, on LocationManager's GPS.
package com.google.android.gms.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.List;

public final class FusedLocationProviderClient {
    private final Context context;
    private final HashMap<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * This stub returns nothing and demands fine location permission, whereas the Play services
     * client returns a Task and also accepts coarse permission.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("ACCESS_FINE_LOCATION not granted");
        }
        // Priorities and qualities share their values (100, 102, 104).
        android.location.LocationRequest platform = new android.location.LocationRequest.Builder(request.getIntervalMillis())
                .setMinUpdateIntervalMillis(request.getMinUpdateIntervalMillis()).setQuality(request.getPriority()).build();
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
        listeners.put(callback, listener);
        context.getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, platform,
                new Handler(looper)::post, listener);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) context.getSystemService(LocationManager.class).removeUpdates(listener);
    }
}
