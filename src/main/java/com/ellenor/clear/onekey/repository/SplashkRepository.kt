package com.ellenor.clear.onekey.repository

import com.ellenor.clear.onekey.repository.datasource.RemotekDataSource

class SplashkRepository constructor(
    private val splashRemotekDataSource: RemotekDataSource) {
}
