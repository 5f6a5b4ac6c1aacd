/*
 * Network model for the category screen: one call loads a category's tags, another loads one page
 * of labelled albums. Both build a ResourceApi client through RetrofitHelper and unwrap the
 * response with ResponseTransformer. Paging is cursor based: the caller passes the last album id
 * it holds, and the page size is fixed here.
 */
package com.norvira.robotgameandroid.ui.resource.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryAlbumBean;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryTagBean;
import com.norvira.robotgameandroid.ui.resource.contract.CategoryContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CategoryModelImpl extends BaseModel implements CategoryContract.CategoryModel {
    public static CategoryModelImpl newInstance() {
        return new CategoryModelImpl();
    }

    @Override
    public Observable<CategoryTagBean> fetchTags(String categoryId) {
        return RetrofitHelper.create(ResourceApi.class)
                .getCategoryTags(categoryId)
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<CategoryAlbumBean> fetchAlbums(String categoryId, String tagId, String lastAlbumId) {
        // A fresh map per call, so options from one request never leak into the next.
        Map<String, String> options = new HashMap<>();
        options.put("service", "pull_labeled_albums_by_page");
        options.put("module", "media");
        // Page size is fixed at 15, sent as the string "15".
        options.put("page_size", 15 + "");
        // An empty lastAlbumId requests the first page; the presenter passes "" from fetchData.
        return RetrofitHelper.create(ResourceApi.class)
                .getCategoryAlbums(categoryId, tagId, lastAlbumId, options)
                .compose(new ResponseTransformer<>());
    }

}
