/*
 * Carries a connection flag and a type code. Its percentage, health and temperature fields are
 * left at their defaults by every constructor, for callers to set.
 */
package com.ellenor.clear.onekey.bean

class BatteryConnectEvent {
    /**
     * @param conncectType 1为充电 2为积灰
     */
    constructor(isConnected: Boolean,conncectType : Int){
        this.isConnected = isConnected
        this.conncectType = conncectType
    }
    constructor(){}

    constructor(isConnected: Boolean){
        this.isConnected = isConnected
    }

    var isConnected: Boolean = false
    // 1为充电 2为积灰
    var conncectType: Int = 0

    var percent : Int = 0
    var batteryHealth : Int = 0
    var batteryTem : String? = null
}
