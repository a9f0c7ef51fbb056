// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime interface, which no served
// artifact provides): the generated *Binding classes implement it and hand out their root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
