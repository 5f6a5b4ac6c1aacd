/*
 * Defines the home screen's model, view and presenter roles. The model exposes four Observable
 * sources: the mailbox, the bound robots, the banner and the main functions. The view receives the
 * combined HomeMainData along with status calls for loading, empty and error. The presenter is a
 * BasePresenter typed with both, and it loads the data and handles the screen's clicks.
 */
package com.norvira.robotgameandroid.ui.home.contract;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.HomeMainData;
import com.norvira.robotgameandroid.bean.home.MainBanner;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.bean.home.messagbox.LetterBoxEntity;
import com.norvira.robotgameandroid.ui.home.view.HomeMainFragment;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * @Description 首页的契约部分
 */
public interface HomeMainContract {


    /**
     * M
     * 定义了Model接口，获取相关数据对象
     */
    interface HomeMainModel extends Contract {

        Observable<LetterBoxEntity> getLetterBox();    //信箱数据

        Observable<ArrayList<BindingRobotDataBean>> getBoundRobots();//已绑定的机器人

        Observable<MainBanner> getBanner();//Banner数据

        Observable<FunctionBean> getFunctions();//主功能数据

    }

    /**
     * V
     * 定义了发生在View层面的操作回调，可以通过View展示数据回调结果
     */
    interface HomeMainView extends ActivityView {

        /**
         * 首页全部数据
         */
        void showHomeData(HomeMainData data);

        void initStatusLayout();

        void createLoadingView();

        void showEmptyView();

        void showError(String message);

    }

    /**
     * P
     * 定义了数据处理的方法，在P在的实现类中调用操作
     */
    abstract class HomeMainPresenter
            extends BasePresenter<HomeMainContract.HomeMainModel, HomeMainContract.HomeMainView> {
        /**
         * 加载首页数据
         */
        public abstract void loadData();//加载数据

        public abstract void onRobotBindClick();//机器绑定

        public abstract void onMessageClick();  //信箱点击

        public abstract void onBannerClick();   //点击banner

        /**
         * Unlike the other click handlers, this one receives the calling fragment and the clicked
         * function entry along with its list position.
         */
        public abstract void onFunctionClick(HomeMainFragment homeMainFragment, int position, FunctionBean.MainFuncsBean mainFunction);//功能点击

    }
}
