/*
 * Activity that sets no content view; on creation it registers the lifecycle observer held by the
 * shared provider and enables edge-to-edge drawing before the base onCreate runs.
 */
package com.bramerel.picker.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleObserver;

import observer.LifecycleObserverProvider;

public final class EmptyHandleActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LifecycleObserver obj = LifecycleObserverProvider.INSTANCE.getObserver();
        // No observer is added when the provider currently holds none.
        if (obj != null) {
            getLifecycle().addObserver(obj);
        }
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
    }
}
