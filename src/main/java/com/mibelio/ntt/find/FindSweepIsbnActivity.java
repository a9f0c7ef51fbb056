/*
 * Shows the book whose ISBN arrives in the "sweep_result_data" extra. A header view holds the book
 * details, and a RecyclerView of typed MultipleItem rows holds its tracks and albums. setupViews
 * inflates the header and then asks BenewApi for the details. The reply leads to layoutViews,
 * which fills the header and builds the rows, or after a failure to showNoResourceViews. Both
 * paths create a new adapter and attach the same header to it.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.customui.CmExpandableTextView;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Book;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.IsbnInfo;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 扫描展示isbn
 */
public class FindSweepIsbnActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private View mHeadView;
    private Context mContext;

    private TextView mFindSweepIsbnTitle;
    private TextView mFindSweepIsbnAuthor;
    private TextView mFindSweepIsbnSubtitle;
    private CmExpandableTextView mFindSweepIsbnInfoTxt;
    private ImageView mFindSweepIsbnCover;

    /**
     * The ISBN string from the intent extra. It is sent unchanged to getIsbnDetailInfo.
     */
    private String mIsbnId;
    private IsbnInfo mIsbnInfo;

    @Override
    protected void loadView() {
        setupViews();
    }


    private void setupViews() {
        setBaseActionBarView("书本详情");
        // Set before initHeadView, which inflates with it.
        mContext = this;
        if (getIntent() != null) {
            String input = getIntent().getStringExtra("sweep_result_data");
            // Without the extra nothing is requested and the list stays empty under the action
            // bar.
            if (input != null) {
                mIsbnId = getIntent().getStringExtra("sweep_result_data");
                initHeadView();
                getIsbnDetailInfo();
            }
        }
    }

    private void initHeadView() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_isbn_head_view, null);
        mFindSweepIsbnTitle = mHeadView.findViewById(R.id.find_sweep_isbn_title);
        mFindSweepIsbnAuthor = mHeadView.findViewById(R.id.find_sweep_isbn_author);
        mFindSweepIsbnSubtitle = mHeadView.findViewById(R.id.find_sweep_isbn_subtitle);
        mFindSweepIsbnInfoTxt = mHeadView.findViewById(R.id.find_sweep_isbn_info_txt);
        mFindSweepIsbnCover = mHeadView.findViewById(R.id.find_sweep_isbn_cover);
    }

    private void getIsbnDetailInfo() {
        BenewApi.getInstance().getIsbnDetailInfo(mIsbnId, new BaseObserver<IsbnInfo>() {

            @Override
            public void onSuccess(IsbnInfo isbnInfo) {
                // A reply arriving while the activity finishes is dropped.
                if (isFinishing()) {
                    return;
                }
                mIsbnInfo = isbnInfo;
                // A null reply is ignored, which leaves the list without an adapter.
                if (mIsbnInfo != null) {
                    layoutViews();
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                if (isFinishing()) {
                    return;
                }
                showNoResourceViews();
            }
        });
    }

    private void showNoResourceViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(linearLayoutManager);
        List<MultipleItem> multipleItems = new ArrayList<>();
        // On failure there is a single row of type 12 with no data. The header stays unfilled
        // because layoutBaseInfo does not run on this path.
        MultipleItem item = new MultipleItem(12);
        multipleItems.add(item);
        RecycleAdapterMultipleItem adapterMultipleItem = new RecycleAdapterMultipleItem(multipleItems);
        mCmRecycleView.setAdapter(adapterMultipleItem);
        adapterMultipleItem.addHeaderView(mHeadView);
    }

    private void layoutViews() {
        // The header text is filled before the header is attached to the new adapter.
        layoutBaseInfo();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(linearLayoutManager);
        RecycleAdapterMultipleItem mAdapter = new RecycleAdapterMultipleItem(initIsbnContent());
        mCmRecycleView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeadView);
    }

    private List<MultipleItem> initIsbnContent() {
        List<MultipleItem> multipleItems = new ArrayList<>();
        // Set only when there are no tracks, and cleared again if albums exist. So the placeholder
        // row appears only when both lists are empty or null.
        boolean noResource = false;
        // 数据处理-音频
        if (mIsbnInfo.getTracks() == null || mIsbnInfo.getTracks().size() <= 0) {
            noResource = true;
        } else {
            AlbumVoiceList data = new AlbumVoiceList();
            data.setTracks(mIsbnInfo.getTracks());
            // Tracks are wrapped in an AlbumVoiceList for a row of type 9, which comes before any
            // album row.
            MultipleItem bookCoverItem = new MultipleItem(9, data);
            multipleItems.add(bookCoverItem);
        }
        // 数据处理-专辑
        if (mIsbnInfo.getAlbums() != null && mIsbnInfo.getAlbums().size() > 0) {
            AlbumList albums = new AlbumList();
            albums.setAlbums(mIsbnInfo.getAlbums());
            MultipleItem recommendAlbumItem = new MultipleItem(8, albums);
            multipleItems.add(recommendAlbumItem);
            // Example: no tracks and three albums give a single album row (type 8) and no
            // placeholder. Two tracks and no albums give only the track row.
            noResource = false;
        }
        // 没有数据显示
        if (noResource) {
            CmData data = new CmData();
            data.setName(getString(R.string.isbn_no_resource_tips));
            data.setIcon(R.drawable.icon_app_status_2);
            // The placeholder row of type 12 carries the no-resource text and icon.
            MultipleItem isbnNoResource = new MultipleItem(12, data);
            multipleItems.add(isbnNoResource);
        }

        return multipleItems;
    }

    private void layoutBaseInfo() {
        if (mIsbnInfo != null) {
            Book book = mIsbnInfo.getBook();
            if (book != null) {
                // The title is always set. Author, summary, subtitle and cover are applied only
                // when non-blank.
                mFindSweepIsbnTitle.setText(book.getTitle());
                if (!UtStringHelper.isBlank(book.getAuthor())) {
                    mFindSweepIsbnAuthor.setText(book.getAuthor());
                }
                if (!UtStringHelper.isBlank(book.getSummary())) {
                    // Summary and subtitle views are made visible only when they have text.
                    mFindSweepIsbnInfoTxt.setVisibility(View.VISIBLE);
                    mFindSweepIsbnInfoTxt.setText(book.getSummary());
                }
                if (!UtStringHelper.isBlank(book.getSubtitle())) {
                    mFindSweepIsbnSubtitle.setVisibility(View.VISIBLE);
                    mFindSweepIsbnSubtitle.setText(book.getSubtitle());
                }
                if (!UtStringHelper.isBlank(book.getPic())) {
                    // isbn_book_cover is passed as the loader's default drawable.
                    UtImageLoader.displayImage(mContext, book.getPic(), mFindSweepIsbnCover, R.drawable.isbn_book_cover);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }
}
