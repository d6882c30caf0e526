/*
 * setEndValue may be called mid-motion. It cancels the pending step and continues from the current
 * value and velocity, so the motion stays smooth. Every step calls onSpringUpdate; the final step
 * also calls onSpringAtRest and posts nothing more.
 */
package com.facebook.springs;

import android.os.Handler;
import android.os.Looper;

/**
 * A value pulled to its end value by a critically damped spring, stepped on the main thread a
 * frame at a time until it rests there.
 */
public class Spring implements Runnable {
    /** Told of each step and of the rest, on the main thread. */
    public interface SpringListener {
        void onSpringUpdate(Spring spring);

        void onSpringAtRest(Spring spring);
    }

    private static final double TENSION = 200;
    private static final double FRICTION = 28;
    private static final long FRAME_MS = 16;
    private static final double REST = 0.005;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SpringListener listener;
    private double value;
    private double velocity;
    private double endValue;

    public Spring(SpringListener listener) {
        this.listener = listener;
    }

    public double getCurrentValue() {
        return value;
    }

    public double getEndValue() {
        return endValue;
    }

    /** Starts moving the value to the end value. */
    public void setEndValue(double endValue) {
        this.endValue = endValue;
        // Removing the pending step first keeps at most one step queued, so repeated calls don't
        // speed up the animation.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void run() {
        // An explicit Euler step with dt = 16/1000 s. Starting at value 0, end 1 and velocity 0,
        // the first step makes velocity 3.2 and value 0.0512.
        velocity += (TENSION * (endValue - value) - FRICTION * velocity) * FRAME_MS / 1000;
        value += velocity * FRAME_MS / 1000;
        // The spring rests only when the distance is under 0.005 and the speed is under 0.05. The
        // value then snaps exactly to endValue.
        boolean atRest = Math.abs(endValue - value) < REST && Math.abs(velocity) < REST * 10;
        if (atRest) {
            value = endValue;
            velocity = 0;
        }
        listener.onSpringUpdate(this);
        if (atRest) {
            listener.onSpringAtRest(this);
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }
}
