/*
 * Binds the album key-bind detail screen's views to fields on the activity by looking each one up
 * under a root view, and nulls those fields again on unbind. The superclass binding is built first
 * and unbound last. unbind is allowed once: afterwards the stored target is null and another call
 * throws.
 */
package com.mibelio.ntt.album;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

/**
 * DESC：专辑绑定密钥详情页面ViewBinding
 */
public class AlbumBindKeyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind; its null value is how a repeated unbind
     * is detected.
     */
    private AlbumBindKeyDetailActivity target;

    public AlbumBindKeyDetailActivity_ViewBinding(AlbumBindKeyDetailActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumBindKeyDetailActivity_ViewBinding(AlbumBindKeyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's required lookups throw IllegalStateException, naming the quoted field,
        // when the id is missing under source or the view is not of the given class.
        target.mAlbumKeyBindDetailDes = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_des, "field 'mAlbumKeyBindDetailDes'",
                TextView.class);
        target.mAlbumKeyBindDetailTitle = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_title, "field 'mAlbumKeyBindDetailTitle'",
                TextView.class);
        target.mAlbumKeyBindDetailTitleLayout = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_title_layout, "field 'mAlbumKeyBindDetailTitleLayout'",
                RelativeLayout.class);
        target.mAlbumKeyBindDetailCount = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_count, "field 'mAlbumKeyBindDetailCount'",
                TextView.class);
        target.mAlbumKeyBindDetailFindAlbum = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_find_album, "field 'mAlbumKeyBindDetailFindAlbum'",
                TextView.class);
        target.mAlbumKeyBindDetailEdit = Utils.findRequiredViewAsType(
                source, R.id.album_key_bind_detail_edit, "field 'mAlbumKeyBindDetailEdit'",
                TextView.class);
        target.mCmRecycleView = Utils.findRequiredViewAsType(
                source, R.id.cm_recycle_view, "field 'mCmRecycleView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be nulled after this.target is cleared.
        AlbumBindKeyDetailActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mAlbumKeyBindDetailDes = null;
        target.mAlbumKeyBindDetailTitle = null;
        target.mAlbumKeyBindDetailTitleLayout = null;
        target.mAlbumKeyBindDetailCount = null;
        target.mAlbumKeyBindDetailFindAlbum = null;
        target.mAlbumKeyBindDetailEdit = null;
        target.mCmRecycleView = null;

        super.unbind();
    }
}
