package com.norvira.robotgameandroid.ui.find.robot.presenter;

import com.norvira.robotgameandroid.ui.find.robot.contract.FindRecommendContract;

/**
 * Creates the presenter of the find tab's recommend page.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    public static FindRecommendContract.FindRecommendPresenter newInstance() {
        return new FindRecommendPresenterImpl();
    }
}
