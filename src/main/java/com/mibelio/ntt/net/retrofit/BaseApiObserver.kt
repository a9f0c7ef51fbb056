/*
 * Callback contract that receives an API result either as JSON text or as a failure message.
 */
package com.mibelio.ntt.net.retrofit

interface BaseApiObserver {
    fun onSuccess(json: String)

    fun onFailure(message: String)
}
