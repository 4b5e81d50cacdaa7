/*
 * Unchecked wrapper that lets getResult report a failure; getCause returns the original exception.
 */
package app.tasks;

/** Thrown by {@link Task#getResult()} for a failed task, with the failure as its cause. */
public final class TaskException extends RuntimeException {
  public TaskException(Exception cause) {
    super(cause);
  }
}
