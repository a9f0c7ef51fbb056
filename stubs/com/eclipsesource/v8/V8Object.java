// Stand-in for j2v8's V8Object: a handle on a JavaScript object of a runtime (see V8).
package com.eclipsesource.v8;

import org.mozilla.javascript.Scriptable;

public class V8Object {
    final V8 runtime;
    final Scriptable object;

    V8Object(V8 runtime, Scriptable object) {
        this.runtime = runtime;
        this.object = object;
    }

    public void close() {
    }
}
