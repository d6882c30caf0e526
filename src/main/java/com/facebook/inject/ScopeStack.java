/*
 * Keeps a stack of scope annotations for each thread; callers push with enterScope and must pop
 * the same scope with exitScope, in nested, last-in-first-out order.
 */
package com.facebook.inject;

import java.lang.annotation.Annotation;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The scopes entered on the current thread while objects are built, innermost last.
 */
public final class ScopeStack {
    /**
     * initialValue gives each thread its own empty stack on the first get, so no stack is shared
     * between threads.
     */
    private static final ThreadLocal<ScopeStack> STACKS = new ThreadLocal<ScopeStack>() {
        @Override
        protected ScopeStack initialValue() {
            return new ScopeStack();
        }
    };

    private final Deque<Class<? extends Annotation>> scopes = new ArrayDeque<Class<? extends Annotation>>();

    public static ScopeStack get() {
        return STACKS.get();
    }

    public void enterScope(Class<? extends Annotation> scope) {
        scopes.push(scope);
    }

    public void exitScope(Class<? extends Annotation> scope) {
        // Scopes are compared by identity; exiting any scope but the top one, including exiting on
        // an empty stack where peek returns null, throws and leaves the stack unchanged.
        if (scopes.peek() != scope) {
            throw new IllegalStateException("Scope " + scope + " is not the innermost one");
        }
        scopes.pop();
    }
}
