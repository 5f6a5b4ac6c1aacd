/*
 * Supplies the robot-binding screen's model, with a single method that requests the bound-robot
 * list through BindingApi and composes it with ResponseTransformer to get the list type it
 * returns.
 */
package com.norvira.robotgameandroid.ui.home.repository;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.BindingApi;
import com.norvira.robotgameandroid.bean.home.bind.BindingRobotDataBean;
import com.norvira.robotgameandroid.ui.home.contract.robotbind.RobotBindContract;

import io.reactivex.Observable;

import java.util.ArrayList;

public class BindingRepository extends BaseModel implements RobotBindContract.RobotBindModel {

    public static BindingRepository create() {
        return new BindingRepository();
    }

    @Override
    public Observable<ArrayList<BindingRobotDataBean>> getBindings() {
        // Same request and transformation as HomeDataRepository.getBoundRobots, so the binding
        // screen and the home screen get the same list.
        return RetrofitHelper.create3(BindingApi.class).getBindRobotList()
                .compose(new ResponseTransformer<>());
    }
}
