/*
 * Sets the sound switch of a SettingsActivity to a value taken from the view model. It is a
 * Function0 that SettingsActivity hands on together with the switch's listener.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.Unit;

final class SoundSwitchUpdater extends Lambda implements Function0 {
    final SettingsActivity activity;
    final Boolean sound;

    SoundSwitchUpdater(SettingsActivity activity, Boolean sound) {
        super(0);
        this.activity = activity;
        this.sound = sound;
    }

    @Override
    public Object invoke() {
        applySoundState();
        return Unit.INSTANCE;
    }

    public final void applySoundState() {
        SwitchCompat switchCompat = SettingsActivity.getActivityBinding(this.activity).switchSound;
        Boolean s = this.sound;
        // A null value throws NullPointerException here instead of being unboxed, and the switch
        // is left unchanged.
        Intrinsics.checkNotNullExpressionValue(s, "sound");
        switchCompat.setChecked(s);
    }
}
