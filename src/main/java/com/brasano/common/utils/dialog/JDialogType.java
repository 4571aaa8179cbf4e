/*
 * Dialog kinds for JDialog; BaseActivity uses PROGRESS for loading.
 */
package com.brasano.common.utils.dialog;

public enum JDialogType {
    TIP, CHOOSE, EDIT, PASSWORD, PROGRESS
}
