/*
 * Declares the roles for the main resource screen: a model that fetches the head content and
 * boutique album lists, a view that shows load, refresh and load-more state, and a presenter that
 * loads data, pages further, and holds the adapter's item list.
 */
package com.norvira.robotgameandroid.ui.resource.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.resource.entity.BoutiqueResourceBean;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceMainHead;

import io.reactivex.Observable;

import java.util.List;

public interface ResourceMainContract {
    interface ResourceMainModel extends Contract {
        Observable<ResourceMainHead> fetchMainHead();

        Observable<BoutiqueResourceBean> fetchBoutique(String boutiqueId);
    }

    interface ResourceMainView extends ActivityView {
        void setLoadMoreState(boolean hasMore, boolean success);

        void initStatusLayout();

        void hideLoading();

        void showRefreshComplete();
    }

    abstract class ResourceMainPresenter extends BasePresenter<ResourceMainModel, ResourceMainView> {
        public abstract void fetchData();

        public abstract void loadMore();

        /**
         * Returns mixed item types so one list can hold several kinds of section.
         */
        public abstract List<MultiItemEntity> getItems();

        public abstract boolean hasMore();
    }
}
