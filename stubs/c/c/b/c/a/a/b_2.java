package c.c.b.c.a.a;

import android.app.Activity;
import android.content.IntentSender;

import app.tasks.Task;
import app.tasks.TaskHolder;

/**
 * Stand-in for the app store's update manager. It answers "no update" (availability 1) unless a
 * test sets another answer, and only records a started update flow.
 */
public class b_2 {
    public static p answer = new p(1);

    public int startedType = -1;
    public int startedRequestCode = -1;

    /** Asks the store for update info. */
    public Task<a_2> a() {
        TaskHolder<a_2> holder = new TaskHolder<>();
        holder.task.setResult(answer);
        return holder.task;
    }

    /** Starts the update flow. */
    public boolean a(a_2 info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        startedType = type;
        startedRequestCode = requestCode;
        return true;
    }
}
