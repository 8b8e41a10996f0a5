/*
 * Checks the activity's links to analytics, stored game state and the game engine, reading what
 * reached Flurry and Unity back from the log with logs(). The analytics session follows the
 * activity's lifecycle, the version and shared values survive a fresh launch, and keys and pause
 * turn into messages to the game.
 */
package com.PelmeTor.Equilibrium;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class GameTest extends Launcher
{
	@Test
	public void analyticsSessionFollowsTheActivityAndLogsEvents()
	{
		ActivityController<EquilibriumActivity> controller = launch();
		// FlurryAgent writes the user id it holds when a session starts, so the expected start
		// line shows that setUserId ran before onStartSession.
		String id = controller.get().getDeviceUuid();
		controller.get().flurryLogEvent("BattleWon");
		// Once stop has run, the end line is logged; the list fixes the order as start, event,
		// end.
		controller.pause().stop();
		assertEquals(Arrays.asList("session start YOUR_FLURRY_API_KEY user " + id, "event BattleWon", "session end user " + id), logs("FlurryAgent"));
	}

	@Test
	public void premiumVersionIsKeptAcrossStarts()
	{
		EquilibriumActivity activity = launch().get();
		// A first start reads "-"; after setGameVersionPremium a new launch reads "P", so the
		// value is stored, not just held in memory.
		assertEquals("-", activity.getGameVersion());
		activity.setGameVersionPremium();
		assertEquals("P", activity.getGameVersion());
		assertEquals("P", launch().get().getGameVersion());
	}

	@Test
	public void sharedDataIsKeptAcrossPauseAndANewStart()
	{
		ActivityController<EquilibriumActivity> controller = launch();
		controller.get().setSharedData("side", "Blue army");
		assertEquals("Blue army", controller.get().getSharedData("side"));
		// A key that was never set reads as an empty string rather than null.
		assertEquals("", controller.get().getSharedData("never set"));
		controller.get().setSharedData("motto", "Équilibre");
		// A 300-character value and an accented one check that long and non-ASCII text come back
		// unchanged after the pause.
		String story = "x".repeat(300);
		controller.get().setSharedData("story", story);
		controller.pause();
		EquilibriumActivity next = launch().get();
		assertEquals("Blue army", next.getSharedData("side"));
		assertEquals("Équilibre", next.getSharedData("motto"));
		assertEquals(story, next.getSharedData("story"));
	}

	@Test
	public void keysAndPauseGoToTheGame()
	{
		ActivityController<EquilibriumActivity> controller = launch();
		EquilibriumActivity activity = controller.get();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		// Back and Menu are consumed, while other keys go on to the player's onKeyDown, which
		// returns false here.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		controller.pause();
		// Each message is logged as object.method(message), and these carry an empty message.
		assertEquals(Arrays.asList("Game.OnAndroidBackKeyPress()", "Game.OnAndroidMenuKeyPress()", "Game.OnAndroidPause()"), logs("Unity"));
	}
}
