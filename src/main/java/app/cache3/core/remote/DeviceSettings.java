package app.cache3.core.remote;

import com.google.flatbuffers.FlatBufferBuilder;

import org.lorvaria.mediation.am.flatbuffer.InletRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;

import app.camera.home.StringLookup;

import kotlin.ResultKt;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

final public class DeviceSettings {
	// Encodes the request JSON as an InletRequest flatbuffer and returns the boxed result.
	public static final Object encodeRequest(CreateFragment request) {
		Object object;
		Intrinsics.checkNotNullParameter(request, StringLookup.lookupString(""));
		try {
			final FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder();
			final int jsonOffset = flatBufferBuilder.createString(request.getJson().toString());
			flatBufferBuilder.finish(InletRequest.createInletRequest(flatBufferBuilder, jsonOffset));
			final byte[] sizedByteArray = flatBufferBuilder.sizedByteArray();
			object = new ProtocolResponse(sizedByteArray).serialize((byte)81);
		}
		catch (Throwable t) {
			object = ResultKt.createFailure(t);
		}
		return object;
	}
}
