package c.c.b.c.a.a;

/** Stand-in for the app store's update options: the update type. */
public final class c_2 {
    public final int type;

    public c_2(int type) {
        this.type = type;
    }

    public static c_2 a(int type) {
        return new c_2(type);
    }
}
