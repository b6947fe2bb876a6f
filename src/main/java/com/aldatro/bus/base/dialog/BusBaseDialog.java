package com.aldatro.bus.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.aldatro.bus.base.listener.DialogListener;

/**
 * A dialog with 确定 and 取消 around an edit field holding the content. The buttons report to the
 * listener with the request id and leave closing the dialog to it.
 */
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
		return edit == null ? content : edit.getText().toString();
	}

	/** The view between the title and the buttons. */
	protected View createView(Context context) {
		edit = new EditText(context);
		edit.setText(content);
		return edit;
	}

	public void show(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setView(createView(activity)).setCancelable(cancelable);
		if (withButtons) {
			builder.setPositiveButton("确定", null).setNegativeButton("取消", null);
		}
		dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onDismiss(requestId);
			}
		});
		dialog.show();
		listener.onShow(requestId);
		if (withButtons) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onConfirm(requestId);
				}
			});
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onCancel(requestId);
				}
			});
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
