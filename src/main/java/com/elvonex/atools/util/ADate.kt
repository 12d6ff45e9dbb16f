/*
 * Timestamp helper that reads the device's wall clock, so values jump when the clock is changed.
 */
package com.elvonex.atools.util

object ADate {
    /** Milliseconds since the epoch (13 digits). */
    fun getStampAs13(): Long = System.currentTimeMillis()
}
