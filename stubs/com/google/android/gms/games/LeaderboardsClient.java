// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class LeaderboardsClient {
	private final SharedPreferences bestScores;

	LeaderboardsClient(Activity activity) {
		bestScores = activity.getSharedPreferences("com.google.android.gms.games.leaderboards", Context.MODE_PRIVATE);
	}

	public void submitScore(String id, long score) {
		// Keeps only higher scores; Play services follows each leaderboard's order, which can
		// favor lower ones.
		if (score > bestScores.getLong(id, Long.MIN_VALUE)) {
			bestScores.edit().putLong(id, score).apply();
		}
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		for (Map.Entry<String, ?> best : bestScores.getAll().entrySet()) {
			intent.putExtra(best.getKey(), (Long) best.getValue());
		}
		return new Task<>(intent, null);
	}
}
