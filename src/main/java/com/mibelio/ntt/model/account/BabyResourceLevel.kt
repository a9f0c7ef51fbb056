/*
 * Pairs nullable level and colour strings with a non-null jump target.
 */
package com.mibelio.ntt.model.account

import com.mibelio.ntt.model.JumpModel

data class BabyResourceLevel(
        val level: String?,
        val colour: String?,
        val jump: JumpModel
)
