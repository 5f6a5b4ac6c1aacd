/*
 * Declares the roles for a category screen that lists tags and a paged list of albums. The
 * presenter is given a category and tag, loads tags and the first album page through fetchData,
 * and appends further pages through loadMore. The view reports load-more state and redraws on
 * notifyDataChanged.
 */
package com.norvira.robotgameandroid.ui.resource.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryAlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryTagBean;

import io.reactivex.Observable;

public interface CategoryContract {
    interface CategoryModel extends Contract {
        Observable<CategoryTagBean> fetchTags(String categoryId);

        /**
         * lastAlbumId is the paging cursor: empty for the first page, then the last id returned by
         * the previous page.
         */
        Observable<CategoryAlbumBean> fetchAlbums(String categoryId, String tagId, String lastAlbumId);
    }

    interface CategoryView extends ActivityView {
        /**
         * hasMore says whether more pages exist; success separates an empty result from a failed
         * request.
         */
        void setLoadMoreState(boolean hasMore, boolean success);

        void notifyDataChanged();

        void initStatusLayout();
    }

    abstract class CategoryPresenter extends BasePresenter<CategoryContract.CategoryModel, CategoryContract.CategoryView> {
        public abstract void setTagId(String tagId);

        public abstract void setCategoryId(String categoryId);

        public abstract void fetchData();

        public abstract void loadMore();

        public abstract boolean hasMore();
    }
}
