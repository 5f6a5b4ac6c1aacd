/*
 * Contract for the robot-binding screen. The model supplies the list of bound robots as an
 * Observable, and the view sets up its status layout and shows the list. The presenter loads that
 * list and binds a single robot given as a BindingRobotDataBean.
 */
package com.norvira.robotgameandroid.ui.home.contract.robotbind;

import com.norvira.newspeciessdk.mvp.ActivityView;
import com.norvira.newspeciessdk.mvp.BasePresenter;
import com.norvira.newspeciessdk.mvp.Contract;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface RobotBindContract {

    interface RobotBindModel extends Contract {

        Observable<ArrayList<BindingRobotDataBean>> getBindings();

    }

    interface RobotBindView extends ActivityView {

        void initStatusLayout();

        void showBindings(ArrayList<BindingRobotDataBean> bindings);

    }

    abstract class RobotBindPresenter
            extends BasePresenter<RobotBindModel, RobotBindView> {

        public abstract void loadBindings();

        /**
         * Takes a single binding entry, the same type as the items in the list that loadBindings
         * shows.
         */
        public abstract void bindRobot(BindingRobotDataBean binding);

    }
}
