package app.tasks;

import java.util.concurrent.Executor;

/**
 * A task that completes once with either a result or an exception.
 *
 * <p>All methods on this class are thread safe.
 */
public final class Task<ResultT> {
  public final Object lock = new Object();
  public final ListenerQueue<ResultT> listeners = new ListenerQueue<>();

  /**
   * Once true it never goes back to false. Only one completion call can set it.
   */
  public boolean complete;
  public ResultT result;
  public Exception exception;

  /**
   * Invokes all pending listeners, if the task is complete. The listeners receive the {@link Task}
   * instance as an argument.
   */
  public final void dispatch() {
    // If the task is complete we should drain the queue by invoking the listeners.
    synchronized (lock) {
      // Listeners added before completion stay queued until the completing call drains them.
      if (!complete) {
        return;
      }
    }
    listeners.drain(this);
  }

  /**
   * Sets the result of the task and dispatches to any pending listeners. The listeners receive the
   * new {@link Task} as an argument.
   */
  public final void setResult(ResultT result) {
    synchronized (lock) {
      // A second completion throws instead of overwriting.
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      this.result = result;
    }
    // Drained outside this lock, so listeners can call getResult or isSuccessful without waiting
    // on it.
    listeners.drain(this);
  }

  public final Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener) {
    listeners.enqueue(new SuccessHandler<ResultT>(executor, listener));
    // This covers a task that is already complete. Otherwise the new listener would wait for a
    // drain that has already happened.
    dispatch();
    return this;
  }

  /**
   * Returns the exception if set, {@code null} if no exception has been set.
   */
  public final Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  /**
   * Unlike setException, a second completion returns false instead of throwing. The first value is
   * kept.
   */
  public final boolean trySetException(Exception exception) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      // A null exception leaves isSuccessful true, and getResult then returns the null result.
      this.exception = exception;
    }
    listeners.drain(this);
    return true;
  }

  public final boolean trySetResult(ResultT result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
    }
    listeners.drain(this);
    return true;
  }

  public final void setException(Exception exception) {
    synchronized (lock) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      this.exception = exception;
    }
    listeners.drain(this);
  }

  public final boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  /**
   * Returns the value of the task. If the task completed successfully, then the result is returned.
   * If the task did not complete successfully, the cause is wrapped in a {@link TaskException} and
   * thrown. If the task is not yet complete an {@link IllegalStateException} is thrown.
   *
   * @return the result of the task
   */
  public final ResultT getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      } else if (exception != null) {
        throw new TaskException(exception);
      } else {
        return result;
      }
    }
  }

  public final boolean isSuccessful() {
    synchronized (lock) {
      // Success means complete with no exception. The result itself is not checked and may be
      // null.
      return complete && exception == null;
    }
  }
}
