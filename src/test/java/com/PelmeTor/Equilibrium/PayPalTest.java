/*
 * Runs the PayPal purchase path: network check, background initialisation, checkout started for a
 * result, and result handling shown as alert dialogs. AsyncTask work is captured instead of run,
 * so each test chooses when initialisation happens and can change the network in between. box()
 * reads the current dialog and checkout() takes the next started activity.
 */
package com.PelmeTor.Equilibrium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.paypal.android.MEP.PayPalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PayPalTest extends Launcher
{
	/**
	 * Collects the runnables given to the AsyncTask executor; remove(0).run() executes the oldest
	 * one on the test thread.
	 */
	private final List<Runnable> background = new ArrayList<>();
	private EquilibriumActivity activity;

	@Before
	public void started()
	{
		// Installed before launch, so every task the activity starts lands in the list.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity = launch().get();
	}

	private static String box()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when the latest dialog has been dismissed, so a closed dialog is not read
		// as the current message.
		return dialog.isShowing() ? shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() : null;
	}

	private void initialise()
	{
		activity.PayViaPayPal();
		after(0);
		assertEquals("Initializing PayPal: Please wait a minute...", box());
		// The first after(0) lets the wait dialog show, running the task initialises PayPal, and
		// the second after(0) delivers its result.
		background.remove(0).run();
		after(0);
	}

	private Intent checkout()
	{
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(PayPalActivity.class.getName(), started.intent.getComponent().getClassName());
		return started.intent;
	}

	@Test
	public void paysTheFullGameAtCheckout()
	{
		initialise();
		Intent started = checkout();
		// The amount is the subtotal, a space and the currency, so a 1.99 subtotal in GBP reads
		// "1.99 GBP"; customID carries the device UUID.
		assertEquals("1.99 GBP", started.getStringExtra("amount"));
		assertEquals(activity.getDeviceUuid(), started.getStringExtra("customID"));

		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals("Payment succeeded!: Your army is grateful for your support.", box());
		assertTrue(logs("Unity").contains("ChooseSide.ConfirmPurchase()"));

		// Once initialised, a second purchase goes straight to checkout without queueing another
		// task.
		activity.PayViaPayPal();
		after(0);
		checkout();
		assertTrue(background.isEmpty());
	}

	@Test
	public void withoutANetworkNothingStarts()
	{
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		activity.PayViaPayPal();
		after(0);
		assertEquals("Bad luck...: Your scouts failed to find a steady path to the internet.", box());
		assertTrue(background.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void aFailedInitialisationOpensNoCheckout()
	{
		activity.InitPayPal();
		after(0);
		// The network is removed after the task is queued but before it runs, so initWithAppID
		// finds no connection and returns null.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		background.remove(0).run();
		after(0);
		assertEquals("Initializing PayPal: Network problems: Unfortunatelly initialization failed. Please retry later.", box());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void theCheckoutAnswersUnpaidAndAFailureTellsPayPalsError()
	{
		initialise();
		Intent started = checkout();
		// Actually starting the checkout screen yields RESULT_CANCELED, which is handed back to
		// the activity.
		Activity screen = Robolectric.buildActivity(PayPalActivity.class, started).setup().get();
		shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), null);
		assertEquals("Payment cancelled: Your army will go hungry tonight.", box());

		Intent failed = new Intent().putExtra("com.paypal.android.ERROR_ID", "10001").putExtra("com.paypal.android.ERROR_MESSAGE", "Declined");
		// A result code of 2 with PayPal's error extras produces a dialog naming the error id and
		// message.
		shadowOf(activity).receiveResult(started, 2, failed);
		assertEquals("Payment failed (Error ID: 10001): Declined", box());
		assertFalse(logs("Unity").contains("ChooseSide.ConfirmPurchase()"));
	}
}
