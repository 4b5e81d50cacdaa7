/*
 * Callback given the finished Task itself, whatever its outcome.
 */
package app.tasks;

/** Called once a task completes, successfully or not. */
public interface OnCompleteListener<ResultT> {
  void onComplete(Task<ResultT> task);
}
