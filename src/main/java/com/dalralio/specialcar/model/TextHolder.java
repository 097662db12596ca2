package com.dalralio.specialcar.model;

public final class TextHolder {
   private String name;
   private String value;

   public final void setName(String name) {
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final String getCityId() {
      return this.value;
   }

   public final void setValue(String value) {
      this.value = value;
   }
}
