// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	static final String EMAIL = "email";
	private static Context appContext;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		// The options are ignored here, whereas Play services uses them to choose the requested
		// scopes.
		appContext = activity.getApplicationContext();
		return new GoogleSignInClient(appContext);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String email = preferences(context).getString(EMAIL, null);
		return email == null ? null : new GoogleSignInAccount(email);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String email = data == null ? null : data.getStringExtra(EMAIL);
		if (email == null) {
			return new Task<>(null, new ApiException("Sign-in cancelled: no account chosen"));
		}
		preferences(appContext).edit().putString(EMAIL, email).apply();
		return new Task<>(new GoogleSignInAccount(email), null);
	}

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
	}
}
