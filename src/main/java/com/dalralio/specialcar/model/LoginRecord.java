package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class LoginRecord implements Serializable {
   public boolean success;
   public String message;
   public String code;
   public String detail;
}
