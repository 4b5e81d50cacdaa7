/*
 * Provides an Executor that posts each command to a Handler on the main looper, so listeners run
 * later on the main thread and never inline.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Holds the executor that runs listeners on the main thread. */
public final class TaskExecutors {
  public static final Executor MAIN_THREAD = new Executor() {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  };
}
