/*
 * Declares Retrofit endpoints for push alias and tag registration, the app's prompt messages, bind
 * requests awaiting approval, info updates and pushed media details. The read/unread pair and the
 * confirm/reject pair each hit one service and differ only in a fixed path value. Which server
 * decision is made therefore depends only on which method is called.
 */
package com.norvira.robotgameandroid.api;

import com.norvira.newspeciessdk.helper.retrofithelper.entity.HttpResult;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageList;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.messagbox.PushResourceDetail;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息相关API接口
 */
public interface MessageBoxApi {

    /**
     * terminal_type is fixed to user in the path, so only tags, alias and terminal_id vary from
     * call to call.
     */
    @GET("?service=set_alias_tags&terminal_type=user&module=jpush")
    Observable<HttpResult<Object>> setAliasTags(@Query("tags") String tags,
                                       @Query("alias") String alias,
                                       @Query("terminal_id") String terminal_id);

    @GET("?service=fetch_app_prompt")
    Observable<HttpResult<LetterBoxEntity>> getPromptList();

    /**
     * msg_status is 1 here and 2 in markPromptUnread; both calls need the message id and its type.
     */
    @GET("?service=update_prompt_status&module=prompt&msg_status=1")
    Observable<HttpResult<Object>> markPromptRead(@Query("msg_id") String id,
                                         @Query("msg_type") String type);

    @GET("?service=update_prompt_status&module=prompt&msg_status=2")
    Observable<HttpResult<Object>> markPromptUnread(@Query("msg_id") String id,
                                           @Query("msg_type") String type);

    @GET("?service=fetch_bind_message_list")
    Observable<HttpResult<BindMessageList>> getBindMessages();

    /**
     * 同意绑定
     *
     * @param memPhoneNum 成员手机号码
     * @param memIMEI     成员App端标识
     */
    @GET("?service=joinmem_audit_confirm&module=binding&confirm=1")
    Observable<HttpResult<Object>> confirmJoinMember(@Query("mem_phone_num") String memPhoneNum,
                                            @Query("mem_imei") String memIMEI);

    /**
     * 拒绝绑定
     *
     * @param memPhoneNum 成员手机号码
     * @param memIMEI     成员App端标识
     */
    @GET("?service=joinmem_audit_confirm&module=binding&confirm=0")
    Observable<HttpResult<Object>> rejectJoinMember(@Query("mem_phone_num") String memPhoneNum,
                                           @Query("mem_imei") String memIMEI);

    /**
     * The path names no service, so the operation comes from params alongside update_info. A null
     * key or value in params makes Retrofit throw.
     */
    @POST(".")
    @FormUrlEncoded
    Observable<HttpResult<Object>> updateInfo(@Field("update_info") String update_info,
                                     @FieldMap Map<String, String> params);

    /**
     * Needs both push_id and media_id; Retrofit drops a null one from the query instead of sending
     * it.
     */
    @GET("?service=pull_2x_media_push_detail")
    Observable<HttpResult<PushResourceDetail>> getPushDetail(@Query("push_id") String push_id,
                                                    @Query("media_id") String media_id);

}
