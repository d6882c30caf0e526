package com.facebook.statemachine;

import com.facebook.common.collect.ReentrantCallback;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.WeakHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Tracks the current and previous state and tag. It notifies listeners by comparing the lineages
 * of the old and new state.
 */
public class StateMachine {
  /**
   * State that will be returned when there is no current state.
   */
  final static State EMPTY_STATE = new State("empty_state");
  /**
   * Simple {@link State} which blocks event transition processing.
   */
  final static State EVENT_BLOCKING_STATE = new State("event_blocking_state");

  final private static String TAG = StateMachine.class.getSimpleName();

  final private ReentrantCallback<StateMachineListener> listeners = new ReentrantCallback<>();

  /**
   * Records the state and tag each listener last saw, so updateListener can catch up a late
   * listener. Weak keys let an otherwise unreferenced listener drop out.
   */
  final private WeakHashMap<StateMachineListener, State> listenerStates = new WeakHashMap<>();
  final private WeakHashMap<StateMachineListener, Object> listenerTags = new WeakHashMap<>();

  private Optional<State> initialState = Optional.absent();
  private Optional<State> currentState = Optional.absent();
  private Optional<State> previousState = Optional.absent();

  private Optional<Object> currentTag = Optional.absent();
  private Optional<Object> previousTag = Optional.absent();

  /**
   * May be called only once and never with null. The state is entered with its own current tag,
   * and every registered listener is notified.
   */
  public final void setInitialState(State state) {
    Preconditions.checkState(!initialState.isPresent(),
        "attempted to set initial state of state machine more than once");

    initialState = Optional.of(Preconditions.checkNotNull(state));
    setState(state, state.getTag());
  }

  @Nonnull
  public final State getState() {
    return this.currentState.or(EMPTY_STATE);
  }

  public final void dispatchEvent(final StateEvent event) {
    performTransition(event);
  }

  /**
   * Internal event processing.
   *
   * @param event The event which may affect the state machine configuration.
   */
  private void performTransition(final StateEvent event) {
    Preconditions.checkNotNull(event);
    // perform a shallow and ancestor lookup.
    final State next = getState().findTransition(event);

    // A missing transition or one to EVENT_BLOCKING_STATE leaves the state unchanged. Any real
    // transition enters the next state with a null tag.
    if (next != null && next != EVENT_BLOCKING_STATE) {
      setState(next, null);
    }
  }

  /**
   * Register a {@link StateMachineListener}.
   *
   * This may be done before or after setting the initial state; a listener registered after
   * the initial state was set is brought up to the current state.
   *
   * @param stateMachineListener runs enter / exit actions on state transition.
   * @return this state machine instance.
   */
  public final StateMachine addListener(final StateMachineListener stateMachineListener) {
    this.listeners.add(Preconditions.checkNotNull(stateMachineListener));

    // Before any state is set, both sides are null and nothing is replayed. The listener is caught
    // up later by setState.
    updateListener(stateMachineListener);
    return this;
  }

  public final StateMachine removeListener(final StateMachineListener stateMachineListener) {
    this.listeners.remove(stateMachineListener);
    return this;
  }

  @VisibleForTesting
  private void setState(State state, @Nullable Object stateTag) {
    previousState = this.currentState;
    currentState = Optional.of(state);

    previousTag = this.currentTag;
    currentTag = stateTag == null ? Optional.<Object>absent() : Optional.of(stateTag);

    // Listeners are notified before their records are updated. After this, updateListener sees
    // them as current and replays nothing.
    notifyTransition(previousState, previousTag, state, stateTag, null);
    for (StateMachineListener stateMachineListener : this.listeners) {
      listenerStates.put(stateMachineListener, state);
      listenerTags.put(stateMachineListener, stateTag);
    }
  }

  /**
   * Provides a callback for notifying state machine state listeners of an exiting state.
   */
  @VisibleForTesting
  private void notifyExit() {
    for (final StateMachineListener listener : this.listeners) {
      listener.onExit();
    }
  }

  /**
   * Provides a callback for notifying state machine listeners of an entering state.
   */
  @VisibleForTesting
  private void notifyEnter() {
    for (final StateMachineListener listener : this.listeners) {
      listener.onEnter();
    }
  }

  private void updateListener(final StateMachineListener stateMachineListener) {
    State updateState = listenerStates.get(stateMachineListener);
    final Object updateTag = listenerTags.get(stateMachineListener);

    // Replays when the listener last saw a different state, or the same state with a different
    // tag. A listener with no record is first taken into the initial state, then on to the current
    // one.
    if (updateState != this.currentState.orNull() ||
        this.currentState.isPresent() &&
        !Objects.equal(this.currentState.get().getTag(), updateTag)) {
      // previousState and previousTag are borrowed to drive notifyTransition. They are restored
      // below, so the machine's own history is unchanged.
      final Optional<State> backupPreviousState = this.previousState;
      final Optional<Object> backupPreviousTag = this.previousTag;

      if (updateState == null) {
        this.previousState = Optional.absent();
        this.previousTag = Optional.absent();
        notifyTransition(
            this.previousState, this.previousTag,
            this.initialState.get(), this.initialState.get().getTag(),
            stateMachineListener
        );

        updateState = this.initialState.get();
        this.previousTag = Optional.fromNullable(updateState.getTag());
      }

      this.previousState = Optional.of(updateState);
      if (updateTag != null) {
        this.previousTag = Optional.of(updateTag);
      }

      notifyTransition(
          this.previousState, this.previousTag,
          this.currentState.get(), this.currentState.get().getTag(),
          stateMachineListener
      );

      listenerStates.put(stateMachineListener, this.currentState.get());
      listenerTags.put(stateMachineListener, this.currentState.get().getTag());
      this.previousState = backupPreviousState;
      this.previousTag = backupPreviousTag;

      // moved to a different state since this listener was initialized
      // we need to transition this listener from it's last state to current
    }

  }

  /**
   * Run appropriate enter / exit callbacks for the current transition.
   *
   * @param fromState begin state.
   * @param fromStateTag optional data relevant to the begin state.
   * @param toState end state.
   * @param toStateTag optional data relevant to the end state.
   * @param listener optional listener to run callbacks in a targeted fashion.
   */
  private void notifyTransition(
      final Optional<State> fromState,
      final Optional<Object> fromStateTag,
      final State toState,
      @Nullable final Object toStateTag,
      @Nullable final StateMachineListener listener) {
    // Compute the lineages of both states.
    final ImmutableList<State> fromLineage =
        fromState.isPresent() ? fromState.get().getLineage() : ImmutableList.<State>of();
    final ImmutableList<State> toLineage = toState.getLineage();

    // True when the tag changes: "x" to null or null-absent to "x" counts as changed, but absent
    // to null does not.
    final boolean isReentrantState =
        fromStateTag.isPresent() && !Objects.equal(fromStateTag.get(), toStateTag) ||
            !fromStateTag.isPresent() && toStateTag != null;

    // Gather all states to exit and trigger all exit callbacks for this state and it's parents.
    final List<State> statesToExit = Lists.newLinkedList();
    // Exit list is the from-lineage minus the to-lineage, child first. From a.b.c to a.d, c and b
    // are exited and d is entered.
    statesToExit.addAll(fromLineage);
    statesToExit.removeAll(toLineage);

    // Same state with a changed tag: the lineages cancel out, so the state is exited and
    // re-entered explicitly.
    if (fromState.orNull() == toState && isReentrantState) {
      // if we are performing a transition to the same state with a different tag we're making
      // sure to account for this state when notifying the listeners.
      statesToExit.add(fromState.get());
    }

    if (listener == null) {
      // Callbacks get no state argument, so listeners see one onExit per exited state. The tag is
      // cleared after each one.
      for (final State elementToExit : statesToExit) {
        notifyExit();
        elementToExit.setTag(null);
      }
    } else {
      for (final State elementToExit : statesToExit) {
        listener.onExit();
        elementToExit.setTag(null);
      }
    }

    // Exits have cleared the tags of the exited states; now set the tag of the target state.
    // In a re-entrant transition fromState and toState may be the same instance, so its tag is
    // cleared during the exit above and set again here.
    toState.setTag(toStateTag);

    // Gather all states to enter and trigger all entry callbacks for this state and it's parents
    final List<State> statesToEnter = Lists.newLinkedList();
    // Enters count once each for the to-lineage states that are not in the from-lineage.
    statesToEnter.addAll(toLineage);
    statesToEnter.removeAll(fromLineage);

    if (fromState.orNull() == toState && isReentrantState) {
      // if we are performing a transition to the same state with a different tag we're making
      // sure to account for this state when notifying the listeners.
      statesToEnter.add(toState);
    }

    // The tag of the target state is now available to all enter callbacks.
    if (listener == null) {
      for (final State elementToEnter : statesToEnter) {
        notifyEnter();
      }
    } else {
      for (final State elementToEnter : statesToEnter) {
        listener.onEnter();
      }
    }
  }
}
