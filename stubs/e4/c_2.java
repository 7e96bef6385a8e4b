// Stand-in for Play services' fused location callback.
package e4;

import android.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import java.util.List;

public abstract class c_2 {
    final LocationListener listener = location -> b(LocationResult.create(List.of(location)));

    public void b(LocationResult result) {}
}
