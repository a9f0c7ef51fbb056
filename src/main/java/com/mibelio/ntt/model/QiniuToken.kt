/*
 * Immutable wrapper for one nullable log token string.
 */
package com.mibelio.ntt.model

data class QiniuToken(
        val logToken: String?
)
