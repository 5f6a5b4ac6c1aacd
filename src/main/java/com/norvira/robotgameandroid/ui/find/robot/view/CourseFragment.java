/*
 * Shows a course calendar: a horizontal strip of CourseSchedule day tabs, plus a morning card, an
 * afternoon card, a description and a year-month label for the selected day. initViews wires the
 * cards and tabs, and onLazyInitView runs the first load with ReqType.INIT, which also selects
 * today's tab. Tab clicks and retry reload with ReqType.REFRESH. Each successful load resolves
 * selectedCourse from the adapter's selected position, and updateCards copies its fields into the
 * views and into amAlbumId and pmAlbumId, which the card click listeners read to open
 * CourseDetailFragment.
 */
package com.norvira.robotgameandroid.ui.find.robot.view;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.find.course.CourseTabAdapter;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.base.ReqType;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.helper.MediaPlayerHelper;
import com.norvira.robotgameandroid.ui.resource.view.base.BaseResourceFragment;
import com.norvira.robotgameandroid.config.AppSettings;
import com.norvira.robotgameandroid.ImageLoader;
import com.norvira.robotgameandroid.widget.CourseCardView;
import com.norvira.robotgameandroid.widget.EventPopupHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseResourceFragment {

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @BindView(R.id.tv_year_month)
    SuperTextView mYearMonth;
    @BindView(R.id.recycler_view_tab)
    RecyclerView mRecyclerViewTab;
    @BindView(R.id.card_am)
    CourseCardView mCardAm;
    @BindView(R.id.card_pm)
    CourseCardView mCardPm;
    @BindView(R.id.tv_course_desc)
    TextView mTvCourseDesc;
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;

    private CourseTabAdapter courseAdapter;
    private ImageView amBgView;
    private ImageView pmBgView;
    /**
     * Set only in updateCards and null until the first successful load, so a card tapped before
     * then does nothing, because openCourseDetail returns on an empty id.
     */
    private String amAlbumId;
    private String pmAlbumId;
    /**
     * The schedule entry shown on the cards; it is null when the selected position falls outside
     * the latest list, and updateCards then leaves the cards as they were.
     */
    private CourseSchedule selectedCourse;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbarTitle.setText(R.string.course);
        amBgView = mCardAm.getIvCourseBg();
        pmBgView = mCardPm.getIvCourseBg();
        // The lambdas read the id fields at click time, so each card follows whatever day
        // updateCards last applied.
        mCardAm.setOnClickListener(v ->
                openCourseDetail(amAlbumId));
        mCardPm.setOnClickListener(v ->
                openCourseDetail(pmAlbumId));

        courseAdapter = new CourseTabAdapter(new ArrayList<>());
        mRecyclerViewTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewTab.setAdapter(courseAdapter);
        // A tab with status 0 is not selectable: it only shows a toast and keeps the current
        // selection. Otherwise the selection moves before the refetch, so the load callback
        // resolves selectedCourse from the new position.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseSchedule data = (CourseSchedule) adapter.getItem(position);
            if (data.getStatus() == 0) {
                ToastUtils.show("");
            } else {
                courseAdapter.setSelectedPosition(position);
                loadCourses(ReqType.REFRESH);
            }
        });
    }

    /**
     * Selects the first entry flagged as today and stops there; if no entry is flagged, the
     * adapter keeps its previous selected position.
     */
    private void selectToday(List<CourseSchedule> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isToday()) {
                courseAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Stores the selected day's id as the current course id on the shared MediaPlayerHelper
     * instance, then pushes CourseDetailFragment for the album. A null or empty id returns without
     * navigating.
     */
    private void openCourseDetail(String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        if (selectedCourse != null) {
            MediaPlayerHelper.getInstance().setCurrentCourseId(selectedCourse.getId());
        }

        start(CourseDetailFragment.newInstance(albumId));
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadCourses(ReqType.INIT);
        // The guide popup is shown only once
        if (!AppSettings.isCourseGuideShown()) {
            // The flag is saved before the dialog is shown, so later lazy inits skip the popup
            // however this one is closed.
            AppSettings.setCourseGuideShown(true);
            new EventPopupHelper.EventPopupDialog().setListener(null)
                    .show(getFragmentManager());
        }
    }

    /**
     * Fetches the full schedule list from the course base URL whatever the reqType, with the
     * subscription tied to this fragment's lifecycle through AutoDispose. INIT sets fresh data and
     * selects today. REFRESH replaces the data and keeps the current selection. Any other type
     * leaves the adapter alone but still updates the cards.
     */
    private void loadCourses(final ReqType reqType) {
        showLoading();
        RetrofitHelper.create(AlbumApi.class, ApiClient.getCourseBaseUrl())
                .getCourseSchedules()
                .compose(new ResponseTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<List<CourseSchedule>>() {
                    @Override
                    public void accept(List<CourseSchedule> list) throws Exception {
                        switch (reqType) {
                            case INIT:
                                courseAdapter.setNewData(list);
                                selectToday(list);
                                break;
                            case REFRESH:
                                courseAdapter.replaceData(list);
                                break;
                            default:
                                break;
                        }
                        showContent();
                        int selectedPosition = courseAdapter.getSelectedPosition();
                        // The bounds check guards against a stale position: for example, position
                        // 5 with a 3-item list gives null, so updateCards returns early and the
                        // old cards stay on screen.
                        selectedCourse = selectedPosition < list.size() ? list.get(selectedPosition) : null;
                        updateCards();
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        showNetworkError();
                    }
                });
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        loadCourses(ReqType.REFRESH);
    }

    @Override
    protected View getStatusTargetView() {
        return mClContent;
    }

    /**
     * Copies selectedCourse into both cards: the name, the completed flag (status 2 marks it
     * completed, any other value does not), the album id used by the click listeners, and the
     * background image with the course placeholder. It then sets the description and the
     * year-month label.
     */
    private void updateCards() {
        if (selectedCourse == null) {
            return;
        }
        String amImgUrl = selectedCourse.getAmImgUrl();
        String pmImgUrl = selectedCourse.getPmImgUrl();
        mCardAm.setCourseName(selectedCourse.getAmAlbumName());
        mCardAm.setCompleted(selectedCourse.getAmStatus() == 2);
        mCardPm.setCourseName(selectedCourse.getPmAlbumName());
        mCardPm.setCompleted(selectedCourse.getPmStatus() == 2);
        amAlbumId = selectedCourse.getAmAlbumId();
        pmAlbumId = selectedCourse.getPmAlbumId();
        ImageLoader.loadImage(amImgUrl, amBgView, 0, R.drawable.find_place_holder_course);
        ImageLoader.loadImage(pmImgUrl, pmBgView, 0, R.drawable.find_place_holder_course);

        mTvCourseDesc.setText(selectedCourse.getContent());
        mYearMonth.setLeftString(selectedCourse.getYearAndMonth());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.find_fragment_course;
    }
}
