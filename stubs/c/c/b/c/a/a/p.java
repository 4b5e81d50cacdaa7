package c.c.b.c.a.a;

/**
 * Stand-in for the app store's update info: c_4 is the availability (1 none, 2 available, 3 in
 * progress), allowedTypes the update types the store allows.
 */
public final class p extends a_2 {
    public final int c_4;
    public final int[] allowedTypes;

    public p(int c_4, int... allowedTypes) {
        this.c_4 = c_4;
        this.allowedTypes = allowedTypes;
    }

    @Override
    public c_2 a(c_2 options) {
        for (int type : allowedTypes) {
            if (type == options.type) {
                return options;
            }
        }
        return null;
    }
}
