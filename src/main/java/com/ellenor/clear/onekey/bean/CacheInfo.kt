package com.ellenor.clear.onekey.bean

/**
 * One scanned entry of the deep scan: the bytes under a package's files folder.
 */
class CacheInfo(val size: Long)
