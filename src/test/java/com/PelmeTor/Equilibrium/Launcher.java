package com.PelmeTor.Equilibrium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the activity as Android does, from the manifest's launcher entry, on a device with an ANDROID_ID. */
@RunWith(RobolectricTestRunner.class)
public abstract class Launcher
{
	@Before
	public void device()
	{
		EquilibriumActivity.uuid = null;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	protected ActivityController<EquilibriumActivity> launch()
	{
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.PelmeTor.Equilibrium");
		assertEquals(EquilibriumActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EquilibriumActivity.class, intent).setup();
	}

	/** Runs what the main looper has due within the next millis. */
	protected static void after(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The messages that reached the game, and the Flurry calls, as their stand-ins log them. */
	protected static List<String> logs(String tag)
	{
		List<String> lines = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}
}
