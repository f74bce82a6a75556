/*
 * Holds one payment-link payment as plain mutable fields, each with its getter and setter, none of
 * which checks or converts what it stores. The flags choose the receipt variant, text fields
 * default to empty text, the identifiers default to null and amount to 0. Every value a caller
 * sets is read back unchanged.
 */
package com.callabex.transactionstate.models;

import com.callabex.common.model.CurrencyCode;

/**
 * A payment-link payment, as printed by PrintUtilities.paymentLinkPrintReceipt.
 * A new receipt is an original merchant copy in ZAR; callers set the rest.
 */
public class PaymentLinkReceipt {
    private boolean original = true;
    private boolean merchantCopy = true;
    /**
     * Defaults are "" so these read as empty text, not null, until set; a setter can still store
     * null.
     */
    private String transactionDateTime = "";
    private String merchantName = "";
    private String paymentType = "";
    private String paymentStatus = "";
    private String paymentMethod = "";
    /**
     * transactionID, linkId and orderID have no default and read null until set.
     */
    private String transactionID;
    /**
     * linkId is where PayJustNowReceipt has paymentID; the remaining fields of the two classes
     * match.
     */
    private String linkId;
    private String orderID;
    /**
     * A whole number, kept exactly as set, with no rounding or scale applied here.
     */
    private long amount;
    /**
     * The only field defaulting to an object; setCurrency takes null too.
     */
    private CurrencyCode currency = CurrencyCode.ZAR;

    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }

    public boolean isMerchantCopy() { return merchantCopy; }
    public void setMerchantCopy(boolean merchantCopy) { this.merchantCopy = merchantCopy; }

    public String getTransactionDateTime() { return transactionDateTime; }
    public void setTransactionDateTime(String transactionDateTime) { this.transactionDateTime = transactionDateTime; }

    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }

    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }

    public String getPaymentStatus() { return paymentStatus; }
    public void setPaymentStatus(String paymentStatus) { this.paymentStatus = paymentStatus; }

    public String getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }

    public String getTransactionID() { return transactionID; }
    public void setTransactionID(String transactionID) { this.transactionID = transactionID; }

    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }

    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }

    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }

    public CurrencyCode getCurrency() { return currency; }
    public void setCurrency(CurrencyCode currency) { this.currency = currency; }
}
