/*
 * Builds the data for the resource home screen: four section items that wrap shared lists, which a
 * refresh fills and paging grows. onAttached adds a banner, a category, a latest and a boutique
 * item in that order, and gives each one of the list fields. Those same list objects are later
 * cleared and refilled in place, never reassigned. fetchData waits for the head request and the
 * first boutique page, then replaces the contents of all four lists and updates the view. loadMore
 * requests the next boutique page from lastId and appends it. lastId and hasMore carry the paging
 * cursor between these calls, and each subscription goes into the inherited disposables.
 */
package com.norvira.robotgameandroid.ui.resource.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.bean.resource.entity.AlbumEntity;
import com.norvira.robotgameandroid.bean.resource.entity.BannerEntity;
import com.norvira.robotgameandroid.bean.resource.entity.BoutiqueResourceBean;
import com.norvira.robotgameandroid.bean.resource.entity.CategoryResourceEntity;
import com.norvira.robotgameandroid.bean.resource.entity.LatestResourceEntity;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceMain;
import com.norvira.robotgameandroid.bean.resource.entity.ResourceMainHead;
import com.norvira.robotgameandroid.bean.resource.item.BannerItem;
import com.norvira.robotgameandroid.bean.resource.item.BoutiqueResourceItem;
import com.norvira.robotgameandroid.bean.resource.item.CategoryResourceItem;
import com.norvira.robotgameandroid.bean.resource.item.LatestResourceItem;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.resource.contract.ResourceMainContract;
import com.norvira.robotgameandroid.ui.resource.model.ResourceMainModelImpl;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ResourceMainPresenterImpl extends ResourceMainContract.ResourceMainPresenter {

    /**
     * Cursor from the most recent boutique page. It is 0 until the first response arrives, and
     * loadMore sends it as text, so a lastId of 42 requests with "42".
     */
    private int lastId;
    /**
     * Starts true, so a load-more is allowed before any page has reported otherwise. Each boutique
     * response overwrites it.
     */
    private boolean hasMore = true;

    /**
     * Section list returned by getItems. It is filled in onAttached, and a refresh never clears
     * it.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * These four lists are the ones handed to the section items, so they are changed only with
     * clear and addAll and never replaced.
     */
    private List<AlbumEntity> albums = new ArrayList<>();
    private List<CategoryResourceEntity> categories = new ArrayList<>();
    private List<BannerEntity> banners = new ArrayList<>();
    private List<LatestResourceEntity> latestResources = new ArrayList<>();

    /**
     * Only logged in onAttached. Nothing in this class opens or reads it.
     */
    private Realm mRealm;

    /**
     * Delegates to createModel, so the result comes from ResourceMainModelImpl.newInstance.
     * fetchData and loadMore use the inherited model field instead.
     */
    @Override
    public ResourceMainContract.ResourceMainModel getModel() {
        return createModel();
    }


    public static ResourceMainPresenterImpl create() {
        return new ResourceMainPresenterImpl();
    }

    public ResourceMainContract.ResourceMainModel createModel() {
        return ResourceMainModelImpl.newInstance();
    }

    @Override
    public void onAttached() {
        LogUtils2.info("ResourceMainPresenter", "onStart() mRealm == null is " + (mRealm == null));

        // The order of these adds sets the order of sections in getItems. Each call to onAttached
        // appends four more items.
        items.add(new BannerItem(banners));
        items.add(new CategoryResourceItem(categories));
        items.add(new LatestResourceItem(latestResources));
        items.add(new BoutiqueResourceItem(albums));
    }

    /**
     * Appends the head response's recommend, category and latest lists. Callers clear first, as
     * fetchData does, or entries would pile up across refreshes.
     */
    private void addHeadData(ResourceMainHead head) {
        banners.addAll(head.getRecommend());
        categories.addAll(head.getCategory());
        latestResources.addAll(head.getLatest());
    }

    private void clearHeadLists() {
        banners.clear();
        categories.clear();
        latestResources.clear();
    }

    /**
     * Replaces the albums with the first page and takes that page's cursor and hasMore. loadMore
     * appends instead, but this discards all earlier pages.
     */
    private void addBoutiqueData(BoutiqueResourceBean bean) {
        albums.clear();
        hasMore = bean.isHasMore();
        lastId = bean.getLastId();
        albums.addAll(bean.getAlbums());
    }

    @Override
    public void fetchData() {
        final Observable<ResourceMainHead> head = ((ResourceMainContract.ResourceMainModel) model).fetchMainHead();
        // The boutique page is requested with "" instead of lastId, so a refresh does not continue
        // from the previous cursor.
        final Observable<BoutiqueResourceBean> boutique = ((ResourceMainContract.ResourceMainModel) model).fetchBoutique("");

        // zip emits only once both requests have produced a value, so head and boutique reach the
        // view together. If either request fails, the error handler runs and none of the lists
        // change.
        disposables.add(Observable.zip(head, boutique, new BiFunction<ResourceMainHead, BoutiqueResourceBean, ResourceMain>() {
            @Override
            public ResourceMain apply(ResourceMainHead resourceMainHead, BoutiqueResourceBean boutiqueResourceBean) throws Exception {
                return new ResourceMain(resourceMainHead, boutiqueResourceBean);
            }
        })
                .subscribe(new Consumer<ResourceMain>() {
                    @Override
                    public void accept(ResourceMain resourceMain) throws Exception {
                        view.hideLoading();
                        final BoutiqueResourceBean boutiqueResourceBean = resourceMain.getBoutiqueResourceBean();
                        lastId = boutiqueResourceBean.getLastId();
                        hasMore = boutiqueResourceBean.isHasMore();

                        // Head lists are cleared before refilling, so a refresh replaces rather
                        // than appends. addBoutiqueData clears the albums itself.
                        clearHeadLists();

                        addHeadData(resourceMain.getResourceMainHead());
                        addBoutiqueData(resourceMain.getBoutiqueResourceBean());

                        view.initStatusLayout();
                        view.showRefreshComplete();

                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException exception) {
                        super.handleApiException(exception);
                        view.showNetworkError();
                    }
                }));
    }


    @Override
    public void loadMore() {
        // Requests the page after lastId. lastId and hasMore are replaced from each response
        // before its albums are appended.
        disposables.add(((ResourceMainContract.ResourceMainModel) model).fetchBoutique("" + lastId)
                .subscribe(new Consumer<BoutiqueResourceBean>() {
                    @Override
                    public void accept(BoutiqueResourceBean boutiqueResourceBean) throws Exception {
                        lastId = boutiqueResourceBean.getLastId();
                        hasMore = boutiqueResourceBean.isHasMore();
                        // For an empty page the album list is left alone and showRefreshComplete is
                        // skipped. The load-more state is still updated with the new hasMore.
                        if (boutiqueResourceBean.getAlbums().size() > 0) {
                            albums.addAll(boutiqueResourceBean.getAlbums());
                            view.showRefreshComplete();
                        }
                        view.setLoadMoreState(hasMore, true);
                    }
                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException exception) {
                        super.handleApiException(exception);
                        view.setLoadMoreState(hasMore, false);
                    }
                }));
    }

    @Override
    public List<MultiItemEntity> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
