package com.mibelio.dialogmodule.manager;

import com.mibelio.dialogmodule.DDialog;

/*
    用来封装Dialog
 */
public class DialogWrapper {

    /**
     * Builder that the manager shows once it polls this wrapper.
     */
    private DDialog.Builder dialog;


    public DialogWrapper(DDialog.Builder dialog) {
        this.dialog = dialog;
    }


    public DDialog.Builder getDialog() {
        return dialog;
    }

    public void setDialog(DDialog.Builder dialog) {
        this.dialog = dialog;
    }
}
