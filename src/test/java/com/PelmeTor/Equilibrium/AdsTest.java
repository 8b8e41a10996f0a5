/*
 * Drives the activity's ad calls on the main looper, moving time forward with after() to pin down
 * when the ad view turns visible and clickable, which animation it runs, and where the layout's
 * gravity puts it. Each step is checked at the last millisecond before it is due and again when it
 * is due.
 */
package com.PelmeTor.Equilibrium;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;

import org.junit.Test;

public class AdsTest extends Launcher
{
	@Test
	public void setUpShownAtTheBottomFadedABitAndHidden()
	{
		EquilibriumActivity activity = launch().get();
		activity.SetupAds();
		// after(0) runs the delivery that AdView posts once it is attached, so an ad has arrived
		// but stays invisible until it is asked for.
		after(0);
		View ad = activity.m_adView;
		assertSame(activity.m_adLayout, ad.getParent());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, activity.m_adLayout.getGravity());
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertFalse(ad.isClickable());

		activity.ShowAdsAtTheBottom();
		// Checking at 1249 ms and then one more millisecond fixes the bottom show delay at exactly
		// 1250 ms.
		after(1249);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		after(1);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(ad.isClickable());
		assertSame(activity.m_showAdAnimation, ad.getAnimation());
		// Three seconds after showing, the fade-a-bit animation takes over from the show
		// animation.
		after(3000);
		assertSame(activity.m_fadeAdAbitAnimation, ad.getAnimation());

		activity.HideAds();
		after(0);
		assertSame(activity.m_hideAdAnimation, ad.getAnimation());
		// Within 550 ms of HideAds the view is invisible again and no longer takes clicks.
		after(550);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertFalse(ad.isClickable());
	}

	@Test
	public void atTheTopAfterItsLongerDelayThenBackAtTheBottom()
	{
		EquilibriumActivity activity = launch().get();
		activity.SetupAds();
		after(0);
		activity.ShowAdsAtTheTop();
		// The top position waits longer: still hidden at 2999 ms and shown at 3000 ms.
		after(2999);
		assertEquals(View.INVISIBLE, activity.m_adView.getVisibility());
		after(1);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, activity.m_adLayout.getGravity());
		assertEquals(View.VISIBLE, activity.m_adView.getVisibility());

		activity.ShowAdsAtTheBottom();
		after(1250);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, activity.m_adLayout.getGravity());
	}

	@Test
	public void askedForBeforeAnAdArrivedShowsOnArrival()
	{
		EquilibriumActivity activity = launch().get();
		// The request comes before SetupAds, so no ad view exists yet; the ad shows as soon as it
		// is delivered at after(0), with no further delay.
		activity.ShowAdsAtTheBottom();
		activity.SetupAds();
		after(0);
		assertEquals(View.VISIBLE, activity.m_adView.getVisibility());
	}
}
