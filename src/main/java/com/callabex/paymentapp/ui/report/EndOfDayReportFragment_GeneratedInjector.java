/*
 * Declares a one-method contract for injecting an EndOfDayReportFragment's dependencies.
 */
package com.callabex.paymentapp.ui.report;

public interface EndOfDayReportFragment_GeneratedInjector {
  void injectEndOfDayReportFragment(EndOfDayReportFragment endOfDayReportFragment);
}
