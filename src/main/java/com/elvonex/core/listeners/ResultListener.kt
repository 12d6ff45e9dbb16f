/*
 * The callback for GameImpl: untyped data on success, which the caller must cast, and a message on
 * error.
 */
package com.elvonex.core.listeners

interface ResultListener {
    fun success(bean: Any)
    fun error(error: String)
}
