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

import u938u947u935u935u930u92au949u930.u932u932u92au924u947_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u949u92a_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u932u949u92au92au92eu932u94du924_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u92eu94du938u947u930u92au930_2;
import u938u947u935u935u930u92au949u930.u935u938u92au94du92eu92au947_2;

public interface ApiService
{
    static final ApiService.Companion COMPANION = ApiService.Companion.INSTANCE;

    @POST
    Call<ResponseBody> post(@Url final String url, @Body final RequestBody body);
    
    public static final class Companion
    {
        public static final ApiService.Companion INSTANCE;
        public static final u935u938u92au94du92eu92au947_2<ApiService.Endpoint> endpoint$delegate;
        
        public static final ApiService.Endpoint access$getEndpoint(final ApiService.Companion companion) {
            return companion.getEndpoint();
        }
        
        public final ApiService.Endpoint getEndpoint() {
            return Companion.endpoint$delegate.getValue();
        }
        
        public final ApiService create() {
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
            final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
            final Retrofit retrofit = new Retrofit.Builder().baseUrl(getEndpoint().getBaseUrl()).client(client).build();
            u924u949u92a_2.ललपते(retrofit, StringLookup.lookupString(""));
            return retrofit.create(ApiService.class);
        }
        
        static {
            final u92eu94du938u947u930u92au930_2 propertyReference = new u92eu94du938u947u930u92au930_2(u932u949u92au92au92eu932u94du924_2.पपतवेपे्(ApiService.Companion.class), StringLookup.lookupString(""), StringLookup.lookupString(""));
            u932u949u92au92au92eu932u94du924_2.ललपते(propertyReference);
            INSTANCE = new ApiService.Companion();
            endpoint$delegate = u932u932u92au924u947_2.पपतवेपे्(ApiService$Companion$1.INSTANCE);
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
            u924u949u92a_2.रपपतल(baseUrl, StringLookup.lookupString(""));
            u924u949u92a_2.रपपतल(path, StringLookup.lookupString(""));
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
            return u924u949u92a_2.पत(this.baseUrl, endpoint.baseUrl) && u924u949u92a_2.पत(this.path, endpoint.path);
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
