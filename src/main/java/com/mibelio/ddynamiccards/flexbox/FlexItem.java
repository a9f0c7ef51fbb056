package com.mibelio.ddynamiccards.flexbox;

/**
 * The align-self values a flex item takes, under the names BaseStyle reads; they are AlignSelf's.
 */
public interface FlexItem {
    int ALIGN_SELF_AUTO = AlignSelf.AUTO;
    int ALIGN_SELF_FLEX_START = AlignSelf.FLEX_START;
    int ALIGN_SELF_FLEX_END = AlignSelf.FLEX_END;
    int ALIGN_SELF_CENTER = AlignSelf.CENTER;
    int ALIGN_SELF_BASELINE = AlignSelf.BASELINE;
    int ALIGN_SELF_STRETCH = AlignSelf.STRETCH;
}
