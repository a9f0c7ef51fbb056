/*
 * Binds word-card rows with the word and its phonetic, the translation, the source track name and
 * a picture loaded from a URL. setIsSelectAll switches the whole list into a selection mode. In
 * that mode each row shows a selected or unchecked image according to its entity's isSelect flag.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.WordCardEntity;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterWords extends BaseTrackQuickAdapter<WordCardEntity, DTrackBaseViewHolder> {

    /**
     * While false, the selection column is hidden on every row.
     */
    private boolean mAll = false;

    public RecycleAdapterWords(int layoutResId, @Nullable List<WordCardEntity> data) {
        super(layoutResId, data);
    }

    public void setIsSelectAll (boolean isSelectAll){
        // Only stores the flag; rows change once the adapter rebinds them.
        this.mAll = isSelectAll;
    }

    @Override
    protected void convert(DTrackBaseViewHolder dTrackBaseViewHolder, WordCardEntity wordCardEntity) {
        super.convert(dTrackBaseViewHolder, wordCardEntity);
        RelativeLayout chocie = (RelativeLayout) dTrackBaseViewHolder.getView(R.id.choice);
        ImageView select = (ImageView) dTrackBaseViewHolder.getView(R.id.select);
        ImageView unchecked = (ImageView) dTrackBaseViewHolder.getView(R.id.unchecked);
        TextView word = (TextView) dTrackBaseViewHolder.getView(R.id.word);
        TextView meaning = (TextView) dTrackBaseViewHolder.getView(R.id.meaning);
        TextView source = (TextView) dTrackBaseViewHolder.getView(R.id.source);
        ImageView chart = (ImageView) dTrackBaseViewHolder.getView(R.id.chart);

        // Word and phonetic are joined with three spaces and slashes, e.g. "cat" and "kæt" give
        // "cat   /kæt/".
        word.setText(wordCardEntity.getWord() + "   "+ "/" + wordCardEntity.getPhonetic() + "/");
        meaning.setText(wordCardEntity.getTranslate());
        // The track name is wrapped in 《》 after a fixed prefix.
        source.setText("来自于《" + wordCardEntity.getTrackName() + "》");
        String imageUrl = wordCardEntity.getImageUrl();
        UtImageLoader.displayImage(mContext.getApplicationContext(), imageUrl, chart);
        if (!mAll){
            chocie.setVisibility(View.GONE);
        }else{
            chocie.setVisibility(View.VISIBLE);
            // In selection mode, exactly one of the two images is visible.
            if (!wordCardEntity.isSelect()){
                select.setVisibility(View.GONE);
                unchecked.setVisibility(View.VISIBLE);
            }else {
                select.setVisibility(View.VISIBLE);
                unchecked.setVisibility(View.GONE);
            }
        }
    }
}
