/*
 * Lets the user pick a place near the coordinates passed in the intent. On load it runs a Baidu
 * nearby POI search and converts each hit into a SuggestionInfo kept in poiSearchList, which is
 * the default list. Typing in the search field sends city-scoped suggestion requests whose results
 * replace the adapter data; emptying the field brings the cached default list back. Tapping a row
 * returns that item to the caller and finishes.
 */
package com.mibelio.ntt.amap.baiduMap

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.R
import com.mibelio.ntt.customui.CmClearEditText
import com.mibelio.ntt.util.viewById
import com.blankj.utilcode.util.LogUtils
import com.bralanor.tracker.base.BaseTrackQuickAdapter
import com.bralanor.tracker.base.DTrackBaseViewHolder

class BaiduSearchAroundActivity : BaseActivity() {
    /**
     * Cache of the converted nearby results, reused whenever the query is empty. It is only
     * created in initPOI, so the non-null assertions in the POI listener depend on initPOI having
     * run first.
     */
    private var poiSearchList: MutableList<SuggestionResult.SuggestionInfo>? = null
    private val mRecyclerView by viewById<RecyclerView>(R.id.recycle_view)
    private lateinit var mAdapter: SearchListAdapter
    private val mAddressSearchEdit by viewById<CmClearEditText>(R.id.address_search_edit)
    private val mProposalAddress by viewById<TextView>(R.id.proposal_address)
    private lateinit var mSuggestionSearch: SuggestionSearch
    private var city: String = "深圳"
    private var keyword: String = "小区"
    /**
     * Passed to setResult as the result code (0x11 = 17), not used as a request code here.
     */
    private val REQUEST_CODE = 0x11
    /**
     * Without extras both stay 0.0, so the nearby search is centred on latitude 0, longitude 0.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_baidu_search_around
    }

    override fun loadView() {
        city = intent.getStringExtra("city") ?: "深圳"
        keyword = intent.getStringExtra("keyword") ?: "小区"
        mLatitude = intent.getDoubleExtra("latitude", 0.0)
        mLongitude = intent.getDoubleExtra("longitude", 0.0)
        setActionBarGone(true)
        // initRecycler runs before initPOI and setEditListener because their result callbacks
        // write into mAdapter. mAdapter is lateinit and would throw if it were still unset.
        initView()
        initRecycler()
        initPOI()
        setEditListener()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initRecycler() {
        mAdapter = SearchListAdapter(R.layout.item_amap_search_info)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val info = adapter.data[position] as SuggestionResult.SuggestionInfo
            val intent = Intent()
            // The caller reads the chosen place from the "tip" extra; SuggestionInfo is put into
            // the intent directly as a parcelable.
            intent.putExtra("tip", info)
            setResult(REQUEST_CODE, intent)
            finish()
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter
    }

    private fun initPOI() {
        poiSearchList = mutableListOf()
        val poiSearch = PoiSearch.newInstance()
        poiSearch.setOnGetPoiSearchResultListener(onPoiSearchListener)
        // Requests the first page (pageNum 0) of at most 20 POIs matching keyword within 5000
        // metres of the given point. Results arrive asynchronously in onPoiSearchListener.
        poiSearch.searchNearby(
            PoiNearbySearchOption()
                .location(LatLng(mLatitude, mLongitude))
                .radius(5000)
                .keyword(keyword)
                .pageNum(0)
                .pageCapacity(20)
        )
    }

    private val onPoiSearchListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(p0: PoiResult?) {
            p0?.let {
                // Clearing before refilling keeps a repeated callback from appending duplicates.
                // If p0 is null, the previous contents stay and are shown again.
                poiSearchList!!.clear()
                it.allPoi?.forEach { poi ->
                    val suggestionInfo = SuggestionResult.SuggestionInfo()
                    suggestionInfo.address = poi.address
                    suggestionInfo.key = poi.name
                    suggestionInfo.pt = poi.location
                    poiSearchList!!.add(suggestionInfo)
                }
            }
            // The label is shown only together with the default nearby list. onTextChanged hides
            // it while a typed query is active.
            mProposalAddress.visibility = View.VISIBLE
            mAdapter.setNewData(poiSearchList)
            LogUtils.d("POI检测结果3：${p0?.allAddr}", p0?.allPoi)
        }

        // This and the two callbacks below only log; detail and indoor results are never requested
        // here.
        override fun onGetPoiDetailResult(p0: PoiDetailResult?) {
            LogUtils.d("POI检测结果1：$p0")
        }

        override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {
            LogUtils.d("POI检测结果2：${p0?.poiDetailInfoList}")
        }

        override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {
            LogUtils.d("POI检测结果4：$p0")
        }

    }

    private fun setEditListener() {
        mAddressSearchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        mAddressSearchEdit.setOnEditorActionListener(onEditorActionListener)
        mAddressSearchEdit.addTextChangedListener(textWatcher)
        mSuggestionSearch = SuggestionSearch.newInstance()
        // Every suggestion response replaces the whole list, overwriting the default list or an
        // earlier query's results.
        mSuggestionSearch.setOnGetSuggestionResultListener {
            mAdapter.setNewData(it.allSuggestions)
            LogUtils.d("检索结果：${it.allSuggestions}", it.toString())
        }
    }

    private val onEditorActionListener = TextView.OnEditorActionListener { _, i, _ ->
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏输入法
            val windowToken = mAddressSearchEdit.windowToken
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // Trimming every char up to ' ' strips spaces and control characters from both ends,
            // as String.trim does.
            val keyword = mAddressSearchEdit.text.toString().trim { it <= ' ' }
            mSuggestionSearch.requestSuggestion(SuggestionSearchOption().city(city).keyword(keyword))
            return@OnEditorActionListener true
        }
        false
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The focus check keeps text changes made while the field is unfocused from issuing
            // requests or swapping the list.
            if (mAddressSearchEdit.hasFocus()) {
                val newText = s.toString().trim { it <= ' ' }
                //如果没有输入搜索内容，显示默认
                if (newText.isEmpty()) {
                    mAdapter.setNewData(poiSearchList)
                    mProposalAddress.visibility = View.VISIBLE
                } else {
                    // Each non-empty change sends a new request. Whichever response arrives last
                    // decides what the list shows.
                    mSuggestionSearch.requestSuggestion(SuggestionSearchOption().city(city).keyword(newText))
                    mProposalAddress.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mSuggestionSearch is always initialised here, because setEditListener runs from
        // loadView.
        mSuggestionSearch.destroy()
    }

    //region 搜索适配器
    class SearchListAdapter(layoutResId: Int) : BaseTrackQuickAdapter<SuggestionResult.SuggestionInfo, DTrackBaseViewHolder>(layoutResId) {
        /**
         * Binds one row. Blank name or address fields are hidden rather than left empty, so rows
         * collapse to whatever data exists.
         */
        override fun convert(helper: DTrackBaseViewHolder, item: SuggestionResult.SuggestionInfo) {
            super.convert(helper, item)
            // Converts the holder's position into a data index by removing any header rows.
            val index = helper.adapterPosition - headerLayoutCount
            val tipName = helper.getView<TextView>(R.id.tips_name)
            val tipAddress = helper.getView<TextView>(R.id.tips_address)
            if (item.key.isNullOrBlank()) {
                tipName.visibility = View.GONE
            } else {
                tipName.visibility = View.VISIBLE
                tipName.text = item.key
            }
            if (item.address.isNullOrBlank()) {
                tipAddress.visibility = View.GONE
            } else {
                tipAddress.visibility = View.VISIBLE
                tipAddress.text = item.address
            }
            helper.setGone(R.id.bottom_line, index == itemCount)
        }
    }
    //endregion
}
