/*
 * Robolectric tests that drive the static CMAndroidPlayServiceController calls against the Google
 * stubs. Each test starts with launch, which resets the controller's static instance, installs
 * Play services of a chosen version and runs onCreate. Google screens open through
 * GooglePlayServiceLoginActivity, and show plays one such round trip. Accounts, unlocks and best
 * scores sit in shared preferences, so they persist across launches in one test.
 */
package com.IxnoRen.AndroidNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CMAndroidControllerTest {
	/** Starts a fresh app as Android does, with Play services of that version installed, or none when null. */
	static CMAndroidController launch(Integer playServicesVersion) throws Exception {
		// Clearing the private static instance by reflection keeps a controller from an earlier
		// launch or test from carrying over.
		Field instance = CMAndroidPlayServiceController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Null installs nothing, so the stub check reports Play services missing; 12450999, one
		// under its minimum 12451000, reports that an update is needed.
		if (playServicesVersion != null) {
			PackageInfo playServices = new PackageInfo();
			playServices.packageName = "com.google.android.gms";
			playServices.versionCode = playServicesVersion;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		}
		// setup runs onCreate, which builds the controller.
		return Robolectric.buildActivity(CMAndroidController.class).setup().get();
	}

	/** Opens the page that the app started last, plays the person at its screen, and returns that screen. */
	private static Intent show(CMAndroidController activity, String to, int requestCode, Intent result) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The To extra names the Google screen the page should open.
		assertEquals(to, started.getStringExtra("To"));
		GooglePlayServiceLoginActivity page = Robolectric.buildActivity(GooglePlayServiceLoginActivity.class, started).setup().get();
		ShadowActivity.IntentForResult screen = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(requestCode, screen.requestCode);
		// A null result goes back as RESULT_CANCELED with no data, which the sign-in stub treats
		// as a cancelled sign-in.
		shadowOf(page).receiveResult(screen.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
		assertTrue(page.isFinishing());
		return screen.intent;
	}

	private static void signIn(CMAndroidController activity) {
		CMAndroidPlayServiceController.Init();
		// The sign-in stub stores this email as the signed-in account.
		show(activity, "Login", 9001, new Intent().putExtra("email", "player@example.com"));
	}

	private static void assertConnected(boolean connected) {
		assertEquals(connected, CMAndroidPlayServiceController.getInstance().mAchievementsClient != null);
		assertEquals(connected, CMAndroidPlayServiceController.getInstance().mLeaderboardsClient != null);
	}

	@Test
	public void startWithoutPlayServicesAsksToDownloadThemAndInitStartsNothing() throws Exception {
		CMAndroidController activity = launch(null);
		assertEquals("Please download the google play service", ShadowToast.getTextOfLatestToast());
		CMAndroidPlayServiceController.Init();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void outdatedPlayServicesAskForAnUpdateAndNoJobStartsAnything() throws Exception {
		CMAndroidController activity = launch(12450999);
		assertEquals("Please update your google play service", ShadowToast.getTextOfLatestToast());
		CMAndroidPlayServiceController.Init();
		CMAndroidPlayServiceController.UnlockAchievement("first");
		CMAndroidPlayServiceController.ShowLeaderboard();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void startWithPlayServicesThenInitStartsTheLoginActivity() throws Exception {
		CMAndroidController activity = launch(12451000);
		CMAndroidPlayServiceController.Init();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GooglePlayServiceLoginActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Login", started.getStringExtra("To"));
	}

	@Test
	public void signInConnectsAndACancelledSignInDoesNot() throws Exception {
		CMAndroidController activity = launch(12451000);
		CMAndroidPlayServiceController.Init();
		// A cancelled login connects nothing; a later one with an email does.
		show(activity, "Login", 9001, null);
		assertFalse(CMAndroidPlayServiceController.IsSignedIn());
		assertConnected(false);
		signIn(activity);
		assertTrue(CMAndroidPlayServiceController.IsSignedIn());
		assertConnected(true);
	}

	@Test
	public void silentSignInConnectsWithTheKeptAccountUntilSignOut() throws Exception {
		signIn(launch(12451000));
		// The second launch keeps the email stored by the first sign-in, so the player counts as
		// signed in even though SignOut runs before Init.
		launch(12451000);
		CMAndroidPlayServiceController.SignOut();
		CMAndroidPlayServiceController.SignInSilently();
		assertTrue(CMAndroidPlayServiceController.IsSignedIn());
		CMAndroidPlayServiceController.Init();
		CMAndroidPlayServiceController.SignInSilently();
		assertConnected(true);
		// After Init, SignOut takes effect, and a later silent sign-in connects neither client.
		CMAndroidPlayServiceController.SignOut();
		assertFalse(CMAndroidPlayServiceController.IsSignedIn());
		assertConnected(false);
		CMAndroidPlayServiceController.SignInSilently();
		assertConnected(false);
	}

	@Test
	public void achievementsShowTheUnlockedOnesOnlyAfterSignIn() throws Exception {
		CMAndroidController activity = launch(12451000);
		CMAndroidPlayServiceController.ShowAchievements();
		assertNull(shadowOf(activity).getNextStartedActivity());
		signIn(activity);
		CMAndroidPlayServiceController.UnlockAchievement("first");
		CMAndroidPlayServiceController.UnlockAchievement("second");
		CMAndroidPlayServiceController.ShowAchievements();
		Intent screen = show(activity, "achievement", 9002, null);
		// Compared as sets because the stub lists unlocked ids from preference keys, whose order
		// is not fixed.
		assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(screen.getStringArrayListExtra("unlocked")));
	}

	@Test
	public void leaderboardShowsTheHigherScore() throws Exception {
		CMAndroidController activity = launch(12451000);
		signIn(activity);
		CMAndroidPlayServiceController.UploadNewScore("board", 70);
		// 40 is below the stored 70, so the stub keeps 70.
		CMAndroidPlayServiceController.UploadNewScore("board", 40);
		CMAndroidPlayServiceController.ShowLeaderboard();
		// The stub puts each best score in the screen intent as a long extra named by leaderboard
		// id.
		assertEquals(70, show(activity, "leaderboard", 9003, null).getLongExtra("board", 0));
	}

	@Test
	public void loginActivityFinishesAtOnceForAnUnknownPage() {
		Intent intent = new Intent().putExtra("To", "store");
		// A To value the page does not know, here store, makes it finish during setup.
		assertTrue(Robolectric.buildActivity(GooglePlayServiceLoginActivity.class, intent).setup().get().isFinishing());
	}
}
