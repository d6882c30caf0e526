/*
 * Lazily builds one shared event bus for consumption photo events and gives the same instance to
 * every caller of getInstance. Creation happens at most once, under a lock on the class. It
 * happens only while both the singleton scope and a context scope obtained from the injector are
 * entered.
 */
package com.facebook.photos.consumptiongallery.events;

import com.facebook.content.event.FbEventBus;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeStack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConsumptionPhotoEventBus extends FbEventBus<ConsumptionPhotoEventSubscriber, ConsumptionPhotoEvent> {
    private static ConsumptionPhotoEventBus instance;

    private static ConsumptionPhotoEventBus createInstance() {
        return new ConsumptionPhotoEventBus();
    }

    @Inject
    public ConsumptionPhotoEventBus() {
    }

    public static ConsumptionPhotoEventBus getInstance(InjectorLike injector) {
        // Locking on the class makes the null check and the assignment one step, so two threads
        // racing on first use still get a single instance.
        synchronized (ConsumptionPhotoEventBus.class) {
            if (instance == null) {
                // The singleton is created inside the singleton and context scopes.
                ScopeStack scopeStack = ScopeStack.get();
                scopeStack.enterScope(Singleton.class);
                // The nested try/finally blocks exit the scopes in the reverse order they were
                // entered, even if creation throws, so the scope stack is left as it was found.
                // After such a failure the instance stays null and a later call tries again.
                try {
                    ContextScope contextScope = injector.getInstance(ContextScope.class);
                    contextScope.enter();
                    try {
                        injector.getScopeAwareInjector();
                        instance = createInstance();
                    } finally {
                        contextScope.exit();
                    }
                } finally {
                    scopeStack.exitScope(Singleton.class);
                }
            }
        }
        return instance;
    }
}
