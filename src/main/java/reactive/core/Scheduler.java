/*
 * Base for schedulers: subclasses supply workers, and a direct schedule runs one task on a fresh
 * worker that disposes itself after the task.
 */
package reactive.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    static {
        // reads the drift tolerance property; the value is not kept
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    /**
     * Runs the task with no delay by delegating to the three-argument overload.
     */
    public Disposable scheduleDirect(final Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirect(final Runnable run, final long delay, final TimeUnit unit) {

        // Each call makes its own worker, so direct tasks share no worker state.
        final Worker worker = createWorker();

        // The plugin hook may replace the task; the wrapper below runs whatever it returns.
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        // The wrapper calls worker.dispose() in finally, so it runs even when the task throws.
        worker.schedule(new Runnable() {
            public void run() {
                try {
                    decoratedRun.run();
                } finally {
                    worker.dispose();
                }
            }
        }, delay, unit);

        // The worker is the returned handle, so disposing it disposes the worker that holds the
        // task.
        return worker;
    }

    public static abstract class Worker implements Disposable {

        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        /**
         * Wall-clock time converted to the requested unit; TimeUnit.convert truncates, so asking
         * for SECONDS drops the leftover milliseconds.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }
}
