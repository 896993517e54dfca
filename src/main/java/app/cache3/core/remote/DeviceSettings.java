package app.cache3.core.remote;

import com.google.flatbuffers.FlatBufferBuilder;

import org.lorvaria.mediation.am.flatbuffer.InletRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;

import app.camera.home.StringLookup;

import u938u947u935u935u930u92au949u930.u924u947u947u92au924u949u935u94du92a_2;
import u938u947u935u935u930u92au949u930.u92au92eu92au947u92eu92a;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u949u92a_2;

final public class DeviceSettings {
	// Encodes the request JSON as an InletRequest flatbuffer and returns the boxed result.
	public static final Object encodeRequest(CreateFragment request) {
		Object object;
		u924u949u92a_2.रपपतल(request, StringLookup.lookupString(""));
		try {
			final FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
			final int jsonOffset = flatBufferBuilder.createString(request.getJson().toString());
			flatBufferBuilder.finish(InletRequest.createInletRequest(flatBufferBuilder, jsonOffset));
			final byte[] sizedByteArray = flatBufferBuilder.sizedByteArray();
			object = new ProtocolResponse(sizedByteArray).serialize((byte)81);
			u92au92eu92au947u92eu92a.पपतवेपे्(object);
		}
		catch (Throwable t) {
			object = u924u947u947u92au924u949u935u94du92a_2.पत(t);
			u92au92eu92au947u92eu92a.पपतवेपे्(object);
		}
		return object;
	}
}
