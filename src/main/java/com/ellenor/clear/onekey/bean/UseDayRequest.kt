/*
 * Carries a WxUnionid and an app source, both nullable strings.
 */
package com.ellenor.clear.onekey.bean

class UseDayRequest {
    var WxUnionid :String? = null
    var appSource:String? = null
}
