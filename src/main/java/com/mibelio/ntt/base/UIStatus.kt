/*
 * Loading flag that a view model changes and its observers read.
 */
package com.mibelio.ntt.base

class UIStatus {
        var showLoading: Boolean = false
}
