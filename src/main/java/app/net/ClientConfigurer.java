/*
 * Hook that lets callers adjust each task's OkHttp client builder.
 */
package app.net;

import okhttp3.OkHttpClient;

public interface ClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}
