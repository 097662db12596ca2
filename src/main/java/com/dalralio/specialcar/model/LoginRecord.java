/*
 * Serializable value object holding a boolean flag and three public string fields.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class LoginRecord implements Serializable {
   public boolean good;
   public String content;
   public String name;
   public String headImgUrl;
}
