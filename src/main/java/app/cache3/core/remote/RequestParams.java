package app.cache3.core.remote;

import java.util.Map;

import app.camera.home.StringLookup;

import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u949u92a_2;

public final class RequestParams {
	public final Map<String, String> params;
	
	public final String payload;
	
	public RequestParams(final Map<String, String> params, final String payload) {
		u924u949u92a_2.रपपतल(params, StringLookup.lookupString(""));
		u924u949u92a_2.रपपतल(payload, StringLookup.lookupString(""));
		this.params = params;
		this.payload = payload;
	}
	
	public final Map<String, String> getParams() {
		return this.params;
	}
	
	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RequestParams)) {
			return false;
		}
		final RequestParams requestParams = (RequestParams)o;
		return u924u949u92a_2.पत(this.params, requestParams.params) && u924u949u92a_2.पत(this.payload, requestParams.payload);
	}
	
	public final String getPayload() {
		return this.payload;
	}
	
	@Override
	public final int hashCode() {
		return this.params.hashCode() * 31 + this.payload.hashCode();
	}
	
	@Override
	public final String toString() {
		return StringLookup.lookupString("") + this.params + StringLookup.lookupString("") + this.payload + ')';
	}
}
