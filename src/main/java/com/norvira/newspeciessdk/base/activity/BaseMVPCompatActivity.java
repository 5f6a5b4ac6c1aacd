/*
 * Gives the base activity a presenter field, which subclasses assign; after the base onDestroy it
 * detaches a non-null presenter.
 */
package com.norvira.newspeciessdk.base.activity;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.newspeciessdk.mvp.BasePresenter;

public abstract class BaseMVPCompatActivity<P extends BasePresenter, M extends BaseModel> extends BaseCompatActivity implements
        ActivityView {

    protected P presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detach();
        }
    }

}
