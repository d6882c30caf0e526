package com.facebook.photos.consumptiongallery.snowscope;

import com.facebook.springs.Spring;

/**
 * No-op implementation of every snowscope callback, so subclasses override only the ones they
 * need; onOpening and onClosing are final, so subclasses cannot react to those two.
 */
public class SimpleSnowscopeListener implements Snowscope$SnowscopeListener {
    @Override
    public void onOpened() {
    }

    @Override
    public final void onOpening() {
    }

    @Override
    public final void onClosing() {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringUpdated(Spring spring) {
    }

    @Override
    public void onClosed() {
    }
}
