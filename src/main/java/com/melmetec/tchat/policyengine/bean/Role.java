/*
 * Holds one role value paired with a logic string, both plain strings with no checks and Object
 * equality.
 */
package com.melmetec.tchat.policyengine.bean;

public class Role {
  private String value;
  private String logic;

  public String getLogic() {
    return logic;
  }

  public String getValue() {
    return value;
  }

  public void setLogic(String logic) {
    this.logic = logic;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
