package com.norvira.robotgameandroid.bean.home;

/**
 * Pairs the home banner with its function data; neither the constructor nor the setters reject
 * null.
 */
public class HomeMainData {

    private MainBanner mMainBanner;
    private FunctionBean mFunctionBean;

    public HomeMainData(MainBanner mMainBanner, FunctionBean mFunctionBean) {
        this.mMainBanner = mMainBanner;
        this.mFunctionBean = mFunctionBean;
    }

    public MainBanner getMainBanner() {
        return mMainBanner;
    }

    public void setMainBanner(MainBanner mMainBanner) {
        this.mMainBanner = mMainBanner;
    }

    public FunctionBean getFunctionBean() {
        return mFunctionBean;
    }

    public void setFunctionBean(FunctionBean mFunctionBean) {
        this.mFunctionBean = mFunctionBean;
    }
}
