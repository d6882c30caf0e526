/*
 * The callback pair that a StateMachine invokes around each state change.
 */
package com.facebook.statemachine;

/**
 * Told of each state the StateMachine leaves and enters; StateMachine.getState() gives the new one.
 */
public interface StateMachineListener {
  void onEnter();

  void onExit();
}
