package com.solbelor.NinjaRunDeluxe.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The plain View that the game's fixed views extend.
 */
public class BaseView extends View {

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
