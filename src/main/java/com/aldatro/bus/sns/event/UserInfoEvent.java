package com.aldatro.bus.sns.event;

/** Posted when the signed-in user's profile has been saved. */
public class UserInfoEvent {
	private boolean changed;

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
