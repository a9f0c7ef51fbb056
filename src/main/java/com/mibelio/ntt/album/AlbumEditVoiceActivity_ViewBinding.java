/*
 * Binds the album voice-editing screen's views to fields on the activity. These are the count and
 * sheet texts, a drag-sort list and an expandable list with their layouts, the left and right
 * sheet buttons, the top action bar, and the menu with its shift and duplicate layouts. Every
 * lookup runs in the constructor against one root view, and unbind clears the same fields before
 * handing off to the superclass. The superclass binding is built before any of these lookups, and
 * unbind works only once.
 */
package com.mibelio.ntt.album;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.dragsortlistview.DragSortListView;

/**
 * DESC：编辑专辑内的节目，或移动专辑
 */
public class AlbumEditVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind reaches the bound activity; nulled on the first unbind, after which a further
     * unbind throws.
     */
    private AlbumEditVoiceActivity target;

    public AlbumEditVoiceActivity_ViewBinding(AlbumEditVoiceActivity target) {
        // Looks up views under the window's decor view, so the activity's layout must already be
        // in the window.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumEditVoiceActivity_ViewBinding(AlbumEditVoiceActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup here is required. ButterKnife throws IllegalStateException with the quoted
        // field description when the id is absent under source, and the typed lookups also throw
        // when the found view is not of the requested class, so a layout change must keep these
        // ids and view types.
        target.mEditVoiceCount = Utils.findRequiredViewAsType(
                source, R.id.edit_voice_count, "field 'mEditVoiceCount'",
                TextView.class);
        target.mSheetEditVoiceByAlbum = Utils.findRequiredViewAsType(
                source, R.id.sheet_edit_voice_by_album, "field 'mSheetEditVoiceByAlbum'",
                TextView.class);
        // The found view must be a DragSortListView or a subclass of it; a plain ListView with
        // this id fails the type check.
        target.mEditVoiceListView = Utils.findRequiredViewAsType(source,
                R.id.edit_voice_list_view, "field 'mEditVoiceListView'",
                DragSortListView.class);
        target.mEditVoiceNormalListLayout = Utils.findRequiredViewAsType(
                source, R.id.edit_voice_normal_list_layout, "field 'mEditVoiceNormalListLayout'",
                LinearLayout.class);
        target.mEditVoiceExpandListView = Utils.findRequiredViewAsType(
                source, R.id.edit_voice_expand_list_view, "field 'mEditVoiceExpandListView'",
                ExpandableListView.class);
        target.mEditVoiceNormalExpandListLayout = Utils.findRequiredViewAsType(
                source, R.id.edit_voice_normal_expand_list_layout, "field 'mEditVoiceNormalExpandListLayout'",
                LinearLayout.class);
        target.mSheetEditVoiceLeftTxt = Utils.findRequiredViewAsType(
                source, R.id.sheet_edit_voice_left_txt, "field 'mSheetEditVoiceLeftTxt'",
                TextView.class);
        target.mSheetEditVoiceLeftLayout = Utils.findRequiredViewAsType(
                source, R.id.sheet_edit_voice_left_layout, "field 'mSheetEditVoiceLeftLayout'",
                LinearLayout.class);
        target.mSheetEditVoiceRightTxt = Utils.findRequiredViewAsType(
                source, R.id.sheet_edit_voice_right_txt, "field 'mSheetEditVoiceRightTxt'",
                TextView.class);
        target.mSheetEditVoiceRightLayout = Utils.findRequiredViewAsType(
                source, R.id.sheet_edit_voice_right_layout, "field 'mSheetEditVoiceRightLayout'",
                LinearLayout.class);

        // Untyped lookup: only the presence of the id is checked, and the field receives a plain
        // View.
        target.mLayoutTopActionBarBackground = Utils.findRequiredView(
                source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
        target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(
                source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'",
                ImageView.class);
        target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(
                source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'",
                CmMarqueeTextView.class);
        target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(
                source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'",
                TextView.class);

        target.mLlMenu = Utils.findRequiredViewAsType(
                source, R.id.ll_menu, "field 'mLlMenu'",
                LinearLayout.class);
        target.mShiftAlbumLayout = Utils.findRequiredViewAsType(
                source, R.id.ll_shift_album_layout, "field 'mShiftAlbumLayout'",
                LinearLayout.class);
        target.mDuplicateAlbumLayout = Utils.findRequiredViewAsType(
                source, R.id.ll_duplicate_album_layout, "field 'mDuplicateAlbumLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumEditVoiceActivity target = this.target;

        // Stops a second cleanup from running the field assignments below against a null target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEditVoiceCount = null;
        target.mSheetEditVoiceByAlbum = null;
        target.mEditVoiceListView = null;
        target.mEditVoiceNormalListLayout = null;
        target.mEditVoiceExpandListView = null;
        target.mEditVoiceNormalExpandListLayout = null;
        target.mSheetEditVoiceLeftTxt = null;
        target.mSheetEditVoiceLeftLayout = null;
        target.mSheetEditVoiceRightTxt = null;
        target.mSheetEditVoiceRightLayout = null;

        target.mLayoutTopActionBarBackground = null;
        target.mLayoutTopActionBarBack = null;
        target.mLayoutTopActionBarTitleOne = null;
        target.mLayoutTopActionBarRight = null;

        target.mLlMenu = null;
        target.mShiftAlbumLayout = null;
        target.mDuplicateAlbumLayout = null;

        // The superclass cleans up after this class's own fields, the reverse of the constructor,
        // where it binds first.
        super.unbind();
    }
}
