package com.mibelio.ntt.model;

/**
 * Book info from the ISBN service, posted on to the back end as it came.
 */
public class DouBanIsbnInfo {
}
