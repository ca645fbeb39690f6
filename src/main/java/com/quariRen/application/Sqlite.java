/*
 * Owns the app's SQLite database, which has four tables: active notes, trashed notes, an
 * append-only log of first-launch flags, and cabin notes keyed by a unique password. Callers
 * create an instance, call a method and close it, and every method opens the writable database on
 * demand. Deleting a note moves it from the main table into the trash table. The newest first-time
 * row is read as the current flag. A schema version change and reset_DATABASE both drop all four
 * tables and recreate them empty.
 */
package com.quariRen.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//noinspection ALL
public class Sqlite extends SQLiteOpenHelper {
    public static String database_name = "notes.dp";
    public static String table_name = "table1";
    public static String trash_table_name = "trash_table";
    public static String first_time_table_name = "first_time_table";
    public static String cabin_table_name = "cabin_table";

    public Sqlite(Context context) {
        // Schema version 3. Raising this number makes onUpgrade drop and rebuild every table on
        // the next open.
        super(context, database_name, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE " + table_name + " (id DOUBLE,title VARCHAR(25),note VARCHAR(2500),date DATE)");
        db.execSQL("CREATE TABLE " + trash_table_name + " (id DOUBLE,title VARCHAR(25),note VARCHAR(500),date DATE)");
        db.execSQL("CREATE TABLE " + first_time_table_name + " (id INTEGER PRIMARY KEY AUTOINCREMENT,first_time VARCHAR(5))");
        // UNIQUE(password) allows at most one cabin note per password. An insert that reuses a
        // password fails, and no row is added.
        db.execSQL("CREATE TABLE " + cabin_table_name + " (title VARCHAR(25),note VARCHAR(2500),date DATE,password INT,UNIQUE (password))");

        //set the first time variable to be true if no data available
        ContentValues cv = new ContentValues();
        // Seeds the flag so Start reads "true" on the very first launch; without this row
        // getFirstTime would find nothing.
        cv.put("first_time", "true");
        db.insert(first_time_table_name, null, cv);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + table_name);
        db.execSQL("DROP TABLE IF EXISTS " + trash_table_name);
        db.execSQL("DROP TABLE IF EXISTS " + first_time_table_name);
        db.execSQL("DROP TABLE IF EXISTS " + cabin_table_name);
        onCreate(db);

    }

    // insert methods to insert the quariRen into the database
    public long insert_note(double id, String title, String note, String date) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("title", title);
        cv.put("note", note);
        cv.put("date", date);

        // Returns the new row id, or -1 if the insert failed, as SQLiteDatabase.insert does.
        return db.insert(table_name, null, cv);

    }

    //used to retrieve data from the database
    public Cursor get_data() {

        return this.getWritableDatabase().rawQuery("SELECT * FROM " + table_name + " ;", null);

    }

    //used to retrieve data from the main table (select by id)
    public Cursor get_data_by_id(double id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The id is concatenated as a Java double, so an id of 5 appears in the SQL as 5.0.
        return sqLiteDatabase.rawQuery("SELECT * FROM " + table_name + " WHERE id=" + id + " ;", null);
    }

    public void updateData(double id, String title, String note) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Title and note are bound as parameters. Only rows whose id matches change, and the date
        // is left untouched.
        sqLiteDatabase.execSQL("UPDATE " + table_name + " SET title = ? , note = ? WHERE id=" + id + " ;", new Object[]{title, note});
    }

    // delete methods
    public void delete_data(double id, String title, String note, String date) {

        //delete the data from main table and insert into the second table

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every main-table row with this id. The trash copy below is built from the
        // arguments, not from the deleted row.
        sqLiteDatabase.execSQL("DELETE FROM " + table_name + " WHERE id= " + id + " ;");


        //now insert the data to the deleted table

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("title", title);
        cv.put("note", note);
        cv.put("date", date);

        // The trashed copy keeps the same id, so delete_deleted_data can later remove it by that
        // id.
        sqLiteDatabase.insert(trash_table_name, null, cv);

    }

    // methods that taking care of deleted data (include the trash)
    public Cursor get_deleted_data() {

        return this.getWritableDatabase().rawQuery("SELECT * FROM " + trash_table_name + " ;", null);
    }

    public void delete_deleted_data(double id) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + trash_table_name + " WHERE id= " + id + " ;");

    }


    public void empty_trash() {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + trash_table_name + "  ;");
    }

    //reseting_database
    public void reset_DATABASE() {
        // Drops and recreates all four tables. This also reseeds the first-time flag as "true", so
        // the next launch behaves like the first one.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        //clearing all data
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + table_name);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + trash_table_name);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + first_time_table_name);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + cabin_table_name);

        //creating tables
        onCreate(sqLiteDatabase);
    }

    //methods that taking care of the first time to open the application used to determine the first_time to be (true or false)
    public void setFirstTime(String first_time) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("first_time", first_time);
        // Appends a row instead of updating one; the autoincrement id makes it the newest row,
        // which getFirstTime reads.
        sqLiteDatabase.insert(first_time_table_name, null, cv);
    }

    public Cursor getFirstTime() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Only the row with the largest id is returned, so after setFirstTime("false") the result
        // is "false" even though the first "true" row remains.
        return sqLiteDatabase.rawQuery("SELECT * FROM " + first_time_table_name + " WHERE id=(SELECT MAX(id) FROM " + first_time_table_name + ")", null);
    }

    //methods that supports the cabin alteration
    public void insertCabinNote(String title, String note, String date, int password) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("note", note);
        cv.put("date", date);
        cv.put("password", password);

        sqLiteDatabase.insert(cabin_table_name, null, cv);

    }

    public Cursor getCabinNote(int choosen_password) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM " + cabin_table_name + " WHERE password=" + choosen_password + " ;", null);
    }

    public void updateCabinNote(String title, String note, int choosen_password) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE " + cabin_table_name + " SET title=?,note=? WHERE password= " + choosen_password + " ;", new Object[]{title, note});
    }

    public void deleteCabinNote(int choosen_password) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM " + cabin_table_name + " WHERE password= " + choosen_password + " ;");
    }

    public int getCabinNotesCount() {
        int count = 0;

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // COUNT yields exactly one row, so the loop reads it once. Counting the password column
        // skips rows whose password is NULL.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT COUNT(password) FROM " + cabin_table_name + " ;", null);

        while (cursor.moveToNext()) {
            count = cursor.getInt(0);//index base 0 is the first column
        }
        cursor.close();

        return count;
    }

    public Cursor getCabinPasswords() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT password FROM " + cabin_table_name + " ;", null);
    }

    public void destroyCabinet() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Empties the cabin table but keeps the table itself, unlike reset_DATABASE, which drops
        // it.
        sqLiteDatabase.execSQL("DELETE FROM " + cabin_table_name + " ;");
    }
}
