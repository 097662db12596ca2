/*
 * Drives WeChat login and sharing through the Tencent SDK, and chains the HTTP calls that turn a
 * stored unionId into a logged-in session. register must run before login or shareWebpage, because
 * they use the api it creates. In the chain, each callback calls the next method here:
 * fetchUserByUnionId leads to refreshToken, then fetchUserInfo, then saveToken. Any failure
 * broadcasts "com.dalralio.wxc.fail", and the last step broadcasts "com.dalralio.wxc.success".
 */
package com.dalralio.specialcar.wechat;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxApiManager {
   private IWXAPI api;
   private static WxApiManager instance;
   // 1：已发送分享请求，2：已发送登录请求
   public static int pendingAction = 0;

   public static WxApiManager getInstance() {
      if(instance == null) {
         synchronized(WxApiManager.class) {
            if(instance == null) {
               instance = new WxApiManager();
            }
         }
      }

      return instance;
   }

   /**
    * Creates the SDK handle and registers the app id with WeChat; until this runs, api is null and
    * login or shareWebpage would throw a NullPointerException.
    */
   public final void register(Context context) {
      this.api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
      this.api.registerApp("YOUR_WX_APP_ID");
  }

   //微信授权登录
   public final void login(Context context) {
      // When WeChat is missing or too old, the user only sees a toast, no request is sent, and
      // pendingAction keeps its previous value.
      if(!this.api.isWXAppInstalled()) {
        ToastUtil.showShortToast(context,"您还没有安装微信！请先安装微信");
      } else if(!this.api.isWXAppSupportAPI()) {
        ToastUtil.showShortToast(context,"您的微信版本过低！请更新最新版本");
      } else {
         // The same millisecond timestamp goes into WxCache and into the request state; for
         // example, 12345 gives the state "wxlogin.ack12345".
         WxCache.loginTimestamp = System.currentTimeMillis();
         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         req.state = "wxlogin.ack" + WxCache.loginTimestamp;
         // Marks a login request as sent; shareWebpage sets 1 instead, and nothing in this class
         // sets it back to 0.
         pendingAction = 2;
         this.api.sendReq(req);
      }
   }

  //分享网页到微信
   public final void shareWebpage(Context context, String webpageUrl, String title, String description, int scene) {
      WXWebpageObject webpageObject = new WXWebpageObject();
      webpageObject.webpageUrl = webpageUrl;
      // 构造WXMediaMessage对象，将WXWebpageObject对象放入其中
      WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
      mediaMessage.title = title;
      mediaMessage.description = description;
      // 创建分享缩略图，此处使用应用的图标
      mediaMessage.setThumbImage(BitmapFactory
              .decodeResource(context.getResources(), R.drawable.appicon));
      // 构造SendMessageToWX对象，将WXMediaMessage对象放入其中
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = String.valueOf(System.currentTimeMillis());
      req.message = mediaMessage;
      // 设置SendMessageToWX对象中的scene变量，将消息发送到朋友圈或微信会话
      if(scene == 0) {
         // Only 0 is passed through unchanged; any other scene value, such as 2 or -1, is sent as
         // 1.
         req.scene = 0;
      } else {
         req.scene = 1;
      }
      pendingAction = 1;
      api.sendReq(req);
  }

   /**
    * Sends the refresh token to WeChat's OAuth refresh endpoint; WxAuthCallback receives the reply
    * along with the unionId given here.
    */
   public final void refreshToken(Context context, String refreshToken, String unionId) {
      Map<String, String> map = new HashMap<>();
      map.put("appid", "YOUR_WX_APP_ID");
      map.put("grant_type", "refresh_token");
      map.put("refresh_token", refreshToken);
      HttpManager.getInstance(context, "refresh_token").sendStringRequest("https://api.weixin.qq.com/sns/oauth2/refresh_token", map, new WxAuthCallback(this, context, unionId), null);
  }

   /**
    * Asks the app backend for the record that matches unionId; WxAppSecretCallback reads the
    * stored refresh token from it and continues with refreshToken.
    */
   public final void fetchUserByUnionId(Context context, String unionId) {
      Map<String, String> map = new HashMap<>();
      map.put("unionid", unionId);
      HttpManager.getInstance(context, "gettoken").sendJsonRequest("https://app.backend.example/user!findByUnionid.json", map, new WxAppSecretCallback(this, context, unionId), null);
   }

   public final void saveToken(Context context, String unionId, String refreshToken, String nickname, String headImg) {
      // A null or empty unionId ends the method before any request is made.
      if(unionId == null || "".equals(unionId)) {
         return;
      }
      Map<String, String> map = new HashMap<>();
      map.put("unionid", unionId);
      map.put("refresh_token", refreshToken);
      map.put( "head_img_url", headImg);
      map.put("nickname", nickname);
      map.put( "source_type", "android");
      HttpManager.getInstance(context, "sendtoken").sendJsonRequest("https://app.backend.example/user!saveToken.json", map, new WxUserSaveCallback(this, context, unionId, headImg), null);
  }

   /**
    * Requests the WeChat profile in Chinese for this openid; WxUserInfoCallback keeps the
    * refreshToken so it can pass it on to saveToken.
    */
   public final void fetchUserInfo(Context context, String accessToken, String openid, String refreshToken) {
      Map<String, String> map = new HashMap<>();
      map.put("access_token", accessToken);
      map.put("openid", openid);
      map.put("lang", "zh_CN");
      HttpManager.getInstance(context, "gwxinfo").sendStringRequest("https://api.weixin.qq.com/sns/userinfo", map, new WxUserInfoCallback(this, context, refreshToken), null);
  }
}
