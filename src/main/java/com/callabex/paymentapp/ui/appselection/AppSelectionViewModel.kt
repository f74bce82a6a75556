/*
 * Declares an empty class with no members and no constructor body.
 */
package com.callabex.paymentapp.ui.appselection

class AppSelectionViewModel
