/*
 * Strategy contract: each implementation builds and shows one kind of dialog from an entity.
 */
package com.mibelio.ntt.manager.dialog;

import com.mibelio.ntt.model.DialogEntity;

public interface IDialogStrategy {

    public void showDialog(DialogEntity dialogEntity);
}
