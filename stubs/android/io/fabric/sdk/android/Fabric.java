// Stand-in for Fabric (not served by any registry): starts the crash reporting kits it is given; here they have nothing to start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
