/*
 * Lets callers obtain a dialog without knowing which builder produced it.
 */
package com.telsalia.uilib.dialog.builder;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

public interface IDialogBuilder {
    CRGTBaseDialog createDialog();
}
