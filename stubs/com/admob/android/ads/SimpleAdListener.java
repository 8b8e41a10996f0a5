// Stand-in for AdMob's ad listener (the ad service is not rebuilt): the callbacks an AdView makes.
package com.admob.android.ads;

public class SimpleAdListener
{
	public void onReceiveAd(AdView adView) {}
	public void onFailedToReceiveAd(AdView adView) {}
	public void onReceiveRefreshedAd(AdView adView) {}
	public void onFailedToReceiveRefreshedAd(AdView adView) {}
}
