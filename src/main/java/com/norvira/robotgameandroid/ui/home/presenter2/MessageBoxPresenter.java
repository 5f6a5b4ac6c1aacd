/*
 * Fetches the mailbox from a message model and stores the new-letter flag in preferences. It then
 * shows either the prompt list or the empty state on the view. API failures switch the view to its
 * network error layout after the default ErrorHandler handling. getModel builds a new
 * MessageRepository on each call.
 */
package com.norvira.robotgameandroid.ui.home.presenter2;

import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MyMailListItem;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.MailContract;
import com.norvira.robotgameandroid.ui.home.repository.MessageRepository;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxPresenter extends MailContract.MailPresenter {
    /**
     * Emptied on every successful load. The prompts go straight to the view rather than into this
     * list.
     */
    private ArrayList<MyMailListItem> mailList = new ArrayList<>();
    public static MessageBoxPresenter newInstance() {
        return new MessageBoxPresenter();
    }

    @Override
    public MailContract.MailModel getModel() {
        return newMessageModel();
    }

    @Override
    public void onAttached() {

    }

    public MailContract.MailModel newMessageModel() {
        return MessageRepository.create();
    }
    @Override
    public void loadMails() {
        disposables.add(model.getMailList().subscribe(new Consumer<LetterBoxEntity>() {
            @Override
            public void accept(LetterBoxEntity letterBoxEntity) throws Exception {
                // The new-letter flag is saved before the list is checked, so it is updated even
                // when there are no prompts to show.
                AppPreferences.setLetterState(letterBoxEntity.isHasNewLetter());
                List<MailMessageBean> prompts = letterBoxEntity.getPrompts();
                mailList.clear();
                // A non-empty list is shown after showContent; an empty one puts the view into
                // showEmpty instead. A null prompt list would throw here.
                if(prompts.size() > 0){
                    view.showContent();
                    view.showMailList(prompts);
                }else {
                    view.showEmpty();
                }
            }
        }, new ErrorHandler() {
            @Override
            public void handleApiException(ApiException e) {
                // The base ErrorHandler handling runs before the view shows its network error
                // state.
                super.handleApiException(e);
                view.showNetworkError();
            }
        } ));
    }
}
