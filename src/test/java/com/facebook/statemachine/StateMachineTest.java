/*
 * Exercises StateMachine with three shared events and a listener that logs each enter and exit
 * together with the machine's state at call time. The tests cover an event with no transition from
 * the current state being ignored, and a transition to EVENT_BLOCKING_STATE leaving the state
 * unchanged. They also cover a listener added after the initial state being told of it once, a
 * child state using its parent's transitions, and dispatching before any initial state keeping
 * EMPTY_STATE. JUnit builds a fresh instance per test, so machine and calls start empty each time.
 */
package com.facebook.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StateMachineTest {
    private static final StateEvent LOAD = new StateEvent("load");
    private static final StateEvent DONE = new StateEvent("done");
    private static final StateEvent PAUSE = new StateEvent("pause");

    private final StateMachine machine = new StateMachine();
    private final List<String> calls = new ArrayList<>();

    /** Records each call with the machine's state (already the new one, also on exit) and its tag. */
    private StateMachineListener recorder() {
        return new StateMachineListener() {
            @Override
            public void onEnter() {
                calls.add("enter " + machine.getState() + "/" + machine.getState().getTag());
            }

            @Override
            public void onExit() {
                calls.add("exit " + machine.getState());
            }
        };
    }

    @Test
    public void transitionsOnMappedEventsAndTellsListeners() {
        State idle = new State("idle");
        State loading = new State("loading");
        idle.addTransition(LOAD, loading);
        // addTransition returns the state it was called on, which lets the two mappings chain.
        loading.addTransition(DONE, idle).addTransition(PAUSE, StateMachine.EVENT_BLOCKING_STATE);
        machine.addListener(recorder());
        idle.setTag("first");
        machine.setInitialState(idle);

        machine.dispatchEvent(DONE);
        machine.dispatchEvent(LOAD);
        machine.dispatchEvent(PAUSE);
        assertSame(loading, machine.getState());
        machine.dispatchEvent(DONE);

        // Trace: setting idle logs "enter idle/first", and DONE from idle has no mapping, so
        // nothing is logged. LOAD logs the exit already under the new state, "exit loading", then
        // "enter loading/null". PAUSE maps to the blocking state, so nothing is logged and the
        // state stays loading. DONE then logs "exit idle" and "enter idle/null", so idle's tag no
        // longer shows on re-entry.
        assertEquals(List.of("enter idle/first", "exit loading", "enter loading/null", "exit idle", "enter idle/null"), calls);
    }

    @Test
    public void aLateListenerIsBroughtIntoTheTaggedInitialStateOnce() {
        State idle = new State("idle");
        idle.setTag("first");
        machine.setInitialState(idle);
        machine.addListener(recorder());
        assertEquals(List.of("enter idle/first"), calls);
    }

    @Test
    public void aChildStateInheritsItsParentsTransitions() {
        State idle = new State("idle");
        State loading = new State("loading");
        // The second argument makes loading the parent, so paused, which has no DONE of its own,
        // follows loading's DONE to idle, and toString joins parent and child names with a dot.
        State paused = new State("paused", loading);
        loading.addTransition(DONE, idle).addTransition(PAUSE, paused);
        machine.setInitialState(paused);
        machine.dispatchEvent(DONE);
        assertSame(idle, machine.getState());
        assertEquals("loading.paused", paused.toString());
    }

    @Test
    public void anEventBeforeTheInitialStateChangesNothing() {
        machine.dispatchEvent(LOAD);
        assertSame(StateMachine.EMPTY_STATE, machine.getState());
    }
}
