/*
 * Names a transition trigger; the name is used only by toString.
 */
package com.facebook.statemachine;

import com.google.common.base.Preconditions;

/**
 * An event that may move a StateMachine from one State to another. Events are compared by
 * identity, so each event is made once and shared.
 */
public class StateEvent {
  private final String name;

  public StateEvent(String name) {
    // A null name fails at once with a NullPointerException.
    this.name = Preconditions.checkNotNull(name);
  }

  @Override
  public String toString() {
    return name;
  }
}
