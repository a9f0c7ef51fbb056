/*
 * A category that nests further categories through two nullable lists, subTags and childTags.
 */
package com.mibelio.ntt.model.announcer

data class AnnouncerCategory(
        val uid: Long,
        val name: String?,
        val iconUrl: String?,
        val subTags: List<AnnouncerCategory>?,
        val childTags: List<AnnouncerCategory>?
)
