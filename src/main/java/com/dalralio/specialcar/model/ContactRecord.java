/*
 * Serializable value object of four public strings plus a selected flag that starts as false.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class ContactRecord implements Serializable {
   public String key;
   public String id;
   public String remark;
   public String value;
   public boolean selected = false;
}
