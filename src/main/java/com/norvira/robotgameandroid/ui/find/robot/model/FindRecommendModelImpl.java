/*
 * Implements the recommend page's model. Each fetch method builds an AlbumApi client for its base
 * URL, calls one endpoint and composes a ResponseTransformer, so the caller receives the payload
 * type directly. The methods keep no state between calls, so the presenter may use them in any
 * order.
 */
package com.norvira.robotgameandroid.ui.find.robot.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.course.EventPopup;
import com.norvira.robotgameandroid.bean.find.entity.RecommendBanner;
import com.norvira.robotgameandroid.bean.find.entity.TodayRecommendBean;
import com.norvira.robotgameandroid.ui.find.robot.contract.FindRecommendContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * The recommend page's services: banners, recommendations and the event popup on the find base
 * URL, the schedule on the course base URL.
 */
public class FindRecommendModelImpl extends BaseModel implements FindRecommendContract.FindRecommendModel {
    /**
     * Declares no fields of its own, so each caller can simply take a new instance.
     */
    public static FindRecommendModelImpl newInstance() {
        return new FindRecommendModelImpl();
    }

    @Override
    public Observable<RecommendBanner> fetchBanner() {
        // ResponseTransformer's type is inferred from the return type, here RecommendBanner; in
        // the other methods it is the list or popup type they return.
        return RetrofitHelper.create(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getRecommendBanner()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<List<TodayRecommendBean>> fetchTodayRecommends() {
        return RetrofitHelper.create(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getTodayRecommends()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<List<CourseSchedule>> fetchCourseSchedules() {
        // Only this call uses the course base URL, so it reaches a different service from the
        // other three.
        return RetrofitHelper.create(AlbumApi.class, ApiClient.getCourseBaseUrl())
                .getCourseSchedules()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<EventPopup> fetchEventPopup() {
        return RetrofitHelper.create(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getEventPopup()
                .compose(new ResponseTransformer<>());
    }
}
