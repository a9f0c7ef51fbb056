// Stand-in for j2v8's V8 runtime (whose V8 engine is a native library for Android devices): hands
// the scripts to Mozilla Rhino, a JavaScript engine on the JVM, interpreted, with ES6 features.
// One runtime keeps one global scope.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8 {
    private final Scriptable scope;
    private boolean released;

    private V8(Scriptable scope) {
        this.scope = scope;
    }

    public static V8 createV8Runtime() {
        Context cx = enter();
        try {
            return new V8(cx.initStandardObjects());
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    private void checkReleased() {
        if (released) {
            throw new IllegalStateException("runtime released");
        }
    }

    /**
     * Any thread may call in here. A j2v8 runtime is locked to the thread that made it and throws
     * on access from another thread.
     */
    public Object executeScript(String script) {
        checkReleased();
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            return result instanceof Undefined ? null : result;
        } finally {
            Context.exit();
        }
    }

    private Object call(String name, V8Array parameters) {
        checkReleased();
        Context cx = enter();
        try {
            Object function = ScriptableObject.getProperty(scope, name);
            if (!(function instanceof Function)) {
                throw new IllegalStateException(name + " is not a function");
            }
            Object[] args = parameters == null ? new Object[0] : parameters.toArguments(scope);
            return ((Function) function).call(cx, scope, scope, args);
        } finally {
            Context.exit();
        }
    }

    public V8Object executeObjectFunction(String name, V8Array parameters) {
        Object result = call(name, parameters);
        if (!(result instanceof Scriptable)) {
            throw new IllegalStateException(name + " did not return an object");
        }
        return new V8Object(this, (Scriptable) result);
    }

    public String executeStringFunction(String name, V8Array parameters) {
        Object result = call(name, parameters);
        if (!(result instanceof CharSequence)) {
            throw new IllegalStateException(name + " did not return a string");
        }
        return result.toString();
    }

    /**
     * reportMemoryLeaks is ignored here. In j2v8, true makes release throw IllegalStateException
     * while handles such as V8Objects are still unreleased.
     */
    public void release(boolean reportMemoryLeaks) {
        released = true;
    }
}
