/*
 * Serializable value object with four strings, an int applyStatus and a boolean carTypeIs02 flag.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class OrderRecord implements Serializable {
   public String id;
   public String subsidyInfo;
   public String description;
   public String endDate;
   public int applyStatus;
   public boolean carTypeIs02;
}
