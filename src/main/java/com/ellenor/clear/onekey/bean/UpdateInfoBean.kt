/*
 * Holds update details; every field is a nullable string, including the forced-update flag.
 */
package com.ellenor.clear.onekey.bean

class UpdateInfoBean {
    //是否强制更新0不需要，1需要
    var mustUpdate : String? = null
    //更新说明
    var versionBody:String? = null
    //版本id
    var versionId:String? = null
    //下载地址
    var downloadUrl:String? = null
}
