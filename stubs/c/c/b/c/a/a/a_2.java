package c.c.b.c.a.a;

/** Stand-in for the app store's update info: a(options) is null when that update type is not allowed. */
public abstract class a_2 {
    public abstract c_2 a(c_2 options);
}
