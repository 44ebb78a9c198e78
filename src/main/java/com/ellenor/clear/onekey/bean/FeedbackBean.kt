/*
 * Fields start null, except feedbackType, which stays 1 unless a caller sets another value.
 */
package com.ellenor.clear.onekey.bean

/**
 * Body of the feedback request.
 */
class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
