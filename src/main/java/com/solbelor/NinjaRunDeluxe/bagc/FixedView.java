/*
 * Adds no behaviour of its own; both constructors pass their arguments straight to BaseView.
 */
package com.solbelor.NinjaRunDeluxe.bagc;

import android.content.Context;
import android.util.AttributeSet;

import com.solbelor.NinjaRunDeluxe.ui.view.base.BaseView;

public class FixedView extends BaseView {

	public FixedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
