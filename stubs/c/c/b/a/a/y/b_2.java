package c.c.b.a.a.y;

import c.c.b.a.a.l;

/** Stand-in for the ad SDK's interstitial load callback: a(ad) when loaded, a(error) when not. */
public abstract class b_2 {
    public abstract void a(Object interstitialAd);

    public abstract void a(l adError);
}
