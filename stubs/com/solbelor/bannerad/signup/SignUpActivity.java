// Plain stand-in for the maker's sign-up service: with no account service, it runs initConfig()
// and reports the sign-up completed, so the app goes on.
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.os.Bundle;

public abstract class SignUpActivity extends Activity {

	protected boolean required;
	protected String appName;
	protected int iconResId;

	public abstract void initConfig();

	public abstract void onSignupCompleted();

	public abstract void onSignupCanceled();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig();
		onSignupCompleted();
	}
}
