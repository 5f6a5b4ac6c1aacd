/*
 * Network model for the main resource screen. It fetches the head content and the album list for
 * one boutique section. Each method builds a ResourceApi client through RetrofitHelper and unwraps
 * the reply with ResponseTransformer.
 */
package com.norvira.robotgameandroid.ui.resource.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.ResourceApi;
import com.norvira.robotgameandroid.bean.resource.entity.BoutiqueResourceBean;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceMainHead;
import com.norvira.robotgameandroid.ui.resource.contract.ResourceMainContract;

import io.reactivex.Observable;

public class ResourceMainModelImpl extends BaseModel implements ResourceMainContract.ResourceMainModel {
    public static ResourceMainModelImpl newInstance() {
        return new ResourceMainModelImpl();
    }

    @Override
    public Observable<ResourceMainHead> fetchMainHead() {
        return RetrofitHelper.create(ResourceApi.class)
                .getResourceMain()
                .compose(new ResponseTransformer<>());
    }

    @Override
    public Observable<BoutiqueResourceBean> fetchBoutique(String boutiqueId) {
        // Each boutique section is fetched by its own id, so a screen with several sections makes
        // one request per section.
        return RetrofitHelper.create(ResourceApi.class)
                .getBoutiqueAlbums(boutiqueId)
                .compose(new ResponseTransformer<>());
    }
}
