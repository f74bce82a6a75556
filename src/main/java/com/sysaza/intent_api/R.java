package com.sysaza.intent_api;

public final class R {
  private R() {}
}
