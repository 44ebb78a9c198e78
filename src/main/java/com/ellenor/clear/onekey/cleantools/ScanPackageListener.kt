/*
 * Callback contract for reporting scan progress as a Long and signalling completion.
 */
package com.ellenor.clear.onekey.cleantools

interface ScanPackageListener {

    fun scanProcess(process:Long)

    fun scanFinish()
}
