// Stand-in for Flurry analytics (a service that is not rebuilt): sessions, the user id and events
// are made visible as log lines.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";
	private static String userId;

	public static void onStartSession(Context context, String apiKey)
	{
		Log.i(TAG, "session start " + apiKey + " user " + userId);
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "session end user " + userId);
	}

	public static void setUserId(String id)
	{
		userId = id;
	}

	public static void logEvent(String event)
	{
		Log.i(TAG, "event " + event);
	}
}
