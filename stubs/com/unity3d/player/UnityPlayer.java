// Stand-in for the Unity engine's player view (the engine is not rebuilt): the view the game draws in,
// and UnitySendMessage, which has no game behind it and so makes each message visible as a log line.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer(Context context)
	{
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
