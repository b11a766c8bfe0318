/*
 * Callback contract with one method each for the subscription handle, an element, an error and
 * completion.
 */
package reactive.core;

import io.reactivex.disposables.Disposable;

public interface Listener<T> {
    void onSubscribe(Disposable disposable);
    void onNext(T element);
    void onError(Throwable error);
    void onComplete();
}
