/*
 * Plain data holder for one car-apply row as CarApplyAdapter reads it. The two gift ids may be
 * null, empty or the text "null", and the adapter treats all three as absent.
 */
package com.dalralio.specialcar.model;

/**
 * One row of the "我的" car-apply list, filled by HomeMineActivity.parseCarApplyList.
 */
public final class CarApplyItem {
   public String id;
   public String marketingName;
   public String predictArriveDate;
   public String applyGiftOrderId;
   public String applyGiftName;
   public String firstGiftId;
   public String firstGiftName;
   public String houseId;
   public String subsidyInfo;
   public int commentStatus;
   public boolean carTypeIs02;
}
