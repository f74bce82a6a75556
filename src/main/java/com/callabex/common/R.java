package com.callabex.common;

public final class R {
  private R() {
  }

  public static final class font {
    public static final int semibold = 2131296260;

    private font() {
    }
  }
}
