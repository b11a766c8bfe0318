package reactive.core.hooks.scheduler;

import reactive.core.Scheduler;
import e.a.g.b_2;
import e.a.h.c_2;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
    private static volatile c_2<Callable<Scheduler>, Scheduler> callableHandler;
    private static volatile c_2<Scheduler, Scheduler> schedulerHandler;

    static Scheduler applyCallableHandler(c_2<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
        // A hook returning null is rejected just like a callable returning null.
        Scheduler scheduler = apply(handler, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callCallable(Callable<Scheduler> callable) {
        try {
            Scheduler call = callable.call();
            if (call != null) {
                return call;
            }
            // Thrown inside the try, so it also goes through b_2.a like a failing call.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            b_2.a(th);
            // throw null ends this path; if reached, it raises NullPointerException.
            throw null;
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local so the null check and the call see the same handler.
        c_2<Callable<Scheduler>, Scheduler> handler = callableHandler;
        if (handler == null) {
            return callCallable(callable);
        }
        return applyCallableHandler(handler, callable);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        c_2<Scheduler, Scheduler> handler = schedulerHandler;
        if (handler == null) {
            return scheduler;
        }
        return (Scheduler) apply(handler, scheduler);
    }

    static <T, R> R apply(c_2<T, R> handler, T t) {
        try {
            return handler.a(t);
        } catch (Throwable th) {
            b_2.a(th);
            throw null;
        }
    }
}
