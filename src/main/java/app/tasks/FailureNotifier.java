package app.tasks;

/**
 * Notifies the failure listener of a {@link FailureHandler} of the exception of a task.
 */
public final class FailureNotifier<ResultT> implements Runnable {
  public final FailureHandler<ResultT> handler;
  public final Task<ResultT> task;

  public FailureNotifier(FailureHandler<ResultT> handler, Task<ResultT> task) {
    this.handler = handler;
    this.task = task;
  }

  @Override
  public void run() {
    // The same lock FailureHandler guards listener with. A null listener means nothing is called.
    synchronized (handler.lock) {
      if (handler.listener != null) {
        // This runs on the handler's executor, not on the thread that completed the task.
        handler.listener.onFailure(task.getException());
      }
    }
  }
}
