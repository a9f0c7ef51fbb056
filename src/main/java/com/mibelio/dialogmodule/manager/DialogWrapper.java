/*
 * Holds the dialog builder that the queue manager polls and calls show on. The builder may be
 * replaced before that happens.
 */
package com.mibelio.dialogmodule.manager;

import com.mibelio.dialogmodule.DDialog;

/*
    用来封装Dialog
 */
public class DialogWrapper {

    private DDialog.Builder builder;


    public DialogWrapper(DDialog.Builder builder) {
        this.builder = builder;
    }


    public DDialog.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(DDialog.Builder builder) {
        this.builder = builder;
    }
}
