/*
 * Holds one song's playback status, track details and queue settings, parsed from a JSON object in
 * which every key is optional. String fields start as empty strings and int fields as 0, so an
 * absent key leaves that default. constructSongs turns a "songs" array of such objects into a
 * list, and the is* helpers interpret the status and the queue mode.
 */
package com.solvodor.music.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolvodorSongInfoData implements Serializable {   
	/**
	 * These are the values of mQueueMode; 0 is also the field's default, so a missing queue_mode
	 * reads as cycle.
	 */
	public static final int QUEUE_MODE_CYCLE = 0;
	public static final int QUEUE_MODE_SINGLE = 1;
	public static final int QUEUE_MODE_RANDOM = 2;
	 
	public int mQueueMode;
	public int mQueueNum;
	public int mQueueIndex;
	
	public String mStatus = "";
	public String mSongUrl = "";
	public String mSongId = "";
	public String mTitle = "";
	public String mArtistName = "";
	public String mAlbumName = "";
	public String mCoverUrl = "";
	public int mDuration;
	
	/**
	 * Malformed text throws JSONException to the caller, whereas the JSONObject constructor only
	 * logs parse errors.
	 */
	public SolvodorSongInfoData(String str) throws JSONException {
		this(new JSONObject(str));
	}
	
	public SolvodorSongInfoData(JSONObject json) {
		// A value of the wrong type throws and stops parsing at that key; every field read after
		// it keeps its default.
		try {
			if (json.has("status")) {
				mStatus = json.getString("status");
			}

			if (json.has("songurl")) {
				mSongUrl = json.getString("songurl");
			}
			
			if (json.has("song_id")) {
				mSongId = json.getString("song_id");
			}
			
			if (json.has("song_name")) {
				mTitle = json.getString("song_name");
			}
			
			if (json.has("artists_name")) {
				mArtistName = json.getString("artists_name");
			}

			if (json.has("picture")) {
				mCoverUrl = json.getString("picture");
			}

			if (json.has("duration")) {
				mDuration = json.getInt("duration");
			}

			if (json.has("queue_mode")) {
				mQueueMode = json.getInt("queue_mode");
			}
			
			if (json.has("queue_num")) {
				mQueueNum = json.getInt("queue_num");
			}
			
			if (json.has("queue_index")) {
				mQueueIndex = json.getInt("queue_index");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<SolvodorSongInfoData> constructSongs(String str) {
		try {
			JSONObject jsonObj = new JSONObject(str);
			// A missing or non-array "songs" key, or text that is not JSON, ends in the catch and
			// returns null; an empty array gives an empty list.
			JSONArray items = jsonObj.getJSONArray("songs");
			if (null != items) {
				int size = items.length();
				
				ArrayList<SolvodorSongInfoData> songsList = new ArrayList<SolvodorSongInfoData>(size);
				
				for (int i = 0; i < size; i++) {
					// An element that is not an object throws, and the whole list is discarded.
					songsList.add(new SolvodorSongInfoData(items.getJSONObject(i)));
				}

				return songsList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public boolean isPlay() {
		// Only the exact, case-sensitive status "play" counts as playing.
		return "play".equals(mStatus);
	}
	
	public boolean isQueueCycle() {
		return mQueueMode == QUEUE_MODE_CYCLE;
	}

	public boolean isQueueSingle() {
		return mQueueMode == QUEUE_MODE_SINGLE;
	}
	
	public boolean isQueueRandom() {
		return mQueueMode == QUEUE_MODE_RANDOM;
	}
	
	@Override
	public String toString() {
		return "mStatus:" + mStatus + " mSongId:" + mSongId + " mSongUrl:"
				+ mSongUrl + " mTitle:" + mTitle + " mArtistName:"
				+ mArtistName + " mAlbumName:" + mAlbumName;
	}
}
