package app.cache3.core.remote;

import okhttp3.HttpUrl;

import app.cache3.core.config.ServerConfig;

import app.camera.home.StringLookup;

import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u92au947u92eu932u949u930.u92au924;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u949u92a_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u930u947u947u92au938u949u92au947u924_2;

// Builds the endpoint from the scheme and host of the configured server url.
public final class ApiService$Companion$1
        extends u930u947u947u92au938u949u92au947u924_2<ApiService.Endpoint>
        implements u92au924<ApiService.Endpoint> {
    public static final ApiService$Companion$1 INSTANCE = new ApiService$Companion$1();

    @Override
    public final ApiService.Endpoint invoke() {
        HttpUrl.Companion companion = HttpUrl.Companion;
        String serverUrl = ServerConfig.getServerUrl();
        u924u949u92a_2.ललपते(serverUrl, StringLookup.lookupString(""));
        HttpUrl url = companion.get(serverUrl);
        String baseUrl = url.scheme() + StringLookup.lookupString("") + url.host() + "/";
        return new ApiService.Endpoint(baseUrl,
                StringLookup.lookupString(""));
    }

    public ApiService$Companion$1() {
        super(0);
    }
}
