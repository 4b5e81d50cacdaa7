package c.c.b.a.e.a;

import android.os.RemoteException;

import java.util.List;

/** Stand-in for the ad SDK's remote result listener: b(list) with a result, a(message) with an error. */
public interface d60 {
    void b(List list) throws RemoteException;

    void a(String message) throws RemoteException;
}
