// Stand-in for j2v8's V8Array as the app uses it: the arguments of a function call (see V8).
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public class V8Array {
    private final V8 runtime;
    private final List<Object> values = new ArrayList<>();

    public V8Array(V8 runtime) {
        this.runtime = runtime;
    }

    public V8Array push(String value) {
        values.add(value);
        return this;
    }

    public V8Array push(Object value) {
        if (value instanceof V8Object && ((V8Object) value).runtime != runtime) {
            throw new IllegalArgumentException("object of another runtime");
        }
        values.add(value);
        return this;
    }

    Object[] toArguments(Scriptable scope) {
        Object[] args = new Object[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = values.get(i);
            args[i] = value instanceof V8Object ? ((V8Object) value).object : Context.javaToJS(value, scope);
        }
        return args;
    }

    /**
     * This only empties the list, and the array stays usable. In j2v8, a closed array throws when
     * used again.
     */
    public void close() {
        values.clear();
    }
}
