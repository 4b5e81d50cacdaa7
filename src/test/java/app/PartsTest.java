/*
 * Robolectric unit tests for the task, state-broadcast, result-callback and file-comparator code.
 * The task tests complete tasks by hand and use QueueExecutor to see exactly when a listener is
 * handed to its executor and when it actually runs. The broadcast test sends real intents through
 * the Robolectric application and idles the main looper for delivery, and the comparator test sets
 * file modification times in a temporary folder.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.ListResultCallback;
import app.bridge.UriResultCallback;
import app.broadcast.state.StateBroadcastManager;
import app.broadcast.state.StateListener;
import app.splitinstall.info.SplitInstallInfoProvider;
import app.tasks.BlockingListener;
import app.tasks.FailureHandler;
import app.tasks.Task;
import app.tasks.TaskException;
import c.c.b.a.e.a.d60;
import file.comparator.LastModifiedFileComparator;

/** The task, state-broadcast and result-callback parts, and the file comparators. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * A fresh folder per test, removed afterwards, holds the files whose modification times are
     * compared.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs commands only when the test says so. */
    static final class QueueExecutor implements Executor {
        /**
         * Commands handed over but not yet run; tests check its size to see whether a listener was
         * dispatched.
         */
        final List<Runnable> queued = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queued.add(command);
        }

        void runAll() {
            for (Runnable command : queued) {
                command.run();
            }
            // Clearing after the loop lets a test call runAll again without re-running earlier
            // commands.
            queued.clear();
        }
    }

    @Test
    public void successReachesListenersOnTheirExecutorBeforeOrAfterCompletion() {
        Task<String> task = new Task<>();
        QueueExecutor executor = new QueueExecutor();
        List<String> results = new ArrayList<>();
        // Added before completion, so nothing may be queued until a result exists.
        task.addOnSuccessListener(executor, results::add);
        assertTrue(executor.queued.isEmpty());
        task.setResult("done");
        assertTrue("runs on the executor, not the completing call", results.isEmpty());
        executor.runAll();
        // A listener added after success is queued at once with the stored result, giving the
        // second "done".
        task.addOnSuccessListener(executor, results::add);
        executor.runAll();
        assertEquals(Arrays.asList("done", "done"), results);

        Task<String> failed = new Task<>();
        failed.setException(new Exception("no"));
        // A success listener on a failed task is never dispatched.
        failed.addOnSuccessListener(executor, results::add);
        assertTrue(executor.queued.isEmpty());
    }

    @Test
    public void aTaskCompletesOnce() {
        Task<String> task = new Task<>();
        task.setResult("first");
        // Completing a second time through setResult or setException throws; the try variants
        // return false instead, and the first result survives.
        try {
            task.setResult("second");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            task.setException(new Exception());
            fail();
        } catch (IllegalStateException expected) {
        }
        assertFalse(task.trySetResult("second"));
        assertFalse(task.trySetException(new Exception()));
        assertEquals("first", task.getResult());

        Task<String> tried = new Task<>();
        // trySetException on a fresh task succeeds and then locks out a later result in the same
        // way.
        assertTrue(tried.trySetException(new Exception("x")));
        assertFalse(tried.isSuccessful());
        assertFalse(tried.trySetResult("late"));
    }

    @Test
    public void getResultBeforeCompletionAndAfterFailure() {
        Task<String> task = new Task<>();
        // Reading the result of an incomplete task is a state error, not a TaskException.
        try {
            task.getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        Exception cause = new Exception("broken");
        task.setException(cause);
        assertTrue(task.isComplete());
        assertSame(cause, task.getException());
        // After a failure getResult wraps the very exception that was set, which assertSame checks
        // by identity.
        try {
            task.getResult();
            fail();
        } catch (TaskException expected) {
            assertSame(cause, expected.getCause());
        }
    }

    @Test
    public void failureHandlerAndBlockingListener() {
        QueueExecutor executor = new QueueExecutor();
        List<Exception> failures = new ArrayList<>();
        Task<String> failed = new Task<>();
        // Enqueued directly on the task's listener queue; the test expects it to pass only
        // failures, through the executor, to failures::add.
        failed.listeners.enqueue(new FailureHandler<String>(executor, failures::add));
        Exception cause = new Exception("x");
        failed.setException(cause);
        executor.runAll();
        assertEquals(Collections.singletonList(cause), failures);

        Task<String> succeeded = new Task<>();
        succeeded.listeners.enqueue(new FailureHandler<String>(executor, failures::add));
        succeeded.setResult("ok");
        assertTrue("no failure notice for a success", executor.queued.isEmpty());

        // Each BlockingListener's latch starts at one; the test expects success to release the one
        // added as a success listener while the failure-side one stays blocked until onFailure is
        // called by hand.
        BlockingListener onSuccess = new BlockingListener(null);
        BlockingListener onFailure = new BlockingListener(null);
        Task<String> blocking = new Task<>();
        // Runnable::run executes listeners inline, so latch counts can be checked without draining
        // an executor.
        blocking.addOnSuccessListener(Runnable::run, onSuccess);
        blocking.listeners.enqueue(new FailureHandler<String>(Runnable::run, onFailure));
        blocking.setResult("ok");
        assertEquals(0, onSuccess.latch.getCount());
        assertEquals(1, onFailure.latch.getCount());
        onFailure.onFailure(cause);
        assertEquals(0, onFailure.latch.getCount());
    }

    /**
     * Overrides onReceive to keep the raw intents, so the test sees exactly which broadcasts
     * passed the filter.
     */
    static final class Recorder extends StateBroadcastManager<String> {
        final List<Intent> received = new ArrayList<>();

        Recorder(Context context) {
            // Only intents with action app.STATE pass this filter.
            super(null, new IntentFilter("app.STATE"), context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    }

    @Test
    public void stateBroadcastManagerRegistersWhileEnabledOrListenedTo() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder manager = new Recorder(context);
        assertFalse(manager.isRegistered());
        // Enabling alone registers the receiver, with no listeners yet.
        manager.setEnabled(true);
        assertTrue(manager.isRegistered());
        context.sendBroadcast(new Intent("app.STATE"));
        context.sendBroadcast(new Intent("app.OTHER"));
        // Robolectric delivers broadcasts through the main looper, so it is idled before counting;
        // app.OTHER is filtered out, leaving one.
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.received.size());
        assertEquals("app.STATE", manager.received.get(0).getAction());
        manager.setEnabled(false);
        assertFalse(manager.isRegistered());

        List<String> states = new ArrayList<>();
        StateListener<String> first = states::add;
        StateListener<String> second = state -> states.add(state + "!");
        manager.listeners.add(first);
        manager.listeners.add(second);
        // The test calls updateRegistration after changing the listener list directly, and expects
        // registration to follow whether any listener remains.
        manager.updateRegistration();
        assertTrue(manager.isRegistered());
        manager.dispatchState("on");
        // Sorted so the assertion doesn't depend on the order in which listeners are called.
        Collections.sort(states);
        assertEquals(Arrays.asList("on", "on!"), states);
        manager.listeners.clear();
        manager.updateRegistration();
        assertFalse(manager.isRegistered());
        // Sent after unregistering, so received must stay at one.
        context.sendBroadcast(new Intent("app.STATE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.received.size());
    }

    /**
     * Records every call on b and a in arrival order, so the test can compare one flat list.
     */
    static final class ResultRecorder implements d60 {
        final List<Object> results = new ArrayList<>();

        @Override
        public void b(List list) {
            results.add(list);
        }

        @Override
        public void a(String message) {
            results.add(message);
        }
    }

    @Test
    public void resultCallbacksHandOnAListOrAnInternalError() {
        ResultRecorder listener = new ResultRecorder();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // The cast selects the a(Object) overload.
        new ListResultCallback(listener).a((Object) list);
        Uri uri = Uri.parse("content://x/y");
        new UriResultCallback(listener).a((Object) uri);
        new ListResultCallback(listener).a(new Throwable("lost"));
        new UriResultCallback(listener).a(new Throwable(""));
        // Expected: the list passes through as it is, the Uri arrives wrapped in a one-element
        // list, and a Throwable becomes "Internal error: " followed by its message, so "lost"
        // gives "Internal error: lost".
        assertEquals(Arrays.asList(list, Collections.singletonList(uri), "Internal error: lost", "Internal error: "),
                listener.results);
    }

    @Test
    public void lastModifiedComparatorAndItsReverse() throws Exception {
        File old = folder.newFile("old");
        File newer = folder.newFile("newer");
        // Times are in milliseconds; even on a file system that keeps whole seconds, 1000 and 2500
        // stay in the same order.
        old.setLastModified(1000);
        newer.setLastModified(2500);
        File[] files = {newer, old};
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
        assertEquals(Arrays.asList(old, newer), Arrays.asList(files));
        // The test pins compare to exactly -1 and 0 here, not just their signs.
        assertEquals(-1, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR.compare(old, newer));
        assertEquals(0, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR.compare(old, old));
        // The reverse comparator sorts newest first.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        assertEquals(Arrays.asList(newer, old), Arrays.asList(files));
        assertEquals("LastModifiedFileComparator", LastModifiedFileComparator.LASTMODIFIED_COMPARATOR.toString());
        assertEquals("ReverseFileComparator[LastModifiedFileComparator]",
                LastModifiedFileComparator.LASTMODIFIED_REVERSE.toString());
    }

    @Test
    public void splitInstallInfoProviderConstructsOnAContext() {
        // Only checks that construction on an application context doesn't throw.
        new SplitInstallInfoProvider(RuntimeEnvironment.getApplication());
    }
}
