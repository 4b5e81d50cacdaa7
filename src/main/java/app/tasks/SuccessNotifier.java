package app.tasks;

/**
 * Notifies the success listener of a {@link SuccessHandler} of the result of a task.
 */
public final class SuccessNotifier<ResultT> implements Runnable {
  public final SuccessHandler<ResultT> handler;
  public final Task<ResultT> task;

  public SuccessNotifier(SuccessHandler<ResultT> handler, Task<ResultT> task) {
    this.handler = handler;
    this.task = task;
  }

  @Override
  public void run() {
    synchronized (handler.lock) {
      if (handler.listener != null) {
        // getResult throws if the task is incomplete or failed. This notifier is only scheduled
        // after isSuccessful returned true.
        handler.listener.onSuccess(task.getResult());
      }
    }
  }
}
