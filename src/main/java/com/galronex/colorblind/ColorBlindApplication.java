/*
 * Keeps the running Application in a static field once onCreate has run, so code without a Context
 * can reach it through Companion.getInstance(). Any call made before onCreate throws instead of
 * returning null.
 */
package com.galronex.colorblind;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

/**
 * The Application. GameSettings reads its preferences through Companion.getInstance(), which
 * returns the running instance once onCreate has run.
 */
public final class ColorBlindApplication extends Application {
    /**
     * Static Companion, so callers write ColorBlindApplication.Companion.getInstance().
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static ColorBlindApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only assignment, so the field stays null until the system has created the
        // Application.
        instance = this;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ColorBlindApplication getInstance() {
            ColorBlindApplication app = ColorBlindApplication.instance;
            if (app == null) {
                // This throws UninitializedPropertyAccessException, so the return below is reached
                // only with a non-null instance.
                Intrinsics.throwUninitializedPropertyAccessException("instance");
            }
            return app;
        }
    }
}
