/*
 * Same progress callback shape, ending with scanFinishResult instead of scanFinish.
 */
package com.ellenor.clear.onekey.cleantools

interface ScanProcessListener {

    fun scanProcess(process:Long)

    fun scanFinishResult()
}
