/*
 * Handles WeChat's refresh_token reply. A usable access token moves the login chain on to
 * fetchUserInfo, while a missing one clears the stored user.
 */
package com.dalralio.specialcar.wechat;

import android.content.Context;
import android.content.Intent;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.model.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class WxAuthCallback implements HttpManager.StringCallback {
   private final Context context;
   final WxApiManager manager;
   private final String unionId;

   WxAuthCallback(WxApiManager manager, Context context, String unionId) {
      this.manager = manager;
      this.context = context;
      this.unionId = unionId;
   }

   @Override
   public final void onSuccess(String response) {
      try {
         JSONObject jsonObject = new JSONObject(response);
         String accessToken = jsonObject.optString("access_token");
         String refreshToken = jsonObject.optString("refresh_token");
         String openid = jsonObject.optString("openid");
         // An empty access_token is treated as expired data, so the in-memory session and the
         // stored user data are wiped before failure is broadcast.
         if(accessToken != null && !"".equals(accessToken)) {
            this.manager.fetchUserInfo(this.context, accessToken, openid, refreshToken);
         } else {
            System.out.println("微信数据过期！！");
            UserSession.getInstance().reset();
            // getInstance is called with the context before each static PrefsStore call in this
            // package.
            PrefsStore.getInstance(this.context);
            PrefsStore.clearUserData();
            this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
         }

      } catch (JSONException e) {
         // Malformed JSON only broadcasts failure; unlike the empty-token case, it leaves the
         // session and the stored data untouched.
         e.printStackTrace();
         this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
      }

   }

   @Override
   public final void onFailure() {
      this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
   }
}
