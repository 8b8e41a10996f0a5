// Stand-in for PayPal's library (the payment service is not rebuilt): it initialises while the device has a
// network, and its checkout opens PayPalActivity, a screen that never takes a payment.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PayPal
{
	private static PayPal instance;

	public static PayPal initWithAppID(Context context, String appID, int environment)
	{
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		instance = network != null && network.isConnected() ? new PayPal() : null;
		return instance;
	}

	public static PayPal getInstance() { return instance; }

	public boolean isLibraryInitialized() { return instance == this; }

	public void setShippingEnabled(boolean enabled) {}

	public Intent checkout(PayPalPayment payment, Context context)
	{
		return new Intent(context, PayPalActivity.class)
			.putExtra("amount", payment.subtotal + " " + payment.currency)
			.putExtra("recipient", payment.recipient)
			.putExtra("merchant", payment.merchantName)
			.putExtra("customID", payment.customID);
	}
}
