/*
 * Handles a single Uri result the same way: success wraps the Uri in a one-element list for the
 * listener's b, and failure sends an "Internal error: " message to its a. A RemoteException from
 * either call is passed to b.w.u.c rather than rethrown.
 */
package app.bridge;

import android.net.Uri;
import android.os.RemoteException;

import c.c.b.a.e.a.d60;
import c.c.b.a.e.a.fm2;

import java.util.Collections;

import javax.annotation.Nonnull;

public final class UriResultCallback implements fm2 {
    public final d60 listener;

    public UriResultCallback(d60 listener) {
        this.listener = listener;
    }

    @Override
    public final void a(@Nonnull Object result) {
        Uri snapshot = (Uri) result;
        try {
            // singletonList gives an immutable list of exactly one element, so a null Uri would
            // arrive as a list holding null.
            this.listener.b(Collections.singletonList(snapshot));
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
