// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: makes the native views of
// one JavaScript component class (getName) and sets their @ReactProp props.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public abstract C createShadowNodeInstance();

    public abstract Class<? extends C> getShadowNodeClass();

    public void onDropViewInstance(T view) {
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    /** Makes a view for JavaScript: its id is the react tag, then the props are set. */
    public T createView(int reactTag, ThemedReactContext reactContext, ReadableMap props) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    /** Hands each prop to the setter marked @ReactProp with its name; props without one are left. */
    public void updateProperties(T viewToUpdate, ReadableMap props) {
        ReadableMapKeySetIterator iterator = props.keySetIterator();
        while (iterator.hasNextKey()) {
            String name = iterator.nextKey();
            for (Method setter : getClass().getMethods()) {
                ReactProp prop = setter.getAnnotation(ReactProp.class);
                if (prop == null || !prop.name().equals(name) || setter.getParameterTypes().length != 2) {
                    continue;
                }
                try {
                    // A null prop reaches the setter as propValue's null run through fromJS, not
                    // as the default named in @ReactProp, which React Native passes when a prop is
                    // cleared.
                    setter.invoke(this, viewToUpdate, CatalystInstance.fromJS(setter.getParameterTypes()[1], propValue(props, name)));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Error while updating prop " + name, e.getCause());
                }
            }
        }
    }

    private static Object propValue(ReadableMap props, String name) {
        switch (props.getType(name)) {
            case Boolean:
                return props.getBoolean(name);
            case Number:
                return props.getDouble(name);
            case String:
                return props.getString(name);
            case Map:
                return props.getMap(name);
            case Array:
                return props.getArray(name);
            default:
                return null;
        }
    }
}
