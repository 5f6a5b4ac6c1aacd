package com.norvira.robotgameandroid.ui.find.robot.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.course.EventPopup;
import com.norvira.robotgameandroid.bean.find.entity.RecommendBanner;
import com.norvira.robotgameandroid.bean.find.entity.TodayRecommendBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP contract of the find tab's recommend page: banners, today's course and the recommended
 * media sections in one list, plus the event popup.
 */
public interface FindRecommendContract {
    interface FindRecommendModel extends Contract {
        Observable<RecommendBanner> fetchBanner();

        Observable<List<TodayRecommendBean>> fetchTodayRecommends();

        Observable<List<CourseSchedule>> fetchCourseSchedules();

        Observable<EventPopup> fetchEventPopup();
    }

    interface FindRecommendView extends ActivityView {
        void showItems(List<MultiItemEntity> list);

        void showErrorView();

        void showEmptyView();

        /**
         * Ends the pull-to-refresh (success false: the load failed) and hides the loading dialog.
         */
        void onRefreshComplete(boolean success);

        /**
         * Today's course, or a CourseSchedule with id CourseConst.EMPTY when there is none today.
         */
        void updateCourse(CourseSchedule courseSchedule);

        void showEventPopup(EventPopup eventPopup);
    }

    abstract class FindRecommendPresenter extends BasePresenter<FindRecommendModel, FindRecommendView> {
        /**
         * Runs once, when the page is first shown: asks for the event popup.
         */
        public abstract void onLazyInit();

        public abstract void loadRecommendData();

        /**
         * Reloads the course schedule and gives the view today's course.
         */
        public abstract void refreshSchedule();

        /**
         * The list the view's adapter shows; loadRecommendData refills it in place.
         */
        public abstract List<MultiItemEntity> getRecommendItems();

        public abstract boolean isSameCourse(CourseSchedule shown, CourseSchedule loaded);
    }
}
