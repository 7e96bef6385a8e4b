// Stand-in for Play services' fused location client factory.
package e4;

import android.content.Context;

public final class d_2 {
    public static a_2 a(Context context) {
        return new a_2(context);
    }
}
