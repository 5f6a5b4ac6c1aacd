/*
 * Declares Retrofit endpoints for the media section: the main page, recommended and category
 * albums, tags, search, hot keywords, play addresses and info, favorites, play records and
 * play-event reports. Read calls parse into the resource beans. Report and favorite calls return
 * untyped Object data.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumInfo;
import com.norvira.robotgameandroid.bean.resource.entity.BoutiqueResourceBean;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryAlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryTagBean;
import com.norvira.robotgameandroid.bean.resource.entity.HotKeyWordBean;
import com.norvira.robotgameandroid.bean.resource.entity.Media;
import com.norvira.robotgameandroid.bean.resource.entity.MediaDataResource;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceMainHead;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceSearchResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ResourceApi {

    /**
     * Takes no arguments; the whole request is fixed in the path and parses into ResourceMainHead.
     */
    @GET("?service=init_main_media_page&module=media")
    Observable<HttpResult<ResourceMainHead>> getResourceMain();

    /**
     * page_size is fixed at 24, so only last_id changes between calls. A null last_id is dropped
     * from the query by Retrofit, leaving just the fixed values.
     */
    @GET("?service=pull_recommend_albums_by_page&module=media&page_size=24")
    Observable<HttpResult<BoutiqueResourceBean>> getBoutiqueAlbums(@Query("last_id") String last_id);

    /**
     * 上报音视频播放事件
     *
     * @param album_id 音视频所属专辑ID
     * @param media_id 音视频ID
     */
    @GET("?service=push_media_play_event&module=media")
    Observable<HttpResult<Object>> recordMediaPlay(@Query("album_id") String album_id,
                                          @Query("media_id") String media_id);

    /**
     * 添加/删除收藏
     *
     * @param media_id  收藏/取消的音视频ID
     * @param operation add/delete
     */
    @GET("?service=add_delete_favorite_media&module=favorite")
    Observable<HttpResult<Object>> updateFavoriteMedia(@Query("album_id") String album_id,
                                              @Query("media_id") String media_id,
                                              @Query("operation") String operation);

    /**
     * The Java parameter is named media_ids, but it is sent under the single key media_id.
     */
    @GET("?service=pull_2x_play_address")
    Observable<HttpResult<MediaDataResource>> getPlayAddress(@Query("media_id") String media_ids);

    /**
     * The path names no service, so params must carry the operation. category_id, label and
     * last_id are added as fields, and a null one among them is omitted.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<CategoryAlbumBean>> getCategoryAlbums(@Field("category_id") String categoryId,
                                                       @Field("label") String label,
                                                       @Field("last_id") String last_id,
                                                       @FieldMap Map<String, String> params);

    /**
     * Follows the same '.' pattern as getCategoryAlbums: keyword is the only fixed field and the
     * rest comes from params, where a null key or value makes Retrofit throw.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<ResourceSearchResult>> searchResources(@Field("keyword") String keyword,
                                                        @FieldMap Map<String, String> params);

    /**
     * Sends no module value, unlike most calls in this interface.
     */
    @GET("?service=hot_search_2x_media")
    Observable<HttpResult<HotKeyWordBean>> getHotKeywords();

    /**
     * 获取分类下的标签列表
     */
    @GET("?service=fetch_labels_by_category&module=media")
    Observable<HttpResult<CategoryTagBean>> getCategoryTags(@Query("category_id") String category_id);

    /**
     * 添加/删除收藏的专辑
     *
     * @param album_id  要收藏/取消的专辑ID
     * @param operation add/delete
     */
    @GET("?service=add_delete_favorite_album&module=favorite")
    Observable<HttpResult<Object>> updateFavoriteAlbum(@Query("album_id") String album_id,
                                              @Query("operation") String operation);

    /**
     * 获取全部收藏音视频列表
     */
    @GET("?service=fetch_favorite_medias&module=favorite")
    Observable<HttpResult<ArrayList<Media>>> getFavoriteMedias();

    /**
     * 得到专辑信息
     *
     * @param album_id 专辑ID
     */
    @GET("?service=pull_2x_medias_album_info&module=media")
    Observable<HttpResult<AlbumBean>> getAlbumInfo(@Query("album_id") String album_id);

    /**
     * 获取全部收藏的专辑列表
     */
    @GET("?service=fetch_favorite_albums&module=favorite")
    Observable<HttpResult<ArrayList<AlbumInfo>>> getFavoriteAlbums();

    /**
     * Returns the same ArrayList<Media> type as getFavoriteMedias and, like getHotKeywords, sends
     * no module value.
     */
    @GET("?service=fetch_play_record")
    Observable<HttpResult<ArrayList<Media>>> getPlayRecords();

    /**
     * 上报音视频的播放记录事件
     */
    @GET("?service=push_record_play_event&module=media")
    Observable<HttpResult<Object>> recordPlayRecordEvent(@Query("record_id") String record_id);

    /**
     * 获取音视频播放信息
     */
    @GET("?service=pull_x2_media_play_info&module=media")
    Observable<HttpResult<AlbumBean>> getMediaPlayInfo(@Query("media_id") String media_id);
}
