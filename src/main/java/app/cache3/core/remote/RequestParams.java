package app.cache3.core.remote;

import java.util.Map;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class RequestParams {
	public final Map<String, String> params;
	
	public final String payload;
	
	public RequestParams(final Map<String, String> params, final String payload) {
		Intrinsics.checkNotNullParameter(params, StringLookup.lookupString(""));
		Intrinsics.checkNotNullParameter(payload, StringLookup.lookupString(""));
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
		return Intrinsics.areEqual(this.params, requestParams.params) && Intrinsics.areEqual(this.payload, requestParams.payload);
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
