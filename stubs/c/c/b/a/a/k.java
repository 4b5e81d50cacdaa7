package c.c.b.a.a;

/** Stand-in for the ad SDK's full-screen content callback: a() on dismissal, a(error) on a failed show. */
public abstract class k {
    public void a() {
    }

    public void a(a_2 adError) {
    }
}
