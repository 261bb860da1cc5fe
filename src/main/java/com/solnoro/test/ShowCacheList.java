/*
 * Builds a list of sections from two sources, where each section holds items with a position, a
 * title and tags. The first source is a stored text read through FileUtil under cacheKey, and the
 * second is the text files in a folder on external storage. The constructor turns the stored text
 * into JSON text: it drops a prefix, reverses character swaps, decrypts the result, Base64-decodes
 * it and inflates it. load then parses that JSON and calls loadFiles, which appends one section
 * per file and numbers the new items after the last position already present. Static helpers
 * write, list, delete and clear files in the folder, and the writing and deleting helpers call
 * PlayerActivity.initPlayer afterwards. The static titles list and entries map are shared by every
 * instance, and loadFiles relies on load having created titles first.
 */
package com.solnoro.test;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.setting.MySettings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class ShowCacheList extends ArrayList<Section> {
	
	/**
	 * Name under which the constructor looks up the stored text: a decoded prefix followed by
	 * SplashActivity.versionName, so each version name reads its own entry.
	 */
	public final static String cacheKey = StringDecoder.decode("ScKit-0c2a1261c4bfb0716ad46e30d489ae23",
			"ScKit-1cc543d1fdf83ecf")+SplashActivity.versionName;
	/**
	 * Folder that every file helper resolves against: the external storage root, then two decoded
	 * pieces placed around SplashActivity.appName.
	 */
	public final static String cacheDir = Environment.getExternalStorageDirectory().getPath()
			+StringDecoder.decode("ScKit-fc056068a0c4b8ac76dad743542a67d6", "ScKit-1cc543d1fdf83ecf")
			+SplashActivity.appName
			+StringDecoder.decode("ScKit-bfb5ed8a540894083a029de351311f98", "ScKit-1cc543d1fdf83ecf");
	/**
	 * Holds the decoded JSON text after construction. If a step throws, it keeps whatever the last
	 * successful assignment left, possibly null, and the parse in load then fails into its catch.
	 */
	private String json;
	private MySettings settings;
	/**
	 * Created again on each load call and filled by both load and loadFiles with section titles,
	 * except titles equal to a decoded constant. Hidden sections still add their titles here.
	 */
	public static ArrayList<String> titles;
	/**
	 * Key and value pairs registered by NetworkUtil.countEntries.
	 */
	public static HashMap<String, String> entries = new HashMap<String, String>();
	
	/**
	 * The decryption key is characters 7 to 22 of a hash of SplashActivity.signKey joined with one
	 * stored setting, which is 16 characters for any hash at least 23 long.
	 */
	public ShowCacheList(Context context) {
		settings = new MySettings(context);
		String appKey = StringCrypto.hash((SplashActivity.signKey+new MySettings(PlayerActivity.appContext)
				.getString(StringDecoder.decode("ScKit-08de3d38cd4720dcf5aee626e0278a99", "ScKit-1cc543d1fdf83ecf")))).substring(7,23);
		try {
			json = FileUtil.readFileAsText(context, cacheKey);
			// Two cuts of 64 drop a 128-character prefix. Text shorter than 64 characters at
			// either cut throws, and the catch below handles it.
			json = json.substring(64);
			json = json.substring(64);
			// undo the two substitution swaps applied to the stored text
			json = json.replace(StringDecoder.decode("ScKit-482f99ffb8af5c14faedb68541ba6231", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-a94ce59e726a2486cb3669727474f0fa", "ScKit-1cc543d1fdf83ecf"));
			// Each group of three calls uses the replacement from the first call as a temporary
			// token: a becomes t, then b becomes a, then t becomes b, so a and b trade places.
			// Running them in another order would merge a and b.
			json = json.replace(StringDecoder.decode("ScKit-a840f8cbd34f2ae8c4d9eb5a3ac4a267", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-482f99ffb8af5c14faedb68541ba6231", "ScKit-1cc543d1fdf83ecf"));
			json = json.replace(StringDecoder.decode("ScKit-a94ce59e726a2486cb3669727474f0fa", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-a840f8cbd34f2ae8c4d9eb5a3ac4a267", "ScKit-1cc543d1fdf83ecf"));
			json = json.replace(StringDecoder.decode("ScKit-c3ff60374d434977c8ab88052100d3ca", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-cf00384e6b8e272256b01e0b785e7102", "ScKit-1cc543d1fdf83ecf"));
			json = json.replace(StringDecoder.decode("ScKit-09245945462361c4d17952a38c6c207c", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-c3ff60374d434977c8ab88052100d3ca", "ScKit-1cc543d1fdf83ecf"));
			json = json.replace(StringDecoder.decode("ScKit-cf00384e6b8e272256b01e0b785e7102", "ScKit-1cc543d1fdf83ecf"),
					StringDecoder.decode("ScKit-09245945462361c4d17952a38c6c207c", "ScKit-1cc543d1fdf83ecf"));
			// Decryption comes after the swaps are undone, and Base64 decoding with flags 0 (the
			// default mode) comes after decryption.
			json = StringCrypto.decrypt(json,appKey);
			// If inflate fails it returns null, and building the String from null throws into the
			// catch below.
			json = new String(inflate(Base64.decode(json,0)),
					StringDecoder.decode("ScKit-fbbc91865bae95d6ea9909257a4bea25", "ScKit-1cc543d1fdf83ecf"));
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			// Any failure in the steps above sets the mode setting to 0 and shows a long toast.
			// The object is still built, with json possibly null.
			new MySettings(PlayerActivity.appContext).setMode(0);
			Toast.makeText(PlayerActivity.appContext,
					StringDecoder.decode("ScKit-85f78fda76d2782dbca0c203e92f42a6e1818d3c8c2db17c9b563b652bd8a5d08f7aa09afe6e349b39557dd1818d0511cf13166d6674c5dd202549c9f5f73d7f",
					"ScKit-1cc543d1fdf83ecf"),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Stores into the shared static map, and an existing key keeps only the newest value.
	 */
	public static void put(String key, String value) {
		entries.put(key, value);
	}
	
	/**
	 * startLength is a 1-based position in the order listFiles returns, and the platform does not
	 * promise that order. For example, 3 deletes the third listed entry. At most one entry is
	 * deleted, and 0 or an out-of-range value deletes nothing. initPlayer still runs whenever the
	 * folder can be listed.
	 */
	public static void deleteFileAt(int startLength) {
		try {
			File file = new File(cacheDir);
			File[] files = file.listFiles();
			if (files != null) {
				int length = 0;
				for (File f:files) {
					length += 1;
					if (length==startLength)
						f.delete();
				}
				PlayerActivity.initPlayer(new Object[]{true});
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	/**
	 * Writes to cacheDir plus a decoded separator, the given name and a decoded suffix, replacing
	 * any earlier content. initPlayer runs only after a successful write. Errors, such as a
	 * missing folder, are printed and otherwise ignored.
	 */
	public static void writeFile(String fileName, String content) {
		try (FileOutputStream fout = new FileOutputStream(new File(cacheDir
					+StringDecoder.decode("ScKit-d8153055ae0ccf9edd4fcab0c903620b", "ScKit-d0a00c3b040f9dc6")+fileName
					+StringDecoder.decode("ScKit-e0f0ee93412a27b1c0b1dae26d1d171e", "ScKit-d0a00c3b040f9dc6")))) {
        	OutputStreamWriter writer = new OutputStreamWriter(fout,
        			StringDecoder.decode("ScKit-4865527dba17256303a60d0675dc3e3e", "ScKit-d0a00c3b040f9dc6"));
        	writer.write(content);
        	writer.close();
        	PlayerActivity.initPlayer(new Object[]{true});
		} catch (FileNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	/**
	 * Inflater with no arguments expects zlib-wrapped data. The output stream starts at the input
	 * size and grows as needed, and the method returns null on any error.
	 */
	public static byte[] inflate(byte[] data) {
		byte[] output = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length); 
		Inflater inflater = new Inflater(); 
		try {
			inflater.setInput(data);
			byte[] buffer = new byte[256];
			// Loops until the stream reports its end. Data that ends early or needs a dictionary
			// throws, and any exception leaves output null.
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// A zero count while input is exhausted means the stream is truncated, and a zero
				// count while a dictionary is needed means none was given. Both cases would
				// otherwise loop forever.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					throw new DataFormatException();
				outputStream.write(buffer, 0, count);
			}        
			output = outputStream.toByteArray();
			outputStream.close();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			// Releases the native inflater memory on both the success path and the error path.
			inflater.end();
		}
		return output;
	}
	
	/**
	 * Returns null only when the folder cannot be listed, and creates the folder first if it is
	 * absent. A JSONException leaves the object partly filled but still returns it.
	 */
	public static JSONObject readCacheJson() {
		JSONObject root = new JSONObject();
		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs();
		try {
			File[] fileList = dir.listFiles();
			if (fileList == null)
				root = null;
			else {
				JSONArray sections = new JSONArray();
				int index = 0;
				for (File file:fileList) {
					// The counter increases for every listed entry, including entries skipped by
					// the suffix test, so the ids can have gaps. For example, with the entries
					// [other, a+suffix], a gets the id "2".
					index ++;
					String name = file.getName();
					if (name.endsWith(StringDecoder.decode("ScKit-e0f0ee93412a27b1c0b1dae26d1d171e", "ScKit-d0a00c3b040f9dc6"))) {
						// The title is the file name up to the last occurrence of a decoded
						// marker.
						String title = name.substring(0,name.lastIndexOf(
								StringDecoder.decode("ScKit-759f0dcea0c81f417cee298c6bd6d61b", "ScKit-d0a00c3b040f9dc6")));
						JSONObject section = new JSONObject();
						section.put(StringDecoder.decode("ScKit-6b929e624132d5a750035aae48b165f9", "ScKit-d0a00c3b040f9dc6"),
								""+index);
						section.put(StringDecoder.decode("ScKit-e29ae881fedf45674cfe2838ebb29055", "ScKit-d0a00c3b040f9dc6"),
								title);
						String tags = "";
						try {
							FileReader fileReader = new FileReader(file);
							BufferedReader reader = new BufferedReader(fileReader);
							String line;
							// Keeps only the lines that contain a decoded marker and joins them
							// with a decoded separator after each one. A read error leaves the
							// tags gathered so far.
							while ((line = reader.readLine()) != null) {
								if (line.contains(StringDecoder.decode("ScKit-7ff7c23a6c5d5dcb7092a007c473b372", "ScKit-d0a00c3b040f9dc6"))) {
									tags+=line+StringDecoder.decode("ScKit-223d0884befbd5e596c91e814220db7d", "ScKit-d0a00c3b040f9dc6");
								}
							}
							reader.close();
							fileReader.close();
						} catch (IOException e) {
							ThrowableExtension.printStackTrace(e);
						}
						section.put(StringDecoder.decode("ScKit-a8ae87df06ba3cbc4f53ed01676e413c", "ScKit-d0a00c3b040f9dc6"),tags);
						sections.put(section);
					}
				}
				root.put(StringDecoder.decode("ScKit-a8ae87df06ba3cbc4f53ed01676e413c", "ScKit-d0a00c3b040f9dc6"), sections);
			}
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return root;
	}
	
	/**
	 * Deletes each direct entry of the folder and ignores the results, so a non-empty subfolder
	 * stays, because File.delete does not remove one.
	 */
	public static void clearCache() {
		try {
			File dir = new File(cacheDir);
			if (!dir.exists())
				dir.mkdirs();
			File[] fileList = dir.listFiles();
			if (fileList != null) {
				for (File file:fileList)
					file.delete();
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	/**
	 * Replaces titles, then turns each JSON object into a section. A section whose hide setting (a
	 * decoded prefix plus its title) is true is skipped completely, items included.
	 */
	public void load() {
		try {
			titles = new ArrayList<String>();
			JSONArray sections = new JSONArray(json);
			for (int i = 0; i < sections.length(); i++) {
				Section section = new Section();
				JSONObject jcalSection = sections.getJSONObject(i);
				section.title = jcalSection.optString(
						StringDecoder.decode("ScKit-e29ae881fedf45674cfe2838ebb29055", "ScKit-d0a00c3b040f9dc6"));
				section.description = jcalSection.optString(
						StringDecoder.decode("ScKit-5cc5253ae73e07690bf9b86ea20fcfe3", "ScKit-d0a00c3b040f9dc6"),"");
				if (!section.title.equals(StringDecoder.decode("ScKit-1e844b33a6965e645b3dff9289163b16", "ScKit-d0a00c3b040f9dc6")))
					titles.add(section.title);
				if (!settings.getBoolean(StringDecoder.decode("ScKit-e1d2cab7349a99cc7823219316773ef1", "ScKit-d0a00c3b040f9dc6")+
						section.title)) {
					JSONArray items = jcalSection.optJSONArray(
							StringDecoder.decode("ScKit-a8ae87df06ba3cbc4f53ed01676e413c", "ScKit-d0a00c3b040f9dc6"));
					if (items != null) {
						for (int j = 0; j < items.length(); j++) {
							Item object = new Item();
							JSONObject gcalObject = items.getJSONObject(j);
							// optInt gives 0 when the position is absent, so such items all share
							// position 0.
							object.position = gcalObject.optInt(
									StringDecoder.decode("ScKit-be88881365d8f7f6a0b8550bec7fba43", "ScKit-d0a00c3b040f9dc6"));
							object.title = gcalObject.optString(
									StringDecoder.decode("ScKit-e29ae881fedf45674cfe2838ebb29055", "ScKit-d0a00c3b040f9dc6"));
							JSONArray tagsJson = gcalObject.optJSONArray(
									StringDecoder.decode("ScKit-2bda82edc03002d566154d978ca4ab1b", "ScKit-d0a00c3b040f9dc6"));
							if (tagsJson != null) {
								for (int k = 0; k < tagsJson.length(); k++)
									object.tags.add(tagsJson.optString(k));
							}
							section.items.add(object);
						}
					}
					add(section);
				}
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		// Runs even when the JSON failed to parse or is missing, so file-based sections still load.
		loadFiles();
	}
	
	/**
	 * Each pair is read as (section index, item index) and copies that item into section 0.
	 * Section 0 itself is never a source, because r must be at least 1. The same Item object then
	 * appears in both sections. Any exception silently skips the remaining pairs.
	 */
	public void addEntries(PairList list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				int r = list.get(i).start;
				int c = list.get(i).end;
				if (r > 0 && r < size() && c >= 0 && c < get(r).items.size())
					get(0).items.add(get(r).items.get(c));
			}
		} catch (Exception e){}
	}
	
	/**
	 * Returns the section and item indexes of the first item with the given position, searching
	 * section by section. When nothing matches, both values are 0, which looks the same as the
	 * first item of the first section.
	 */
	public HashMap<String, Integer> findIndex(int position) {
		HashMap<String, Integer> index = new HashMap<String, Integer>();
		try {
			for (int i = 0; i < size(); i++) {
				for (int j = 0; j < get(i).items.size(); j++) {
					if (position == get(i).items.get(j).position) {
						index.put(StringDecoder.decode("ScKit-d911a117fa33fc3f7fe60e3a17ed4938", "ScKit-594af8ed1d3df8b4"), i);
						index.put(StringDecoder.decode("ScKit-4d055579521361bea6a39cae7d209681", "ScKit-594af8ed1d3df8b4"),j);
						return index;
					}
				}
			}
		} catch (Exception e) {}
		index.put(StringDecoder.decode("ScKit-d911a117fa33fc3f7fe60e3a17ed4938", "ScKit-594af8ed1d3df8b4"), 0);
		index.put(StringDecoder.decode("ScKit-4d055579521361bea6a39cae7d209681", "ScKit-594af8ed1d3df8b4"), 0);
		return index;
	}
	
	/**
	 * Only files with a decoded suffix are used, in sorted order, and each one becomes a section
	 * appended after the JSON sections.
	 */
	public void loadFiles() {
		try {
			File dir = new File(cacheDir);
			if (!dir.exists())
				dir.mkdirs();
			File[] files = dir.listFiles();
			if (files != null) {
				List<File> fileList = new ArrayList<File>();
				for (File f:files) {
					if (f.isFile() && f.getName().endsWith(
							StringDecoder.decode("ScKit-1e7fa79be52f94df59a44d8d621d4bc7", "ScKit-594af8ed1d3df8b4")))
						fileList.add(f);
				}
				// numbered files come first, ordered by their leading number
				Collections.sort(fileList,new Comparator<File>() {
					// Names that contain the marker sort before names that do not. Two such names
					// compare by the integers parsed from their first split pieces. A non-numeric
					// piece throws, and the outer catch then ends the whole method.
					public int compare(File f1, File f2) {
						if (f1.getName().contains(StringDecoder.decode("ScKit-9937ecc11ae3159c4b4cd9e07b69938a", "ScKit-ff1aae982cc1d830"))) {
							if (!f2.getName().contains(StringDecoder.decode("ScKit-9937ecc11ae3159c4b4cd9e07b69938a", "ScKit-ff1aae982cc1d830")))
								return -1;
							else {
								return Integer.compare(Integer.parseInt(f1.getName().split(
										StringDecoder.decode("ScKit-9937ecc11ae3159c4b4cd9e07b69938a", "ScKit-ff1aae982cc1d830"))[0]),
										Integer.parseInt(f2.getName().split(
										StringDecoder.decode("ScKit-a54416bba6922161208c04b49bd4d6e9", "ScKit-a0b007799a91d2ce"))[0]));
							}
						} else
							return f2.getName().contains(StringDecoder.decode("ScKit-9937ecc11ae3159c4b4cd9e07b69938a", "ScKit-ff1aae982cc1d830")) ? 1 : 0;
					}
				});
				for (File file:fileList) {
					String name = file.getName();
					Section section = new Section();
					if (name.endsWith(StringDecoder.decode("ScKit-1e7fa79be52f94df59a44d8d621d4bc7", "ScKit-594af8ed1d3df8b4"))) {
						// For a name that contains this marker, only the second piece from the
						// split is kept.
						if (name.contains(StringDecoder.decode("ScKit-e2e481ddc9f544d9939599a93b1afe0f", "ScKit-594af8ed1d3df8b4"))) {
							name = name.split(StringDecoder.decode("ScKit-e2e481ddc9f544d9939599a93b1afe0f", "ScKit-594af8ed1d3df8b4"))[1];
						}
						// The name is split into a title and a description only when the marker is
						// neither the first nor the last character. The description is the text up
						// to the last occurrence of another marker, taken after the first marker.
						if (name.contains(StringDecoder.decode("ScKit-c4783963b34508ed00e0df180d6603a9", "ScKit-594af8ed1d3df8b4"))
								&& name.indexOf(StringDecoder.decode("ScKit-c4783963b34508ed00e0df180d6603a9", "ScKit-594af8ed1d3df8b4")) > 0
								&& name.indexOf(StringDecoder.decode("ScKit-c4783963b34508ed00e0df180d6603a9", "ScKit-594af8ed1d3df8b4")) < name.length() - 1) {
							section.title = name.split(StringDecoder.decode("ScKit-c4783963b34508ed00e0df180d6603a9", "ScKit-594af8ed1d3df8b4"))[0];
							section.description = name.substring(0,name.lastIndexOf(
									StringDecoder.decode("ScKit-cf88b1308d4441bd1099f2ebe0fef816", "ScKit-594af8ed1d3df8b4")))
									.split(StringDecoder.decode("ScKit-c4783963b34508ed00e0df180d6603a9", "ScKit-594af8ed1d3df8b4"))[1];
						} else {
							section.title = name.substring(0,name.lastIndexOf(
									StringDecoder.decode("ScKit-de3c9f84b277877ce89b6151af58aff9", "ScKit-5b853e917d5f6acf")));
							section.description = "";
						}
						if (!section.title.equals(StringDecoder.decode("ScKit-724554e4d03df6a302ef6526373c74bb", "ScKit-594af8ed1d3df8b4")))
							titles.add(section.title);
						if (!settings.getBoolean(StringDecoder.decode("ScKit-d122c40d6d9e02eb31358891e0a0aadf", "ScKit-594af8ed1d3df8b4")
								+section.title)) {
							try {
								FileReader fileReader = new FileReader(file);
								BufferedReader reader = new BufferedReader(fileReader);
								String line;
								ArrayList<String> keys = new ArrayList<String>();
								ArrayList<ArrayList<String>> values = new ArrayList<ArrayList<String>>();
								// A line becomes an item only if it contains the separator. The
								// key is the text before the first separator, and the data starts
								// one character after it. Repeated keys merge their tags under the
								// first occurrence and keep the order in which keys first
								// appeared.
								while ((line = reader.readLine()) != null) {
									if (line.contains(StringDecoder.decode("ScKit-8edd515f25a9e47912641d4de3c49795", "ScKit-594af8ed1d3df8b4"))) {
										String key = line.substring(0,line.indexOf(
												StringDecoder.decode("ScKit-8edd515f25a9e47912641d4de3c49795", "ScKit-594af8ed1d3df8b4")));
										String data = line.substring(line.indexOf(
												StringDecoder.decode("ScKit-8edd515f25a9e47912641d4de3c49795", "ScKit-594af8ed1d3df8b4"))+1);
										ArrayList<String> list = new ArrayList<String>();
										if (data.contains(StringDecoder.decode("ScKit-7d8efaa06a21c721289fd486d4c5e655", "ScKit-5b853e917d5f6acf"))) {
											String[] tempTags = data.split(
													StringDecoder.decode("ScKit-7d8efaa06a21c721289fd486d4c5e655", "ScKit-5b853e917d5f6acf"));
											for (String tag:tempTags)
												list.add(tag);
										} else
											list.add(data);
										if (!keys.contains(key)) {
											keys.add(key);
											values.add(list);
										} else
											values.get(keys.indexOf(key)).addAll(list);
									}
								}
								// New positions continue after lastId. For example, if the last
								// item is at 41, this file's items get 42, 43 and so on. If the
								// last section has no items, lastId is 0 and numbering restarts at
								// 1.
								int tempId = lastId();
								tempId++;
								for (int i = 0; i < keys.size(); i++) {
									Item item = new Item();
									item.position = tempId;
									item.title = keys.get(i);
									item.tags = values.get(i);
									section.items.add(item);
									tempId++;
								}
								reader.close();
								fileReader.close();
								// The section is added only when the whole file was read without
								// an IOException, and a hidden section is never read at all.
								add(section);
							} catch (IOException e) {
								ThrowableExtension.printStackTrace(e);
							}
						}
					}
				}
			}
		} catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	/**
	 * Returns the position of the last item in the last section, or 0 when the list is empty or
	 * that section has no items.
	 */
	public int lastId() {
		try {
			return get(size()-1).items.get(get(size()-1).items.size()-1).position;
		} catch (Exception e) {
			return 0;
		}
	}
	
}
