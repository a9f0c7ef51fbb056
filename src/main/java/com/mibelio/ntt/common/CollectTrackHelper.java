/*
 * Runs the bottom sheet for adding a list of track ids to one of the user's albums, and can create
 * a new album from within it. A single shared instance holds the state for one dialog at a time:
 * the track ids, the album page offset, the loaded albums, the adapter and the footer views.
 * dialogCollectToAlbum resets that state, shows the sheet and loads the first page. Scrolling to
 * the end loads further pages. Picking an album or creating one posts the tracks to it. The
 * sheet's dismiss listener clears most of the state, and late server replies are dropped once the
 * sheet has closed.
 */
package com.mibelio.ntt.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtSoftKeyboard;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.StringUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/****
 *收藏声音帮助类
 * ***/
public class CollectTrackHelper {
    /***
     * 每次获取数量
     ***/
    private int mOffset = 0;
    /**
     * Page size for album requests; mOffset moves by this amount, 0, 20, 40 and so on.
     */
    private int mLimit = 20;

    /**
     * Non-null only between show and dismiss; isCollectDialogShowing relies on this to discard
     * late responses.
     */
    private DialogPlus mCollectDialog;

    /**
     * Set by dialogCollectToAlbum and not cleared on dismiss, so album picks and album creation
     * can still post these ids after the sheet closes.
     */
    private List<Long> mTracks;

    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    /**
     * Albums loaded so far, excluding entries with listen type "album". handleCreateAlbum counts
     * this list against the album limit.
     */
    private List<Album> mAlbums = new ArrayList<>();

    /**
     * Total album count reported by the server; it decides when paging stops.
     */
    private int mTotal;

    /**
     * Cleared when the last page arrives or a request fails; while false, scrolling to the end
     * loads nothing.
     */
    private boolean mHasMoreData = true;

    private View mFooterView;
    private TextView mFooterViewText;

    /**
     * The create-album dialog, set back to null by its own dismiss listener.
     */
    private DialogPlus mCreateDialog;

    /**
     * Every caller shares this one instance, so opening a new sheet overwrites the state of the
     * previous one.
     */
    public static CollectTrackHelper getInstance() {
        return CollectTrackHelper.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, which creates the instance
     * lazily and once.
     */
    private static class SingletonHolder {
        private static final CollectTrackHelper INSTANCE = new CollectTrackHelper();
    }

    /**
     * Resets the offset and the album list before checking the activity, so even a skipped call
     * leaves paging at zero.
     */
    public void dialogCollectToAlbum(List<Long> tracks) {
        mOffset = 0;
        mTracks = tracks;
        mAlbums = new ArrayList<>();
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A fresh footer is inflated for each sheet, because dismissCollectDialog drops the
        // previous one.
        mFooterView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        ViewGroup collectView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_collect_to_album_view, null);
        // Dismissing the sheet by cancel, back or outside tap runs dismissCollectDialog, which
        // resets the shared state.
        mCollectDialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(collectView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .setOnDismissListener(dialog -> dismissCollectDialog())
                .create();
        mCollectDialog.show();
        TextView mCancelTxt = collectView.findViewById(R.id.cancel);
        TextView mCreateAlbumTxt = collectView.findViewById(R.id.create_txt);
        RecyclerView mCmRecyclerView = collectView.findViewById(R.id.cm_recycle_view);

        //添加适配器
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mCmRecyclerView.setLayoutManager(mLinearLayoutManager);

        mCancelTxt.setOnClickListener(v -> mCollectDialog.dismiss());
        mCreateAlbumTxt.setOnClickListener(v -> handleCreateAlbum());
        // The adapter is handed the same list object that mAlbums points to at this moment.
        mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbums, 5);
        mCmRecyclerView.setAdapter(mRecycleAdapterAlbum);
        //设置滚动监听事件
        mCmRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 若是不在滚动状态且最后一个条目是visible的,则加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData) {
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }


        });
        mRecycleAdapterAlbum.setOnItemClickListener((adapter, view, position) -> {
            Album album = (Album) adapter.getData().get(position);
            // 音频不能加入收藏夹哦~
            if (album != null && album.getListenType() != null && album.getListenType().equalsIgnoreCase("album")) {
                UtToast.showToast("音频不能加入收藏夹哦~");
                return;
            }
            handleClickItem(album);
        });
        // First page request, with mOffset at 0.
        postTracksToAlbum();
    }

    /**
     * mTracks is left untouched here, so posting to an album can still finish after the sheet is
     * gone.
     */
    private void dismissCollectDialog() {
        mCollectDialog = null;
        mOffset = 0;
        mAlbums = null;
        mRecycleAdapterAlbum = null;
        mHasMoreData = true;
        mFooterView = null;
        mFooterViewText = null;
    }

    private boolean isCollectDialogShowing() {
        return mCollectDialog != null && mCollectDialog.isShowing();
    }

    //    加载更多数据
    private void loadMoreData() {
        mOffset += mLimit;
        postTracksToAlbum();
    }

    /**
     * @param album 加入已存在的专辑
     **/
    private void handleClickItem(Album album) {
        if (album == null) {
            return;
        }
        // Checks room for one more track against a cap of 500. An album with 499 tracks gives 500
        // and passes; one with 500 gives 501 and only shows the full tip.
        int tracksCount = album.getTrackCnt();
        int addCount = tracksCount + 1;
        if (addCount > 500) {
            UtToast.showToast(StringUtils.getString(R.string.collect_voice_full_tips));
        } else {
            // 关闭dialog
            if (mCollectDialog != null) {
                mCollectDialog.dismiss();
            }
            // Dismissing first is fine, because postAlbumTracks reads mTracks, which the dismiss
            // reset does not clear.
            postAlbumTracks(album.getUid());
        }
    }

    /**
     * 创建专辑
     **/
    private void handleCreateAlbum() {
        // Logs the loaded album list before the limit check.
        Log.d("专辑", "" + mAlbums);
        // 未设置上限时默认最多创建24个专辑
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        int maxAlbum = 0;
        // The cap comes from the current baby's album limit when every level of that chain is
        // present. A missing value, zero or a negative number falls back to 24.
        if (accountBaby != null && accountBaby.getLimit() != null && accountBaby.getLimit().getAlbum() != null) {
            maxAlbum = accountBaby.getLimit().getAlbum().getCreatedCnt();
        }
        if (maxAlbum <= 0) {
            maxAlbum = 24;
        }
        // Only albums loaded so far are counted, so with a limit of 24 and 24 albums on screen the
        // user just gets the limit toast.
        if (mAlbums != null && mAlbums.size() >= maxAlbum) {
            UtToast.showToast("最多创建" + maxAlbum + "个专辑");
            return;
        }
        // dimiss collect dialog
        if (mCollectDialog != null) {
            mCollectDialog.dismiss();
        }
        // The create dialog opens 500 ms after the sheet is dismissed, and it is shown on the main
        // thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showCreateAlbumDialog());
    }

    //show create album Dialog
    private void showCreateAlbumDialog() {
        Activity activity = UtActivityManager.getCurrentActivity();
        // The activity is checked again because it may have changed or begun finishing during the
        // delay.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup createView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_create_album_view, null);
        TextView cancel = createView.findViewById(R.id.cancel);
        TextView ok = createView.findViewById(R.id.ok);
        ok.setBackground(new GradientDrawableWidget().setupActiveStatus());
        EditText editText = createView.findViewById(R.id.edit_text);

        // The content background is transparent and the rounded background is set on the holder
        // view below instead, within a fixed width of 320 dp.
        mCreateDialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(createView))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentWidth(UtUIHelper.dipToPx(activity, 320))
                .setContentBackgroundResource(R.color.transparent)
                .setOnDismissListener(dialog -> mCreateDialog = null)
                .create();
        View holderView = mCreateDialog.getHolderView();
        holderView.setBackgroundResource(R.drawable.cm_dialog_bg);
        mCreateDialog.show();
        cancel.setOnClickListener(v -> {
            if (mCreateDialog != null) {
                mCreateDialog.dismiss();
            }
            UtSoftKeyboard.hideSoftKeyboard();
        });
        ok.setOnClickListener(v -> handleCreateOk(editText.getText().toString().trim()));
        // The input is focused and the soft keyboard is opened straight away, so the user can type
        // the title at once.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * The name arrives trimmed, so a title of only spaces counts as empty and shows the prompt
     * toast.
     */
    private void handleCreateOk(String albumName) {
        if (!TextUtils.isEmpty(albumName)) {
            // dismiss dialog
            if (mCreateDialog != null) {
                mCreateDialog.dismiss();
            }
            UtSoftKeyboard.hideSoftKeyboard();
            // create album
            createAlbum(albumName);
        } else {
            UtToast.showToast("请输入专辑标题");
        }
    }

    //        获取收藏专辑列表
    private void postTracksToAlbum() {
        AlbumTracks albumTracks = new AlbumTracks();
        albumTracks.setTrackIds(mTracks);
        // Requests one page of PERSON_LISTEN albums at the current offset and limit.
        BenewApi.getInstance().getAlbumLists(mOffset, mLimit, AppData.PERSON_LISTEN, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList albumList) {
                // Replies that arrive after the sheet closed are ignored, since the adapter and
                // list have already been cleared.
                if (!isCollectDialogShowing()) {
                    return;
                }
                if (albumList != null) {
                    // If the server reports a total of 0, the count field is used as the total
                    // instead.
                    mTotal = albumList.getTotal() == 0 ? albumList.getCount() : albumList.getTotal();
                    //获取该孩子所拥有的专辑列表
                    List<Album> albums = new ArrayList<>();
                    if (albumList.getAlbums() != null) {
                        for (Album album : albumList.getAlbums()) {
                            // 去掉音频
                            if ("album".equalsIgnoreCase(album.getListenType())) {
                                continue;
                            }
                            albums.add(album);
                        }
                    }
                    // The first page replaces the list and adds the footer, which addFooterView
                    // adds only once. Later pages are appended to both the list and the adapter.
                    if (mOffset == 0) {
                        mHasMoreData = true;
                        mAlbums = albums;
                        addFooterView();
                        setFooterViewText("努力加载中...");
                        if (mRecycleAdapterAlbum != null) {
                            mRecycleAdapterAlbum.setNewData(mAlbums);
                            mRecycleAdapterAlbum.notifyDataSetChanged();
                        }
                    } else {
                        if (mAlbums != null) {
                            mAlbums.addAll(albums);
                        }
                        if (mRecycleAdapterAlbum != null) {
                            mRecycleAdapterAlbum.addData(albums);
                        }
                    }
                    // Paging stops when this page reaches the total. For example, offset 20 plus
                    // limit 20 gives 40, and 40 ≥ 35 ends paging with the no-more-data text.
                    if (mOffset + mLimit >= mTotal) {
                        mHasMoreData = false;
                        setFooterViewText(StringUtils.getString(R.string.string_no_more_data));
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // A failed request stops paging for the rest of this sheet.
                mHasMoreData = false;
            }
        });
    }

    // create album
    private void createAlbum(String name) {
        // A new album is created with the typed name, an empty info and the personal-listen type.
        Map<String, Object> param = new HashMap<>();
        param.put("name", name);
        param.put("info", "");
        param.put("type", AppData.PERSON_LISTEN);
        BenewApi.getInstance().postCreateAlbum(param, new BenewBaseObserver<AlbumRet>() {
            @Override
            public void onSuccess(AlbumRet albumRet) {
                if (albumRet != null) {
                    // On success the pending tracks are posted into the new album, and the album
                    // is also added to the collection.
                    postAlbumTracks(albumRet.getUid());
                    insertAlbumToCollection(albumRet.getUid());
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    // insert album to collection
    private void insertAlbumToCollection(long albumId) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a one-element array under "albumIds".
        map.put("albumIds", new Long[]{albumId});
        BenewApi.getInstance().insertAlbumToCollection(map, -1L, false, "COLLECTION", new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity albumRet) {

            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * 收藏声音到专辑
     ***/
    private void postAlbumTracks(long albumId) {
        // Nothing is sent when there are no track ids.
        if (mTracks == null || mTracks.isEmpty()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("trackIds", mTracks);
        BenewApi.getInstance().postAlbumTracks(albumId, param, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                UtToast.showToast(StringUtils.getString(R.string.collect_success_tips));
                // Posts the integer 10 on the default EventBus after a successful add.
                EventBus.getDefault().post(10);
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    private void addFooterView() {
        // The footer is added only when the adapter has none yet. Its old parent's children are
        // removed first, because a view can belong to only one parent.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() > 0) {
            mRecycleAdapterAlbum.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String text) {
        // Null-safe because dismissCollectDialog clears the footer text view, while a reply may
        // still arrive afterwards.
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }
}
