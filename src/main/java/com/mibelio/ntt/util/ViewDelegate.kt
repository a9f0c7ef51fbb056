/*
 * Property delegate that looks up an Activity view by id on first read and caches it for later
 * reads.
 */
package com.mibelio.ntt.util

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewDelegate<T: View>(private val id: Int) : ReadOnlyProperty<Activity, T> {
    private var value: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Only a found view is cached; a missing one is looked up again on each read and then
        // throws.
        if (value == null) {
            value = thisRef.findViewById<T>(id)
        }
        return value ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
    }
}
