package app.broadcast.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import c.c.b.c.a.e.a_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Manager for broadcasting state changes to a set of listeners.
 */
public abstract class StateBroadcastManager<StateT> {
  public final a_2 logger;
  public final IntentFilter filter;
  public final Context context;

  /**
   * Registration stays active while this set is non-empty, even if enabled is false. Call
   * updateRegistration after any change to it.
   */
  public final Set<StateListener<StateT>> listeners = new HashSet<>();

  public StateReceiver receiver = null;

  public volatile boolean enabled = false;

  public StateBroadcastManager(
      a_2 logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.filter = filter;

    // Prefer the application context when one is available.
    Context applicationContext = context.getApplicationContext();
    this.context = applicationContext != null ? applicationContext : context;
  }

  /**
   * Register for or unregister from event listening as needed.
   *
   * <p>This should be called after any changes that might affect the registration state (setting
   * {@link #enabled} or changing the {@link #listeners} set).
   */
  public final void updateRegistration() {
    // This registers at most once. A non-null receiver means the filter is already registered, so
    // repeat calls do nothing here.
    if ((enabled || !listeners.isEmpty()) && receiver == null) {
      receiver = new StateReceiver(this);
      context.registerReceiver(receiver, filter);
    }
    // This unregisters only when the flag is off and no listeners remain. Clearing receiver lets a
    // later call register again.
    if (!enabled && listeners.isEmpty() && receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  /** Called when an intent is received and should start processing. */
  public abstract void onReceive(Context context, Intent intent);

  /**
   * Dispatch a state change to listeners
   *
   * <p>Call when a state change is detected. Should call this on all changes that may be of
   * interest.
   *
   * @param state the state to be broadcasted
   */
  public final synchronized void dispatchState(StateT state) {
    // Iterate over a copy of the listener set.
    for (StateListener<StateT> listener : new HashSet<StateListener<StateT>>(listeners)) {
      // A listener may add or remove listeners here; the copy keeps that from breaking this loop.
      listener.onStateUpdate(state);
    }
  }

  /**
   * Enable or disable receipt of broadcast events.
   *
   * <p>If set to true, this broadcast manager will be actively receiving the broadcasted events. If
   * set to false, this broadcast manager will not be receiving any events, unless another active
   * listener is registered.
   *
   * <p>This broadcast manager is disabled by default.
   *
   * @param enabled true, to receive events. False, to not receive events.
   */
  public final synchronized void setEnabled(boolean enabled) {
    this.enabled = enabled;
    updateRegistration();
  }

  /**
   * Check whether this StateBroadcastManager is currently registered to receive broadcast events.
   *
   * @return true if registered, false otherwise.
   */
  public final synchronized boolean isRegistered() {
    // This reflects the last updateRegistration outcome, not the enabled flag alone.
    return receiver != null;
  }
}
