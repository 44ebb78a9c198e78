package com.ellenor.clear.onekey.api;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * The client of the app's API: a new ApiService for the given host type on every getService().
 */
public class RetrofitClient extends BaseRetrofitClient {

    private final int hostType;

    public RetrofitClient(int hostType) {
        this.hostType = hostType;
    }

    public ApiService getService() {
        return getService(ApiService.class, hostType);
    }

    @Override
    protected void handleBuilder(@NonNull OkHttpClient.Builder builder) {
    }
}
