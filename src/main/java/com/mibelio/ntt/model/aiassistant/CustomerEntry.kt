/*
 * Holds a single boolean flag, newEntry, and nothing else.
 */
package com.mibelio.ntt.model.aiassistant

data class CustomerEntry(
		val newEntry: Boolean
)
