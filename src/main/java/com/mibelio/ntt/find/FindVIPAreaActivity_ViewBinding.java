/*
 * Butter Knife view binding for FindVIPAreaActivity. The constructors look up each view bound with
 * @BindView by its id in the given source view and assign it to the activity. unbind clears those
 * fields again before the base class unbinds its own.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public class FindVIPAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindVIPAreaActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public FindVIPAreaActivity_ViewBinding(FindVIPAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindVIPAreaActivity_ViewBinding(FindVIPAreaActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the source or the
        // view has a different type.
        target.mMembersCover = Utils.findRequiredViewAsType(source, R.id.members_cover, "field 'mMembersCover'", CircularImageView.class);
        target.mMembersTitle = Utils.findRequiredViewAsType(source, R.id.members_title, "field 'mMembersTitle'", TextView.class);
        target.mMembersDes = Utils.findRequiredViewAsType(source, R.id.members_des, "field 'mMembersDes'", TextView.class);
        target.mMembersButton = Utils.findRequiredViewAsType(source, R.id.members_button, "field 'mMembersButton'", TextView.class);
        target.mMembersRecycleView = Utils.findRequiredViewAsType(source, R.id.members_recycle_view, "field 'mMembersRecycleView'", RecyclerView.class);
        target.mMembersIcon = Utils.findRequiredViewAsType(source, R.id.members_icon, "field 'mMembersIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindVIPAreaActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMembersCover = null;
        target.mMembersTitle = null;
        target.mMembersDes = null;
        target.mMembersButton = null;
        target.mMembersRecycleView = null;
        target.mMembersIcon = null;

        super.unbind();
    }
}
