/*
 * Holds a login token with its expiry, username, nickname, avatar and a nullable denyInit flag
 * that defaults to false.
 */
package com.mibelio.ntt.model

class LoginHXTokenEntity {
    var expired: Long = 0
    var token: String = ""
    var username : String = ""

    var nickname : String = ""

    var avatarUrl : String = ""
    var denyInit : Boolean? = false
}
