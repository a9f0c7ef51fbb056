// Stand-in for React Native's com.facebook.react.bridge.CatalystInstance: the link between the
// native modules and JavaScript. No JavaScript runs here, so it plays JavaScript's side in the
// plainest way: callNativeMethod calls a module's @ReactMethod as JavaScript would (with plain
// Java values for JavaScript's), and every call made to a JavaScript module (events, app starts)
// is recorded in getJSCalls.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
    /** One call made from native code to a JavaScript module, e.g. RCTDeviceEventEmitter.emit. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<JSCall>());

    public CatalystInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            NativeModule existing = mModules.get(module.getName());
            if (existing != null && !module.canOverrideExistingModule()) {
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                        + module.getName() + ". If this was your intention, set canOverrideExistingModule=true");
            }
            mModules.put(module.getName(), module);
        }
    }

    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public boolean isDestroyed() {
        return false;
    }

    void recordJSCall(String module, String method, Object[] args) {
        mJSCalls.add(new JSCall(module, method, args));
    }

    /** The calls made to JavaScript modules so far, oldest first. */
    public List<JSCall> getJSCalls() {
        synchronized (mJSCalls) {
            return new ArrayList<>(mJSCalls);
        }
    }

    /**
     * Calls the module's @ReactMethod as JavaScript does, on the calling thread. Arguments are the
     * values JavaScript would pass: null, Boolean, Number, String, java.util.Map or List (or bridge
     * maps and arrays), a Callback for each function, a Promise where the method takes one.
     */
    public Object callNativeMethod(String moduleName, String methodName, Object... jsArgs) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        Method target = null;
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                target = method;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " is not a @ReactMethod");
        }
        Class<?>[] types = target.getParameterTypes();
        if (types.length != jsArgs.length) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " got " + jsArgs.length
                    + " arguments, expected " + types.length);
        }
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = fromJS(types[i], jsArgs[i]);
        }
        try {
            return target.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A JavaScript value as the Java parameter type wants it. */
    public static Object fromJS(Class<?> type, Object value) {
        if (type == Dynamic.class) {
            return new DynamicFromObject(value);
        }
        Object bridgeValue = value instanceof Callback || value instanceof Promise ? value : Arguments.toBridgeValue(value);
        if (type == boolean.class) {
            return (Boolean) bridgeValue;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) bridgeValue).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) bridgeValue).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) bridgeValue).floatValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) bridgeValue).longValue();
        }
        return type.cast(bridgeValue);
    }
}
