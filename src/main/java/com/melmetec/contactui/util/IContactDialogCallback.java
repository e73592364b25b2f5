/*
 * Declares a two-method callback for confirm and cancel outcomes.
 */
package com.melmetec.contactui.util;

public interface IContactDialogCallback {
    void onConfirm();

    void onCancel();
}
