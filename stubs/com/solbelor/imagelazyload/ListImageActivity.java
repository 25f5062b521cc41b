// Small working replacement for the maker's list screen base: a plain ListActivity (the layout
// set by the subclass holds the ListView with id @android:id/list).
package com.solbelor.imagelazyload;

import android.app.ListActivity;

public class ListImageActivity extends ListActivity {
}
