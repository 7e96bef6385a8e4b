// Stand-in for Google Play services' fused location client factory, which these machines lack.
package e4;

import android.content.Context;

public final class d_2 {
    public static a_2 a(Context context) {
        return new a_2(context);
    }
}
