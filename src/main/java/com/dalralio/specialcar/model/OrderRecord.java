package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class OrderRecord implements Serializable {
   public String orderNo;
   public String productName;
   public String status;
   public String address;
   public int quantity;
   public boolean paid;
}
