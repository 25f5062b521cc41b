/*
 * Configures an optional sign-up screen with the app's name and icon, ignores cancellation, and on
 * completion opens StartActivity and finishes itself.
 */
package com.solbelor.NinjaRunDeluxe;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;

public class SignupActivity extends SignUpActivity {

	@Override
	public void initConfig() {
		required = false;
		appName = getString(R.string.app_name);
		iconResId = R.drawable.icon;
	}

	@Override
	public void onSignupCanceled() {

	}

	@Override
	public void onSignupCompleted() {
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
	}
}
