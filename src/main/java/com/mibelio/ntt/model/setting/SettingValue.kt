/*
 * Pairs an optional id with an untyped value; waiting defaults to false.
 */
package com.mibelio.ntt.model.setting

data class SettingValue(val id: String?, val value: Any?, val waiting: Boolean = false)
