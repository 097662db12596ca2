package com.dalralio.specialcar.model;

public class UserSession {
   private boolean loggedIn;
   private static UserSession instance;
   private String token;
   private String unionId;
   private String tag = "";
   private String nickname;
   private String userId;
   private String mobile;

   public final void setUnionId(String unionId) {
      this.unionId = unionId;
   }

   public final String getToken() {
      return this.token;
   }

   public final void setToken(String token) {
      this.token = token;
   }

   public static UserSession getInstance() {
      if(instance == null) {
         synchronized(UserSession.class) {
            if(instance == null) {
               instance = new UserSession();
            }
         }
      }

      return instance;
   }

   public final boolean isLoggedIn() {
      return this.loggedIn;
   }

   public final void setLoggedIn(boolean loggedIn) {
      this.loggedIn = loggedIn;
   }

   public final String getTag() {
      return this.tag;
   }

   public final void setTag(String tag) {
      this.tag = tag;
   }

   public final String getUserId() {
      return this.userId;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final void setMobile(String mobile) {
      this.mobile = mobile;
   }

   public final void reset() {
      this.tag = "";
      this.userId = "";
      this.mobile = "";
      this.loggedIn = false;
      this.nickname = "";
      this.token = "";
      this.unionId = "";
   }
}
