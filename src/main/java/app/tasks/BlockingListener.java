package app.tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Listener that counts down a latch once a task succeeds or fails.
 */
public final class BlockingListener implements OnSuccessListener, OnFailureListener {
  /**
   * Count 1: the first success or failure releases waiters. Later calls leave the count at zero.
   */
  public final CountDownLatch latch = new CountDownLatch(1);

  // The byte array argument is not used.
  public BlockingListener(byte[] ignored) {}

  @Override
  public void onFailure(Exception e) {
    latch.countDown();
  }

  @Override
  public void onSuccess(Object result) {
    latch.countDown();
  }
}
