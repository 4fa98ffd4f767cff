// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	private final Context context;

	GoogleSignInClient(Context context) {
		this.context = context;
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		return account == null ? new Task<GoogleSignInAccount>(null, new ApiException("No account signed in")) : new Task<>(account, null);
	}

	public Task<Void> signOut() {
		GoogleSignIn.preferences(context).edit().remove(GoogleSignIn.EMAIL).apply();
		// A completed task returns at once here; Play services signs out asynchronously.
		return new Task<>(null, null);
	}
}
