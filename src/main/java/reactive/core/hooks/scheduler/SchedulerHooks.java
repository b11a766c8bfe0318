/*
 * Static hooks that let a registered function choose or replace schedulers. initScheduler builds a
 * scheduler from a Callable, either directly or through the callable handler, while onScheduler
 * passes an existing scheduler through the scheduler handler when one is set. Both handlers are
 * volatile fields read once per call. Any exception from a callable or handler is rethrown
 * unchecked through Exceptions.propagate.
 */
package reactive.core.hooks.scheduler;

import reactive.core.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
    private static volatile Function<Callable<Scheduler>, Scheduler> callableHandler;
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    /**
     * Unlike callCallable, a null from the handler is rejected here outside any try, so the
     * NullPointerException is thrown directly.
     */
    static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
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
            // Thrown inside the try, so it also goes through Exceptions.propagate like a failing call.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            // Exceptions.propagate always throws, so the throw null after it never runs; it only
            // gives the compiler a terminating statement.
            Exceptions.propagate(th);
            throw null;
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Copying the volatile field to a local means the null check and the call use the same
        // handler even if it is changed concurrently.
        Function<Callable<Scheduler>, Scheduler> handler = callableHandler;
        if (handler == null) {
            return callCallable(callable);
        }
        return applyCallableHandler(handler, callable);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> handler = schedulerHandler;
        if (handler == null) {
            return scheduler;
        }
        // The handler's result is returned as is; unlike the init path, a null result is not
        // checked here.
        return apply(handler, scheduler);
    }

    /**
     * Generic bridge that calls a handler and turns any Throwable into an unchecked throw, so
     * callers need no throws clause.
     */
    static <T, R> R apply(Function<T, R> handler, T t) {
        try {
            return handler.apply(t);
        } catch (Throwable th) {
            Exceptions.propagate(th);
            throw null;
        }
    }
}
