/*
 * Builds an AlertDialog around a view that subclasses may replace, by default a single EditText
 * holding content, and routes its 确定 and 取消 clicks to the listener under the request id given to
 * setListener. Subclasses set title and withButtons in their constructors, before show reads them.
 * getContent returns the field's live text once the EditText exists, and the content field
 * otherwise, which is what a subclass with its own view writes.
 */
package com.aldatro.bus.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.aldatro.bus.base.listener.DialogListener;

/** An edit field with 确定 and 取消, which tell the listener and leave closing to it. */
public class BusBaseDialog {
	protected String title;
	protected String content = "";
	protected boolean withButtons = true;
	protected DialogListener listener;
	protected int requestId;
	private boolean cancelable = true;
	private EditText edit;
	private AlertDialog dialog;

	public void setListener(DialogListener listener, int requestId) {
		this.listener = listener;
		this.requestId = requestId;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		// Before show, or when an overriding createView never made the EditText, the stored
		// content comes back; after that the typed text wins.
		return edit == null ? content : edit.getText().toString();
	}

	protected View createView(Context context) {
		edit = new EditText(context);
		edit.setText(content);
		return edit;
	}

	public void show(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setView(createView(activity)).setCancelable(cancelable);
		if (withButtons) {
			// The null listeners are replaced once the dialog is shown, because the builder's own
			// button handling closes the dialog on any click; replacing them leaves closing to the
			// listener.
			builder.setPositiveButton("确定", null).setNegativeButton("取消", null);
		}
		dialog = builder.show();
		if (withButtons) {
			// getButton only returns the buttons after show has created them, so this has to come
			// after the dialog is shown.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(requestId));
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onCancel(requestId));
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		// Only valid after show, since that is where the dialog is created.
		dialog.dismiss();
	}
}
