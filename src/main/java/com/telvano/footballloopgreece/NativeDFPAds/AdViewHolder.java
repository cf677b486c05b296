/*
 * Base ad holder; each subclass defines how its ad view is hidden.
 */
package com.telvano.footballloopgreece.NativeDFPAds;

public abstract class AdViewHolder {
    public abstract void hideView();
}
