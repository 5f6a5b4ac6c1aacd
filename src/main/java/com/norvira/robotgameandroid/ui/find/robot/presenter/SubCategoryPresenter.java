/*
 * Loads a tag's detail from AlbumApi.getTagDetail on the find base URL and passes it to the view.
 * It also keeps two pieces of view state: the selected tag id and whether the tag list is folded.
 * The view is told to redraw the fold state when it is attached and after each toggle.
 */
package com.norvira.robotgameandroid.ui.find.robot.presenter;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.api.AlbumApi;
import com.norvira.robotgameandroid.api.ApiClient;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.find.robot.contract.SubCategoryContract;

/**
 * Presenter of a category detail page. The tag list starts folded (tab strip shown).
 */
public class SubCategoryPresenter extends SubCategoryContract.Presenter {
    /**
     * Stays -1 until setSelectedTagId is called; the presenter only stores it.
     */
    private int selectedTagId = -1;
    private boolean folded = true;

    public static SubCategoryPresenter newInstance() {
        return new SubCategoryPresenter();
    }

    @Override
    public SubCategoryContract.Model getModel() {
        return (id, stage) -> RetrofitHelper.create(AlbumApi.class, ApiClient.getFindBaseUrl())
                .getTagDetail(id, stage)
                .compose(new ResponseTransformer<>());
    }

    @Override
    public void onAttached() {
        view.updateFoldState();
    }

    @Override
    public void setSelectedTagId(int tagId) {
        selectedTagId = tagId;
    }

    @Override
    public int getSelectedTagId() {
        return selectedTagId;
    }

    @Override
    public void loadTagDetail(int id, String stage) {
        disposables.add(model.fetchTagDetail(id, stage)
                .subscribe(tagDetail -> view.updateData(tagDetail), new ErrorHandler()));
    }

    @Override
    public void toggleFold() {
        // Flipped before the view is told, so isFolded already returns the new value during
        // updateFoldState.
        folded = !folded;
        view.updateFoldState();
    }

    @Override
    public boolean isFolded() {
        return folded;
    }
}
