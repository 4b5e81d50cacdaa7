/*
 * Callback interface through which dispatched states reach their listeners.
 */
package app.broadcast.state;

/** Receives the states that a {@link StateBroadcastManager} dispatches. */
public interface StateListener<StateT> {
  void onStateUpdate(StateT state);
}
