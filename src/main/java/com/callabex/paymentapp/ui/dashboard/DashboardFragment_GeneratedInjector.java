/*
 * Declares the one method a Dagger component uses to fill DashboardFragment's injected fields.
 */
package com.callabex.paymentapp.ui.dashboard;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
