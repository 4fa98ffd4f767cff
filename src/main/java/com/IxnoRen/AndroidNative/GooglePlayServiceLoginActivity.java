/*
 * Acts as a transparent host activity that the controller starts with a "To" extra naming a
 * screen: "Login", "achievement" or "leaderboard". It launches the matching Google screen for a
 * result, and when the user returns, it passes a sign-in result back to the controller and
 * finishes. Any other "To" value finishes the activity at once.
 */
package com.IxnoRen.AndroidNative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayServiceLoginActivity extends Activity {
	/**
	 * These request codes tell the returning screens apart in onActivityResult; only
	 * CM_GPS_SIGN_IN triggers further handling.
	 */
	private static final int CM_GPS_ACHIEVEMENT = 9002;
	private static final int CM_GPS_LEADERBOARD = 9003;
	private static final int CM_GPS_SIGN_IN =  9001;
	
	Activity mActivity;
    @Override   
    protected void onCreate(Bundle savedInstanceState)   
    {   
		super.onCreate(savedInstanceState);  
		mActivity = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing "To" key gives an empty string, which falls through to the final branch and
		// finishes the activity.
		String gotoPage = bundle.getString("To","");
		
		Log.w("GooglePlay",gotoPage);
		
		if(gotoPage.equals("Login")){
			Log.d("GooglePlay","In Login");
			try {
				// The sign-in client comes from the controller's Init. If launching the intent
				// throws, the message is only logged and the activity stays open.
				mActivity.startActivityForResult(CMAndroidPlayServiceController.getInstance().mGoogleSignInClient.getSignInIntent(), CM_GPS_SIGN_IN);
			}
			catch (Exception e)
			{
				Log.d("GooglePlay",e.getMessage() == null?"null":e.getMessage());
			}
		}
		else if(gotoPage.equals("achievement")) {
			Log.d("GooglePlay","In achievement");
			// The achievements intent arrives asynchronously, so the screen is started from the
			// success listener. When that request fails, the failure is only logged and the
			// activity is not finished.
			CMAndroidPlayServiceController.getInstance().mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					mActivity.startActivityForResult(intent, CM_GPS_ACHIEVEMENT);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					Log.d("onShowAchievements",e.getMessage());
				}
			});
		}
		else if(gotoPage.equals("leaderboard")) {
			Log.d("GooglePlay","In leaderboard");
			CMAndroidPlayServiceController.getInstance().mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					mActivity.startActivityForResult(intent, CM_GPS_LEADERBOARD);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					Log.d("onShowLeaderboards",e.getMessage());
				}
			});
		}
		else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent); 
		
		if (requestCode == CM_GPS_SIGN_IN) {
			// Reads the signed-in account from the returned intent. getResult throws ApiException
			// when sign-in failed or was cancelled, and that path clears the controller's clients
			// with a non-empty message.
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				CMAndroidPlayServiceController.getInstance().OnConnected(account);
			} catch (ApiException apiException) {
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = "Unknow Error";
				}
				CMAndroidPlayServiceController.getInstance().OnDisconnected(message);
			}
		}
		// Runs for every returning request code, so the achievement and leaderboard screens also
		// close this host activity when the user leaves them.
		finish();
	}  
}
