/*
 * Serializable value object with three strings, an int surplus and a boolean carTypeIs02 flag.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class UserRecord implements Serializable {
   public String id;
   public String description;
   public String subsidyInfo;
   public int surplus;
   public boolean carTypeIs02;
}
