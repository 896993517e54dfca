/*
 * Converts lists of CacheEntry records to and from JSON arrays, merging parsed records into an
 * existing list by id. parseEntries reads each object with opt getters, so a missing key becomes
 * 0. It then hands each record to mergeEntry, which either appends it or overwrites the matching
 * entry in place through copyFrom. toJson writes the same eight fields back. It returns an empty
 * string for a null or empty list, and parseEntries turns that empty string into null.
 */
package app.cache.net;

import android.text.TextUtils;

import app.camera.home.StringLookup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryJsonCodec {

	// Touch StringLookup when this class loads.
	static {
		StringLookup.lookupString("");
	}

	/**
	 * Identity is the id alone, and it stays -1 until it is set.
	 */
	public static class CacheEntry implements Serializable {
		public int id = -1;
		public long createdAt;
		public long lastAccess;
		public int hitCount;
		public long size;
		public int version;
		public long expiresAt;
		public int flags;

		@Override
		public boolean equals(Object obj) {
			// Entries with the same id are equal even if every other field differs; mergeEntry
			// depends on this to find the entry to replace.
			if (obj instanceof CacheEntry) return ((CacheEntry)obj).id == this.id;

			return super.equals(obj);
		}

		@Override
		public String toString() {
			return StringLookup.lookupString("")
					+ this.id
					+ StringLookup.lookupString("")
					+ this.createdAt
					+ StringLookup.lookupString("")
					+ this.lastAccess
					+ StringLookup.lookupString("")
					+ this.hitCount
					+ StringLookup.lookupString("")
					+ this.size
					+ StringLookup.lookupString("")
					+ this.version
					+ StringLookup.lookupString("")
					+ this.expiresAt;
		}

		/**
		 * Copies all eight fields, id included, into the existing object, so any other holder of
		 * this reference sees the new values; a null argument changes nothing.
		 */
		public void copyFrom(CacheEntry e) {
			if (e == null) return ;

			this.id = e.id;
			this.createdAt = e.createdAt;
			this.lastAccess = e.lastAccess;
			this.hitCount = e.hitCount;
			this.size = e.size;
			this.version = e.version;
			this.expiresAt = e.expiresAt;
			this.flags = e.flags;
		}
	};

	/**
	 * 合并缓存项到列表中，如果相同 id 的项已存在，则采用新数据
	 */
	public static List<CacheEntry> parseEntries(List<CacheEntry> entries, String json) {
		// Null or empty input returns null and leaves a caller's list untouched.
		if (TextUtils.isEmpty(json)) return null;

		try {
			JSONArray arr = new JSONArray(json);
			// A new list is made only when the caller passes null; otherwise the caller's own list
			// is mutated and also returned.
			if (entries == null) entries = new ArrayList<CacheEntry>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.optJSONObject(i);
				CacheEntry entry = new CacheEntry();
				entry.id = obj.optInt(StringLookup.lookupString(""));
				entry.size = obj.optLong(StringLookup.lookupString(""));
				entry.hitCount = obj.optInt(StringLookup.lookupString(""));
				entry.createdAt = obj.optLong(StringLookup.lookupString(""));
				entry.lastAccess = obj.optLong(StringLookup.lookupString(""));
				entry.version = obj.optInt(StringLookup.lookupString(""));
				entry.expiresAt = obj.optLong(StringLookup.lookupString(""));
				entry.flags = obj.optInt(StringLookup.lookupString(""));
				// Example: if the list holds id 5 with hitCount 2 and the JSON has id 5 with
				// hitCount 7, the list keeps its size and that entry now shows 7.
				mergeEntry(entries, entry);
			}
			return entries;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String toJson(List<CacheEntry> entries) {
		if (entries == null || entries.size() == 0) return "";

		JSONArray arr = new JSONArray();
		for (CacheEntry entry : entries) {
			JSONObject obj = new JSONObject();
			try {
				obj.put(StringLookup.lookupString(""), entry.id);//索引值
				obj.put(StringLookup.lookupString(""), entry.createdAt);//最后一次新建时间
				obj.put(StringLookup.lookupString(""), entry.lastAccess);//最后一次访问时间
				obj.put(StringLookup.lookupString(""), entry.hitCount);//被点击次数
				obj.put(StringLookup.lookupString(""), entry.expiresAt);//过期时间
				obj.put(StringLookup.lookupString(""), entry.size);//大小
				obj.put(StringLookup.lookupString(""), entry.version);//版本号
				obj.put(StringLookup.lookupString(""), entry.flags);//标志位
				arr.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr.toString();
	}

	public static void mergeEntry(List<CacheEntry> entries, CacheEntry newEntry) {
		int idx = -1;
		// This is a linear scan by id, so merging n parsed entries costs about n squared
		// comparisons.
		for(int i = 0; i < entries.size(); i++) {
			CacheEntry e = entries.get(i);
			if (e.equals(newEntry)) {
				idx = i;
				break;
			}
		}

		if (idx == -1) {
			entries.add(newEntry);
		} else {
			entries.get(idx).copyFrom(newEntry);
		}
	}
}
