/*
 * Forwards a view click to a Callback together with the position fixed at construction, so one
 * callback can serve many views.
 */
package com.fenlerel.messenger.listener;

import android.view.View;

/**
 * click listener, wrapping the position.
 */
public final class ClickListener implements View.OnClickListener {

    final Callback callback;
    /**
     * Set once and never changed, so the listener reports the position it was created with.
     */
    final int position;

    public ClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }


    public interface Callback {
        void onItemClick(int position, View view);
    }
}
