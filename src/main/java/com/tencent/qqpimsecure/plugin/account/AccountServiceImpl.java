/*
 * Implements the account service by delegating to AccountStore, AccountUtil and LoginService.
 * Login state, main account info and the 12306 username are read synchronously from AccountStore.
 * The two 12306 fetches run asynchronously through LoginService. On success each one caches the
 * result in mNumAccountInfo and writes its user12306Id back to AccountStore before notifying the
 * caller. The no-argument getNumAccountInfo returns null until such a fetch has succeeded.
 */
package com.tencent.qqpimsecure.plugin.account;

import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.account.LoginInfo;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo;
import com.telsalia.ilife.common.service.entities.account.UserInfo;
import com.telsalia.ilife.common.service.entities.account.WxRealNameAuthInfo;
import com.telsalia.service.annotation.ServiceImpl;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil;
import com.tencent.qqpimsecure.plugin.account.account.view.mvp.mobileauth.repository.LoginService;

@ServiceImpl(singleton = true)
public class AccountServiceImpl implements AccountService {
   public static final String TAG = "AccountServiceImpl";
   /**
    * Holds the last result of a successful 12306 fetch. Both async fetch methods write it, and the
    * no-argument getNumAccountInfo reads it.
    */
   public NumAccountInfo mNumAccountInfo;

   @Override
   public boolean isLogin() {
      return AccountStore.getInstance().isLogin();
   }

   @Override
   public MainAccountInfo getMainAccountInfo() {
      UserInfo userInfo = AccountStore.getInstance().getUserInfo();
      // No stored user info means there is no account, so null is returned instead of
      // dereferencing.
      if (userInfo == null) {
         return null;
      }
      return userInfo.getMainAccountInfo();
   }

   @Override
   public void sendLogin(LoginInfo loginInfo) {
      AccountUtil.sendLogin(loginInfo);
   }

   @Override
   public void mobileLogout() {
      AccountUtil.sendLogout();
   }

   @Override
   public int getDefaultSexDrawableRes() {
      return AccountUtil.getDefaultSexDrawableRes();
   }

   @Override
   public void getNumAccountInfo(Callback<NumAccountInfo> callback) {
      LoginService.getInstance().get12306Accout(new Callback<NumAccountInfo>() {
         @Override
         public void onSuccess(NumAccountInfo numAccountInfo) {
            mNumAccountInfo = numAccountInfo;
            // Stores the id as the 12306 username, so get12306UserName returns it afterwards.
            update12306AuthInfo(numAccountInfo.user12306Id);
            // Callers may pass null to run the fetch only for its caching side effects.
            if (callback != null) {
               callback.onSuccess(numAccountInfo);
            }
         }

         @Override
         public void onFailed(int errorCode, String message) {
            if (callback != null) {
               callback.onFailed(errorCode, message);
            }
         }
      });
   }

   @Override
   public NumAccountInfo getNumAccountInfo() {
      return mNumAccountInfo;
   }

   @Override
   public void get12306Accout(Callback<String> callback) {
      // Runs the same fetch as getNumAccountInfo(Callback), but the caller receives only the
      // user12306Id string.
      LoginService.getInstance().get12306Accout(new Callback<NumAccountInfo>() {
         @Override
         public void onSuccess(NumAccountInfo numAccountInfo) {
            mNumAccountInfo = numAccountInfo;
            update12306AuthInfo(numAccountInfo.user12306Id);
            if (callback != null) {
               callback.onSuccess(numAccountInfo.user12306Id);
            }
         }

         @Override
         public void onFailed(int errorCode, String message) {
            if (callback != null) {
               callback.onFailed(errorCode, message);
            }
         }
      });
   }

   @Override
   public String get12306UserName() {
      return AccountStore.getInstance().getAccount12306Username();
   }

   @Override
   public void update12306AuthInfo(String userName) {
      AccountStore.getInstance().setAccount12306Username(userName);
   }

   @Override
   public void getWxRealNameAuth(Callback<WxRealNameAuthInfo> callback) {
      // Passes the result straight through; unlike the 12306 fetches, nothing is cached.
      LoginService.getInstance().getWxRealNameAuth(new Callback<WxRealNameAuthInfo>() {
         @Override
         public void onSuccess(WxRealNameAuthInfo wxRealNameAuthInfo) {
            if (callback != null) {
               callback.onSuccess(wxRealNameAuthInfo);
            }
         }

         @Override
         public void onFailed(int errorCode, String message) {
            if (callback != null) {
               callback.onFailed(errorCode, message);
            }
         }
      });
   }

   @Override
   public boolean isBindNumAccount() {
      return AccountUtil.isBindNumAccount();
   }
}
