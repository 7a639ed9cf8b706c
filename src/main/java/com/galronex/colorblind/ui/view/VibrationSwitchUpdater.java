/*
 * Sets the vibration switch of a SettingsActivity to a value taken from the view model. It is a
 * Function0 that SettingsActivity hands on together with the switch's own listener.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.Unit;

final class VibrationSwitchUpdater extends Lambda implements Function0 {
    final SettingsActivity activity;
    final Boolean vibration;

    VibrationSwitchUpdater(SettingsActivity activity, Boolean vibration) {
        super(0);
        this.activity = activity;
        this.vibration = vibration;
    }

    @Override
    public Object invoke() {
        applyVibrationState();
        return Unit.INSTANCE;
    }

    public final void applyVibrationState() {
        SwitchCompat switchCompat = SettingsActivity.getActivityBinding(this.activity).switchVibration;
        Boolean v = this.vibration;
        // A null value throws NullPointerException here instead of being unboxed, and the switch
        // keeps its state.
        Intrinsics.checkNotNullExpressionValue(v, "vibration");
        switchCompat.setChecked(v);
    }
}
