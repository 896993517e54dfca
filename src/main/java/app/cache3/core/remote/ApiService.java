package app.cache3.core.remote;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import app.camera.home.StringLookup;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;

public interface ApiService
{
    static final ApiService.Companion COMPANION = ApiService.Companion.INSTANCE;

    @POST
    Call<ResponseBody> post(@Url final String url, @Body final RequestBody body);
    
    public static final class Companion
    {
        public static final ApiService.Companion INSTANCE;
        public static final Lazy<ApiService.Endpoint> endpoint$delegate;
        
        public static final ApiService.Endpoint access$getEndpoint(final ApiService.Companion companion) {
            return companion.getEndpoint();
        }
        
        public final ApiService.Endpoint getEndpoint() {
            return Companion.endpoint$delegate.getValue();
        }
        
        public final ApiService create() {
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
            final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
            final Retrofit retrofit = new Retrofit.Builder().baseUrl(getEndpoint().getBaseUrl()).client(client).build();
            Intrinsics.checkNotNullExpressionValue(retrofit, StringLookup.lookupString(""));
            return retrofit.create(ApiService.class);
        }
        
        static {
            final PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiService.Companion.class), StringLookup.lookupString(""), StringLookup.lookupString(""));
            Reflection.property1(propertyReference);
            INSTANCE = new ApiService.Companion();
            endpoint$delegate = LazyKt.lazy(ApiService$Companion$1.INSTANCE);
        }
    }
    
    public static final class DefaultImpls
    {
        // Uses the endpoint path when the url argument is left out.
        public static Call post$default(final ApiService service, final String url, final RequestBody body, final int mask, final Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException(StringLookup.lookupString(""));
            }
            return service.post((mask & 1) != 0 ? Companion.access$getEndpoint(ApiService.COMPANION).getPath() : url, body);
        }
    }
    
    public static final class Endpoint
    {
        public final String baseUrl;
        public final String path;
        
        public Endpoint(final String baseUrl, final String path) {
            Intrinsics.checkNotNullParameter(baseUrl, StringLookup.lookupString(""));
            Intrinsics.checkNotNullParameter(path, StringLookup.lookupString(""));
            this.baseUrl = baseUrl;
            this.path = path;
        }
        
        public final String getBaseUrl() {
            return this.baseUrl;
        }
        
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Endpoint)) {
                return false;
            }
            final Endpoint endpoint = (Endpoint)o;
            return Intrinsics.areEqual(this.baseUrl, endpoint.baseUrl) && Intrinsics.areEqual(this.path, endpoint.path);
        }
        
        public final String getPath() {
            return this.path;
        }
        
        @Override
        public final int hashCode() {
            return this.baseUrl.hashCode() * 31 + this.path.hashCode();
        }
        
        @Override
        public final String toString() {
            return StringLookup.lookupString("") + this.baseUrl + StringLookup.lookupString("") + this.path + ')';
        }
    }
}
