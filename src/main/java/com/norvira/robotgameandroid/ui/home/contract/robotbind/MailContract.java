/*
 * Contract for the mail list. The model returns a LetterBoxEntity stream, while the view takes a
 * List of MailMessageBean. loadMails in the presenter therefore has to turn one into the other
 * before it calls showMailList.
 */
package com.norvira.robotgameandroid.ui.home.contract.robotbind;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.bean.home.messagbox.me.MailMessageBean;

import io.reactivex.Observable;

import java.util.List;

public interface MailContract {

    interface MailModel extends Contract {

        Observable<LetterBoxEntity> getMailList();

    }

    interface MailView extends ActivityView {

        void showMailList(List<MailMessageBean> mailMessageBeanList);

    }

    abstract class MailPresenter
            extends BasePresenter<MailModel, MailView> {

        public abstract void loadMails();

    }
}
