/*
 * Shorthand that creates a lazily caching view-lookup delegate for an Activity property.
 */
package com.mibelio.ntt.util

import android.view.View

fun <T: View> viewById(id: Int) = ViewDelegate<T>(id)
