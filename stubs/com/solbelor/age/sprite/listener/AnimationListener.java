// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. Told when a sprite's animation starts and when a played one ends.
package com.solbelor.age.sprite.listener;

public interface AnimationListener {

	void onAnimationStart();

	void onAnimationEnd();
}
