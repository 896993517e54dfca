package app.cache3.core.remote;

import android.content.Context;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u930_2;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u935u938u92au94du92eu92au947.u924u949u92a_2;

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

	public CreateFragment(final JSONObject json, final u924u930_2 marker) {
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
				u924u949u92a_2.रपपतल(context, StringLookup.lookupString(""));
				final JSONObject jsonObject = new JSONObject();
				final String packageName = context.getPackageName();
				jsonObject.putOpt(StringLookup.lookupString(""), packageName);
				jsonObject.putOpt(StringLookup.lookupString(""), value);
				return new CreateFragment(jsonObject, null);
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

		public Factory(final u924u930_2 marker) {
			this();
		}

		// Rethrows any throwable without declaring checked exceptions.
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
