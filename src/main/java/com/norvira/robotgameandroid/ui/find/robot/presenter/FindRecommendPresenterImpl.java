/*
 * Builds the recommend page from three model requests and keeps the result in one list that the
 * view shows. loadRecommendData zips the banner, the recommendations and the course schedules into
 * a list through buildItems and copies that list into items. refreshSchedule fetches only the
 * schedules again and hands the view today's course. onLazyInit fetches the event popup on its
 * own. The items list is the same object passed to showItems and returned by getRecommendItems.
 */
package com.norvira.robotgameandroid.ui.find.robot.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.bean.find.course.CourseConst;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.entity.RecommendBanner;
import com.norvira.robotgameandroid.bean.find.entity.TodayRecommendBean;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.find.robot.contract.FindRecommendContract;
import com.norvira.robotgameandroid.ui.find.robot.model.FindRecommendModelImpl;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the recommend page. Its list holds, in this order: the banner (when it has
 * banners), today's course (when there is one) and the recommended sections.
 */
public class FindRecommendPresenterImpl extends FindRecommendContract.FindRecommendPresenter {
    /**
     * Filled in place on each successful load and kept as it is on failure, so the view keeps its
     * earlier content.
     */
    private final List<MultiItemEntity> items = new ArrayList<>();

    @Override
    public FindRecommendContract.FindRecommendModel getModel() {
        return FindRecommendModelImpl.newInstance();
    }

    @Override
    public void onAttached() {
        // Nothing is loaded before the view asks for it.
    }

    @Override
    public void onLazyInit() {
        disposables.add(model.fetchEventPopup()
                .subscribe(eventPopup -> {
                    // A popup without an image URL is dropped without notice.
                    if (eventPopup.getImageUrl() != null) {
                        view.showEventPopup(eventPopup);
                    }
                }, new ErrorHandler()));
    }

    @Override
    public void loadRecommendData() {
        // zip combines one emission from each of the three sources, so a failure in any of them
        // sends the whole load to the error handler and nothing new is shown.
        disposables.add(Observable.zip(model.fetchBanner(), model.fetchTodayRecommends(), model.fetchCourseSchedules(),
                this::buildItems)
                .subscribe(list -> {
                    // Cleared before adding, so a reload replaces the rows rather than duplicating
                    // them.
                    items.clear();
                    items.addAll(list);
                    view.showItems(items);
                    if (items.isEmpty()) {
                        view.showEmptyView();
                    }
                    view.onRefreshComplete(true);
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        super.handleApiException(apiException);
                        view.onRefreshComplete(false);
                        // The error view appears only when nothing has loaded yet.
                        if (items.isEmpty()) {
                            view.showErrorView();
                        }
                    }
                }));
    }

    private List<MultiItemEntity> buildItems(RecommendBanner banner, List<TodayRecommendBean> recommends,
                                             List<CourseSchedule> schedules) {
        List<MultiItemEntity> list = new ArrayList<>();
        // The banner object itself must be non-null; it becomes a row only when its list has at
        // least one entry.
        if (banner.getBanners() != null && !banner.getBanners().isEmpty()) {
            list.add(banner);
        }
        CourseSchedule today = findToday(schedules);
        if (today != null) {
            list.add(today);
        }
        // Example: banners present, no schedule for today and three recommendations give banner,
        // r1, r2, r3.
        list.addAll(recommends);
        return list;
    }

    @Override
    public void refreshSchedule() {
        disposables.add(model.fetchCourseSchedules()
                .subscribe(schedules -> {
                    CourseSchedule today = findToday(schedules);
                    // The view always gets a non-null course; with no schedule for today it gets
                    // an entry built from CourseConst.EMPTY.
                    view.updateCourse(today != null ? today : new CourseSchedule(CourseConst.EMPTY));
                }, new ErrorHandler()));
    }

    private CourseSchedule findToday(List<CourseSchedule> schedules) {
        // Returns the first schedule marked as today, or null when the list is empty or none is
        // marked.
        for (CourseSchedule schedule : schedules) {
            if (schedule.isToday()) {
                return schedule;
            }
        }
        return null;
    }

    @Override
    public List<MultiItemEntity> getRecommendItems() {
        return items;
    }

    /**
     * The same timetable entry (id), whatever its statuses and albums now are.
     */
    @Override
    public boolean isSameCourse(CourseSchedule shown, CourseSchedule loaded) {
        return shown.getId() == loaded.getId();
    }
}
