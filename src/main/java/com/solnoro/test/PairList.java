/*
 * A list of IntPair ranges kept in one private cache file as JSON. The constructor fills the list
 * from that file, and saveToFile rewrites the whole file from the current contents. Removals made
 * with removeAt, removePair or ArrayList methods therefore stay in memory until saveToFile is
 * called. clearStorage overwrites the file with a decoded literal and does not touch any list in
 * memory.
 */
package com.solnoro.test;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class PairList extends ArrayList<IntPair> {
	static private String cacheFileName = StringDecoder.decode("ScKit-001b7be291cc8f123262d1973a0d10f2", "ScKit-72fd1fc5b1d82019");

	public PairList(Context context) {
		super();
		try {
			// Every failure is swallowed, including a missing file (read as an empty string),
			// malformed JSON and a non-object element, and the entries parsed so far are kept. A
			// missing key makes optInt return 0.
			String content = FileUtil.readFileAsText(context,cacheFileName);
			JSONArray items = new JSONArray(content);
			if (items != null) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					int start = item.optInt(StringDecoder.decode("ScKit-d6cee893bdf79ac0f86041c0ff5bc86b", "ScKit-72fd1fc5b1d82019"));
					int end = item.optInt(StringDecoder.decode("ScKit-37142110896f7769c5c6405e6484465f", "ScKit-72fd1fc5b1d82019"));
					this.add(new IntPair(start, end));
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds the JSON text by hand: a decoded opening, each pair's display string with a decoded
	 * separator between pairs, then a decoded closing. An empty list yields only the opening and
	 * the closing.
	 */
	private String toJsonString() {
		String s = StringDecoder.decode("ScKit-89009963f0d9f0e56bb6e8f4d2a75c14", "ScKit-72fd1fc5b1d82019");
		for (int i = 0; i < size(); i++) {
			if (i == 0) {
				s = s + get(i).toDisplayString();
			} else {
				s = s + StringDecoder.decode("ScKit-bf6c7af0b3452ed9b73d164d31e8b8b7", "ScKit-72fd1fc5b1d82019") + get(i).toDisplayString();
			}
		}
		return s + StringDecoder.decode("ScKit-ec3b6e30f34a5d452e3ee18b8ec5d690", "ScKit-72fd1fc5b1d82019");
	}

	public static void clearStorage(Context ctx) {
		FileUtil.writeFile(ctx, cacheFileName, StringDecoder.decode("ScKit-3d99021c965c651996cb468480b3fc47", "ScKit-72fd1fc5b1d82019"));
	}

	public void removeAt(int pos) {
		this.remove(pos);
	}

	public void saveToFile(Context ctx) {
		FileUtil.writeFile(ctx, cacheFileName, this.toJsonString());
	}

	public boolean containsPair(int start, int end) {
		boolean res = false;
		for (int i = 0; i < size(); i++) {
			if (this.get(i).start == start && this.get(i).end == end) {
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * Removes only the first pair whose start and end both match, so later duplicates stay in the
	 * list.
	 */
	public void removePair(int start, int end) {
		for (int i = 0; i < size(); i++) {
			if (this.get(i).start == start && this.get(i).end == end) {
				this.remove(i);
				break;
			}
		}
	}
}
