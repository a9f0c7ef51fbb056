/*
 * Maps the child view that ViewHelper.findTouchTarget picks in an ExpandableListView to the group
 * or child object from its ExpandableListAdapter. The flat list position is converted to a packed
 * position, and its type decides between getGroup and getChild. A failure at any step returns
 * null.
 */
package com.bralanor.tracker.plugins.strategy;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.plugins.track.ViewHelper;

public class ExpandableListViewStrategy extends DataStrategy {
    private static final String TAG = "DTracker";

    @Override
    public Object fetchTargetData(View view) {
        Preconditions.checkNotNull(view);

        ExpandableListView expandableListView = (ExpandableListView) view;
        View touchTarget = ViewHelper.findTouchTarget(expandableListView);
        if (touchTarget == null) {
            return null;
        }

        if (touchTarget == expandableListView) {
            return null;
        }

        int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
        int index = expandableListView.indexOfChild(touchTarget);
        if (index == -1) {
            return null;
        }
        // As with a flat list, the first visible position plus the child index gives the flat
        // position, for example 4 + 1 = 5; this position still counts group rows and child rows
        // together.
        int position = firstVisiblePosition + index;
        // The packed value carries the row type together with the group and child indexes, which
        // the static getPackedPosition helpers read back out.
        long elp = expandableListView.getExpandableListPosition(position);
        if (elp == ExpandableListView.PACKED_POSITION_VALUE_NULL) {
            return null;
        }

        int groupPosition;
        int childPosition;
        int elpType = ExpandableListView.getPackedPositionType(elp);
        if (elpType == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
            return null;
        } else {
            ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
            if (elpType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                groupPosition = ExpandableListView.getPackedPositionGroup(elp);
                return adapter.getGroup(groupPosition);
            } else if (elpType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                groupPosition = ExpandableListView.getPackedPositionGroup(elp);
                childPosition = ExpandableListView.getPackedPositionChild(elp);
                return adapter.getChild(groupPosition, childPosition);
            }
        }
        return null;
    }
}
