/*
 * Base for an unlockable item: refresh stores the subclass's checkUnlocked result and returns it.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

public abstract class Achievement {
	public String title;
	public String description;
	public boolean unlocked = false;

	public boolean refresh() {
		unlocked = checkUnlocked();
		return unlocked;
	}

	public abstract boolean checkUnlocked();
}
