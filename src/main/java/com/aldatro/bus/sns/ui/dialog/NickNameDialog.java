/*
 * A BusBaseDialog titled 修改昵称 with the default edit field and buttons.
 */
package com.aldatro.bus.sns.ui.dialog;

import com.aldatro.bus.base.dialog.BusBaseDialog;

/** Edits the nickname. */
public class NickNameDialog extends BusBaseDialog {
	public NickNameDialog() {
		title = "修改昵称";
	}
}
