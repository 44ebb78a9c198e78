/*
 * Keeps the RemoteDataSource passed in at construction but defines no calls on it.
 */
package com.ellenor.clear.onekey.repository

import com.ellenor.clear.onekey.repository.datasource.RemoteDataSource

class SplashRepository constructor(
    private val splashRemoteDataSource: RemoteDataSource) {
}
