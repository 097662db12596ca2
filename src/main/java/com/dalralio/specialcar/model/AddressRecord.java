package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class AddressRecord implements Serializable {
   public String postcode;
   public String street;
   public String district;
   public String city;
}
