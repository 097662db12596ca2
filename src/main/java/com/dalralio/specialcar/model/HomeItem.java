/*
 * Plain data holder for one house entry. It is Serializable, so the whole object can be put in an
 * Intent extra or a Bundle.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class HomeItem implements Serializable {
   public String houseId;
   public String name;
   public String address;
   public String imageUrl;
   public String carId;
   public String subsidyInfo;
   public String applyGiftId;
   public String firstGiftId;
   public int price;
   public int remainCount;
   public int totalCount;
   public int reserveCount;
   public int subsidyCount;
   public boolean carTypeIs02;
   public boolean hasDescription;
}
