package c.c.b.a.a.y;

import c.c.b.a.a.k;

/**
 * Stand-in for the ad SDK's interstitial ad: nothing is fetched or drawn. Showing it only records
 * that it was shown; the SDK tells its full-screen callback when the user closes it.
 */
public class a_2 {
    public k callback;
    public boolean shown;

    /** Sets the full-screen content callback. */
    public void a(k callback) {
        this.callback = callback;
    }

    /** Shows the ad. */
    public void b() {
        shown = true;
    }
}
