/*
 * Enumerates message types with integer codes from -1 to 5. valueOf(int) maps a code back to its
 * constant, and value() returns the code.
 */
package com.melmetec.mstplib.oap;

/**
* OAC消息的类型
*/
public enum OapMessageType {
  OAC_TYPE_UNKNOWN(-1), OAC_MPNEWS(0),OAC_TEXT(1),OAC_VOICE(2),OAC_MUSIC(3),
    OAC_IMAGE(4),  OAC_VIDEO(5);
  
  private int value;
  
  private OapMessageType(int v) {
      this.value = v;
  }
  
  public static OapMessageType valueOf(int v) {
      switch (v) {
      case 0:
          return OAC_MPNEWS;
      case 1:
          return OAC_TEXT;
      case 2:
          return OAC_VOICE;
      case 3:
          return OAC_MUSIC;
      case 4:
          return OAC_IMAGE;
      case 5:
          return OAC_VIDEO;
      case -1:
          return OAC_TYPE_UNKNOWN;
      // Codes outside -1 to 5 return null, not OAC_TYPE_UNKNOWN; for example, 6 gives null.
      default:
          return null;
      }
  }
  
  public int value() {
      return this.value;
  }
  
  
  
}
