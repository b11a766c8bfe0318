package reactive.core;

import e.a.f.b_2;

/**
 * Callbacks for a stream's subscription handle, elements, failure and completion.
 */
public interface Listener<T> {
    void onSubscribe(b_2 disposable);
    void onNext(T element);
    void onError(Throwable error);
    void onComplete();
}
