/*
 * Copies a bundled city SQLite database from the app assets into the app's databases directory
 * when the manager is built, then answers city lookups from that file. The constructor runs the
 * copy first, so loadCities and searchCities can open the file by path. Each query opens its own
 * database handle. Each query reads the same four columns into CityBean objects, using an empty
 * string when a column is missing. It then sorts the list by the first character of the pinyin.
 */
package com.obdenix.mine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obdenix.mine.model.CityBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DBManager {
  
  /**
   * Used only to get the package name for the directory path and to open the asset file.
   */
  private Context context;

  //存放数据库的目录  
  private String dbDirectory;

  /**
   * Does disk I/O on the calling thread, because the copy in prepareDatabase runs before the
   * constructor returns.
   */
  public DBManager(Context context){
    this.context = context;
    // When the data directory is "/data" and the package is "com.example", this yields
    // "/data/data/com.example/databases/", ending in a separator so file names can be appended
    // directly.
    dbDirectory = File.separator+"data"
            + Environment.getDataDirectory().getAbsolutePath() + File.separator
            + context.getPackageName() + File.separator
            + "databases" + File.separator;
    prepareDatabase();
  }

  /**
   * @Function: prepareDatabase
   * @Description: 如果应用数据目录中没有该数据库，则从assets中复制
   * @return void
   */
  private void prepareDatabase(){
    File folder = new File(dbDirectory);
    if (!folder.exists()) {

      // The directory must exist before FileOutputStream can create the database file inside it;
      // the result of mkdirs is not checked.
      folder.mkdirs();
    }

    //删除老版本城市表
    File oldCitysFile = new File(dbDirectory + "china_cities.db");
    if(oldCitysFile.exists()){
      oldCitysFile.delete();
    }

    //判断是否新版本城市表，否则重新加载城市表
    File file = new File(dbDirectory + "china_cities_v2.db");

    // The copy only happens when the file is absent, so an existing file is kept as-is even if the
    // bundled asset differs.
    if (!file.exists()) {

      try (InputStream dbInStream = context.getResources().getAssets()
                .open("china_cities_v2.db");
           OutputStream dbOutStream = new FileOutputStream(file)) {

        //Transfering bytes from inside to outside of storage.
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, so the last partial buffer is not padded.
        while ((length = dbInStream.read(buffer, 0, 1024)) > 0) {
          dbOutStream.write(buffer, 0, length);
        }

        // Close streams.
        dbOutStream.flush();
        dbOutStream.close();
        dbInStream.close();
      } catch (IOException e){
        // A copy failure is printed and the partial file removed so a later construction copies
        // again, and the constructor still completes.
        e.printStackTrace();
        file.delete();
      }
    }
  }


  /**
   * @Function: loadCities
   * @Description: 封装加在表中数据的方法
   * @return ArrayList
   */
  public ArrayList<CityBean> loadCities(){
    // If the earlier copy failed and the file was deleted, openOrCreateDatabase creates an empty
    // database, and the query below then throws because there is no cities table.
    SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "china_cities_v2.db", null);
    Cursor cursor;
    try {
      cursor = sqLiteDatabase.rawQuery("select * from cities", null);
    } catch (RuntimeException e) {
      sqLiteDatabase.close();
      throw e;
    }

    ArrayList<CityBean> list = new ArrayList<>();

    if(cursor != null){
      while(cursor.moveToNext()) {

        String c_name =  "";
        String c_province = "";
        String c_pinyin = "";
        String c_code = "";

        // Indexes are looked up on each row; getColumnIndex returns -1 for an absent column, which
        // leaves that field as the empty string.
        int c_provinde_columnIndex = cursor.getColumnIndex("c_province");
        int c_name_columnIndex = cursor.getColumnIndex("c_name");
        int c_pinyin_columnIndex = cursor.getColumnIndex("c_pinyin");
        int c_code_columnIndex = cursor.getColumnIndex("c_code");
        if (c_name_columnIndex >= 0) {
          // getString can return null for an SQL NULL value; the CityBean getters turn null back
          // into an empty string.
          c_name = cursor.getString(c_name_columnIndex);
        }
        if (c_provinde_columnIndex >= 0) {
          c_province = cursor.getString(c_provinde_columnIndex);
        }
        if (c_pinyin_columnIndex >= 0) {
          c_pinyin = cursor.getString(c_pinyin_columnIndex);
        }

        if (c_code_columnIndex >= 0) {
          c_code = cursor.getString(c_code_columnIndex);
        }




        list.add(new CityBean(c_name,c_province,c_pinyin,c_code));
      }

      cursor.close();
      sqLiteDatabase.close();

      // Collections.sort is stable and the comparator looks only at the first pinyin character, so
      // "beijing" and "baoding" compare equal and keep the order the query returned them in.
      Collections.sort(list, new PinyinComparator());
    }

    return list;
  }

  /**
   * @Function: searchCities
   * @Description: 按城市名或拼音查询表中数据
   * @param name
   * @return ArrayList
   */
  public ArrayList<CityBean> searchCities(String name){
    SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbDirectory + "china_cities_v2.db", null);
    // For name "bei" the arguments are "%bei%" and "bei%": the name may match anywhere in c_name,
    // but pinyin only as a prefix of c_pinyin. A null name becomes the text "null", and any % or _
    // in name acts as a wildcard.
    Cursor cursor = sqLiteDatabase.rawQuery("select * from cities where c_name like ? or c_pinyin like ? ",
            new String[]{"%"+name+"%",name+"%"});

    ArrayList<CityBean> list = new ArrayList<>();

    if(cursor != null){
      while(cursor.moveToNext()) {

        String c_name =  "";
        String c_province = "";
        String c_pinyin = "";
        String c_code = "";

        int c_provinde_columnIndex = cursor.getColumnIndex("c_province");
        int c_name_columnIndex = cursor.getColumnIndex("c_name");
        int c_pinyin_columnIndex = cursor.getColumnIndex("c_pinyin");
        int c_code_columnIndex = cursor.getColumnIndex("c_code");
        if (c_name_columnIndex >= 0) {
          c_name = cursor.getString(c_name_columnIndex);
        }
        if (c_provinde_columnIndex >= 0) {
          c_province = cursor.getString(c_provinde_columnIndex);
        }
        if (c_pinyin_columnIndex >= 0) {
          c_pinyin = cursor.getString(c_pinyin_columnIndex);
        }

        if (c_code_columnIndex >= 0) {
          c_code = cursor.getString(c_code_columnIndex);
        }




        list.add(new CityBean(c_name,c_province,c_pinyin,c_code));
      }

      cursor.close();
      sqLiteDatabase.close();

      Collections.sort(list, new PinyinComparator());
    }

    return list;
  }

  /**
   * Raw Comparator, so compare casts each element; it only works on lists of CityBean.
   */
  private class PinyinComparator implements Comparator{
    public int compare(Object o1, Object o2){
      return compareByInitial((CityBean)o1, (CityBean)o2);
    }

    public int compareByInitial(CityBean o1, CityBean o2){
      // Requires every pinyin to be non-empty, since substring(0,1) throws on "". Characters
      // compare by code unit, so "Beijing" sorts before "anqing" because 'B' is less than 'a'.
      return o1.getPinyin().substring(0,1).compareTo(o2.getPinyin().substring(0,1));
    }
  }


}
