/*
 * Static fields shared by the WeChat classes: the app secret and the login timestamp.
 */
package com.dalralio.specialcar.wechat;

public final class WxCache {
   public static String appSecret = "";
   public static long loginTimestamp = 0L;
}
