package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class ContactRecord implements Serializable {
   public String key;
   public String label;
   public String email;
   public String phone;
   public boolean selected = false;
}
