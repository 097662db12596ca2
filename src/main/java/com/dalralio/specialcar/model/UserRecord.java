package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class UserRecord implements Serializable {
   public String title;
   public String note;
   public String url;
   public int count;
   public boolean enabled;
}
