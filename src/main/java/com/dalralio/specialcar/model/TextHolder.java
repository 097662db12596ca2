/*
 * Mutable holder for two private strings, name and cityId, exposed only through plain getters and
 * setters that do no checking.
 */
package com.dalralio.specialcar.model;

public final class TextHolder {
   private String name;
   private String cityId;

   public final void setName(String name) {
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final String getCityId() {
      return this.cityId;
   }

   public final void setCityId(String cityId) {
      this.cityId = cityId;
   }
}
