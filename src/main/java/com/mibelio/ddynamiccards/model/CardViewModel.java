/*
 * Root card model: a container with card identifiers and a plain BaseStyle backing the abstract
 * style getter.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

public class CardViewModel extends BaseGroupViewModel {
    private String cardId;
    private String cardCode;
    private BaseStyle style;

    public String getCardId() {
        return cardId;
    }

    public String getCardCode() {
        return cardCode;
    }

    @Override
    public BaseStyle getStyle() {
        return style;
    }
}
