/*
 * Declares Retrofit endpoints for question-and-answer training entries: listing the history,
 * adding, modifying and deleting by id.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.game.train.TrainHistoryBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrainApi {

    @GET("?service=train_select&module=train")
    Observable<HttpResult<TrainHistoryBean>> getTrainHistory();

    /**
     * Only the entry id is sent.
     */
    @GET("?service=train_delete&module=train")
    Observable<HttpResult<Object>> deleteTrain(@Query("id") String id);

    /**
     * Sends problem and answer as query values, so Retrofit URL-encodes them into the request
     * line.
     */
    @GET("?service=train_add&module=train")
    Observable<HttpResult<Object>> addTrain(@Query("problem") String problem,
                                   @Query("answer") String answer);

    /**
     * Unlike addTrain, it uses module=fat and adds phone_num, with a token key fixed in the path.
     */
    @GET("?service=train_add&module=fat&token=")
    Observable<HttpResult<Object>> addFatTrain(@Query("phone_num") String phone,
                                      @Query("problem") String problem,
                                      @Query("answer") String answer);

    /**
     * 修改问答
     */
    @GET("?service=train_modify&module=train")
    Observable<HttpResult<Object>> modifyTrain(@Query("id") String id,
                                      @Query("problem") String problem,
                                      @Query("answer") String answer);
}
