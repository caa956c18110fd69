/*
 * Calls the onStart hook only after the first valid Disposable arrives. EndConsumerHelper.validate
 * reports a repeated subscription, naming this class, and that subscription is ignored.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class SubscriberBase implements Observer {
    private Disposable upstream;

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (EndConsumerHelper.validate(upstream, disposable, getClass())) {
            upstream = disposable;
            onStart();
        }
    }

    protected void onStart() {
    }
}
