/*
 * Shows one tab of search results for a single search type. It sends the keywords to the matching
 * BenewApi search call and fills the RecyclerView with an adapter for that type. Keywords come
 * from the host through searchByKeyWords, and the first load runs only once the view is ready
 * (loadView) and the tab is visible. Single-type results page by offset and limit: a page at
 * offset 0 builds a new adapter and adds the scroll listener, later pages append and notify, and
 * mHasMoreData and mLoading gate the next fetch. The combined type builds grouped sections whose
 * footers ask the host to switch tab, and course rows can join the calendar or leave it through a
 * chain of three network calls.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterAnnouncer;
import com.mibelio.ntt.adapter.RecycleAdapterBook;
import com.mibelio.ntt.adapter.RecycleAdapterEdify;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerList;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseBaseInfoRet;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.KingHost;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.SearchAll;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindSearchFragment extends BaseFragment {
    /**
     * Request code for the course detail and calendar editor screens opened outside mode 1;
     * onActivityResult forwards a calendar-update flag to the host for it.
     */
    private static final int REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN = 4129;
    /**
     * Request code used only by toEdifyDetail when mEdifyAction is 1; a result carrying course
     * info is passed straight back to the host activity, which then finishes.
     */
    private static final int REQUEST_CODE_CALENDAR_FROM_DATE_JOIN = 4130;
    /**
     * Set in onAttach from the host context and cleared in onDetach, which is why every network
     * callback checks isAdded before touching the view or activity.
     */
    private FindSearchActivity mActivity;
    private MusicApplication mApplication;
    @BindView(R.id.find_search_recycle_view)
    RecyclerView mFindSearchRecycleView;
    private RecycleAdapterEdify mRecycleAdapterEdify;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    private RecycleAdapterAnnouncer mRecycleAdapterAnnouncer;
    private RecycleAdapterBook mRecycleAdapterBook;
    /**
     * Matched by string equality in searchContent and in the item click switch; a value that
     * matches no case makes both switches do nothing.
     */
    private String mSearchType;
    private OnFragmentInteractionListener mListener;
    private List<Edify> mEdifyList = null;
    private List<Map<String, Object>> mBookList = null;
    private List<Album> mAlbumList;
    private List<VoiceInfo> mVoiceList;
    private List<Announcer> mHostList;
    /**
     * Becomes true only once loadView has set the layout manager, so a visibility change that
     * arrives before the view exists cannot start a search.
     */
    private boolean mPrepareLoadEnable = false;
    /**
     * One-shot guard: loadData clears it when it starts the first search, so later visibility
     * changes do not repeat that search.
     */
    private boolean mIsLoadDataEnable = true;
    private String mKeywords;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Offset of the page being requested; a new keyword resets it to 0 and the scroll listener
     * advances it by mLimit.
     */
    private int mOffset = 0;
    /**
     * Page size sent with every paged search and added to mOffset to reach the next page.
     */
    private int mLimit = 20;
    /**
     * Total result count from the latest page response; together with mOffset and mLimit it
     * decides whether another page exists.
     */
    private int mTotal;
    /**
     * True while pages remain. It is set true when a first page arrives and false on an empty
     * first page, on some failures, or once mOffset + mLimit reaches mTotal.
     */
    private boolean mHasMoreData = false;
    /**
     * Read from the host intent in loadView with a default of 0; the value 1 makes course joins
     * return a course result to the caller instead of opening the calendar editor.
     */
    private int mEdifyAction;
    /**
     * Set while a paged request is in flight, so an idle scroll at the bottom does not send a
     * second request for the same page.
     */
    private boolean mLoading = false;
    /**
     * Footer taps in the combined results map the section view types built in initSearchAllContent
     * (8 albums, 9 tracks, 10 announcers) to host interaction types 1, 2 and 3; any other view
     * type is ignored.
     */
    private RecycleAdapterMultipleItem.OnItemFooterClickListener onItemFooterClickListener = new RecycleAdapterMultipleItem.OnItemFooterClickListener() {
        @Override
        public void setOnItemFooterClickListener(int viewType) {
            if (viewType == 8) {
                mListener.onFragmentInteraction(1);
            } else if (viewType == 9) {
                mListener.onFragmentInteraction(2);
            } else if (viewType == 10) {
                mListener.onFragmentInteraction(3);
            }
        }
    };
    /**
     * Only the course adapter receives this listener, so every entry in the adapter's data is an
     * Edify and the cast holds.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        Edify edify = (Edify) adapter.getData().get(position);
        if (edify == null) return;
        handleJoinClickEvent(edify);
    };
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page loads only when scrolling stops with the last item visible. Example
            // with mLimit 20 and mTotal 45: offsets 0 and 20 keep mHasMoreData true, while offset
            // 40 gives 60 >= 45 and ends paging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= (mLinearLayoutManager.getItemCount() - 1)) {
                    if (mHasMoreData && !mLoading) {
                        // The offset advances before the search, so searchContent asks for the
                        // next page and the response handlers see a non-zero offset and append
                        // instead of replacing.
                        mOffset += mLimit;
                        searchContent();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions index into the fragment's own result lists, so each branch checks the size
            // before reading; the first and last cases take no action on tap.
            switch (mSearchType) {
                case "\u7efc\u5408":
                    break;
                case "\u4e13\u8f91":
                    if (mAlbumList == null || mAlbumList.size() <= position) return;
                    Album album = mAlbumList.get(position);
                    if (album == null) return;
                    toAlbumDetailActivity(album);
                    break;
                case "\u97f3\u9891":
                    if (mVoiceList == null || mVoiceList.size() <= position) return;
                    // The whole loaded track list goes to toPlayActivity together with the tapped
                    // position, not just the single track.
                    toPlayActivity(mVoiceList, position, view);
                    break;
                case "\u8bfe\u7a0b":
                    if (mEdifyList == null || mEdifyList.size() <= position) return;
                    Edify edify = mEdifyList.get(position);
                    toEdifyDetail(edify);
                    break;
                case "\u4e3b\u64ad":
                    if (mHostList == null || mHostList.size() <= position) return;
                    Announcer announcer = mHostList.get(position);
                    if (announcer == null) return;
                    toHostDetailActivity(announcer, position);
                    break;
                case "\u7ed8\u672c":
                    break;
            }
        }
    };

    public FindSearchFragment() {
        // Required empty public constructor
    }

    /**
     * The search type is also stored in the arguments, so it is restored when the system
     * recreates the fragment.
     */
    public static FindSearchFragment getInstance(String searchType) {
        FindSearchFragment fragment = new FindSearchFragment();
        fragment.mSearchType = searchType;
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadView() {
        // Setup is skipped when the fragment is not attached, since the intent, the application
        // and the layout manager all need the activity.
        if (mActivity == null) return;
        mEdifyAction = mActivity.getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        mApplication = (MusicApplication) mActivity.getApplication();
        mPrepareLoadEnable = true;
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mFindSearchRecycleView.setLayoutManager(mLinearLayoutManager);
        // loadData also runs from setUserVisibleHint; whichever of the two calls finds both the
        // visible hint and the ready view starts the first search.
        loadData();
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_search;
    }

    /**
     * The flag is used up even when no keywords are set yet. In that case searchContent returns at
     * once, and later searches come only through searchByKeyWords.
     */
    private void loadData() {
        if (this.getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            searchContent();
        }
    }

    /**
     * Blank keywords and a repeat of the current keywords are ignored. New keywords restart at
     * offset 0, so the response replaces the list instead of appending to it.
     */
    public void searchByKeyWords(String keywords) {
        if (UtStringHelper.isBlank(keywords)) return;
        if (!keywords.equals(mKeywords)) {
            mKeywords = keywords;
            mOffset = 0;
            searchContent();
        }
    }

    /**
     * Dispatches on mSearchType to that type's request, using the stored keywords and the current
     * mOffset; with blank keywords no request is sent.
     */
    private void searchContent() {
        if (UtStringHelper.isBlank(mKeywords)) return;
        switch (mSearchType) {
            case "\u7efc\u5408":
                searchAllContent(mKeywords);
                break;
            case "\u4e13\u8f91":
                searchAlbum(mKeywords);
                break;
            case "\u97f3\u9891":
                searchTracks(mKeywords);
                break;
            case "\u8bfe\u7a0b":
                searchEdify(mKeywords);
                break;
            case "\u4e3b\u64ad":
                searchAnnouncers(mKeywords);
                break;
            case "\u7ed8\u672c":
                searchBook(mKeywords);
                break;
        }
    }

    private void searchBook(String keywords) {
        // The loading view appears only for the first page, so the current list stays on screen
        // while a further page is fetched.
        if (mOffset == 0 && mBaseStatusView != null) mBaseStatusView.showLoadingView();
        mLoading = true;
        Map<String, Object> rqData = new HashMap<>();
        rqData.put("keyword", keywords);
        // The book search is the only typed search that sends the keyword inside a request map
        // instead of as a direct argument.
        BenewApi.getInstance().getSearchBook(mOffset, mLimit, rqData, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> objectMap) {
                // The response can arrive after the fragment has been detached, so callbacks
                // return early when it is no longer added.
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                responseSuccessBooks(objectMap);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mLoading = false;
                mHasMoreData = false;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessBooks(Map<String, Object> objectMap) {
        mLoading = false;
        if (objectMap == null) return;
        // Books come back as raw maps: the total is read through UtMapGetter, and the list under
        // "books" is cast without a check.
        mTotal = UtMapGetter.getMapObject2Int(objectMap, "total");
        List<Map<String, Object>> bookList = (List<Map<String, Object>>) objectMap.get("books");
        if (mOffset == 0) {
            // A null list on the first page is not treated as empty: it is stored and handed to a
            // new adapter.
            if (bookList != null && bookList.size() == 0) {
                mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                mFindSearchRecycleView.setAdapter(null);
                mHasMoreData = false;
                return;
            }
            mBookList = bookList;
            mHasMoreData = true;
            mRecycleAdapterBook = new RecycleAdapterBook(R.layout.adapter_book_item_layout, bookList);
            mFindSearchRecycleView.setAdapter(mRecycleAdapterBook);
            mFindSearchRecycleView.addOnScrollListener(onScrollListener);
            mRecycleAdapterBook.setOnItemClickListener(onItemClickListener);
        } else {
            if (mBookList != null && bookList != null) {
                mBookList.addAll(bookList);
                if (mRecycleAdapterBook != null) {
                    mRecycleAdapterBook.notifyDataSetChanged();
                }
            }
        }
        // Ends paging once this page reaches the total, for example offset 20, limit 20 and total
        // 35 give 40 >= 35. Because this runs after the true set above, a short first page never
        // enables paging.
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
        }
    }

    /**
     * The combined search is not paged: it sets neither mLoading nor the scroll listener, and it
     * shows the loading view on every call.
     */
    private void searchAllContent(String keywords) {
        if (mBaseStatusView != null) mBaseStatusView.showLoadingView();
        BenewApi.getInstance().getAllSearch(keywords, new BaseObserver<SearchAll>() {
            @Override
            public void onSuccess(SearchAll searchAll) {
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                if (searchAll != null) {
                    // The empty view appears only when all three lists are empty; a null response
                    // leaves the success view shown with the adapter unchanged.
                    if (searchAll.getAnnouncers().size() == 0 && searchAll.getAlbums().size() == 0 && searchAll.getVoices().size() == 0) {
                        mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                        return;
                    }
                    responseSuccessAllContent(searchAll);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mBaseStatusView.showErrorView();
            }
        });
    }

    /**
     * Replaces whatever adapter the list had with a new multi-type adapter built from the grouped
     * sections.
     */
    private void responseSuccessAllContent(SearchAll searchAll) {
        RecycleAdapterMultipleItem adapterSearchAll = new RecycleAdapterMultipleItem(initSearchAllContent(searchAll));
        mFindSearchRecycleView.setAdapter(adapterSearchAll);
        adapterSearchAll.setOnItemFooterClickListener(onItemFooterClickListener);
    }

    /**
     * Builds up to three sections in a fixed order: albums, then tracks, then announcers. A
     * section is skipped when its list is null or empty, and each section takes its total from
     * searchAll.getTotal().
     */
    private List<MultipleItem> initSearchAllContent(SearchAll searchAll) {
        List<MultipleItem> result = new ArrayList<>();
        if (searchAll.getAlbums() != null && searchAll.getAlbums().size() > 0) {
            AlbumList albumList = new AlbumList();
            albumList.setAlbums(searchAll.getAlbums());
            albumList.setTotal(searchAll.getTotal().getAlbums());
            // View type 8 here must match the album branch of onItemFooterClickListener; 9 and 10
            // below pair with it in the same way.
            result.add(new MultipleItem(8, albumList));
        }

        if (searchAll.getVoices() != null && searchAll.getVoices().size() > 0) {
            AlbumVoiceList albumVoiceList = new AlbumVoiceList();
            albumVoiceList.setVoiceInfo(searchAll.getVoices());
            albumVoiceList.setTotal(searchAll.getTotal().getTracks());
            result.add(new MultipleItem(9, albumVoiceList));
        }

        if (searchAll.getAnnouncers() != null && searchAll.getAnnouncers().size() > 0) {
            AnnouncerList announcerList = new AnnouncerList();
            announcerList.setAnnouncers(searchAll.getAnnouncers());
            announcerList.setTotal(searchAll.getTotal().getAnnouncers());
            result.add(new MultipleItem(10, announcerList));
        }
        return result;
    }

    private void searchTracks(String keywords) {
        mLoading = true;
        if (mOffset == 0 && mBaseStatusView != null) mBaseStatusView.showLoadingView();

        BenewApi.getInstance().getVoiceSearch(keywords, mOffset, mLimit, new BaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                responseSuccessSearchTracks(albumVoiceList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mLoading = false;
                mHasMoreData = false;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessSearchTracks(AlbumVoiceList albumVoiceList) {
        mLoading = false;
        if (albumVoiceList == null) return;
        // Tracks follow the same first-page or append pattern as books, with the total read from
        // the response object.
        mTotal = albumVoiceList.getTotal();
        if (mOffset == 0) {
            // A null track list on the first page skips this check and is stored as mVoiceList, so
            // the click handler then treats every tap as out of range.
            if (albumVoiceList.getVoiceInfo() != null && albumVoiceList.getVoiceInfo().size() == 0) {
                mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                mFindSearchRecycleView.setAdapter(null);
                mHasMoreData = false;
                return;
            }
            mVoiceList = albumVoiceList.getVoiceInfo();
            mHasMoreData = true;
            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mActivity, 4);
            mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
            mRecycleAdapterTrack.setMoreItemHostVisible(true);
            mFindSearchRecycleView.setAdapter(mRecycleAdapterTrack);
            mFindSearchRecycleView.addOnScrollListener(onScrollListener);
            mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
        } else {
            // Appending needs both lists to be non-null; if the first page stored null, later
            // pages are dropped.
            if (mVoiceList != null && albumVoiceList.getVoiceInfo() != null) {
                mVoiceList.addAll(albumVoiceList.getVoiceInfo());
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }
        }
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
        }
    }

    private void searchAlbum(String keywords) {
        if (mOffset == 0 && mBaseStatusView != null) mBaseStatusView.showLoadingView();
        mLoading = true;
        BenewApi.getInstance().getAlbumSearch(keywords, mOffset, mLimit, new BaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                responseSuccessSearchAlbum(albumList);
            }

            @Override
            public void onFailure(ResponseError t) {
                // Album failures only clear mLoading, and mHasMoreData keeps its value, so a later
                // idle scroll at the bottom can send another request.
                if (!isAdded()) return;
                mLoading = false;
                mBaseStatusView.showErrorView();
            }
        });
    }

    /**
     * Mirrors the track handler; mAlbumList set here is the list the item click handler indexes.
     */
    private void responseSuccessSearchAlbum(AlbumList albumList) {
        mLoading = false;
        if (albumList == null) return;
        mTotal = albumList.getTotal();
        if (mOffset == 0) {
            if (albumList.getAlbums() != null && albumList.getAlbums().size() == 0) {
                mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                mFindSearchRecycleView.setAdapter(null);
                mHasMoreData = false;
                return;
            }
            mHasMoreData = true;
            mAlbumList = albumList.getAlbums();
            mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList);
            mFindSearchRecycleView.setAdapter(mRecycleAdapterAlbum);
            mFindSearchRecycleView.addOnScrollListener(onScrollListener);
            mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
        } else {
            if (mAlbumList != null && albumList.getAlbums() != null) {
                mAlbumList.addAll(albumList.getAlbums());
                if (mRecycleAdapterAlbum != null) {
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }
        }
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
        }
    }

    private void searchAnnouncers(String keywords) {
        if (mOffset == 0 && mBaseStatusView != null) mBaseStatusView.showLoadingView();
        mLoading = true;
        BenewApi.getInstance().getHostSearch(keywords, mOffset, mLimit, new BaseObserver<KingHost>() {
            @Override
            public void onSuccess(KingHost kingHost) {
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                responseSuccessSearchAnnounces(kingHost);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mLoading = false;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessSearchAnnounces(KingHost kingHost) {
        mLoading = false;
        if (kingHost == null) return;
        mTotal = kingHost.getTotal();
        if (mOffset == 0) {
            if (kingHost.getAnnouncers() != null && kingHost.getAnnouncers().size() == 0) {
                mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                mHasMoreData = false;
                mFindSearchRecycleView.setAdapter(null);
                return;
            }
            // mHostList is the list the click handler indexes, and the position is passed on to
            // the announcer detail screen.
            mHostList = kingHost.getAnnouncers();
            mHasMoreData = true;
            mRecycleAdapterAnnouncer = new RecycleAdapterAnnouncer(R.layout.find_main_announcer_adapter, mHostList);
            mFindSearchRecycleView.setAdapter(mRecycleAdapterAnnouncer);
            mFindSearchRecycleView.addOnScrollListener(onScrollListener);
            mRecycleAdapterAnnouncer.setOnItemClickListener(onItemClickListener);
        } else {
            if (mHostList != null && kingHost.getAnnouncers() != null) {
                mHostList.addAll(kingHost.getAnnouncers());
                if (mRecycleAdapterAnnouncer != null) {
                    mRecycleAdapterAnnouncer.notifyDataSetChanged();
                }
            }
        }
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
        }
    }

    private void searchEdify(String keyword) {
        if (mOffset == 0 && mBaseStatusView != null) mBaseStatusView.showLoadingView();
        mLoading = true;
        BenewApi.getInstance().getEdifySearch(keyword, mOffset, mLimit, new BaseObserver<EdifyList>() {
            @Override
            public void onSuccess(EdifyList edifyList) {
                if (!isAdded()) return;
                mBaseStatusView.showSuccessView();
                responseSuccessEdifySearch(edifyList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                mLoading = false;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessEdifySearch(EdifyList edifyList) {
        mLoading = false;
        if (edifyList == null) return;
        mTotal = edifyList.getTotal();
        if (mOffset == 0) {
            // An empty first course page only shows the empty view; the previous adapter and
            // mHasMoreData are left as they were.
            if (edifyList.getEdifies() != null && edifyList.getEdifies().size() == 0) {
                mBaseStatusView.showEmptyView(getString(R.string.str_search_empty_hint));
                return;
            }
            mHasMoreData = true;
            mEdifyList = edifyList.getEdifies();
            // The course adapter receives mEdifyAction, and it is the only adapter given the
            // child-click listener that drives joining.
            mRecycleAdapterEdify = new RecycleAdapterEdify(R.layout.edify_course_item_adapter, mEdifyList, 1, mEdifyAction);
            mFindSearchRecycleView.setAdapter(mRecycleAdapterEdify);
            mRecycleAdapterEdify.setOnItemClickListener(onItemClickListener);
            mRecycleAdapterEdify.setOnItemChildClickListener(onItemChildClickListener);
            mFindSearchRecycleView.addOnScrollListener(onScrollListener);
        } else {
            if (mEdifyList != null && mRecycleAdapterEdify != null && edifyList.getEdifies() != null) {
                // Course pages append only if the adapter exists as well, since the adapter is
                // created together with the first page.
                mEdifyList.addAll(edifyList.getEdifies());
                mRecycleAdapterEdify.notifyDataSetChanged();
            }
        }
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
        }
    }

    /**
     * The account privilege check runs first and can show its own dialog. A course with no tracks
     * is refused with a toast before any calendar logic runs.
     */
    private void handleJoinClickEvent(Edify edify) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        if (edify.getTracksCnt() <= 0) {
            UtToast.showToast(getString(R.string.edify_custom_course_no_voice_tips));
            return;
        }
        // 获取当前允许最大专辑上限数量
        int limitSize = AccountManager.getInstance().getEdifyCnt();
        // In mode 1 the course is not scheduled here. If allowed, its album id, name and uid go
        // back to the calling activity as a CourseBaseInfoRet and this activity finishes; a course
        // already in the calendar passes even when the limit is reached.
        if (mEdifyAction == 1) {
            if (AccountManager.getInstance().isJoinCalendarOverLimit() &&
                    !AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                // limitSize is used only in this message; the over-limit decision itself comes
                // from isJoinCalendarOverLimit.
                UtToast.showToast("同时只能开始" + limitSize + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                return;
            }
            Intent mIntent = new Intent();
            CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
            courseBaseInfoRet.setCourseId(edify.getAlbumId());
            courseBaseInfoRet.setCourseName(edify.getName());
            courseBaseInfoRet.setCourseEdifyId(edify.getUid());
            Bundle data = new Bundle();
            data.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
            mIntent.putExtras(data);
            mActivity.setResult(FragmentActivity.RESULT_OK, mIntent);
            mActivity.finish();
            return;
        }
        // Outside mode 1 the button toggles: a course already in the calendar leads to the exit
        // dialog, otherwise the limit is checked and then the calendar editor opens.
        if (AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
            showExitPlanDialogTips(edify);
        } else {
            if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                UtToast.showToast("同时只能开始" + limitSize + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                return;
            }

            // The editor receives the album id both as the course album id and as the album param
            // uid, with the course uid as the edify id; its result returns under the content-join
            // code.
            Intent intent = new Intent(mActivity, CalendarEditCourseActivity.class);
            CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
            calendarCourseInfo.setAlbumId(edify.getAlbumId());
            calendarCourseInfo.setCourseName(edify.getName());
            calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
            calendarCourseInfo.setCourseAction(0);
            CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
            courseAlbumParam.setUid(edify.getAlbumId());
            courseAlbumParam.setEdifyId(edify.getUid());
            calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
            Bundle data = new Bundle();
            data.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
            intent.putExtras(data);
            startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
        }
    }

    /**
     * Only the negative button has an action: it dismisses the dialog and starts the exit chain in
     * getCalendarList. The positive button has no listener.
     */
    private void showExitPlanDialogTips(Edify edify) {
        String content = "确定要退出《" + edify.getName()
                    + " 》课程?退出后该次课程的记录将中止!";
        new CmAlertDialog(mActivity).getInstance().setTitle(getString(R.string.edify_exit_course)).setMessage(content)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    getCalendarList(edify);
                }).create().show();
    }

    /**
     * First step of leaving a course: fetch the calendar, drop the cells for this album, post the
     * rest back, then reload the cell ids. The loading dialog opened here is closed when a request
     * fails or when the ids arrive.
     */
    private void getCalendarList(Edify edify) {
        showLoadingDialog("加载中...", true);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (!isAdded()) return;
                if (calendarList == null || calendarList.getCells() == null) return;
                if (calendarList.getCells().size() > 0) {
                    CalendarPost calendarPost = new CalendarPost();
                    List<Cell> cellList = new ArrayList<>();
                    for (Cell cell : calendarList.getCells()) {
                        // Keeps each cell whose uid differs from the course's album id, so every
                        // cell of that album is removed. The remaining cells are posted with the
                        // application's current calendar range.
                        if (cell.getUid() != edify.getAlbumId()) {
                            cellList.add(cell);
                        }
                    }
                    calendarPost.setCells(cellList);
                    calendarPost.setRange(mApplication.getCalendarRange());
                    postCalendarList(calendarPost, edify);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                dismissLoadingDialog();
            }
        });
    }

    private void postCalendarList(CalendarPost calendarPost, Edify edify) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (!isAdded()) return;
                // The posted result is not read; the cell ids are fetched afresh, so
                // AccountManager holds what the server now reports.
                getCalendarCellIds(edify);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    private void getCalendarCellIds(Edify edify) {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                if (!isAdded()) return;
                dismissLoadingDialog();
                // The course is reset to device id -1 and the new ids are stored before the
                // adapter is notified, so the list redraws with the updated state.
                edify.setDeviceEdifyId(-1);
                AccountManager.getInstance().setCalendarIds(calendarIds);
                if (mRecycleAdapterEdify != null) {
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
                // An update event goes through EventController both here and in the failure
                // branch, so listeners hear of the change either way.
                EventController.postEventDataUpdateMessage("更新课表", 1);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) return;
                dismissLoadingDialog();
                edify.setDeviceEdifyId(-1);
                // The reduced calendar was posted, so the album is dropped from the local ids.
                if (AccountManager.getInstance().isAlbumInCalendar(edify.getAlbumId())) {
                    AccountManager.getInstance().getCalendarIds().getAlbumIds().remove(Long.valueOf(edify.getAlbumId()));
                }
                if (mRecycleAdapterEdify != null) {
                    mRecycleAdapterEdify.notifyDataSetChanged();
                }
                EventController.postEventDataUpdateMessage("更新课表", 1);
            }
        });
    }

    /**
     * Both branches open the course detail with its uid and device id. Mode 1 also passes the
     * action and uses the date-join code, so the detail's result can close this screen through
     * onActivityResult.
     */
    private void toEdifyDetail(Edify edify) {
        if (edify == null) return;
        if (mEdifyAction == 1) {
            Intent intent = new Intent(mActivity, EdifyDetailActivity.class);
            intent.putExtra("edifyId", edify.getUid());
            intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
            intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, mEdifyAction);
            startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_DATE_JOIN);
        } else {
            Intent intent = new Intent(mActivity, EdifyDetailActivity.class);
            intent.putExtra("edifyId", edify.getUid());
            intent.putExtra("device_edify_id", edify.getDeviceEdifyId());
            startActivityForResult(intent, REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN);
        }
    }

    /**
     * The click is recorded only for a valid position, but playback is requested in every case,
     * with the list wrapped in a new AlbumVoiceList and the activity's trace id.
     */
    private void toPlayActivity(List<VoiceInfo> voiceList, int pos, View view) {
        if (voiceList != null && voiceList.size() > pos) {
            TrackDataManager.getInstance().trackPlayClickEvent(view, voiceList.get(pos), pos);
        }
        AlbumVoiceList mAlbumVoiceList = new AlbumVoiceList();
        mAlbumVoiceList.setVoiceInfo(voiceList);
        PlayManager.getInstance().funcPlayVoice(mActivity, mAlbumVoiceList, pos,
                "temp", mActivity.getTraceId());
    }

    private void toAlbumDetailActivity(Album album) {
        Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
        intent.putExtra("albumId", album.getUid());
        startActivity(intent);
    }

    private void toHostDetailActivity(Announcer host, int pos) {
        Intent intent = new Intent(mActivity, FindAnnouncerDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("announcerId", host.getUid());
        startActivity(intent);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(FindSearchFragment.class.getSimpleName(), mSearchType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (FindSearchActivity) context;
        }
        if (mListener == null) {
            mListener = (OnFragmentInteractionListener) context;
        }
        if (mSearchType == null && getArguments() != null) {
            mSearchType = getArguments().getString("searchType");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
        this.mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        if (requestCode == REQUEST_CODE_CALENDAR_FROM_CONTENT_JOIN){
            boolean isCalendarUpdate = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if (isCalendarUpdate) {
                if (mRecycleAdapterEdify != null) mRecycleAdapterEdify.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
                mActivity.setResult(FragmentActivity.RESULT_OK, intent);
            }
        }else if (requestCode == REQUEST_CODE_CALENDAR_FROM_DATE_JOIN) {
            if (data.getExtras() != null && data.getExtras().getParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET) != null) {
                Intent intent = new Intent();
                intent.putExtras(data.getExtras());
                mActivity.setResult(FragmentActivity.RESULT_OK, intent);
                mActivity.finish();
            }
        }

    }

    /**
     * Implemented by the host activity; it receives type 1, 2 or 3 from the footers of the
     * combined results.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);
    }

}
