/*
 * SQLite helper for catch.db, which holds a single video_catch table with an autoincrement _id and
 * text columns for the file id, config and per-video information.
 */
package com.obnovex.cloudplayer.corelibrary.sq.sqHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class VideoCatchSq  extends SQLiteOpenHelper {
  private static final String DB_NAME = "catch.db";
  public String TABLE_NAME_VIDEO_CATCH = "video_catch";
  private static final int version = 1;

  private final String CREATE_TABLE_VIDEO =
      "create table if not exists " +TABLE_NAME_VIDEO_CATCH  + "(" +
          "_id INTEGER  primary key AUTOINCREMENT," //id
          + "fileId TEXT," //  视频id
          + "config TEXT,"
          + "videoData TEXT," // 视频自定义信息
          + "xtCloudDownVideoInfo TEXT," //xt下载信息
          + " TXVodDownloadMediaInfo TEXT);"; //腾讯下载信息

  public VideoCatchSq(@Nullable Context context) {
    super(context, DB_NAME, null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_TABLE_VIDEO);
  }

  /**
   * At schema version 1 there is nothing to migrate here, so raising the version without adding
   * code leaves existing tables unchanged.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    // Because the statement uses "if not exists", running it on every open is harmless and
    // recreates the table if it is missing, whereas onCreate runs only for a new database file.
    db.execSQL(CREATE_TABLE_VIDEO);
  }


}
