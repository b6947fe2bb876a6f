package com.aldatro.bus.base.listener;

/** Hears what happens to a dialog, told apart by the request id it was given. */
public interface DialogListener {
	void onShow(int requestId);

	void onCancel(int requestId);

	void onConfirm(int requestId);

	void onDismiss(int requestId);
}
