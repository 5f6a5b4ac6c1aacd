package com.norvira.robotgameandroid.ui.find.robot.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.find.category.TagDetail;

import io.reactivex.Observable;

/**
 * MVP contract of a category detail page: the model loads the tags of a tag group or the
 * sub-categories of a category, the presenter keeps the selected tag and whether the tag list is
 * folded, the view shows them.
 */
public interface SubCategoryContract {
    interface Model extends Contract {
        /**
         * @param stage "SUB_TAG" (tags of a tag group) or "SUB_CATEGORY" (sub-categories)
         */
        Observable<TagDetail> fetchTagDetail(int id, String stage);
    }

    interface IView extends ActivityView {
        /**
         * Shows the tab strip when folded, the whole tag list otherwise.
         */
        void updateFoldState();

        void updateData(TagDetail tagDetail);
    }

    abstract class Presenter extends BasePresenter<Model, IView> {
        public abstract void setSelectedTagId(int tagId);

        public abstract int getSelectedTagId();

        public abstract void loadTagDetail(int id, String stage);

        public abstract void toggleFold();

        public abstract boolean isFolded();
    }
}
