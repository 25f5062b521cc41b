/*
 * Refreshes the home-screen widget. Each update builds one RemoteViews from the widget layout and
 * makes its button open StartActivity. It shows the stored best score and pushes that same view to
 * every widget id passed in.
 */
package com.solbelor.NinjaRunDeluxe.jd.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.StartActivity;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.util.prefs.PrefsHelper;

public class NinjaWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		Intent intent = new Intent(context, StartActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		rv.setOnClickPendingIntent(R.id.btn, pendingIntent);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Falls back to 0 when no best score is stored, so a fresh install shows Best: and 0M on
		// two lines.
		rv.setTextViewText(R.id.score, "Best:\n"
				+ PrefsHelper.getInt(context, Score.bestScoreKey, 0) + "M");
		manager.updateAppWidget(appWidgetIds, rv);
	}
}
