package b.w;

import android.util.Log;

/** Stand-in for the ad SDK's error log. */
public final class u {
    public static void c(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
