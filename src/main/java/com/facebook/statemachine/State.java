package com.facebook.statemachine;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * A hierarchical state machine state. States may have an optional parent which allows
 * state transitions to be inherited. A child state transition will hide a parent/ancestor's
 * state transition if the {@link StateEvent} is equal.
 */
public class State {
  /**
   * Used only by toString, which builds the dotted ancestor path from it.
   */
  private final String name;
  private Optional<State> parent = Optional.absent();
  /**
   * Holds only this state's own transitions: at most one next state per event, since putTransition
   * rejects a repeat. An ancestor may map the same event; findTransition then prefers this map.
   */
  private Map<StateEvent, State> transitions = Maps.newHashMap();
  private Object tag;

  public State(String name) {
    this.name = Preconditions.checkNotNull(name);
  }

  /**
   * A child state, which inherits the parent's transitions and prints as "parent.name".
   */
  public State(String name, @Nullable State parent) {
    this(name);
    this.parent = Optional.fromNullable(parent);
  }

  /**
   * Returns this so calls can be chained. Throws on a null argument, on a transition to itself, or
   * on an event already mapped here.
   */
  final public State addTransition(StateEvent event, State nextState) {
    return putTransition(event, nextState);
  }

  /**
   * Set a transition state for the given {@link StateEvent}.
   *
   * @param event The event that signals a transition.
   * @param nextState The state to transition to.
   * @return This updated state.
   */
  private State putTransition(StateEvent event, State nextState) {
    // can't have a null event or nextState.
    Preconditions.checkNotNull(event);
    Preconditions.checkNotNull(nextState);

    // can't have a state point to itself.
    Preconditions.checkState(nextState != this,
        "Re-entrant state transitions are not supported. Declare a child state instead.");

    // can't overwrite an existing event.
    Preconditions.checkState(!transitions.containsKey(event),
        "attempting to overwrite existing state transition");

    transitions.put(event, nextState);
    return this;
  }

  /**
   * Optional, mutable object available throughout a state lifecycle.
   *
   * @return Arbitrary associated tag.
   */
  @Nullable
  final public Object getTag() {
    return tag;
  }

  /**
   * Set internal state data available via state object reference.
   *
   * @param tag Optional tag.
   */
  final public void setTag(@Nullable final Object tag) {
    this.tag = tag;
  }

  /**
   * Determine whether the this state is a descendant of the charter state through it's parent.
   *
   * @param charter possible ancestor state.
   * @return true if this state has the charter as an ancestor; false otherwise.
   */
  final public boolean inheritsFrom(final State charter) {
    // The walk starts at this state, so a state always counts as inheriting from itself.
    for (State target = this; target != null; target = target.getParent()) {
      if (target == charter) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    // For example, a state "b" whose parent is "a" prints "a.b".
    return this.parent.isPresent() ? this.parent.get().toString() + "." + this.name : this.name;
  }

  @VisibleForTesting @Nullable
  private State getParent() {
    return this.parent.orNull();
  }

  /**
   * Perform shallow and ancestor transition lookup; child hides ancestor for a given transition.
   */
  @Nullable
  final State findTransition(final StateEvent event) {
    // This state's own entry hides any ancestor's. Returns null when no state in the lineage maps
    // the event.
    final State next = transitions.get(event);
    if (next != null) {
      return next;
    } else {
      // if no direct parent look up an inherited transition from our ancestor.
      return parent.isPresent() ? parent.get().findTransition(event) : null;
    }
  }

  /**
   * Lineage construction from this state up through ancestors.
   */
  final ImmutableList<State> getLineage() {
    // Child first, then each ancestor up to the root: "a.b" gives [b, a].
    final ImmutableList.Builder<State> builder = ImmutableList.builder();
    builder.add(this);
    if (this.parent.isPresent()) {
      builder.addAll(this.parent.get().getLineage());
    }
    return builder.build();
  }
}
