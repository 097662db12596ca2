/*
 * Serializable value object holding two public strings, left and right.
 */
package com.dalralio.specialcar.model;

import java.io.Serializable;

public final class PairRecord implements Serializable {
   public String left;
   public String right;
}
