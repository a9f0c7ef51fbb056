/*
 * Lists the tracks from an ExplainTracks parcel passed as the explainTracks extra and plays them
 * on tap. setupViews sets a fixed title and, only when the extra is present, attaches a linear
 * layout and a RecycleAdapterTrack over the parcel's track list; without it the list stays empty.
 * The click listener reads the same mExplainTracks list, records a play-click tracking event, and
 * starts playback of the whole list from the tapped position.
 */
package com.mibelio.ntt.institution;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ExplainTracks;
import com.mibelio.ntt.play.manager.PlayManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class InstitutionMainActivity extends BaseActivity {
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private Context mContext;
    private ExplainTracks mExplainTracks;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("童书通");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("explainTracks") != null) {
            mExplainTracks = getIntent().getExtras().getParcelable("explainTracks");
            LinearLayoutManager contentLayoutManager = new LinearLayoutManager(this);
            mCmRecycleView.setLayoutManager(contentLayoutManager);
            // The adapter and the click listener both read mExplainTracks.getTracks(), so a tapped
            // row's position is a valid index into that list.
            RecycleAdapterTrack adapter = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mExplainTracks.getTracks(), mContext);
            adapter.setOnItemClickListener(onItemClickListener);
            mCmRecycleView.setAdapter(adapter);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The position is checked against the current track list before the item is passed
        // on; out-of-range clicks are ignored.
        if (mExplainTracks != null && mExplainTracks.getTracks() != null && mExplainTracks.getTracks().size() > position) {
            TrackDataManager.getInstance().trackPlayClickEvent(view, mExplainTracks.getTracks().get(position), position);
            // The whole list and the tapped index go to PlayManager, along with the activity's
            // trace ID.
            AlbumVoiceList albumVoiceList = new AlbumVoiceList();
            albumVoiceList.setVoiceInfo(mExplainTracks.getTracks());
            PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, position, "temp",getTraceId());
        }
    };
}
