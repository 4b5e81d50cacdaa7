package app.tasks;

import java.util.concurrent.Executor;

/**
 * {@link OnCompleteListener} that forwards failed tasks to an {@link OnFailureListener}.
 *
 * <p><b>NOTE</b>: All access to {@link #listener} is guarded by {@link #lock}.
 */
public final class FailureHandler<ResultT> implements OnCompleteListener<ResultT> {
  /**
   * Guards listener. FailureNotifier takes this same lock before calling it.
   */
  public final Object lock = new Object();
  public final OnFailureListener listener;
  public final Executor executor;

  /**
   * Creates a new {@link FailureHandler} from the supplied {@link Executor} and {@link
   * OnFailureListener}.
   */
  public FailureHandler(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public void onComplete(Task<ResultT> task) {
    // Only schedule a new runnable for failure events.
    if (!task.isSuccessful()) {
      // The lock is released before execute, so the notifier never runs while this lock is held.
      synchronized (lock) {
        // Nothing to notify without a listener.
        if (listener == null) {
          return;
        }
      }
      // Each failed completion schedules one notifier on the supplied executor.
      executor.execute(new FailureNotifier<ResultT>(this, task));
    }
  }
}
