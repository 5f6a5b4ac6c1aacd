package com.norvira.newspeciessdk.mvp;

/**
 * View基类
 */

public interface BaseView extends HasPresenter {
}
