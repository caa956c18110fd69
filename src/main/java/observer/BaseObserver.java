package observer;

import io.reactivex.Observer;

/**
 * The app's name for an RxJava Observer of a request: callers subclass it anonymously and
 * implement onSubscribe, onNext, onError and onComplete themselves.
 */
public abstract class BaseObserver<T> implements Observer<T> {
}
