// Stand-in for PayPal's payment (the payment service is not rebuilt): what the checkout is asked to charge.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment
{
	BigDecimal subtotal;
	String currency;
	String recipient;
	String merchantName;
	String customID;

	public void setSubtotal(BigDecimal value) { subtotal = value; }
	public void setCurrencyType(String value) { currency = value; }
	public void setRecipient(String value) { recipient = value; }
	public void setMerchantName(String value) { merchantName = value; }
	public void setCustomID(String value) { customID = value; }
}
