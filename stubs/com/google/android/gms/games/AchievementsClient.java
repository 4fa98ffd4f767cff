// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class AchievementsClient {
	private final SharedPreferences unlocked;

	AchievementsClient(Activity activity) {
		// Stores unlocks on the device for every account; Play services keeps them per player.
		unlocked = activity.getSharedPreferences("com.google.android.gms.games.achievements", Context.MODE_PRIVATE);
	}

	public void unlock(String id) {
		unlocked.edit().putBoolean(id, true).apply();
	}

	public Task<Intent> getAchievementsIntent() {
		Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		intent.putStringArrayListExtra("unlocked", new ArrayList<>(unlocked.getAll().keySet()));
		return new Task<>(intent, null);
	}
}
