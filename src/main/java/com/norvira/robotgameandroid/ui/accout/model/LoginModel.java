/*
 * Logs a user in through the account API and stores the returned user data on the device. login
 * chains AccountApi's password login through ResponseTransformer, so subscribers receive a
 * LoginInfoBean. saveUserInfo writes the login flag, phone number, token, avatar URL and user name
 * to AppPreferences and passes the avatar to ImageUtils2. It also records the phone number as a
 * row in the LitePal AccountNum table.
 */
package com.norvira.robotgameandroid.ui.accout.model;

import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.newspeciessdk.mvp.BaseModel;
import com.norvira.robotgameandroid.api.AccountApi;
import com.norvira.robotgameandroid.bean.account.AccountNum;
import com.norvira.robotgameandroid.bean.account.LoginInfoBean;
import com.norvira.robotgameandroid.bean.account.UserInfo;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.storage.ImageUtils2;
import com.norvira.robotgameandroid.ui.accout.contract.LoginContract.LoginService;

import io.reactivex.Observable;

import java.util.List;

import org.litepal.LitePal;

public class LoginModel extends BaseModel implements LoginService {

    public static LoginModel create() {
        return new LoginModel();
    }

    @Override
    public Observable<LoginInfoBean> login(String phoneNum, String pwd) {
        // The transformer is applied here, so callers of login get a LoginInfoBean rather than the
        // API's raw response wrapper.
        Observable<LoginInfoBean> loginBeanObservable = RetrofitHelper.create3(AccountApi.class).loginWithPassword(phoneNum, pwd)
                .compose(new ResponseTransformer<LoginInfoBean>());
        return loginBeanObservable;
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        String phoneNum = userInfo.getPhoneNum();

        //保存登录状态
        AppPreferences.setLogin(true);

        //保存登录用户基本信息
        AppPreferences.setPhoneNum(phoneNum);

        // The phone number is read from userInfo once and reused for the preference, the account
        // table and the avatar.
        saveAccountNum(phoneNum);

        AppPreferences.setToken(userInfo.getToken());
        AppPreferences.setHeadPortraitUrl(userInfo.getHeadPortraitUrl());
        ImageUtils2.saveAvatar(userInfo.getHeadPortraitUrl(), userInfo.getPhoneNum());
        AppPreferences.setUserName(userInfo.getUserName());
    }

    /**
     * 如果数据库中已存有这个账号，先删除，再重新存入
     */
    private void saveAccountNum(final String phoneNum) {
        // Lookup goes through every stored AccountNum row, with a plain equals on the phone number
        // and no query filter.
        List<AccountNum> accountNums = LitePal.findAll(AccountNum.class);
        if (accountNums != null && accountNums.size() > 0) {
            for (AccountNum accountNum : accountNums) {
                // The loop breaks after the first match, so each call removes at most one existing
                // row for this number.
                if (phoneNum.equals(accountNum.getPhoneNum())) {
                    accountNum.delete();
                    break;
                }
            }
        }
        // A new row is saved whether or not a match was found. For example, if the table holds
        // rows A and B and A logs in again, A's old row is deleted and a new A row is added,
        // leaving B and the new A.
        AccountNum accountNum = new AccountNum(phoneNum);
        accountNum.save();
    }
}
