/*
 * Builds the API base URL for a host type from the domain XokUtils supplies.
 */
package com.ellenor.clear.onekey.api

import com.jljz.ok.XokUtils

const val IS_DEBUG = false
const val NEW_URL = 1

fun getHost(hostType: Int): String {
    lateinit var host: String
    if (hostType == NEW_URL) {
        host = "https://" + "app-api." + XokUtils.getBaseUrl() + "/"
    }
    return host
}
