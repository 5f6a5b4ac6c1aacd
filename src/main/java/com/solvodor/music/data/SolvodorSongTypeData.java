/*
 * Represents one entry read from several JSON shapes, either a song or a container of nested
 * entries, and keeps the source JSON text for toString. The JSON constructor picks a shape by key:
 * "song_name" selects one field mapping, "trackId" another, and anything else is read as a
 * container. A container's nested array, if it has one, is parsed recursively through
 * constructItems, which turns an object's item array into a list of entries.
 */
package com.solvodor.music.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolvodorSongTypeData implements Serializable {

	public String mJsonString;
	public String mName;
	public String mUrl;
	public String mId;
	public String mSsid;
	public String mArtistName;
	public String mAlbumName;
	public String mCoverUrl;
	public int mDuration;
	public String mType;
	public int mIsLike;
	/**
	 * This is set only for container entries that carry a nested array.
	 */
	public ArrayList<SolvodorSongTypeData> mItemList;

	/**
	 * Builds the same JSON that the song_name branch of the JSON constructor reads, so mJsonString
	 * parses back into an entry with the same fields, as long as name is non-null.
	 */
	public SolvodorSongTypeData(String id, String ssid, String name, String url, String artistName, String albumName, String coverUrl, int isLike, int duration) {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("song_id", id);
			jsonObj.put("ssid", ssid);
			jsonObj.put("song_name", name);
			jsonObj.put("songurl", url);
			jsonObj.put("artists_name", artistName);
			jsonObj.put("albumsname", albumName);
			jsonObj.put("picture", coverUrl);
			jsonObj.put("like", isLike);
			jsonObj.put("duration", duration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mJsonString = jsonObj.toString();
		
		mId = id;
		mSsid = ssid;
		mName = name;
		mUrl = url;
		mArtistName = artistName;
		mAlbumName = albumName;
		mCoverUrl = coverUrl;
		mIsLike = isLike;
		mDuration = duration;
		mType = "song";
	}

	public SolvodorSongTypeData(JSONObject json) {
		try {
			// The raw text is stored before any parsing, so toString returns the input even for
			// shapes that are not recognised.
			mJsonString = json.toString();
			if (json.has("song_name")) {
				// song_name takes priority: an object that has both song_name and trackId is read
				// with this mapping.
				if (json.has("song_id")) {
					mId = json.getString("song_id");
				}

				if (json.has("ssid")) {
					mSsid = json.getString("ssid");
				}

				if (json.has("song_name")) {
					mName = json.getString("song_name");
				}

				if (json.has("songurl")) {
					mUrl = json.getString("songurl");
				}

				if (json.has("artists_name")) {
					mArtistName = json.getString("artists_name");
				}

				if (json.has("albumsname")) {
					mAlbumName = json.getString("albumsname");
				}

				if (json.has("picture")) {
					mCoverUrl = json.getString("picture");
				}

				if (json.has("like")) {
					mIsLike = json.getInt("like");
				}
				
				if (json.has("duration")) {
					mDuration = json.getInt("duration");
				}
			} else if (json.has("trackId")) {
				if (json.has("trackId")) {
					mId = json.getString("trackId");
				}

				if (json.has("title")) {
					mName = json.getString("title");
				}

				if (json.has("playUrl64")) {
					mUrl = json.getString("playUrl64");
				}

				if (json.has("nickname")) {
					mArtistName = json.getString("nickname");
				}

				if (json.has("albumTitle")) {
					mAlbumName = json.getString("albumTitle");
				}

				if (json.has("coverMiddle")) {
					mCoverUrl = json.getString("coverMiddle");
				}

				if (json.has("duration")) {
					String duration = json.getString("duration");
					// In this shape the duration comes as text that may have a fraction, and
					// everything from the last dot onward is dropped, so "183.75" becomes 183. A
					// value that is not numeric throws NumberFormatException, which the
					// JSONException catch does not handle, so it propagates to the caller.
					int dotPosition = duration.contains(".") ? duration.lastIndexOf(".") : duration.length();
					mDuration = Integer.parseInt(duration.substring(0, dotPosition));
				}
			} else {
				if (json.has("data")) {
					// constructItems picks its array from "items", "data", "list", "songs",
					// "docs" or "albums", in that order.
					mItemList = constructItems(json);
				}

				// An "albums" key on its own also yields a nested list; constructItems still
				// prefers items, data, list, songs or docs when any of them is present.
				if (json.has("albums")) {
					mItemList = constructItems(json);
				}

				if (json.has("id")) {
					mId = json.getString("id");
				}

				if (json.has("name")) {
					mName = json.getString("name");
				}

				if (json.has("img")) {
					mCoverUrl = json.getString("img");
				}

				if (json.has("user")) {
					mArtistName = json.getString("user");
				}

				if (json.has("url")) {
					mUrl = json.getString("url");
				}

				if (json.has("duration")) {
					mDuration = json.getInt("duration");
				}

				// Returning here skips the mType assignment, so container entries keep mType null,
				// while both song shapes set it to "song".
				return;
			}
			mType = "song";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null object, for an object with none of the array keys, or on any parse
	 * error. The first matching key wins even when its value is not an array, which throws and
	 * also gives null.
	 */
	public static ArrayList<SolvodorSongTypeData> constructItems(JSONObject jsonObj) {
		JSONArray items = null;

		try {
			if (null != jsonObj) {
				if (jsonObj.has("items")) {
					items = jsonObj.getJSONArray("items");
				} else if (jsonObj.has("data")) {
					items = jsonObj.getJSONArray("data");
				} else if (jsonObj.has("list")) {
					items = jsonObj.getJSONArray("list");
				} else if (jsonObj.has("songs")) {
					items = jsonObj.getJSONArray("songs");
				} else if (jsonObj.has("docs")) {
					items = jsonObj.getJSONArray("docs");
				} else if (jsonObj.has("albums")) {
					items = jsonObj.getJSONArray("albums");
				}

				if (null != items) {
					int size = items.length();

					ArrayList<SolvodorSongTypeData> typeList = new ArrayList<SolvodorSongTypeData>(size);

					for (int i = 0; i < size; i++) {
						// Each element goes back through the JSON constructor, so nested
						// containers are parsed recursively to any depth.
						typeList.add(new SolvodorSongTypeData(items.getJSONObject(i)));
					}
					return typeList;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	public String toString() {
		return mJsonString;
	}
}
