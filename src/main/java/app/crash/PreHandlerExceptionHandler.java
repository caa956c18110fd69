/*
 * Forwards exceptions from coroutines that use this handler to the thread's uncaught-exception
 * pre-handler, and does so only on API 26 and 27. handleException checks the API level first. It
 * then gets a reflected Thread method from loadPreHandler, which looks it up once and caches the
 * result, or null. It invokes that method to obtain the pre-handler and passes it the current
 * thread and the exception.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Passes uncaught coroutine exceptions to the thread's uncaught exception pre-handler on API 26-27.
 */
public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Cached `Thread.getUncaughtExceptionPreHandler` method; holds `this` until it was looked up.
     */
    private volatile Object _preHandler = this;

    /**
     * Returns the public static `Thread.getUncaughtExceptionPreHandler` method, or null.
     */
    private Method loadPreHandler() {
        Object val = _preHandler;
        // The field starts as this, so any other value, including a cached null, means the lookup
        // already ran and is not repeated.
        if (val != this) return (Method) val; // cached
        Method newVal;
        try {
            newVal = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // The method is invoked later with a null receiver, so one that is not public static
            // is treated as absent.
            if ((!Modifier.isPublic(newVal.getModifiers())) || (!Modifier.isStatic(newVal.getModifiers())))
                newVal = null;

        } catch (Throwable t) {
            // Any lookup failure caches null, and handleException then returns without doing
            // anything.
            newVal = null;
        }
        _preHandler = newVal;
        return newVal;
    }

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        /*
         * The pre-handler is only called for API 26-27.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return;

        try {
            Method method = loadPreHandler();
            if (method == null) return;
            Object preHandler;
            preHandler = method.invoke(null);
            // A null result or one of another type is skipped without error.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                Thread.UncaughtExceptionHandler preHandler2 = (Thread.UncaughtExceptionHandler) preHandler;
                preHandler2.uncaughtException(Thread.currentThread(), exception);
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            // Reflection exceptions propagate unchanged
            throw PreHandlerExceptionHandler.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it; the cast to T is erased, so the original
     * exception object is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
