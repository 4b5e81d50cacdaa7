/*
 * Adapts the platform BroadcastReceiver callback to a StateBroadcastManager, whose own onReceive
 * then handles each intent.
 */
package app.broadcast.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each received intent to its {@link StateBroadcastManager}. */
public final class StateReceiver extends BroadcastReceiver {
  public final StateBroadcastManager<?> manager;

  public StateReceiver(StateBroadcastManager<?> manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Context and intent pass through unchanged.
    manager.onReceive(context, intent);
  }
}
