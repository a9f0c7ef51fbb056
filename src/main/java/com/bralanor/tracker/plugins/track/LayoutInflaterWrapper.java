/*
 * Wraps a LayoutInflater so views inflated from a layout resource id are tagged under
 * R.id.id_namespace_tag with the entry name ResourceHelper gives for that resource. The static
 * from, wrapInflater and inflate helpers use the wrapper only when DTracker reports tracking
 * enabled, and otherwise fall back to the platform inflater. Parser-based inflation goes unchanged
 * to the wrapped inflater; the resource-id overloads open the parser, call those delegates, then
 * tag the result.
 */
package com.bralanor.tracker.plugins.track;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * with ResourceId namespace tag
 */
public class LayoutInflaterWrapper extends LayoutInflater {
    /**
     * The inflater that does the real work; every parser-based inflate is forwarded to it.
     */
    private LayoutInflater mInflater;

    protected LayoutInflaterWrapper(LayoutInflater original, Context newContext) {
        super(original, newContext);
        mInflater = original;
    }

    public static LayoutInflater from(Context context) {
        Preconditions.checkNotNull(context);

        if (!DTracker.isTrackEnable()) {
            return LayoutInflater.from(context);
        }

        return new LayoutInflaterWrapper(LayoutInflater.from(context), context);
    }

    public static LayoutInflater from(View view) {
        Preconditions.checkNotNull(view);
        Context context = view.getContext();

        if (!DTracker.isTrackEnable()) {
            return LayoutInflater.from(context);
        }

        return new LayoutInflaterWrapper(LayoutInflater.from(context), context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Re-wrapping keeps tagging on inflaters cloned for a new context, unless tracking is off,
        // when wrapInflater returns the clone as is.
        return wrapInflater(mInflater.cloneInContext(newContext));
    }


    public static LayoutInflater wrapInflater(LayoutInflater inflater) {
        Preconditions.checkNotNull(inflater);

        if (!DTracker.isTrackEnable()) {
            return inflater;
        }

        return new LayoutInflaterWrapper(inflater, inflater.getContext());
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root) {
        return mInflater.inflate(parser, root);
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        DTracker.isTrackEnable();
        return mInflater.inflate(parser, root, attachToRoot);
    }

    @Override
    public View inflate(int resource, ViewGroup root) {
        XmlResourceParser parser = getContext().getResources().getLayout(resource);
        View view = null;
        try {
            try {
                // An inflation failure is printed and null is returned; the finally block still
                // closes the parser.
                view = inflate(parser, root);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The two-argument delegate attaches to any non-null root and returns root itself, so
            // the freshly added view is found as root's last child. A tagging failure is only
            // printed, and the view is still returned.
            boolean attachedToRoot = root != null;
            try {
                if (!attachedToRoot) {
                    view.setTag(R.id.id_namespace_tag, ResourceHelper.getResourceEntryName(getContext(), resource));
                    return view;
                }

                root.getChildAt(root.getChildCount() - 1).setTag(R.id.id_namespace_tag, ResourceHelper.getResourceEntryName(getContext(), resource));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            parser.close();
        }
        return view;
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        XmlResourceParser parser = getContext().getResources().getLayout(resource);
        try {
            View view = inflate(parser, root, attachToRoot);
            // Here attaching needs both a root and attachToRoot, matching the three-argument
            // delegate. Unlike the two-argument overload, exceptions are not caught and reach the
            // caller after the parser closes.
            boolean attachedToRoot = root != null && attachToRoot;
            if (!attachedToRoot) {
                view.setTag(R.id.id_namespace_tag, ResourceHelper.getResourceEntryName(getContext(), resource));
            } else {
                root.getChildAt(root.getChildCount() - 1).setTag(R.id.id_namespace_tag, ResourceHelper.getResourceEntryName(getContext(), resource));
            }
            return view;
        } finally {
            parser.close();
        }
    }

    public static View inflate(Context context, int layout, ViewGroup root) {
        if (!DTracker.isTrackEnable()) {
            return View.inflate(context, layout, root);
        }

        LayoutInflater inflater = from(context);
        return inflater.inflate(layout, root);
    }

    public static View inflate(Context context, int layout, ViewGroup root, boolean attachToRoot) {
        if (!DTracker.isTrackEnable()) {
            // With tracking off, the root is passed only when attaching, because View.inflate
            // attaches to any non-null root.
            return View.inflate(context, layout, !attachToRoot ? null : root);
        }

        LayoutInflater inflater = from(context);
        return inflater.inflate(layout, root, attachToRoot);
    }
}
