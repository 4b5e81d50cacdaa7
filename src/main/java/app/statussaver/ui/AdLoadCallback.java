/*
 * Callback that makes the same ey2.a call with its stored context from both of its overridden
 * methods, the no-argument one and the one that receives an error.
 */
package app.statussaver.ui;

import android.content.Context;

import c.c.b.a.a.a_2;
import c.c.b.a.e.a.ey2;

public final class AdLoadCallback extends c.c.b.a.a.k {
    public AdLoadCallback(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public void a() {
        ey2.a(context);
    }

    @Override
    public void a(a_2 adError) {
        ey2.a(context);
    }
}
