// Stand-in for Google Play services' fused location callback, which these machines lack.
package e4;

import com.google.android.gms.location.LocationResult;

public abstract class c_2 {
    public void b(LocationResult result) {}
}
