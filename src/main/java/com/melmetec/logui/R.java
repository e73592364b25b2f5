package com.melmetec.logui;

public final class R {
  private R() {

  }
}
