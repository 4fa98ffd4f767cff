/*
 * Bridges the app's main activity to Google Play Games through one shared controller object.
 * Constructing the first instance checks whether Play services are usable and stores that in a
 * static flag that every public entry point reads, so a controller must exist before Init is
 * called. Init builds the sign-in client and hands the interactive sign-in, achievement and
 * leaderboard screens to GooglePlayServiceLoginActivity through a "To" extra. When sign-in
 * succeeds, OnConnected fills the achievement and leaderboard clients. OnDisconnected clears them,
 * which turns score and achievement calls into no-ops.
 */
package com.IxnoRen.AndroidNative;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CMAndroidPlayServiceController {
	/**
	 * Set by the first constructor call or by getInstance, and never reset afterwards.
	 */
	private static CMAndroidPlayServiceController instance = null;
    public GoogleSignInClient mGoogleSignInClient = null;
	public AchievementsClient mAchievementsClient;
	public LeaderboardsClient mLeaderboardsClient;
	/**
	 * Stays false until the first controller is constructed, so every entry point reports "Not
	 * Support" before that happens.
	 */
	private static boolean googlePlayCanUse = false;

	public CMAndroidPlayServiceController()
    {
        // Only the first construction runs the availability check and becomes the shared instance;
        // later constructions leave both unchanged.
        if(instance == null)
        {
			googlePlayCanUse = checkGooglePlayServices();
			instance = this;
        }
    }

	public static CMAndroidPlayServiceController getInstance() {
		if(instance == null)
		{
			instance = new CMAndroidPlayServiceController();
		}
		return instance;
	}
    
	public static void Init(){
		if(!googlePlayCanUse) {
			Log.d("GooglePlay","Not Support");
		}
		else {
			// The client must exist before StartSignInIntent, SignInSilently or SignOut can do
			// anything, because each of them returns early while it is null.
			getInstance().mGoogleSignInClient = GoogleSignIn.getClient(CMAndroidController.m_Activity,GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
			Log.d("GooglePlay","Init");
			StartSignInIntent();
			Log.d("GooglePlay","StartSignInIntent");
		}
	}
	
	public static boolean IsSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(CMAndroidController.m_Activity) != null;
	}
	
	/**
	 * A successful silent sign-in fills the game clients; any failure clears them, so a failed
	 * attempt also drops an earlier connection.
	 */
	public static void SignInSilently() {
		if (getInstance().mGoogleSignInClient == null) return;
		getInstance().mGoogleSignInClient.silentSignIn().addOnCompleteListener(CMAndroidController.m_Activity,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							getInstance().OnConnected(task.getResult());
						} 
						else {
							getInstance().OnDisconnected("");
						}
					}
		});
	}
	
	/**********************************************************************/
	/*************************For Run InActivity***************************/
	/**********************************************************************/
    
    //Start Login Activity 
    public static void StartSignInIntent() {
		if(!googlePlayCanUse)
		{
			Log.d("GooglePlay","Not Support");
		}
		else {
			Log.d("Play Service","Login");
        	if (getInstance().mGoogleSignInClient == null) {
				Log.d("GooglePlay","mGoogleSignInClient null Return");
            	return;
        	}
			// The "To" value selects the branch in GooglePlayServiceLoginActivity.onCreate, and
			// that activity delivers the sign-in result to OnConnected or OnDisconnected.
			Bundle bundle = new Bundle();
			Intent intent = new Intent(CMAndroidController.m_Activity,com.IxnoRen.AndroidNative.GooglePlayServiceLoginActivity.class); 
			bundle.putString("To", "Login");
			intent.putExtras(bundle);  
			CMAndroidController.m_Activity.startActivity(intent);
		}
    }
	
	//Sign Out Google Play Service
	public static void SignOut()
    {
		// Runs only when an account is signed in and a client exists. The completion callback
		// clears the game clients whether or not the sign-out task succeeded.
		if(IsSignedIn() && getInstance().mGoogleSignInClient != null){
			getInstance().mGoogleSignInClient.signOut().addOnCompleteListener(CMAndroidController.m_Activity,
					new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							getInstance().OnDisconnected("Sign Out");
						}
			});
		}
    }

    
    /**********************************************************************/
    /******************************Achievement*****************************/
    /**********************************************************************/

	public static void UploadNewScore(final String LeaderboardId, final int score)
    {
		if(!googlePlayCanUse)
		{
			Log.d("GooglePlay","Not Support");
		}
		else {
        	// Before OnConnected runs, or after a disconnect, the client is null and the score is
        	// dropped without a log.
        	if(getInstance().mLeaderboardsClient != null)
        		getInstance().mLeaderboardsClient.submitScore(LeaderboardId, score);
		}
    }

    public static void UnlockAchievement(final String AchievementId)
    {
		if(!googlePlayCanUse)
		{
			Log.d("GooglePlay","Not Support");
		}
		else {
        	if(getInstance().mAchievementsClient != null)
            	getInstance().mAchievementsClient.unlock(AchievementId);
		}
    }
    
    //Show The List Of Unlock Achievements
	public static void ShowAchievements()
    {
		if(!googlePlayCanUse)
		{
			Log.d("GooglePlay","Not Support");
		}
		else {
			if(getInstance().mAchievementsClient != null)
			{
				Bundle bundle = new Bundle();
				Intent intent = new Intent(CMAndroidController.m_Activity,com.IxnoRen.AndroidNative.GooglePlayServiceLoginActivity.class); 
				// The lowercase "achievement" key has to match the string comparison in the login
				// activity exactly, or that activity finishes without showing anything.
				bundle.putString("To", "achievement");
				intent.putExtras(bundle);  
				CMAndroidController.m_Activity.startActivity(intent);
			}
		}
    }
    
	public static void ShowLeaderboard()
    {
		if(!googlePlayCanUse)
		{
			Log.d("GooglePlay","Not Support");
		}
		else {
			if(getInstance().mLeaderboardsClient != null)
			{
				Bundle bundle = new Bundle();
				Intent intent = new Intent(CMAndroidController.m_Activity,com.IxnoRen.AndroidNative.GooglePlayServiceLoginActivity.class); 
				bundle.putString("To", "leaderboard");
				intent.putExtras(bundle);  
				CMAndroidController.m_Activity.startActivity(intent);
			}
		}
    }

    private boolean checkGooglePlayServices()
    {
        try
        {
            // A SUCCESS result returns true. SERVICE_VERSION_UPDATE_REQUIRED shows an update
            // toast, and any other code shows a download toast; both return false. An exception
            // thrown by the check also ends in false.
            final int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(CMAndroidController.m_Activity);
            switch (googlePlayServicesCheck)
            {
                case ConnectionResult.SUCCESS:
                    return true;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
					CMAndroidController.CM_ShowToastMessage("Please update your google play service");
					return false;
                default:
					CMAndroidController.CM_ShowToastMessage("Please download the google play service");
					return false;
            }
		}
		catch (Exception ex) { }
		
		return false;
	}

	public void OnConnected(GoogleSignInAccount googleSignInAccount)
    {
		// Each client is created in its own try block, so if one fails the other can still be set.
		// The one that failed keeps its previous value, which may be null.
		try {
			mAchievementsClient = Games.getAchievementsClient(CMAndroidController.m_Activity, googleSignInAccount);
		}
		catch (Exception e)
		{}
		try {
			mLeaderboardsClient = Games.getLeaderboardsClient(CMAndroidController.m_Activity, googleSignInAccount);
		}
		catch (Exception e)
		{}
    }

	public void OnDisconnected(String Error)
    {
        mAchievementsClient = null;
        mLeaderboardsClient = null;
    }
}
