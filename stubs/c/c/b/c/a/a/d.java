package c.c.b.c.a.a;

/** Stand-in for the app store's update manager factory. */
public final class d {
    public b_2 a() {
        return new b_2();
    }
}
