package app.tasks;

/** Holds a {@link Task}. */
public final class TaskHolder<ResultT> {
  /**
   * Created with the holder and never replaced. Callers complete it and attach listeners through
   * this field.
   */
  public final Task<ResultT> task = new Task<>();
}
