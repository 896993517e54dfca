package app.cache3.core.remote;

import android.content.Context;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class CreateFragment {
	public static final Factory FACTORY;
	public final JSONObject json;

	public CreateFragment(final JSONObject json) {
		super();
		this.json = json;
	}

	public final JSONObject getJson() {
		return this.json;
	}

	public CreateFragment(final JSONObject json, final DefaultConstructorMarker marker) {
		this(json);
	}

	static {
		FACTORY = new Factory(null);
	}

	public static final class Factory {
		public Factory() {
			super();
		}

		public final CreateFragment create(final Context context, final String value) {
			try {
				Intrinsics.checkNotNullParameter(context, StringLookup.lookupString(""));
				final JSONObject jsonObject = new JSONObject();
				final String packageName = context.getPackageName();
				jsonObject.putOpt(StringLookup.lookupString(""), packageName);
				jsonObject.putOpt(StringLookup.lookupString(""), value);
				return new CreateFragment(jsonObject, null);
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

		public Factory(final DefaultConstructorMarker marker) {
			this();
		}

		// Rethrows any throwable without declaring checked exceptions.
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
