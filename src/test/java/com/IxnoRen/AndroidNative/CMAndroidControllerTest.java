package com.IxnoRen.AndroidNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CMAndroidControllerTest {
	/** Starts a fresh app as Android does, with Play services of that version installed, or none when null. */
	static CMAndroidController launch(Integer playServicesVersion) throws Exception {
		Field instance = CMAndroidPlayServiceController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		if (playServicesVersion != null) {
			PackageInfo playServices = new PackageInfo();
			playServices.packageName = "com.google.android.gms";
			playServices.versionCode = playServicesVersion;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		}
		return Robolectric.buildActivity(CMAndroidController.class).setup().get();
	}

	@Test
	public void startWithoutPlayServicesAsksToDownloadThemAndInitStartsNothing() throws Exception {
		CMAndroidController activity = launch(null);
		assertEquals("Please download the google play service", ShadowToast.getTextOfLatestToast());
		CMAndroidPlayServiceController.Init();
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
}
