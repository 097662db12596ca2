/*
 * Keeps one process-wide in-memory record of the current user's ids, name, mobile, head image and
 * login flag. Callers reach it through getInstance and change it through the setters, and reset
 * returns every field to empty.
 */
package com.dalralio.specialcar.model;

public class UserSession {
   private boolean loggedIn;
   private static UserSession instance;
   private String unionId;
   private String headImgUrl;
   private String userId = "";
   private String nickname;
   private String userName;
   private String mobile;

   public final void setHeadImgUrl(String headImgUrl) {
      this.headImgUrl = headImgUrl;
   }

   public final String getUnionId() {
      return this.unionId;
   }

   public final void setUnionId(String unionId) {
      this.unionId = unionId;
   }

   /**
    * Creates the instance lazily; the second null check inside the class lock stops two threads
    * that both saw null from each creating an instance.
    */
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

   public final String getUserId() {
      return this.userId;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }

   public final String getUserName() {
      return this.userName;
   }

   public final void setUserName(String userName) {
      this.userName = userName;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final void setMobile(String mobile) {
      this.mobile = mobile;
   }

   /**
    * Every string becomes "" rather than null, so after a reset the getters return empty strings,
    * the same value userId starts with.
    */
   public final void reset() {
      this.userId = "";
      this.userName = "";
      this.mobile = "";
      this.loggedIn = false;
      this.nickname = "";
      this.unionId = "";
      this.headImgUrl = "";
   }
}
