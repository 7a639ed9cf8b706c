/*
 * Moves the shape radio group of a SettingsActivity to the button matching one GameShape.
 * SettingsActivity hands it on as a Function0 when the view model's shape changes.
 */
package com.galronex.colorblind.ui.view;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.util.GameShape;

import com.galronex.colorblind.R;

import kotlin.Unit;

final class ShapeChecker extends Lambda implements Function0 {
    final GameShape shape;
    final SettingsActivity activity;

    ShapeChecker(GameShape shape, SettingsActivity activity) {
        super(0);
        this.shape = shape;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        applyShape();
        return Unit.INSTANCE;
    }

    public final void applyShape() {
        int resId;
        // Null is shown as a circle, as are CIRCLE and any value other than SQUARE or HEXAGON; for
        // example, HEXAGON selects shape_hexagon.
        if (this.shape == null) {
            resId = R.id.shape_circle;
        } else {
            switch (this.shape) {
                case SQUARE:
                    resId = R.id.shape_square;
                    break;
                case HEXAGON:
                    resId = R.id.shape_hexagon;
                    break;
                default:
                    resId = R.id.shape_circle;
            }
        }
        SettingsActivity.getActivityBinding(this.activity).radioGroupShapes.check(resId);
    }
}
