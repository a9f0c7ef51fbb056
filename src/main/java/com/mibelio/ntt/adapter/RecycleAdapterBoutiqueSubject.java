/*
 * Binds a Subject to a boutique row: a rounded cover, a second image, a bold title, a normal
 * description and a "new" badge. The badge compares the update value stored in shared preferences
 * under the subject's type and uid with the subject's latest update value.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Subject;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class RecycleAdapterBoutiqueSubject extends BaseTrackQuickAdapter<Subject, DTrackBaseViewHolder> {

    public RecycleAdapterBoutiqueSubject(int layoutResId, @Nullable List<Subject> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Subject item) {
        super.convert(helper, item);
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            TextView item_des = helper.getView(R.id.item_des);
            ImageView item_new = helper.getView(R.id.item_update);
            RoundedImageView item_cover = helper.getView(R.id.item_cover);
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getBaseUrl(), item_cover, R.drawable.icon_cover_def_2);
            ImageView banner_src = helper.getView(R.id.item_src);
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCartoonUrl(), banner_src);

            // Blank names or descriptions skip setText, so the view keeps whatever text the layout
            // or a reused row held.
            if (!UtStringHelper.isBlank(item.getName()))
                item_title.setText(UtFontSizeHelper.formatFontStyleBold(item.getName(), 24));
            if (!UtStringHelper.isBlank(item.getInfo()))
                item_des.setText(UtFontSizeHelper.formatFontStyleNormal(item.getInfo(), 12));

            // The key is type, an underscore, then uid; for type T and uid 7 it is "T_7".
            String key = item.getType() + "_" + item.getUid();
            String updateValue = UtSharePreferences.getInstance().getString(key);
            // The badge shows only when a value was stored earlier and it differs from
            // getLatestUpdated; no stored value or an equal one hides it. INVISIBLE keeps the
            // badge's space so the row layout does not shift.
            if (UtStringHelper.isBlank(updateValue)) {
                item_new.setVisibility(View.INVISIBLE);
            } else {
                if (updateValue.equals(item.getLatestUpdated())) {
                    item_new.setVisibility(View.INVISIBLE);
                } else {
                    item_new.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
