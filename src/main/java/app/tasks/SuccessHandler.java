package app.tasks;

import java.util.concurrent.Executor;

/**
 * {@link OnCompleteListener} that forwards successful tasks to an {@link OnSuccessListener}.
 *
 * <p><b>NOTE</b>: All access to {@link #listener} is guarded by {@link #lock}.
 */
public final class SuccessHandler<ResultT> implements OnCompleteListener<ResultT> {
  /**
   * Guards listener. SuccessNotifier takes this same lock before calling it.
   */
  public final Object lock = new Object();
  public final OnSuccessListener<? super ResultT> listener;
  public final Executor executor;

  /**
   * Creates a new {@link SuccessHandler} from the supplied {@link Executor} and {@link
   * OnSuccessListener}.
   */
  public SuccessHandler(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public void onComplete(Task<ResultT> task) {
    // Only schedule a new runnable for successful events.
    if (task.isSuccessful()) {
      // The lock is held only for the null check and released before execute, so the executor is
      // never called under it.
      synchronized (lock) {
        // Nothing to notify without a listener.
        if (listener == null) {
          return;
        }
      }
      // Each successful completion schedules one notifier on the supplied executor.
      executor.execute(new SuccessNotifier<ResultT>(this, task));
    }
  }
}
