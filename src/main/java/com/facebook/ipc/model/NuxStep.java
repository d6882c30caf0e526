package com.facebook.ipc.model;

/**
 * One step of a multi-step NUX.
 */
public class NuxStep {
}
