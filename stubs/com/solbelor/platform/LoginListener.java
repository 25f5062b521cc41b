// Plain stand-in for the maker's sign-in service: the callback called when login has finished.
package com.solbelor.platform;

public interface LoginListener {
	void onLoginFinished();
}
