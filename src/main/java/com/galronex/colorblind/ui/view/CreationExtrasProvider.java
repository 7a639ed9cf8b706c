/*
 * Supplies the CreationExtras that a lazily built ViewModel is created with. A caller-given
 * producer is tried first, and the activity's defaults are the fallback. SettingsActivity passes a
 * null producer, so there it always yields the activity's default extras.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras = null;
        // A null producer and a producer that returns null both fall through to the activity's
        // defaults.
        if (extrasProducer != null) {
            extras = (CreationExtras) extrasProducer.invoke();
        }
        if (extras != null) {
            return extras;
        } else {
            extras = activity.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
            return extras;
        }
    }
}
