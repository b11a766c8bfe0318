/*
 * Tests Scheduler.scheduleDirect and the SchedulerHooks entry points with a scheduler whose
 * workers run each task at once on the calling thread, so outcomes can be checked right after each
 * call. Hooks are installed by writing SchedulerHooks' private static handler fields through
 * reflection. removeHooks clears both fields after every test so that a hook set in one test
 * cannot affect the next.
 */
package reactive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import reactive.core.hooks.scheduler.SchedulerHooks;

public class ReactiveCoreTest {

    /** Runs each task at once on the calling thread. */
    static class ImmediateScheduler extends Scheduler {
        @Override
        public Worker createWorker() {
            return new Worker() {
                // Only dispose sets this flag. schedule ignores delay and unit and runs the task
                // even after disposal.
                boolean disposed;

                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    run.run();
                    // The worker itself serves as the task's Disposable.
                    return this;
                }

                @Override
                public void dispose() {
                    disposed = true;
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            };
        }
    }

    /**
     * The name must match a field declared on SchedulerHooks, or getDeclaredField throws
     * NoSuchFieldException. Passing null as the target works only because the field is static.
     */
    private static void hook(String name, Function<?, ?> handler) throws Exception {
        Field field = SchedulerHooks.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, handler);
    }

    @After
    public void removeHooks() throws Exception {
        hook("callableHandler", null);
        hook("schedulerHandler", null);
    }

    /**
     * Passes only if the call throws NullPointerException. The AssertionError from fail, and any
     * other exception, is not caught and fails the test.
     */
    private static void assertNullPointer(Callable<?> call) throws Exception {
        try {
            call.call();
            fail("no NullPointerException");
        } catch (NullPointerException expected) {
            // the rule held
        }
    }

    @Test
    public void scheduleDirectRunsTheTaskAndDisposesItsWorker() {
        final int[] runs = {0};
        // The task has already run once when scheduleDirect returns, and the returned Disposable
        // reports disposed.
        Disposable worker = new ImmediateScheduler().scheduleDirect(() -> runs[0]++);
        assertEquals(1, runs[0]);
        assertTrue(worker.isDisposed());

        final Disposable[] failing = new Disposable[1];
        // Overriding createWorker captures the worker that scheduleDirect creates, so its state
        // can still be checked after the task throws.
        Scheduler scheduler = new ImmediateScheduler() {
            @Override
            public Worker createWorker() {
                Worker created = super.createWorker();
                failing[0] = created;
                return created;
            }
        };
        try {
            scheduler.scheduleDirect(() -> {
                throw new IllegalStateException("task failed");
            });
            fail("the task's failure was lost");
        } catch (IllegalStateException expected) {
            // The task's exception reaches the caller unchanged, and the worker was disposed on
            // the way out.
            assertTrue(failing[0].isDisposed());
        }
    }

    @Test
    public void schedulerHooksWithAndWithoutAHook() throws Exception {
        Scheduler scheduler = new ImmediateScheduler();
        Scheduler hooked = new ImmediateScheduler();
        // With no hooks, initScheduler returns the callable's scheduler and onScheduler returns
        // its argument unchanged. A null callable, a callable returning null, and a null scheduler
        // each throw NullPointerException.
        assertSame(scheduler, SchedulerHooks.initScheduler(() -> scheduler));
        assertSame(scheduler, SchedulerHooks.onScheduler(scheduler));
        assertNullPointer(() -> SchedulerHooks.initScheduler(null));
        assertNullPointer(() -> SchedulerHooks.initScheduler(() -> null));
        assertNullPointer(() -> SchedulerHooks.onScheduler(null));

        // Once installed, each handler's result replaces the scheduler that would otherwise be
        // returned.
        hook("callableHandler", (Function<Callable<Scheduler>, Scheduler>) callable -> hooked);
        hook("schedulerHandler", (Function<Scheduler, Scheduler>) given -> hooked);
        assertSame(hooked, SchedulerHooks.initScheduler(() -> scheduler));
        assertSame(hooked, SchedulerHooks.onScheduler(scheduler));

        hook("callableHandler", (Function<Callable<Scheduler>, Scheduler>) callable -> null);
        // A hook that returns null is rejected with NullPointerException, just as a callable
        // returning null is.
        assertNullPointer(() -> SchedulerHooks.initScheduler(() -> scheduler));
    }
}
