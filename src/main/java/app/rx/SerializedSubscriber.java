/*
 * Wraps an Observer so that onNext, onError and onComplete, even when called from several threads,
 * reach the downstream one at a time and in order. Under the object lock, the emitting flag picks
 * a single caller to deliver directly. Every other caller stores its signal as a NotificationLite
 * entry in queue and returns. After a direct onNext, the emitter calls drainQueue to replay
 * whatever arrived in the meantime. Once done is set, later onNext and onComplete calls are
 * dropped and later errors go to RxJavaPlugins.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedSubscriber implements Observer, Disposable {

    final Observer downstream;

    /**
     * When true, a queued error is appended after pending items; when false, it replaces the head
     * of the queue so it goes out first.
     */
    final boolean delayError;
    Disposable upstream;

    boolean emitting;
    AppendOnlyLinkedArrayList queue;
    volatile boolean done;

    public SerializedSubscriber(Observer downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Observer downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a null or second Disposable, so only the first subscription is kept.
        // The downstream receives this wrapper, so its dispose calls reach upstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }
        // A null item is a protocol error: upstream is cancelled and the error goes through the
        // normal onError path.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock, so downstream callbacks never run while it is held; other
        // threads queue their signals meanwhile.
        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                reportError = false;
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList(4);
                        queue = q;
                    }
                    Object error = NotificationLite.error(t);
                    if (delayError) {
                        q.add(error);
                    } else {
                        // Overwrites the first queue slot, and accept stops at a terminal entry,
                        // so items queued behind the error are never delivered.
                        q.setFirst(error);
                    }
                    return;
                }
                done = true;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    // Delivers queued notifications until the queue is empty or a terminal event was delivered.
    void drainQueue() {
        AppendOnlyLinkedArrayList q;
        for (; ; ) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it delivers an error or completion. Returning here leaves
            // emitting true, so no later signal gets through.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
