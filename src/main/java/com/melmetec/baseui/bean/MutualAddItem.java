/*
 * Holds one contact entry: a user name, a phone number, and the name and numeric id of its
 * directory. All fields start unset, as null or 0, and are filled through plain setters.
 */
package com.melmetec.baseui.bean;

public class MutualAddItem {
  private String userName;
  private String userPhone;
  private String dirName;
  private int dirId;
  
  public String getUserName() {
      return userName;
  }
  public void setUserName(String userName) {
      this.userName = userName;
  }
  public String getUserPhone() {
      return userPhone;
  }
  public void setUserPhone(String userPhone) {
      this.userPhone = userPhone;
  }
  public String getDirName() {
      return dirName;
  }
  public void setDirName(String dirName) {
      this.dirName = dirName;
  }
  public int getDirId() {
      return dirId;
  }
  public void setDirId(int dirId) {
      this.dirId = dirId;
  }
  
  
}
