// Stand-in for AdMob's ad view (the ad service is not rebuilt): a plain view standing for the ad. As the
// service does, it hands its listener an ad by itself once it is attached, then a fresh one each request interval.
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private SimpleAdListener listener;
	private int requestIntervalSeconds;
	private boolean received;

	private final Runnable deliver = new Runnable()
	{
		public void run()
		{
			if(listener != null)
			{
				if(received)
					listener.onReceiveRefreshedAd(AdView.this);
				else
					listener.onReceiveAd(AdView.this);
				received = true;
			}
			if(requestIntervalSeconds > 0)
				postDelayed(this, requestIntervalSeconds * 1000L);
		}
	};

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdListener(SimpleAdListener adListener) { listener = adListener; }
	public void setRequestInterval(int seconds) { requestIntervalSeconds = seconds; }
	public void setKeywords(String keywords) {}
	public void setPrimaryTextColor(int color) {}
	public void setSecondaryTextColor(int color) {}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		post(deliver);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		removeCallbacks(deliver);
		super.onDetachedFromWindow();
	}
}
