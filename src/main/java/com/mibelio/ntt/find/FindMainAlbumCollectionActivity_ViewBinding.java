/*
 * Connects the album collection screen's header, subscribe controls, multi-select controls, list
 * and scrollable layout to fields on the activity. The constructor runs the base binding first,
 * then resolves twenty-three ids under the source view and stores each view in its field. unbind
 * reverses this: it clears the fields and then calls the base unbind. A required id that is absent
 * from the layout, or that holds a view of another class, stops construction with an exception
 * naming the field.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.github.siyamed.shapeimageview.RoundedImageView;

import ru.noties.scrollable.ScrollableLayout;

public class FindMainAlbumCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindMainAlbumCollectionActivity target;

    public FindMainAlbumCollectionActivity_ViewBinding(FindMainAlbumCollectionActivity target) {
        // Searches from the window's decor view, so it works only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public FindMainAlbumCollectionActivity_ViewBinding(FindMainAlbumCollectionActivity target, View source) {
        super(target, source);

        // Stored for unbind; a null value marks the binding as cleared.
        this.target = target;

        // The cover and the edit flag both expect the rounded image view class, so the layout must
        // declare that class at both ids.
        target.mAlbumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'mAlbumCover'", RoundedImageView.class);
        target.mContentLabelLayout = Utils.findRequiredViewAsType(source, R.id.content_label_layout, "field 'mContentLabelLayout'", RelativeLayout.class);
        target.mAlbumEditFlag = Utils.findRequiredViewAsType(source, R.id.album_edit_flag, "field 'mAlbumEditFlag'", RoundedImageView.class);
        // Two marquee titles are bound from separate ids: this one, and mTopTitle at the end,
        // taken from the title_one id.
        target.mLayoutTopActionBarTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title, "field 'mLayoutTopActionBarTitle'", CmMarqueeTextView.class);
        target.mAlbumAnnouncer = Utils.findRequiredViewAsType(source, R.id.album_announcer, "field 'mAlbumAnnouncer'", TextView.class);
        target.mAlbumTrackCount = Utils.findRequiredViewAsType(source, R.id.album_track_count, "field 'mAlbumTrackCount'", TextView.class);
        target.mAlbumPlayCount = Utils.findRequiredViewAsType(source, R.id.album_play_count, "field 'mAlbumPlayCount'", TextView.class);
        target.mSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.subscribe_btn, "field 'mSubscribeBtn'", TextView.class);
        target.mAlbumSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.album_subscribe_btn, "field 'mAlbumSubscribeBtn'", LinearLayout.class);
        target.tvBindCollection = Utils.findRequiredViewAsType(source, R.id.tvBindCollection, "field 'tvBindCollection'", TextView.class);
        target.mAlbumFunctionLayout = Utils.findRequiredViewAsType(source, R.id.album_function_layout, "field 'mAlbumFunctionLayout'", LinearLayout.class);
        target.mSubscribeAlbumHeadLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_album_head_layout, "field 'mSubscribeAlbumHeadLayout'", LinearLayout.class);
        target.mMultipleCountTxt = Utils.findRequiredViewAsType(source, R.id.multiple_count_txt, "field 'mMultipleCountTxt'", TextView.class);
        target.mMultipleChoiceBtn = Utils.findRequiredViewAsType(source, R.id.multiple_choice_btn, "field 'mMultipleChoiceBtn'", TextView.class);
        target.mLlAllAudioBars = Utils.findRequiredViewAsType(source, R.id.ll_all_audio_bars, "field 'mLlAllAudioBars'", LinearLayout.class);
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
        target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
        // The field name and the id differ. Only the id decides which view is found, so renaming
        // the id in the layout means changing it here too.
        target.mFindAlbumScrollableLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_album_scrollable_layout, "field 'mFindAlbumScrollableLayout'", ScrollableLayout.class);
        // The only untyped lookup here: the view comes back as a plain View with no class check.
        target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
        target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
        target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
        target.mMultipleEdit = Utils.findRequiredViewAsType(source, R.id.multiple_edit, "field 'mMultipleEdit'", TextView.class);
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mTopTitle'", CmMarqueeTextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the fields be cleared after this.target is nulled. A
        // repeated call throws before any field is touched.
        FindMainAlbumCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound, so the activity keeps no reference to
        // any view after unbind.
        target.mAlbumCover = null;
        target.mContentLabelLayout = null;
        target.mAlbumEditFlag = null;
        target.mLayoutTopActionBarTitle = null;
        target.mAlbumAnnouncer = null;
        target.mAlbumTrackCount = null;
        target.mAlbumPlayCount = null;
        target.mSubscribeBtn = null;
        target.mAlbumSubscribeBtn = null;
        target.tvBindCollection = null;
        target.mAlbumFunctionLayout = null;
        target.mSubscribeAlbumHeadLayout = null;
        target.mMultipleCountTxt = null;
        target.mMultipleChoiceBtn = null;
        target.mLlAllAudioBars = null;
        target.mLlBg = null;
        target.mCmRecycleView = null;
        target.mFindAlbumScrollableLayout = null;
        target.mLayoutTopActionBarBackground = null;
        target.mLayoutTopActionBarBack = null;
        target.mLayoutTopActionBarRight = null;
        target.mMultipleEdit = null;
        target.mTopTitle = null;

        // The base unbind runs last, after this class's fields are cleared, mirroring the
        // constructor's order.
        super.unbind();
    }
}
