// Plain stand-in for the maker's more-games service: says that no more games are listed.
package com.solbelor.bannerad.more;

import android.app.Activity;
import android.widget.Toast;

public class MoreGames {

	public static void show(Activity activity, String packageName) {
		Toast.makeText(activity, "No more games are listed.", Toast.LENGTH_SHORT).show();
	}
}
