package app.crash;

import aa.f0_2;
import aa.g1_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclasses can only use the public marker constructor.
 */
public abstract class ExceptionScope extends g1_2 implements f0_2 {

    private ExceptionScope() {
    }

    // Marker-only constructor that delegates to the private one.
    public ExceptionScope(DefaultConstructorMarker marker) {
        this();
    }
}
