/*
 * Adapts a completion callback to the listener: a successful result is cast to ArrayList and
 * handed to the listener's b, while a failure becomes an "Internal error: " message passed to its
 * a. Any RemoteException from either call goes to b.w.u.c and is not rethrown.
 */
package app.bridge;

import android.os.RemoteException;

import c.c.b.a.e.a.d60;
import c.c.b.a.e.a.fm2;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public final class ListResultCallback implements fm2 {
    public final d60 listener;

    public ListResultCallback(d60 listener) {
        this.listener = listener;
    }

    @Override
    public final void a(@Nonnull Object result) {
        // The cast sits outside the try, so a result that is not an ArrayList throws
        // ClassCastException to the caller.
        ArrayList snapshotList = (ArrayList) result;
        try {
            this.listener.b(snapshotList);
        } catch (RemoteException e) {
            b.w.u.c("", e);
        }
    }

    @Override
    public final void a(Throwable throwable) {
        try {
            // A null message gives "Internal error: null".
            this.listener.a("Internal error: " + throwable.getMessage());
        } catch (RemoteException e) {
            b.w.u.c("", e);
        }
    }
}
