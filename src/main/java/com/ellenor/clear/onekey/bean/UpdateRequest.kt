/*
 * Carries channel name, config key and app source, all nullable.
 */
package com.ellenor.clear.onekey.bean

class UpdateRequest {
    var channelName :String? = null
    var configKey:String? = null
    var appSource :String? = null
}
