/*
 * Holds an agreement's source app, channel, protocol type and protocol URL.
 */
package com.ellenor.clear.onekey.bean

class AgreementConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
