/*
 * Shared contract between code that reports list interaction and background work that pauses for
 * it: one side sets the flag, the other blocks on it.
 */
package com.facebook.common.userinteraction;

/**
 * Whether the user is touching or scrolling a list, so that heavy work can wait for it to end.
 */
public interface UserInteractionController {
    /**
     * true marks the start of an interaction and false its end.
     */
    void setUserInteracting(boolean interacting);

    /**
     * Blocks until the user stops interacting, for at most the given time.
     */
    void waitForUserInteractionToFinish(long timeoutMs) throws InterruptedException;
}
