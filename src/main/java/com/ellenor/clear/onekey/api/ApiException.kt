/*
 * Unchecked exception carrying a numeric error code and a message.
 */
package com.ellenor.clear.onekey.api

class ApiException(var code: Int, override var message: String) : RuntimeException()
