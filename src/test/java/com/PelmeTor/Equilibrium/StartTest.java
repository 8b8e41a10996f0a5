/*
 * Checks what a launch sets up: the Unity player as the content view, a device UUID derived from
 * ANDROID_ID, and a version file holding "-".
 */
package com.PelmeTor.Equilibrium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

public class StartTest extends Launcher
{
	@Test
	public void startsWithThePlayerAndKeepsTheDeviceId() throws Exception
	{
		EquilibriumActivity activity = launch().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);

		String id = activity.getDeviceUuid();
		// The id is the name-based UUID of the ANDROID_ID string's UTF-8 bytes.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")).toString(), id);
		assertEquals("-", activity.readStringFromInternalFile("version"));

		// With the static cache cleared and ANDROID_ID changed, the same id comes back, so it
		// outlives the static field.
		EquilibriumActivity.uuid = null;
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
		assertEquals(id, launch().get().getDeviceUuid());
	}

	@Test
	public void theKnownBadAndroidIdTakesThePhonesDeviceId() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// With this ANDROID_ID, the UUID is built from the phone's device id from TelephonyManager
		// instead.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals(UUID.nameUUIDFromBytes("356938035643809".getBytes("utf8")).toString(), launch().get().getDeviceUuid());
	}
}
