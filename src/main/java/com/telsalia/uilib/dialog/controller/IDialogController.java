/*
 * Implemented by CommonDialogController, whose build calls fill the dialog it returns.
 */
package com.telsalia.uilib.dialog.controller;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

//assembleDialog用来组装 并返回一个合适的 Dialog
public interface IDialogController {
    CRGTBaseDialog assembleDialog();
}
