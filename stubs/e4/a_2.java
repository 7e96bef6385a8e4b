// Stand-in for Play services' fused location client: serves requests from LocationManager's GPS.
package e4;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.LocationRequest;

public final class a_2 {
    private final Context context;

    a_2(Context context) {
        this.context = context;
    }

    public void f(LocationRequest request, c_2 callback, Looper looper) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("ACCESS_FINE_LOCATION not granted");
        }
        // Both use 100, 102 and 104 for high accuracy, balanced and low power.
        android.location.LocationRequest platform = new android.location.LocationRequest.Builder(request.getIntervalMillis())
                .setMinUpdateIntervalMillis(request.getMinUpdateIntervalMillis()).setQuality(request.getPriority()).build();
        context.getSystemService(LocationManager.class).requestLocationUpdates(LocationManager.GPS_PROVIDER, platform,
                new Handler(looper)::post, callback.listener);
    }

    public void g(c_2 callback) {
        context.getSystemService(LocationManager.class).removeUpdates(callback.listener);
    }
}
