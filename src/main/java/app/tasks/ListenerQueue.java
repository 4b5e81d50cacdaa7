package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue of {@link OnCompleteListener} instances.
 *
 * <p>All methods on this class are thread safe.
 */
public final class ListenerQueue<ResultT> {
  public Queue<OnCompleteListener<ResultT>> queue;

  /**
   * True while one thread is inside drain. A second drain call returns at once, and the running
   * loop also picks up listeners enqueued meanwhile.
   */
  public boolean draining;

  public final Object lock = new Object();

  /**
   * Adds the specified listener to the queue, to be triggered when a task completes.
   *
   * @param listener The listener to be added to the queue.
   */
  public void enqueue(OnCompleteListener<ResultT> listener) {
    synchronized (lock) {
      // Lazily instantiate the queue.
      if (queue == null) {
        this.queue = new ArrayDeque<>();
      }
      queue.add(listener);
    }
  }

  /**
   * Removes all listeners from the queue and invoke them with the supplied {@link Task}.
   *
   * @param task The {@link Task} to use as the argument for {@link OnCompleteListener} callbacks.
   */
  public void drain(Task<ResultT> task) {
    synchronized (lock) {
      // Bail out if the queue hasn't been instantiated or is already being drained.
      if (queue == null || draining) {
        return;
      }
      // This is set under the lock, so only one caller gets past this point until the queue is
      // empty.
      draining = true;
    }
    // The listeners are invoked outside of the lock.
    while (true) {
      OnCompleteListener<ResultT> listener;
      synchronized (lock) {
        // Each listener is removed before it runs, so it is invoked at most once.
        listener = queue.poll();
        // If the list is empty, reset to false and bail out of the loop.
        if (listener == null) {
          // This is cleared in the same locked block that found the queue empty, so a later
          // enqueue followed by drain runs again.
          draining = false;
          return;
        }
      }
      // Trigger the listener outside of our mutex.
      listener.onComplete(task);
    }
  }
}
