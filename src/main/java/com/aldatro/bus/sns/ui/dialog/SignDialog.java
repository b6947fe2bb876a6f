/*
 * A BusBaseDialog titled 修改签名 with the default edit field and buttons.
 */
package com.aldatro.bus.sns.ui.dialog;

import com.aldatro.bus.base.dialog.BusBaseDialog;

/** Edits the signature. */
public class SignDialog extends BusBaseDialog {
	public SignDialog() {
		title = "修改签名";
	}
}
