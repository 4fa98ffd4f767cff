/*
 * An activity that on creation stores itself in a static field and builds a
 * CMAndroidPlayServiceController; the toast method needs that field and posts to the UI thread.
 */
package com.IxnoRen.AndroidNative;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CMAndroidController extends Activity {
	public static Activity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
		new CMAndroidPlayServiceController();
	}

	public static void CM_ShowToastMessage(final String message) {
		m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(m_Activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
