package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Holds the executor that runs listeners on the main thread. */
public final class d_2 {
  public static final Executor a = new Executor() {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  };
}
