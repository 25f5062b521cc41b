/*
 * Checks the home-screen widget through Robolectric's app widget shadow. A best score saved under
 * Score.bestScoreKey must show in the widget's score text as "Best:\n250M", and clicking its
 * button must start StartActivity.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.solbelor.NinjaRunDeluxe.jd.widget.NinjaWidget;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.util.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Test
	public void widgetShowsTheSavedBestAndItsButtonOpensTheStartScreen() {
		PrefsHelper.saveInt(Host.context(), Score.bestScoreKey, 250);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.context()));
		View widget = widgets.getViewFor(widgets.createWidget(NinjaWidget.class, R.layout.widget));
		assertEquals("Best:\n250M", ((TextView) widget.findViewById(R.id.score)).getText().toString());
		widget.findViewById(R.id.btn).performClick();
		// getNextStartedActivity returns the intent that the click fired, so the class name of its
		// component shows which screen the button opened.
		assertEquals(StartActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}
}
