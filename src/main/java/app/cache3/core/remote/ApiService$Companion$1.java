package app.cache3.core.remote;

import okhttp3.HttpUrl;

import app.cache3.core.config.ServerConfig;

import app.camera.home.StringLookup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Builds the endpoint from the scheme and host of the configured server url.
public final class ApiService$Companion$1
        extends Lambda<ApiService.Endpoint>
        implements Function0<ApiService.Endpoint> {
    public static final ApiService$Companion$1 INSTANCE = new ApiService$Companion$1();

    @Override
    public final ApiService.Endpoint invoke() {
        HttpUrl.Companion companion = HttpUrl.Companion;
        String serverUrl = ServerConfig.getServerUrl();
        Intrinsics.checkNotNullExpressionValue(serverUrl, StringLookup.lookupString(""));
        HttpUrl url = companion.get(serverUrl);
        String baseUrl = url.scheme() + StringLookup.lookupString("") + url.host() + "/";
        return new ApiService.Endpoint(baseUrl,
                StringLookup.lookupString(""));
    }

    public ApiService$Companion$1() {
        super(0);
    }
}
