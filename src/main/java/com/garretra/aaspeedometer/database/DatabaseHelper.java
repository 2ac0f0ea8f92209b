/*
 * Stores a speedometer app's recorded sessions in a local SQLite database, along with per-session
 * GPS track points, trip statistics, timed measures, saved locations and name/value settings. Each
 * public method opens the database, keeps the handle in the shared db field, runs one query or a
 * short series of statements, and closes it before returning. A session's ID is the link between
 * tables: it is the _id of its session row and statistics row, and it is repeated as _id on every
 * track-point row. A session row counts for getSession and getSessions only once its commitStatus
 * is 1, which finishSession sets. deleteUncommittedSessions removes any session still at 0,
 * together with its statistics and track points.
 */
package com.garretra.aaspeedometer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garretra.aaspeedometer.data.GpsFix;
import com.garretra.aaspeedometer.data.Session;
import com.garretra.aaspeedometer.data.SavedLocation;
import com.garretra.aaspeedometer.data.SpeedReading;
import com.garretra.aaspeedometer.data.Tick;
import com.garretra.aaspeedometer.data.TripStats;

import java.util.ArrayList;

/**
 * Every public data method reassigns db with getWritableDatabase or getReadableDatabase and closes
 * it before returning. The private insertTrackRecord is the only method that uses db without
 * opening it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	/**
	 * These table names are shared by the queries and by onCreate and onUpgrade. Changing one only
	 * affects newly created database files, because existing files keep the table under its old
	 * name.
	 */
	private String trackRecordTable = "trackRecord";
	private String statisticsTable = "statistics";
	private String sessionTable = "session";
	private String measureTable = "measure";
	private String locationTable = "location";
	private String nameValuePairTable = "nameValuePair";
	/**
	 * This handle is reassigned by each call rather than held open, so it is only valid between a
	 * method's open and its close.
	 */
	private SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		// The database file name and schema version 3. Raising the version makes SQLiteOpenHelper
		// call onUpgrade on existing files.
		super(context, "aaspeedomter.db", null, 3);
		this.context = context;
	}

	/**
	 * Precondition: db must already be open for writing, which saveTrackPoints arranges. The
	 * session ID goes into _id, so one session yields many rows sharing that _id. paused is stored
	 * as 1 or 0.
	 */
	private long insertTrackRecord(int sessionID, double lat, double lon, double bearing, long timeStamp, float speed,
			float distance, float altitude, boolean paused) {
		ContentValues values = new ContentValues();
		values.put("_id", sessionID);
		values.put("latitude", lat);
		values.put("longitude", lon);
		values.put("bearing", bearing);
		values.put("timeStamp", timeStamp);
		values.put("speed", speed);
		values.put("distance", distance);
		values.put("altitude", altitude);
		values.put("paused", paused ? 1 : 0);
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
		return db.insert(trackRecordTable, null, values);
	}

	/**
	 * The caller chooses the id, for example from getNextSessionId. Because _id is the primary
	 * key, inserting an id that already exists fails and returns -1.
	 */
	public long insertSession(int id, long startTime, long endTime, String sessionName, String sessionTitle,
			int commitStatus, int sessionType) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("startTime", startTime);
		values.put("endTime", endTime);
		values.put("sessionName", sessionName);
		values.put("sessionTitle", sessionTitle);
		values.put("commitStatus", commitStatus);
		values.put("sessionType", sessionType);
		long result = db.insert(sessionTable, null, values);
		db.close();
		return result;
	}
	
	/**
	 * The statistics row is keyed by the session ID, so each session has at most one row; a second
	 * insert for the same ID returns -1.
	 */
	public long insertStatistics(int sessionID, TripStats tripStats) {
		ContentValues values = new ContentValues();
		db = this.getWritableDatabase();
		values.put("_id", sessionID);
		values.put("maxSpeed", tripStats.getMaxSpeed());
		values.put("movingAvgSpeed", tripStats.getMovingAvgSpeed());
		values.put("overallAvgSpeed", tripStats.getOverallAvgSpeed());
		values.put("startTime", tripStats.getStartTime());
		values.put("endTime", tripStats.getEndTime());
		values.put("distance", tripStats.getDistance());
		values.put("sessionType", tripStats.getSessionType());
		values.put("totalStopTime", tripStats.getTotalStopTime());
		values.put("maxAltitude", tripStats.getMaxAltitude());
		values.put("minAltitude", tripStats.getMinAltitude());
		values.put("speedCount", tripStats.getSpeedCount());
		values.put("pauseTime", tripStats.getPauseTime());
		
		
		long result = db.insert(statisticsTable, null, values);
		db.close();
		return result;
	}

	/**
	 * The measure's own ID becomes the primary key; getNextMeasureId supplies a free one.
	 */
	public long insertMeasure(Tick measure) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", measure.getId());
		values.put("totalTime", measure.getTotalTime());
		values.put("sessionID", measure.getSessionId());
		values.put("timeStamp", measure.getTimestamp());
		values.put("description", measure.getLabel());
		long result = db.insert(measureTable, null, values);
		db.close();
		return result;
	}

	public long insertLocation(SavedLocation location) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", location.getId());
		values.put("latitude", location.getLatitude());
		values.put("longitude", location.getLongitude());
		values.put("timeStamp", location.getTime());
		values.put("description", location.getDescription());
		values.put("address", location.getAddress());
		long result = db.insert(locationTable, null, values);
		db.close();
		return result;
	}

	/**
	 * name is the primary key, so this only works for a new name; an existing name returns -1 and
	 * needs updateNameValuePair instead.
	 */
	public long insertNameValuePair(String name, String value) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		long result = db.insert(nameValuePairTable, null, values);
		db.close();
		return result;
	}

	/**
	 * Returns null when no session with this id exists, when it is not yet committed, or when its
	 * sessionType differs from the one given.
	 */
	public Session getSession(int id, int sessionType) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, sessionTable, new String[] { "_id", "sessionName", "sessionTitle" }, "commitStatus=1 AND _id="
				+ id + " AND sessionType=" + sessionType, null, null, null, null, null);
		Session session = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			// _id is the primary key, so at most one row can match and only the first is read.
			cursor.moveToFirst();
			session = new Session();
			session.setId(cursor.getInt(0));
			session.setName(cursor.getString(1));
			session.setTitle(cursor.getString(2));
			cursor.close();
			db.close();
			
		}
		return session;
	}

	/**
	 * Returns null when the name is absent. A null name is passed through String.valueOf, which
	 * turns it into the text "null" and matches only a row with that literal name.
	 */
	public String getNameValuePairValue(String name) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, nameValuePairTable, new String[] { "name", "value" }, "name=?",
				new String[] { String.valueOf(name) }, null, null, null, null);
		String value = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToFirst();
			// Index 1 is the value column because the projection lists name first.
			value = cursor.getString(1);
			cursor.close();
			db.close();
		}
		return value;
	}

	/**
	 * Returns Tick objects newest first by timeStamp, and an empty list, never null, when the
	 * table has no rows.
	 */
	public ArrayList getMeasures() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, measureTable, new String[] { "_id", "totalTime", "description", "timeStamp", "sessionID" }, null,
				null, null, null, "timeStamp DESC", null);
		ArrayList list = new ArrayList();
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			// moveToFirst positions on row one, which is read before the loop; moveToNext then
			// supplies the rest. With three rows, the first is read here and the loop runs twice.
			cursor.moveToFirst();
			Tick measure = new Tick();
			measure.setId(cursor.getInt(0));
			measure.setTotalTime(cursor.getFloat(1));
			measure.setLabel(cursor.getString(2));
			measure.setTimestamp(cursor.getLong(3));
			measure.setSessionId(cursor.getInt(4));
			list.add(measure);
			while (cursor.moveToNext()) {
				measure = new Tick();
				measure.setId(cursor.getInt(0));
				measure.setTotalTime(cursor.getFloat(1));
				measure.setLabel(cursor.getString(2));
				measure.setTimestamp(cursor.getLong(3));
				measure.setSessionId(cursor.getInt(4));
				list.add(measure);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * Unlike the other list readers, this returns null rather than an empty list when the session
	 * has no points, so callers must check for null. Points come back oldest first because the
	 * query sorts by timeStamp ascending.
	 */
	public ArrayList getTrackRecords(int sessionID){
		db = this.getReadableDatabase();
		Cursor cursor = null;
		// The projection order differs from the table's column order, and the indices below follow
		// the projection: bearing is 0, and paused is 7.
		cursor = db.query(true, trackRecordTable, new String[] { "bearing", "latitude", "longitude", "timeStamp", "speed",
				"distance","altitude","paused" }, "_id=" + sessionID, null, null, null, "timeStamp", null);
		ArrayList trackRecords = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			trackRecords = new ArrayList();
			cursor.moveToFirst();
			GpsFix gpsFix = new GpsFix();
			gpsFix.setBearing(cursor.getFloat(0));
			gpsFix.setLatitude(cursor.getDouble(1));
			gpsFix.setLongitude(cursor.getDouble(2));
			gpsFix.setTime(cursor.getLong(3));
			gpsFix.setSpeed(cursor.getFloat(4));
			gpsFix.setDistance(cursor.getFloat(5));
			gpsFix.setAltitude(cursor.getFloat(6));
			// insertTrackRecord writes paused as 1 or 0. Rows that existed before the version-2
			// upgrade default to 0, so they read back as not paused.
			gpsFix.setPaused(cursor.getFloat(7) == 1);
			trackRecords.add(gpsFix);
			while (cursor.moveToNext()) {
				gpsFix = new GpsFix();
				gpsFix.setBearing(cursor.getFloat(0));
				gpsFix.setLatitude(cursor.getDouble(1));
				gpsFix.setLongitude(cursor.getDouble(2));
				gpsFix.setTime(cursor.getLong(3));
				gpsFix.setSpeed(cursor.getFloat(4));
				gpsFix.setDistance(cursor.getFloat(5));
				gpsFix.setAltitude(cursor.getFloat(6));
				gpsFix.setPaused(cursor.getFloat(7) == 1);
				trackRecords.add(gpsFix);
			}
			cursor.close();
		}
		db.close();
		return trackRecords;
	}

	/**
	 * The date window is half-open: with fromDate 1000 and toDate 2000, a session starting at 1000
	 * is included and one starting at 2000 is not. Only committed sessions of the given type are
	 * returned, newest first.
	 */
	public ArrayList getSessions(long fromDate, long toDate, int sessionType) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(
				true,
				sessionTable,
				new String[] { "_id", "sessionName", "sessionTitle" },
				"commitStatus=1 AND startTime>=" + fromDate + " AND startTime<"
						+ toDate + " AND sessionType=" + sessionType, null,
				null, null, "startTime DESC", null);
		ArrayList list = new ArrayList();
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			cursor.moveToFirst();
			Session session = new Session();
			session.setId(cursor.getInt(0));
			session.setName(cursor.getString(1));
			session.setTitle(cursor.getString(2));
			list.add(session);
			while (cursor.moveToNext()) {
				session = new Session();
				session.setId(cursor.getInt(0));
				session.setName(cursor.getString(1));
				session.setTitle(cursor.getString(2));
				list.add(session);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * Marks the session committed and sets its end time, which makes it visible to getSession and
	 * getSessions. The name is bound as a parameter, while the numeric values are concatenated
	 * into the SQL.
	 */
	public void finishSession(int sessionID, long endTime, String sessionName) {
		db = this.getWritableDatabase();
		String sql = "UPDATE " + sessionTable + " SET commitStatus=1, endTime=" + endTime
				+ ", sessionName=? WHERE _id=" + sessionID;
		db.execSQL(sql, new Object[] { String.valueOf(sessionName) });
		db.close();
	}

	public void updateSessionTitle(int id, String title) {
		db = this.getWritableDatabase();
		String sql = "UPDATE " + sessionTable + " SET sessionTitle=? WHERE _id=" + id;
		// A null title becomes the text "null" through String.valueOf.
		db.execSQL(sql, new Object[] { String.valueOf(title) });
		db.close();
	}

	/**
	 * Each element must be a SpeedReading, otherwise the cast throws ClassCastException. The
	 * recorded flag lets the same growing list be passed again without duplicates: with five
	 * points of which three are already flagged, only the last two are inserted.
	 */
	public void saveTrackPoints(int sessionID, ArrayList trackPoints) {
		db = this.getWritableDatabase();
		for (int i = 0; i < trackPoints.size(); i++) {
			SpeedReading trackPoint = (SpeedReading) trackPoints.get(i);
			// only points not yet written are stored
			if (!trackPoint.isRecorded()) {
				insertTrackRecord(sessionID, trackPoint.getLatitude(), trackPoint.getLongitude(), trackPoint.getBearing(),
						trackPoint.getTimestamp(), trackPoint.getSpeed(), trackPoint.getDistance(), trackPoint.getAltitude(), trackPoint.isPaused());
				// Setting the flag changes the caller's objects, so a later call to this method
				// skips these points.
				trackPoint.setRecorded(true);
			}
		}
		// This one close covers every insertTrackRecord call in the loop, since they all share the
		// handle opened above.
		db.close();
	}

	/**
	 * Rows are sorted ascending by _id, so the last row holds the largest ID, and the result is
	 * that value plus one. With IDs 0, 1 and 4 it returns 5, and it returns 0 on an empty table.
	 * Gaps are never reused.
	 */
	public int getNextSessionId() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, sessionTable, new String[] { "_id" }, null, null, null, null, "_id", null);
		int nextID = 0;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToLast();
			nextID = cursor.getInt(0) + 1;
			cursor.close();
			db.close();
		}
		return nextID;
	}

	/**
	 * update returns the number of rows changed, widened here to long. The result is 0 when the
	 * name does not exist, in which case nothing is written.
	 */
	public long updateNameValuePair(String name, String value) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		long result = db.update(nameValuePairTable, values, "name=?", new String[] { String.valueOf(name) });
		db.close();
		return result;
	}

	/**
	 * Returns null when the session has no statistics row. The indices used below follow this
	 * method's projection, where pauseTime is at index 11.
	 */
	public TripStats getStatistics(int id){
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, statisticsTable, new String[] { "maxSpeed", "movingAvgSpeed", "overallAvgSpeed",
				"startTime", "endTime","distance","sessionType","totalStopTime","maxAltitude","minAltitude","speedCount","pauseTime" }, 
				"_id=" + id, null, null,null, null, null);
		TripStats tripStats = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}  else {
			cursor.moveToFirst();
			tripStats = new TripStats();
			// The setters run in a different order from the projection, but each one reads the
			// index that matches its column.
			tripStats.setDistance(cursor.getFloat(5));
			tripStats.setEndTime(cursor.getLong(4));
			tripStats.setMaxSpeed(cursor.getFloat(0));
			tripStats.setMovingAvgSpeed(cursor.getFloat(1));
			tripStats.setOverallAvgSpeed(cursor.getFloat(2));
			tripStats.setStartTime(cursor.getLong(3));
			tripStats.setSessionType(cursor.getInt(6));
			tripStats.setTotalStopTime(cursor.getLong(7));
			tripStats.setMaxAltitude(cursor.getFloat(8));
			tripStats.setMinAltitude(cursor.getFloat(9));
			tripStats.setSpeedCount(cursor.getInt(10));
			tripStats.setPauseTime(cursor.getInt(11));
			cursor.close();
			db.close();
		}
		return tripStats;
	}
	
	
	/**
	 * Deletes the measure by measureID, then the session row and its track points by sessionID.
	 * The statistics row for sessionID is not touched here, whereas deleteSession removes it.
	 */
	public void deleteSessionRecords(int measureID, int sessionID) {
		String sql = null;
		db = this.getWritableDatabase();
		sql = "DELETE FROM " + measureTable + " WHERE _id=" + measureID;
		db.execSQL(sql);
		sql = "DELETE FROM " + sessionTable + " WHERE _id=" + sessionID;
		db.execSQL(sql);
		sql = "DELETE FROM " + trackRecordTable + " WHERE _id=" + sessionID;
		db.execSQL(sql);
		db.close();
	}

	public void updateLocationAddress(int id, String address) {
		db = this.getWritableDatabase();
		String sql = "UPDATE " + locationTable + " SET address=? WHERE _id=" + id;
		// The address is bound as a parameter. A null address is stored as the text "null" because
		// of String.valueOf.
		db.execSQL(sql, new Object[] { String.valueOf(address) });
		db.close();
	}

	/**
	 * Uses the same highest-ID-plus-one scheme as getNextSessionId, and returns 0 for an empty
	 * measure table.
	 */
	public int getNextMeasureId() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, measureTable, new String[] { "_id" }, null, null, null, null, "_id", null);
		int nextID = 0;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToLast();
			nextID = cursor.getInt(0) + 1;
			cursor.close();
			db.close();
		}
		return nextID;
	}

	/**
	 * This projection adds _id at index 11, which moves pauseTime to index 12; that differs from
	 * getStatistics. The query reads only the statistics table, so commitStatus plays no part in
	 * the result. Results are sorted newest start time first, and an empty list is returned when
	 * nothing matches.
	 */
	public ArrayList getStatisticsBySessionType(int sessionType) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, statisticsTable, new String[] { "maxSpeed", "movingAvgSpeed", "overallAvgSpeed", "startTime", "endTime","distance","sessionType","totalStopTime","maxAltitude","minAltitude", "speedCount","_id","pauseTime"},
				 "sessionType=" + sessionType, null, null, null, "startTime DESC", null);
		ArrayList list = new ArrayList();
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			cursor.moveToFirst();
			TripStats stats = new TripStats();
			stats.setDistance(cursor.getFloat(5));
			stats.setEndTime(cursor.getLong(4));
			stats.setMaxSpeed(cursor.getFloat(0));
			stats.setMovingAvgSpeed(cursor.getFloat(1));
			stats.setOverallAvgSpeed(cursor.getFloat(2));
			stats.setStartTime(cursor.getLong(3));
			stats.setSessionType(cursor.getInt(6));
			stats.setTotalStopTime(cursor.getLong(7));
			stats.setMaxAltitude(cursor.getFloat(8));
			stats.setMinAltitude(cursor.getFloat(9));
			stats.setSpeedCount(cursor.getInt(10));
			stats.setId(cursor.getInt(11));
			stats.setPauseTime(cursor.getInt(12));
			list.add(stats);
			while (cursor.moveToNext()) {
				stats = new TripStats();
				stats.setDistance(cursor.getFloat(5));
				stats.setEndTime(cursor.getLong(4));
				stats.setMaxSpeed(cursor.getFloat(0));
				stats.setMovingAvgSpeed(cursor.getFloat(1));
				stats.setOverallAvgSpeed(cursor.getFloat(2));
				stats.setStartTime(cursor.getLong(3));
				stats.setSessionType(cursor.getInt(6));
				stats.setTotalStopTime(cursor.getLong(7));
				stats.setMaxAltitude(cursor.getFloat(8));
				stats.setMinAltitude(cursor.getFloat(9));
				stats.setSpeedCount(cursor.getInt(10));
				stats.setId(cursor.getInt(11));
				stats.setPauseTime(cursor.getInt(12));
				list.add(stats);
			}
			cursor.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * Returns the highest location _id plus one, or 0 when there are no saved locations.
	 */
	public int getNextLocationId() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, locationTable, new String[] { "_id" }, null, null, null, null, "_id", null);
		int nextID = 0;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToLast();
			nextID = cursor.getInt(0) + 1;
			cursor.close();
			db.close();
		}
		return nextID;
	}

	/**
	 * Returns null when no measure has this id.
	 */
	public Tick getMeasure(int id) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, measureTable, new String[] { "_id", "totalTime", "description", "timeStamp", "sessionID" }, "_id="
				+ id, null, null, null, null, null);
		Tick measure = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToFirst();
			measure = new Tick();
			measure.setId(cursor.getInt(0));
			measure.setTotalTime(cursor.getFloat(1));
			measure.setLabel(cursor.getString(2));
			measure.setTimestamp(cursor.getLong(3));
			measure.setSessionId(cursor.getInt(4));
			cursor.close();
			db.close();
		}
		return measure;
	}

	/**
	 * Returns null when no location has this id.
	 */
	public SavedLocation getLocation(int id) {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, locationTable, new String[] { "_id", "latitude", "longitude", "timeStamp", "description",
				"address" }, "_id=" + id, null, null, null, null, null);
		SavedLocation location = null;
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		} else {
			cursor.moveToFirst();
			location = new SavedLocation();
			location.setId(cursor.getInt(0));
			location.setLatitude(cursor.getDouble(1));
			location.setLongitude(cursor.getDouble(2));
			location.setTime(cursor.getLong(3));
			location.setDescription(cursor.getString(4));
			location.setAddress(cursor.getString(5));
			cursor.close();
			db.close();
		}
		return location;
	}

	/**
	 * All saved locations are returned newest first by timeStamp, and an empty list is returned
	 * when there are none.
	 */
	public ArrayList getLocations() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, locationTable,
				new String[] { "_id", "latitude", "longitude", "timeStamp", "description", "address" }, null, null, null,
				null, "timeStamp DESC", null);
		ArrayList list = new ArrayList();
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
		} else {
			cursor.moveToFirst();
			SavedLocation location = new SavedLocation();
			location.setId(cursor.getInt(0));
			location.setLatitude(cursor.getDouble(1));
			location.setLongitude(cursor.getDouble(2));
			location.setTime(cursor.getLong(3));
			location.setDescription(cursor.getString(4));
			location.setAddress(cursor.getString(5));
			list.add(location);
			while (cursor.moveToNext()) {
				location = new SavedLocation();
				location.setId(cursor.getInt(0));
				location.setLatitude(cursor.getDouble(1));
				location.setLongitude(cursor.getDouble(2));
				location.setTime(cursor.getLong(3));
				location.setDescription(cursor.getString(4));
				location.setAddress(cursor.getString(5));
				list.add(location);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	/**
	 * Every session whose commitStatus is still 0 is passed to deleteSession, which also removes
	 * its statistics and track-point rows.
	 */
	public void deleteUncommittedSessions() {
		db = this.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(true, sessionTable, new String[] { "_id" }, "commitStatus=0", null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			int id = cursor.getInt(0);
			deleteSession(id);
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				deleteSession(id);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
	}

	/**
	 * Removes the session row, its statistics row and every track point that shares this id.
	 * Measures are not affected.
	 */
	public void deleteSession(int id) {
		db = this.getWritableDatabase();
		String sql = null;
		sql = "DELETE FROM " + sessionTable + " WHERE _id=" + id;
		db.execSQL(sql);
		sql = "DELETE FROM " + statisticsTable + " WHERE _id=" + id;
		db.execSQL(sql);
		sql = "DELETE FROM " + trackRecordTable + " WHERE _id=" + id;
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Removes every track point of the session; the session and statistics rows stay.
	 */
	public void deleteTrackRecords(int id) {
		db = this.getWritableDatabase();
		String sql = null;
		sql = "DELETE FROM " + trackRecordTable + " WHERE _id=" + id;
		db.execSQL(sql);
		db.close();
	}

	public void deleteLocation(int id) {
		db = this.getWritableDatabase();
		String sql = null;
		sql = "DELETE FROM " + locationTable + " WHERE _id=" + id;
		db.execSQL(sql);
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This table has no primary key because _id holds the session ID and repeats for every
		// point.
		db.execSQL("create table " + trackRecordTable
				+ " (_id INTEGER,latitude REAL,longitude REAL,altitude REAL,speed REAL,distance REAL,bearing REAL,timeStamp INTEGER,paused INTEGER);");
		db.execSQL("create table " + statisticsTable
				+ " (_id INTEGER INTEGER PRIMARY KEY,maxSpeed REAL,movingAvgSpeed REAL,speedCount INTEGER,overallAvgSpeed REAL,maxAltitude REAL,minAltitude REAL,startTime INTEGER,totalStopTime INTEGER,endTime INTEGER,pauseTime INTEGER,distance REAL,sessionType INTEGER);");
		db.execSQL("create table " + sessionTable
				+ " (_id INTEGER PRIMARY KEY,startTime INTEGER,endTime INTEGER,commitStatus INTEGER,sessionType INTEGER,sessionTitle TEXT,sessionName TEXT);");
		db.execSQL("create table " + measureTable
				+ " (_id INTEGER PRIMARY KEY,totalTime REAL,description TEXT,timeStamp INTEGER,sessionID INTEGER);");
		db.execSQL("create table " + locationTable
				+ " (_id INTEGER PRIMARY KEY,latitude REAL,longitude REAL,description TEXT,address TEXT,timeStamp INTEGER);");
		// Making name the primary key is what limits each setting to one row.
		db.execSQL("create table " + nameValuePairTable + " (name TEXT PRIMARY KEY,value TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion <= 1){
			db.execSQL("ALTER TABLE " + trackRecordTable + " ADD paused INTEGER DEFAULT 0");
		}
		if(oldVersion <= 2){
			db.execSQL("ALTER TABLE " + statisticsTable + " ADD pauseTime INTEGER DEFAULT 0");
		}
	}
}
