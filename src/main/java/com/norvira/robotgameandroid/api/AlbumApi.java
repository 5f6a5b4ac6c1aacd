package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.base.PageData;
import com.norvira.robotgameandroid.bean.find.category.Album;
import com.norvira.robotgameandroid.bean.find.category.FindCategory;
import com.norvira.robotgameandroid.bean.find.category.TagDetail;
import com.norvira.robotgameandroid.bean.find.course.CourseAlbum;
import com.norvira.robotgameandroid.bean.find.course.CourseSchedule;
import com.norvira.robotgameandroid.bean.find.course.EventPopup;
import com.norvira.robotgameandroid.bean.find.entity.Media;
import com.norvira.robotgameandroid.bean.find.entity.RecommendBanner;
import com.norvira.robotgameandroid.bean.find.entity.TodayRecommendBean;
import com.norvira.robotgameandroid.bean.find.entity.TopicDetail;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Album services of the find tab (base ApiClient.getBaseUrl(); the category call on
 * getFindBaseUrl(), the course calls on getCourseBaseUrl()). Paged calls take "pageSize" and
 * "pageNum" (from 1) in their map.
 */
public interface AlbumApi {

    /**
     * @param topicId the topic
     * @param type    sort order: 1 comprehensive, 2 play count, 3 update time
     */
    @GET("topic/detail")
    Observable<HttpResult<TopicDetail>> getTopicDetail(@Query("topicId") int topicId, @Query("type") int type);

    /**
     * Albums of one tag or category, paged, in the given rank order.
     *
     * @param params "tagId" or "categoryId", "rankType" (1 comprehensive, 2 play count, 3 update),
     *               "pageSize", "pageNum"
     */
    @GET("album/list")
    Observable<HttpResult<PageData<ArrayList<Album>>>> getAlbumList(@QueryMap Map<String, String> params);

    @GET("album/collect")
    Observable<HttpResult<PageData<ArrayList<Album>>>> getCollectAlbums(@QueryMap Map<String, String> params);

    @GET("album/history")
    Observable<HttpResult<PageData<ArrayList<Album>>>> getHistoryAlbums(@QueryMap Map<String, String> params);

    @GET("media/collect")
    Observable<HttpResult<PageData<ArrayList<Media>>>> getStarMediaList(@QueryMap Map<String, String> params);

    @GET("media/history")
    Observable<HttpResult<PageData<ArrayList<Media>>>> getHistoryMediaList(@QueryMap Map<String, String> params);

    /**
     * Adds a media to the user's favourites.
     */
    @GET("media/favorite/add")
    Observable<HttpResult<Object>> addFavorite(@Query("mediaId") int mediaId);

    @GET("media/favorite/remove")
    Observable<HttpResult<Object>> removeFavorite(@Query("mediaId") int mediaId);

    /**
     * Removes an album from the user's collected albums.
     */
    @GET("album/collect/remove")
    Observable<HttpResult<Object>> removeCollectAlbum(@Query("albumId") int albumId);

    /**
     * Removes an album from the user's play history.
     */
    @GET("album/history/remove")
    Observable<HttpResult<Object>> removeHistoryAlbum(@Query("albumId") int albumId);

    /**
     * An album with all its media (course albums).
     */
    @GET("album/detail")
    Observable<HttpResult<CourseAlbum>> getAlbumDetail(@Query("albumId") String albumId);

    /**
     * On ApiClient.getFindBaseUrl(): the tag groups and categories of the find tab.
     */
    @GET("category")
    Observable<HttpResult<FindCategory>> getFindCategory();

    /**
     * On ApiClient.getCourseBaseUrl(): the course schedule, one entry per day.
     */
    @GET("schedule")
    Observable<HttpResult<List<CourseSchedule>>> getCourseSchedules();

    /**
     * On ApiClient.getFindBaseUrl(): the tags of a tag group (stage "SUB_TAG") or the
     * sub-categories of a category ("SUB_CATEGORY").
     */
    @GET("tag/detail")
    Observable<HttpResult<TagDetail>> getTagDetail(@Query("id") int id, @Query("stage") String stage);

    /**
     * On ApiClient.getFindBaseUrl(): the banners of the recommend page.
     */
    @GET("recommend/banner")
    Observable<HttpResult<RecommendBanner>> getRecommendBanner();

    /**
     * On ApiClient.getFindBaseUrl(): today's recommended media, by section.
     */
    @GET("recommend/today")
    Observable<HttpResult<List<TodayRecommendBean>>> getTodayRecommends();

    /**
     * On ApiClient.getFindBaseUrl(): the event popup of the find tab.
     */
    @GET("event/popup")
    Observable<HttpResult<EventPopup>> getEventPopup();
}
