/*
 * Model for the mail screen, built on MessageBoxApi. It reads the prompt list and the bind-message
 * list and sends two kinds of updates. Every method composes ResponseTransformer so subscribers
 * get the declared bean type. The update calls return Observable<Object> because their payload is
 * not used as a typed bean.
 */
package com.norvira.robotgameandroid.ui.home.repository;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.MessageBoxApi;
import com.norvira.robotgameandroid.bean.home.messagbox.BindMessageList;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.MailContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MessageRepository extends BaseModel implements MailContract.MailModel {

    public static MessageRepository create() {
        return new MessageRepository();
    }


    @Override
    public Observable<LetterBoxEntity> getMailList() {
        // Same request as HomeDataRepository.getLetterBox, so both screens read one prompt list.
        return RetrofitHelper.create3(MessageBoxApi.class).getPromptList()
                .compose(new ResponseTransformer<>());
    }


    /**
     * Passes id and bindMessageUUid straight to markPromptUnread in that order; nothing here
     * checks them for null or empty.
     */
    public Observable<Object> bindMessage(String id, String bindMessageUUid) {
        return RetrofitHelper.create3(MessageBoxApi.class).markPromptUnread(id, bindMessageUUid)
                .compose(new ResponseTransformer<>());
    }

    public Observable<BindMessageList> getBindMessageList() {
        return RetrofitHelper.create3(MessageBoxApi.class).getBindMessages()
                .compose(new ResponseTransformer<>());
    }

    public Observable<Object> updateBindMessages(String messageUuid) {

        Map<String, String> map = new HashMap<>();
        // The service key in this map selects the batch update of bind messages; the message UUID
        // goes in as a separate argument.
        map.put("service", "batch_update_bind_message");
        return RetrofitHelper.create3(MessageBoxApi.class).updateInfo(
                messageUuid, map)
                .compose(new ResponseTransformer<>());
    }
}
