package reactive.core;

import e.a.f.b_2;
import e.a.k.a_2;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    static {
        // reads the drift tolerance property; the value is not kept
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public b_2 scheduleDirect(final Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public b_2 scheduleDirect(final Runnable run, final long delay, final TimeUnit unit) {

        final Worker worker = createWorker();

        final Runnable decoratedRun = a_2.m(run);

        // The wrapper calls worker.c() in finally, so it runs even when the task throws.
        worker.schedule(new Runnable() {
            public void run() {
                try {
                    decoratedRun.run();
                } finally {
                    worker.c();
                }
            }
        }, delay, unit);

        // The worker itself is the handle returned for this task.
        return worker;
    }

    public static abstract class Worker implements b_2 {

        public abstract b_2 schedule(Runnable run, long delay, TimeUnit unit);

        public b_2 schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        /**
         * Built on the millisecond clock, so 1500 ms reads as 1 in SECONDS.
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }
}
