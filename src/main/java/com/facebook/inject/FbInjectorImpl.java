package com.facebook.inject;

import android.content.Context;

import com.facebook.common.fragmentfactory.FragmentFactoryMap;
import com.facebook.common.fragmentfactory.IFragmentFactory;
import com.facebook.fbservice.service.BlueServiceHandler;
import com.facebook.fbservice.service.BlueServiceRegistry;
import com.facebook.fbservice.service.OperationType;
import com.google.common.base.Preconditions;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The root injector and its per-Context children. A type is served by its binding, else by its
 * static getInstance(InjectorLike), else by its @Inject constructor, else by a public no-argument
 * constructor. Classes marked @Singleton are built once, by the root.
 */
public final class FbInjectorImpl extends FbInjector implements Binder {
    private static FbInjectorImpl root;

    private final Context context;
    private final FbInjectorImpl parent;
    private final Map<Class<?>, Binding> bindings;
    private final Map<Class<?>, Object> singletons;
    private final Map<Context, FbInjectorImpl> children = new WeakHashMap<Context, FbInjectorImpl>();
    private final BlueServiceRegistry serviceRegistry;
    private final FragmentFactoryMap fragmentFactories;

    private FbInjectorImpl(Context context, FbInjectorImpl parent) {
        this.context = context;
        this.parent = parent;
        this.bindings = parent == null ? new ConcurrentHashMap<Class<?>, Binding>() : parent.bindings;
        this.singletons = parent == null ? new ConcurrentHashMap<Class<?>, Object>() : parent.singletons;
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
        if (ctx == null || ctx == context || ctx == context.getApplicationContext()) {
            return this;
        }
        FbInjectorImpl child = children.get(ctx);
        if (child == null) {
            child = new FbInjectorImpl(ctx, this);
            children.put(ctx, child);
        }
        return child;
    }

    @Override
    public InjectorLike getApplicationInjector() {
        return parent == null ? this : parent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Class<T> type) {
        if (type == Context.class) {
            return (T) context;
        }
        Binding binding = bindings.get(type);
        if (binding != null) {
            return (T) binding.get(this);
        }
        if (type.isAnnotationPresent(Singleton.class)) {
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
        return create(type);
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class<T> type) {
        try {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals("getInstance") && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == InjectorLike.class
                        && type.isAssignableFrom(method.getReturnType())) {
                    method.setAccessible(true);
                    return (T) method.invoke(null, this);
                }
            }
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.isAnnotationPresent(Inject.class)) {
                    Type[] parameters = constructor.getGenericParameterTypes();
                    Object[] arguments = new Object[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        arguments[i] = resolve(parameters[i]);
                    }
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(arguments);
                }
            }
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

    private Object resolve(Type parameter) {
        if (parameter instanceof ParameterizedType
                && ((ParameterizedType) parameter).getRawType() == Provider.class) {
            final Class<?> provided = (Class<?>) ((ParameterizedType) parameter).getActualTypeArguments()[0];
            return new Provider<Object>() {
                @Override
                public Object get() {
                    return getInstance(provided);
                }
            };
        }
        Class<?> raw = (Class<?>) (parameter instanceof ParameterizedType
                ? ((ParameterizedType) parameter).getRawType() : parameter);
        return getInstance(raw);
    }

    @Override
    public <T> BindingBuilder<T> bind(final Class<T> type) {
        return new BindingBuilder<T>() {
            @Override
            public void toProvider(final Provider<? extends T> provider) {
                bindings.put(type, new Binding() {
                    @Override
                    public Object get(FbInjectorImpl requester) {
                        return provider.get();
                    }
                });
            }

            @Override
            public void to(final Class<? extends T> implementation) {
                bindings.put(type, new Binding() {
                    @Override
                    public Object get(FbInjectorImpl requester) {
                        return requester.getInstance(implementation);
                    }
                });
            }

            @Override
            public void toInstance(final T instance) {
                toProvider(new Provider<T>() {
                    @Override
                    public T get() {
                        return instance;
                    }
                });
            }
        };
    }

    /**
     * A binding builds its object for the injector that asked, so that it sees that Context.
     */
    private interface Binding {
        Object get(FbInjectorImpl requester);
    }

    @Override
    public void registerHandler(OperationType type, final Class<? extends BlueServiceHandler> handlerClass) {
        serviceRegistry.register(type, new Provider<BlueServiceHandler>() {
            @Override
            public BlueServiceHandler get() {
                return getInstance(handlerClass);
            }
        });
    }

    @Override
    public void registerFragmentFactory(IFragmentFactory factory) {
        fragmentFactories.register(factory);
    }
}
