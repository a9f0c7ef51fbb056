/*
 * Holds a nullable array of nullable resource ids, with equality and hashing based on the array's
 * elements rather than its identity.
 */
package com.mibelio.ntt.model.edify

data class JoinedResources(
    val resourceIds: Array<Long?>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as JoinedResources

        if (!resourceIds.contentEquals(other.resourceIds)) return false

        return true
    }

    override fun hashCode(): Int {
        return resourceIds.contentHashCode()
    }
}
