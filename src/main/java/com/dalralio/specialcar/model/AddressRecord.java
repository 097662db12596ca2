/*
 * Serializable value object with four public string fields and no behavior of its own.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class AddressRecord implements Serializable {
   public String keyword;
   public String id;
   public String address;
   public String name;
}
