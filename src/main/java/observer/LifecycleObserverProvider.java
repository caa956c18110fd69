package observer;

import androidx.lifecycle.LifecycleObserver;

/**
 * The picker's holder for the observer that the next EmptyHandleActivity attaches to itself.
 * GalleryPickerHelper sets it before starting that activity and clears it once the pick is
 * delivered; while it is null, EmptyHandleActivity attaches nothing.
 */
public final class LifecycleObserverProvider {

    public static final LifecycleObserverProvider INSTANCE = new LifecycleObserverProvider();

    private LifecycleObserver observer;

    private LifecycleObserverProvider() {
    }

    public final LifecycleObserver getObserver() {
        return observer;
    }

    public final void setObserver(LifecycleObserver observer) {
        this.observer = observer;
    }
}
