package com.callabex.terminal_api;

public final class R {
  private R() {}
}
