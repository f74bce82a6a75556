package com.callabex.terminal_comms;

public final class R {
  private R() {}
}
