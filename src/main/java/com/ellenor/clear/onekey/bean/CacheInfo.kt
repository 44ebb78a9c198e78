package com.ellenor.clear.onekey.bean

/**
 * One scanned cache entry of the deep scan.
 */
class CacheInfo
