package com.ellenor.clear.onekey.api;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * The client of the app's API: a new ApikService for the given host type on every getService().
 */
public class RetrofitkClient extends BasekRetrofitClient {

    private final int hostType;

    public RetrofitkClient(int hostType) {
        this.hostType = hostType;
    }

    public ApikService getService() {
        return getService(ApikService.class, hostType);
    }

    @Override
    protected void handleBuilder(@NonNull OkHttpClient.Builder builder) {
    }
}
