// Stand-in for the com.mcxiaoke.bus event bus, which no registry serves: an in-process bus that
// hands each posted object to the @BusReceiver methods of the registered objects whose one
// parameter accepts it (primitive parameters take their boxed values), on the main thread.
package com.mcxiaoke.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mcxiaoke.bus.annotation.BusReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Bus {

    private static final String TAG = "Bus";

    private static final Bus sDefault = new Bus();

    public static Bus getDefault() {
        return sDefault;
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Registered objects, keyed by identity, and their receiver methods. */
    private final Map<Object, List<Method>> mReceivers = new IdentityHashMap<>();

    private final Map<Class<?>, List<Method>> mMethodCache = new HashMap<>();

    public void register(Object target) {
        if (target == null) {
            return;
        }
        synchronized (this) {
            if (!mReceivers.containsKey(target)) {
                mReceivers.put(target, findReceivers(target.getClass()));
            }
        }
    }

    public void unregister(Object target) {
        if (target == null) {
            return;
        }
        synchronized (this) {
            mReceivers.remove(target);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Object event) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (this) {
            entries = new ArrayList<>(mReceivers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : entries) {
            Object target = entry.getKey();
            for (Method method : entry.getValue()) {
                if (!wrap(method.getParameterTypes()[0]).isInstance(event)) {
                    continue;
                }
                synchronized (this) {
                    // A receiver that ran before may have unregistered this target.
                    if (!mReceivers.containsKey(target)) {
                        break;
                    }
                }
                try {
                    method.invoke(target, event);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
        }
    }

    /** The @BusReceiver methods of the class and its superclasses; an override hides its parent. */
    private synchronized List<Method> findReceivers(Class<?> clazz) {
        List<Method> methods = mMethodCache.get(clazz);
        if (methods != null) {
            return methods;
        }
        methods = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Class<?> c = clazz; c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(BusReceiver.class)) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    Log.w(TAG, "@BusReceiver method needs one parameter: " + method);
                    continue;
                }
                String signature = method.getName() + Arrays.toString(params);
                if (signatures.contains(signature)) {
                    continue;
                }
                signatures.add(signature);
                method.setAccessible(true);
                methods.add(method);
            }
        }
        mMethodCache.put(clazz, methods);
        return methods;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
