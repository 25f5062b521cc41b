// Plain stand-in for the maker's ad service: the callback its exit dialog calls on confirm.
package com.solbelor.bannerad;

public interface ExitListener {
	void onExit();
}
