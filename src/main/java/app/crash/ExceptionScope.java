package app.crash;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclasses can only use the public marker constructor.
 */
public abstract class ExceptionScope extends MainCoroutineDispatcher implements Delay {

    private ExceptionScope() {
    }

    // Marker-only constructor that delegates to the private one.
    public ExceptionScope(DefaultConstructorMarker marker) {
        this();
    }
}
