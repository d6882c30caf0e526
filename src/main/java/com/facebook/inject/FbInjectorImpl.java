/*
 * One root injector, built from modules by createRoot, owns the bindings, singletons, component
 * providers, service registry and fragment factories. Each child made by forContext shares all of
 * these and adds only its own Context and ContextScoped cache. getInstance tries a binding first
 * and then the class's own rules through create; arguments and resolve feed constructor and method
 * parameters back through getInstance or getProvider. Bindings build for the injector that asked,
 * so code reading Context sees that injector's Context, except singletons, which the root builds.
 */
package com.facebook.inject;

import android.content.Context;

import com.facebook.common.fragmentfactory.FragmentFactoryMap;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.BlueServiceRegistry;
import com.facebook.fbservice.service.OperationType;
import com.google.common.base.Preconditions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Singleton;

/**
 * The root injector and its per-Context children. A type (with its qualifier, if any) is served
 * by its binding; an unqualified one else by its static getInstance(InjectorLike) or
 * fromInjector(InjectorLike), else by its @Inject constructor, else by a public no-argument
 * constructor. Classes marked @Singleton, and bindings in that scope, are built once, by the
 * root; ContextScoped bindings once per Context.
 */
public final class FbInjectorImpl extends FbInjector implements Binder {
    /**
     * Set only at the end of createRoot and read through getRoot; both synchronize on the class.
     */
    private static FbInjectorImpl root;

    private final Context context;
    /**
     * Null for the root. forContext always makes children of the root, so the tree is never more
     * than one level deep.
     */
    private final FbInjectorImpl parent;
    private final Map<Object, Binding> bindings;
    private final Map<Object, Object> singletons;
    /**
     * The only cache each injector keeps for itself: ContextScoped bindings built for this
     * Context.
     */
    private final Map<Object, Object> contextScoped = new ConcurrentHashMap<Object, Object>();
    private final Map<Class<?>, AbstractComponentProvider<?>> components;
    /**
     * Only the root adds entries, because a child hands forContext on to its parent.
     */
    private final Map<Context, FbInjectorImpl> children = new WeakHashMap<Context, FbInjectorImpl>();
    private final BlueServiceRegistry serviceRegistry;
    private final FragmentFactoryMap fragmentFactories;

    private FbInjectorImpl(Context context, FbInjectorImpl parent) {
        this.context = context;
        this.parent = parent;
        // Children share the root's maps by reference, so a binding added after a child exists is
        // visible to that child.
        this.bindings = parent == null ? new ConcurrentHashMap<Object, Binding>() : parent.bindings;
        this.singletons = parent == null ? new ConcurrentHashMap<Object, Object>() : parent.singletons;
        this.components = parent == null
                ? new ConcurrentHashMap<Class<?>, AbstractComponentProvider<?>>() : parent.components;
        this.serviceRegistry = parent == null ? new BlueServiceRegistry() : parent.serviceRegistry;
        this.fragmentFactories = parent == null ? new FragmentFactoryMap() : parent.fragmentFactories;
    }

    /**
     * Builds the root injector for the application and installs the modules in order.
     */
    public static synchronized FbInjectorImpl createRoot(Context applicationContext, Module... modules) {
        FbInjectorImpl injector = new FbInjectorImpl(applicationContext, null);
        injector.bind(BlueServiceRegistry.class).toInstance(injector.serviceRegistry);
        injector.bind(FragmentFactoryMap.class).toInstance(injector.fragmentFactories);
        for (Module module : modules) {
            module.configure(injector);
        }
        root = injector;
        return injector;
    }

    static synchronized FbInjectorImpl getRoot() {
        Preconditions.checkState(root != null, "The application has not built its injector");
        return root;
    }

    synchronized FbInjectorImpl forContext(Context ctx) {
        if (parent != null) {
            return parent.forContext(ctx);
        }
        // Null, this injector's own Context and its application context all map to the root.
        if (ctx == null || ctx == context || ctx == context.getApplicationContext()) {
            return this;
        }
        // Two calls with the same activity return the same child. A second activity gets a second
        // child with its own ContextScoped cache.
        FbInjectorImpl child = children.get(ctx);
        if (child == null) {
            child = new FbInjectorImpl(ctx, this);
            children.put(ctx, child);
        }
        return child;
    }

    private static Object key(Class<?> type, Class<? extends Annotation> qualifier) {
        // A qualified key is a two-element list, whose equals compares the elements, so a freshly
        // built key finds the stored binding.
        return qualifier == null ? type : Arrays.asList(type, qualifier);
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return parent == null ? this : parent;
    }

    @Override
    public <T> T getInstance(Class<T> type) {
        return getInstance(type, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Class<T> type, Class<? extends Annotation> qualifier) {
        // Context is answered before any binding is checked, so an unqualified binding for
        // Context.class is never used.
        if (type == Context.class && qualifier == null) {
            return (T) context;
        }
        Binding binding = bindings.get(key(type, qualifier));
        if (binding != null) {
            return (T) binding.get(this);
        }
        if (qualifier != null) {
            throw new IllegalStateException("No binding for @" + qualifier.getSimpleName() + " " + type.getName());
        }
        if (type.isAnnotationPresent(Singleton.class)) {
            // The root builds singletons, so a singleton that asks for Context gets the
            // application context even when a child made the request. The lock on the shared map
            // is held while building; it is reentrant, so a singleton whose constructor needs
            // another singleton still completes on the same thread.
            FbInjectorImpl owner = parent == null ? this : parent;
            synchronized (singletons) {
                Object instance = singletons.get(type);
                if (instance == null) {
                    instance = owner.create(type);
                    singletons.put(type, instance);
                }
                return (T) instance;
            }
        }
        // Unscoped classes are built anew on every call, by this injector, so they see this
        // Context.
        return create(type);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> type) {
        return getProvider(type, null);
    }

    @Override
    public <T> Provider<T> getProvider(final Class<T> type, final Class<? extends Annotation> qualifier) {
        // Lookup is deferred to each get and runs through the injector that made the provider, so
        // unscoped types yield a new object each time.
        return new Provider<T>() {
            @Override
            public T get() {
                return getInstance(type, qualifier);
            }
        };
    }

    @Override
    public void injectComponent(Class<?> type, final Object instance) {
        @SuppressWarnings("unchecked")
        final AbstractComponentProvider<Object> provider = (AbstractComponentProvider<Object>) components.get(type);
        // workFor makes the provider's own lookups answer through this injector, so a fragment in
        // an activity gets that activity's ContextScoped objects.
        if (provider != null) {
            provider.workFor(this, () -> {
                provider.injectMembers(instance);
                return null;
            });
            return;
        }
        try {
            // getDeclaredMethods sees only methods declared on type itself, not inherited @Inject
            // methods, and returns them in no set order.
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Inject.class)) {
                    method.setAccessible(true);
                    method.invoke(instance, arguments(method.getGenericParameterTypes(), method.getParameterAnnotations()));
                }
            }
        } catch (ReflectiveOperationException e) {
            // The cause of an InvocationTargetException is unwrapped, so the exception thrown
            // inside the inject method is the one reported.
            throw new IllegalStateException("Could not inject " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class<T> type) {
        try {
            // Factory methods win over constructors. A static getInstance or fromInjector that
            // takes one InjectorLike and returns type or a subtype is called with this injector.
            // If both exist, reflection order decides which one runs.
            for (Method method : type.getDeclaredMethods()) {
                if ((method.getName().equals("getInstance") || method.getName().equals("fromInjector"))
                        && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == InjectorLike.class
                        && type.isAssignableFrom(method.getReturnType())) {
                    method.setAccessible(true);
                    return (T) method.invoke(null, this);
                }
            }
            // Only the first @Inject constructor found is used, and its parameters are resolved
            // before the call.
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.isAnnotationPresent(Inject.class)) {
                    Object[] arguments = arguments(constructor.getGenericParameterTypes(), constructor.getParameterAnnotations());
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(arguments);
                }
            }
            // Interfaces and abstract classes reach the No binding error. A class with no public
            // no-argument constructor reaches it too, through NoSuchMethodException.
            if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                return type.getConstructor().newInstance();
            }
        } catch (NoSuchMethodException e) {
            // falls through to the error below
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
        throw new IllegalStateException("No binding for " + type.getName());
    }

    private Object[] arguments(Type[] parameters, Annotation[][] annotations) {
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<? extends Annotation> qualifier = null;
            // A parameter annotation counts as a qualifier when its own type carries @Qualifier;
            // if there are several, the last one wins.
            for (Annotation annotation : annotations[i]) {
                if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                    qualifier = annotation.annotationType();
                }
            }
            arguments[i] = resolve(parameters[i], qualifier);
        }
        return arguments;
    }

    private Object resolve(Type parameter, Class<? extends Annotation> qualifier) {
        // A Provider<X> parameter gets a lazy provider instead of an instance, so the object can
        // be built later or many times.
        if (parameter instanceof ParameterizedType
                && ((ParameterizedType) parameter).getRawType() == Provider.class) {
            Type provided = ((ParameterizedType) parameter).getActualTypeArguments()[0];
            return getProvider(raw(provided), qualifier);
        }
        return getInstance(raw(parameter), qualifier);
    }

    private static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    @Override
    public <T> BindingBuilder<T> bind(Class<T> type) {
        return bind(type, null);
    }

    @Override
    public <T> BindingBuilder<T> bindDefault(Class<T> type) {
        // The default is stored with putIfAbsent, so it loses to any earlier binding for the key,
        // and a later plain bind replaces it.
        return new Builder<T>(type, null, true);
    }

    @Override
    public <T> BindingBuilder<T> bind(Class<T> type, Class<? extends Annotation> qualifier) {
        return new Builder<T>(type, qualifier, false);
    }

    private final class Builder<T> implements BindingBuilder<T> {
        private final Object key;
        private final boolean asDefault;

        Builder(Class<T> type, Class<? extends Annotation> qualifier, boolean asDefault) {
            this.key = key(type, qualifier);
            this.asDefault = asDefault;
        }

        @Override
        public ScopedBindingBuilder toProvider(final Provider<? extends T> provider) {
            return put(new Binding() {
                @Override
                public Object build(FbInjectorImpl requester) {
                    // Generated providers, which extend AbstractInjectorLike, build under workFor,
                    // so their lookups see the requester's Context; other providers are simply
                    // called.
                    if (provider instanceof AbstractInjectorLike) {
                        return ((AbstractInjectorLike) provider).workFor(requester, provider::get);
                    }
                    return provider.get();
                }
            });
        }

        @Override
        public ScopedBindingBuilder to(final Class<? extends T> implementation) {
            return put(new Binding() {
                @Override
                public Object build(FbInjectorImpl requester) {
                    // The implementation goes through the full getInstance rules: its own binding,
                    // its @Singleton mark, or create.
                    return requester.getInstance(implementation);
                }
            });
        }

        @Override
        public void toInstance(final T instance) {
            put(new Binding() {
                @Override
                public Object build(FbInjectorImpl requester) {
                    return instance;
                }
            });
        }

        private ScopedBindingBuilder put(final Binding binding) {
            // The binding enters the map before inScope runs, and the scope is then set on the
            // stored object. A lookup between the two calls is unscoped.
            binding.key = key;
            if (asDefault) {
                bindings.putIfAbsent(key, binding);
            } else {
                bindings.put(key, binding);
            }
            return new ScopedBindingBuilder() {
                @Override
                public void inScope(Class<? extends Annotation> scope) {
                    binding.scope = scope;
                }
            };
        }
    }

    /**
     * A binding builds its object for the injector that asked, so that it sees that Context.
     */
    private abstract static class Binding {
        Object key;
        /**
         * Null means unscoped. ContextScoped caches per injector, and any other scope annotation
         * caches once in the shared singletons map.
         */
        Class<? extends Annotation> scope;

        abstract Object build(FbInjectorImpl requester);

        final Object get(FbInjectorImpl requester) {
            if (scope == null) {
                return build(requester);
            }
            // A ContextScoped binding requested by two activities' children yields two objects,
            // one in each child's cache; a request to the root would store a third. A Singleton
            // binding requested by a child is built by the root and stored once.
            FbInjectorImpl owner = scope == ContextScoped.class || requester.parent == null ? requester : requester.parent;
            Map<Object, Object> cache = scope == ContextScoped.class ? owner.contextScoped : owner.singletons;
            // Holding the cache lock while building keeps one instance per key even when threads
            // race.
            synchronized (cache) {
                Object instance = cache.get(key);
                if (instance == null) {
                    instance = build(owner);
                    cache.put(key, instance);
                }
                return instance;
            }
        }
    }

    @Override
    public <T> void bindComponent(Class<T> type, AbstractComponentProvider<? super T> provider) {
        // A second call for the same type replaces the provider. Lookup is by exact class, so a
        // subclass of type needs its own entry.
        components.put(type, provider);
    }

    @Override
    public void registerHandler(OperationType type, final Class<? extends BlueServiceHandler> handlerClass) {
        // The handler is looked up on each get of the registry's provider, through the injector
        // this was called on, so an unscoped handler is built anew each time.
        serviceRegistry.register(type, new Provider<BlueServiceHandler>() {
            @Override
            public BlueServiceHandler get() {
                return getInstance(handlerClass);
            }
        });
    }

    @Override
    public void registerHandler(OperationType type, final Class<? extends BlueServiceHandler> handlerClass,
            final Class<? extends Annotation> qualifier) {
        serviceRegistry.register(type, new Provider<BlueServiceHandler>() {
            @Override
            public BlueServiceHandler get() {
                // get fails with IllegalStateException if nothing is bound under the qualifier.
                return getInstance(handlerClass, qualifier);
            }
        });
    }

    @Override
    public void registerFragmentFactory(IFragmentFactory factory) {
        fragmentFactories.register(factory);
    }
}
