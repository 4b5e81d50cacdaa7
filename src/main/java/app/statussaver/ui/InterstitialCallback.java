package app.statussaver.ui;

import c.c.b.a.a.y.a_2;
import c.c.b.a.a.y.b_2;
import c.c.b.a.e.a.ey2;

/**
 * Stores the loaded interstitial ad, or clears it when loading fails.
 */
public final class InterstitialCallback extends b_2 {
    @Override
    public void a(Object interstitialAd) {
        ey2.c_4 = (a_2) interstitialAd;
    }

    @Override
    public void a(c.c.b.a.a.l adError) {
        // A failed load clears the static field instead of keeping an earlier object.
        ey2.c_4 = null;

    }
}
