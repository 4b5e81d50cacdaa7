package c.c.b.a.e.a;

/** Stand-in for the ad SDK's result callback: a(result) on success, a(throwable) on failure. */
public interface fm2 {
    void a(Object result);

    void a(Throwable throwable);
}
