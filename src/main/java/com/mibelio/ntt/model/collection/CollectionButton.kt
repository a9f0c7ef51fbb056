/*
 * Describes a button by its code, name and cover URL, with the code compared against the fixed
 * string constants below.
 */
package com.mibelio.ntt.model.collection

data class CollectionButton(
        val code: String?,
        val name: String?,
        val coverUrl: String?
) {
    /**
     * These matches are case-sensitive, so a lower-case code equals none of them.
     */
    companion object {
        //CollectionButton.code
        const val CODE_RECOMMEND = "RECOMMEND"
        const val CODE_ENGLISH = "ENGLISH"
        const val CODE_GUOXUE = "YUWEN"
        const val CODE_MUSIC = "MUSIC"
        const val CODE_BAIDU_DISK = "BAIDU_DISK"
        const val CODE_STORY = "STORY"
    }
}
