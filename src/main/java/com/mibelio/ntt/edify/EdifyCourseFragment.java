/*
 * Shows the day-by-day syllabus of one course and lets a joined user open the plan adjustment
 * screen. The host sets the id, the interface type and the joined flag, then calls
 * setmEdifyDetail. That call works out the algorithm mode, sets up the header and fetches the
 * syllabus. The response builds either the new-style or the old-style adapter depending on
 * isGrowing, and scrolls to the current day. noticeRefresh later pushes a new day and joined state
 * into whichever adapter was built. Adjustment results are forwarded to the host activity.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSyllabus;
import com.mibelio.ntt.adapter.RecycleAdapterSyllabusOld;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.PlanSyllabuList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Syllabu;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;

import java.util.List;

public class EdifyCourseFragment extends BaseFragment {

    /**
     * Request code used to recognise the adjustment screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_COURSE_CONTENT_ADJUST = 8195;

    @BindView(R.id.rv_detail_course_recycler_view)
    RecyclerView mCmRecycleView;

    @BindView(R.id.tv_detail_course_progress)
    TextView mTvDetailCourseProgress;

    @BindView(R.id.cl_course_layout)
    ConstraintLayout mClCourseLayout;

    @BindView(R.id.tv_detail_course_label)
    TextView mTvDetailCourseLabel;

    private RecycleAdapterSyllabus mRecycleAdapterSyllabus;
    private RecycleAdapterSyllabusOld mRecycleAdapterSyllabusOld;

    private int mEdifyId;
    /**
     * A value of 1 selects the device syllabus endpoint; any other value uses the standard one.
     */
    private int mInterfaceType;
    private boolean mHasJoined;
    private EdifyDetail mEdifyDetail;

    /**
     * Zero-based current day, used both as the selected row and as the scroll position.
     */
    private int mDay;

    /**
     * True only for the "SuperEbbinghaus" algorithm. It selects the new adapter and shows the
     * progress button for joined users.
     */
    private boolean isGrowing;

    private EdifyDetailActivity mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.edify_course_fragment;
    }

    @Override
    protected void loadView() {
        mClCourseLayout.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mActivity, R.color.white),
                new float[]{0f, 0f, 0f, 0f, 20f, 20f, 20f, 20f}));
        setOnClickListener();
    }

    @Override
    protected void onRefreshData() {
        getSyllabusList();
    }

    public void setmEdifyId(int mEdifyId) {
        this.mEdifyId = mEdifyId;
    }

    public void setmInterfaceType(int mInterfaceType) {
        this.mInterfaceType = mInterfaceType;
    }

    public void setmEdifyDetail(EdifyDetail mEdifyDetail) {
        this.mEdifyDetail = mEdifyDetail;
        // Computed before setupViews, because setupViews and the later adapter choice both read
        // it.
        this.isGrowing = "SuperEbbinghaus".equals(mEdifyDetail.getAlgorithm());
        // Also triggers the syllabus request. The bound views and the other setters must therefore
        // be in place before this call.
        setupViews();
    }

    public void setmHasJoined(boolean mHasJoined) {
        this.mHasJoined = mHasJoined;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null == mActivity) {
            // The host must be an EdifyDetailActivity, or this cast throws. The field is set only
            // on the first attach.
            mActivity = (EdifyDetailActivity) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackDataManager.getInstance().trackShowTabEvent(EdifyCourseFragment.class.getSimpleName(), "熏陶专辑学习计划");
        }
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    private void setupViews() {
        if (mEdifyDetail != null) {
            // Progress counts days from 1, so a progress of 3 gives mDay 2, which is the third
            // row.
            this.mDay = this.mEdifyDetail.getSyllabus().getProgress() - 1;
            mTvDetailCourseLabel.setText("天数（" + UtStringHelper.formatNumberCount(mEdifyDetail.getDayCnt()) + "）");
            // The progress button is shown only when the user has joined and the course uses the
            // growing algorithm; every other combination hides it.
            if (!mHasJoined) {
                mTvDetailCourseProgress.setVisibility(View.GONE);
            } else {
                if (isGrowing) {
                    mTvDetailCourseProgress.setVisibility(View.VISIBLE);
                } else {
                    mTvDetailCourseProgress.setVisibility(View.GONE);
                }
            }
        }
        getSyllabusList();
    }

    private void getSyllabusList() {
        // The id defaults to 0, which still passes this guard; only negative ids skip the request.
        if (mEdifyId < 0) {
            return;
        }
        if (mInterfaceType == 1) {
            BenewApi.getInstance().getDeviceEdifySyllabusList(mEdifyId, mBaseObserver);
        } else {
            BenewApi.getInstance().getEdifySyllabusList(mEdifyId, mBaseObserver);
        }
    }

    private BaseObserver<PlanSyllabuList> mBaseObserver = new BaseObserver<PlanSyllabuList>() {
        @Override
        public void onSuccess(PlanSyllabuList planSyllabuList) {
            // Skips the response if the fragment has been detached by the time it arrives.
            if (!isAdded())
                return;
            loadLayoutViews(planSyllabuList);
        }

        @Override
        public void onFailure(ResponseError t) {
            if (!isAdded())
                return;
        }
    };

    private void loadLayoutViews(PlanSyllabuList object) {
        List<Syllabu> listSyllabu = object.getSyllabus();
        // An empty or missing syllabus leaves any earlier adapter and scroll position unchanged.
        if (listSyllabu == null || listSyllabu.size() <= 0) {
            return;
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        if (isGrowing) {
            mRecycleAdapterSyllabus = new RecycleAdapterSyllabus(R.layout.edify_course_list_item_new,
                    listSyllabu, mEdifyId, mInterfaceType, false, mEdifyDetail.getAlgorithm());
            // The new adapter takes the day and the joined flag through setters, while the old
            // adapter takes both through its constructor.
            mRecycleAdapterSyllabus.setDefaultSelectDay(mDay);
            mRecycleAdapterSyllabus.setmHasJoined(mHasJoined);
            mCmRecycleView.setAdapter(mRecycleAdapterSyllabus);
            mRecycleAdapterSyllabus.notifyDataSetChanged();
        } else {
            mRecycleAdapterSyllabusOld = new RecycleAdapterSyllabusOld(R.layout.edify_course_list_item,
                    listSyllabu, mDay, mEdifyId, 2, mInterfaceType, mHasJoined);
            mCmRecycleView.setAdapter(mRecycleAdapterSyllabusOld);
        }
        // Brings the current day into view. It relies on mDay already being set by setupViews or
        // noticeRefresh.
        mCmRecycleView.scrollToPosition(mDay);
    }

    private void setOnClickListener() {
        mTvDetailCourseProgress.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.tv_detail_course_progress) {
            jumpCoursePlanSetting();
        }
    };

    private void jumpCoursePlanSetting() {
        // Both algorithm names are accepted here, but the button that leads here is made visible
        // only for the growing one.
        if (!mHasJoined) {
            UtToast.showWarningToast(mActivity, "还没加入课表哦~");
            return;
        }
        if (null == mEdifyDetail) {
            return;
        }
        if (!"SuperEbbinghaus".equals(mEdifyDetail.getAlgorithm())
                && !"Ebbinghaus".equals(mEdifyDetail.getAlgorithm())) {
            return;
        }
        Intent intent = new Intent(mActivity, EdifyCourseAdjustActivity.class);
        intent.putExtra("day", mDay);
        intent.putExtra("algorithm", mEdifyDetail.getAlgorithm());
        intent.putExtra("edifyId", mEdifyId);
        intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, mInterfaceType);
        // Started from the fragment so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_COURSE_CONTENT_ADJUST);
    }

    /**
     * The adapter for the current mode must already exist, so this has to run after a non-empty
     * syllabus load.
     */
    public void noticeRefresh(int Day, boolean isJoined) {
        this.mDay = Day;
        if (isGrowing) {
            mRecycleAdapterSyllabus.setDefaultSelectDay(Day);
            mRecycleAdapterSyllabus.setmHasJoined(isJoined);
            mRecycleAdapterSyllabus.notifyDataSetChanged();
        } else {
            mRecycleAdapterSyllabusOld.setmDay(Day);
            mRecycleAdapterSyllabusOld.setmHasJoined(isJoined);
            mRecycleAdapterSyllabusOld.notifyDataSetChanged();
        }

        if (!isJoined) {
            mTvDetailCourseProgress.setVisibility(View.GONE);
        } else {
            if (isGrowing) {
                mTvDetailCourseProgress.setVisibility(View.VISIBLE);
            } else {
                mTvDetailCourseProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data is ignored, which includes a cancelled screen that returned no
        // intent.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_COURSE_CONTENT_ADJUST) {
            // Hands the adjustment result to the host activity, which is expected to handle the
            // refresh.
            mActivity.onActivityResult(requestCode, resultCode, data);
        }
    }
}
