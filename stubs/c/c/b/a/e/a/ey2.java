package c.c.b.a.e.a;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.statussaver.ui.AdLoadCallback;
import app.statussaver.ui.InterstitialCallback;

import c.c.b.a.a.h;
import c.c.b.c.a.a.d;

/**
 * Stand-in for the ad SDK helper the app calls (ads are not rebuilt here) and the entry to the
 * app store's update service. Nothing goes to a network: a load always succeeds at once.
 */
public final class ey2 {
    /** The loaded interstitial, kept by InterstitialCallback. */
    public static c.c.b.a.a.y.a_2 c_4;

    /** The update manager factory. */
    public final d f = new d();

    /** Puts a banner into the container and returns it. */
    public static h a(Activity activity, ViewGroup container) {
        h banner = new h(activity);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return banner;
    }

    /** Loads an interstitial. */
    public static void a(Context context) {
        new InterstitialCallback().a(new c.c.b.a.a.y.a_2());
    }

    /** Shows the kept interstitial, or loads one when none is kept. */
    public static void b(Context context) {
        if (c_4 != null) {
            c_4.a(new AdLoadCallback(context));
            c_4.b();
        } else {
            a(context);
        }
    }

    /** The app store's services for an activity. */
    public static ey2 c(Activity activity) {
        return new ey2();
    }
}
