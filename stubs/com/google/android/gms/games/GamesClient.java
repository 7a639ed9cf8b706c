package com.google.android.gms.games;

import android.view.View;

/**
 * Stand-in for the Play Games client that places the service's pop-ups; it only keeps where they
 * would go.
 */
public final class GamesClient {
    private int gravity;
    private View popupView;

    public void setGravityForPopups(int gravity) {
        this.gravity = gravity;
    }

    public void setViewForPopups(View view) {
        this.popupView = view;
    }
}
