/*
 * Holds the app's word data in SQLite: a database file bundled as an asset is copied to a fixed
 * path on first use, and the helper adds RECENT and FAVOURITE tables of word/meaning pairs.
 * createDatabase should run before openDatabase, so that the file opened by path exists. The add
 * and delete methods each get a writable handle from the helper and close it before returning. The
 * two list readers store their handle in the myDataBase field, which closeDataBase later closes
 * along with the helper. checker and toclean read a single value from a table named data.
 */
package info.dalmedor.navvp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import info.dalmedor.navvp.WordModel.WordModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Set by openDatabase and reassigned by both list readers, so it holds whichever handle was
     * obtained last.
     */
    private SQLiteDatabase myDataBase;
    private final Context context;
    /**
     * Raising this makes the helper call onUpgrade, which is empty, so an existing database keeps
     * its current tables.
     */
    private final static int DATABASE_VERSION=2;
    private final static String DATABASE_NAME = "translation";
    /**
     * DATABASE_PATH + DATABASE_NAME is the one file that is checked, copied to and opened by path.
     */
    public static final String DATABASE_PATH = "/data/data/com.dicthub.englishnepalistranslator/databases/";
    /**
     * The word column is the primary key, so a second insert of the same word is rejected and the
     * table keeps one row per word.
     */
    String CREATE_RECENT_TABLE = "CREATE TABLE RECENT("
            + KEY_RECENT_WORD + " TEXT PRIMARY KEY ,"+ KEY_RECENT_Meaning
            +" TEXT )";
    private final static String TABLE_RECENT="RECENT";
    private final static String KEY_RECENT_WORD="recentWord";
    private final static String KEY_RECENT_Meaning="recentMeaning";
    String CREATE_FAVOURITE_TABLE="CREATE TABLE FAVOURITE("
            +KEY_FAVOURITE_WORD +" TEXT PRIMARY KEY,"
            +KEY_FAVOURITE_Meaning+" TEXT )";

    private final static String  TABLE_FAVOURITE="FAVOURITE";
    private final static String KEY_FAVOURITE_WORD="favouriteWord";
    private final static String KEY_FAVOURITE_Meaning="favouriteMeaning";

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * If the file is missing, it calls getReadableDatabase and closes the helper before copying. A
     * failed copy surfaces as an Error instead of an IOException.
     */
    public void createDatabase() throws IOException{
        checkDataBase();
        if(!checkDataBase()){
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Tests only that the file exists, not that it is a readable SQLite database.
     */
    private boolean checkDataBase() {
        File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    // Copies the bundled database from the assets into the app's database directory.
    private void copyDataBase() throws IOException {
        // FileOutputStream truncates any existing file at this path, so the asset copy replaces
        // its whole contents.
        OutputStream myOutput = new FileOutputStream(DATABASE_PATH+DATABASE_NAME);
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Chunks are written as read, up to
        // 1024 bytes at a time.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }
    /**
     * Walks every matching row and keeps column 1 of the last one. It returns null when no row
     * matches or when reading throws, because the catch is empty.
     */
    public String checker(String forcheck){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c =db.rawQuery("SELECT * FROM data where key = 'first'" , null);
        String first=null;
        try {
            if (c.moveToFirst()) {
                do {
                    first = c.getString(1);
                } while (c.moveToNext());
            }
        }catch(Exception ex){
        }

        finally {
            c.close();
        }
        return first;
    }

    public void openDatabase() throws SQLException {
        String path = DATABASE_PATH + DATABASE_NAME;
        // Opens the file directly in read-write mode, separate from the handles the helper hands
        // out.
        myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the by-path handle if one was opened, then the helper's own connection.
     */
    public synchronized void closeDataBase() throws SQLException {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper creates a new database file, which is when both tables get
        // created.
        Log.d("devuser_go","db upgrade");

        db.execSQL(CREATE_RECENT_TABLE);
        db.execSQL(CREATE_FAVOURITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true in every case. SQLiteDatabase.insert returns -1 instead of throwing when the
     * word already exists, and that result is ignored.
     */
    public boolean addRecent(WordModel wordModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values= new ContentValues();
        values.put(KEY_RECENT_WORD, wordModel.getWord());
        values.put(KEY_RECENT_Meaning, wordModel.getMeaning());

        // Inserting Row
        db.insert(TABLE_RECENT, null, values);

        db.close(); // Closing database connection
        return true;
    }

    public int deleteAllRecent(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table. The method returns 0 whatever was deleted.
        String deletequery = "delete from " + TABLE_RECENT ;
        db.execSQL(deletequery);

        db.close();
        return 0;
    }

    /**
     * Column 0 is the word and column 1 the meaning, matching the CREATE order. A failure to open
     * or read the table is thrown to the caller.
     */
    public List<WordModel> getAllRecentWord() {
        List<WordModel> wordList = new ArrayList<WordModel>();

        String selectquery = "SELECT "
                + " * FROM "
                + TABLE_RECENT +";";

        Cursor cursor = null;
        try {
         // This handle is not closed here. Only the cursor is released in finally. With no ORDER
         // BY, rows come back in SQLite's scan order, and an empty table yields an empty list.
         myDataBase = this.getWritableDatabase();
            cursor = myDataBase.rawQuery(selectquery, null);
            if (cursor.moveToFirst()) {
                do {
                    WordModel wordModel = new WordModel();
                    Log.d("word","word= "+cursor.getString(0));
                    wordModel.setWord(cursor.getString(0));
                    wordModel.setMeaning(cursor.getString(1));
                    wordList.add(wordModel);
                } while (cursor.moveToNext());
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return wordList;
    }

    /**
     * Same pattern as addRecent. Adding a word that is already a favourite leaves the stored
     * meaning unchanged, and the method still returns true.
     */
    public boolean addFavourite(WordModel wordModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values= new ContentValues();
        values.put(KEY_FAVOURITE_WORD, wordModel.getWord());
        values.put(KEY_FAVOURITE_Meaning, wordModel.getMeaning());

        // Inserting Row
        db.insert(TABLE_FAVOURITE, null, values);

        db.close(); // Closing database connection
        return true;
    }

    public int deleteFromFavourite(String deleteable){

        SQLiteDatabase db = this.getWritableDatabase();

        // The word is the primary key, so the count returned is 0 or 1.
        int delete=db.delete(TABLE_FAVOURITE,KEY_FAVOURITE_WORD+" = ?", new String[]{String.valueOf(deleteable)});
        db.close();
        return delete;
    }

    public int checkerInDb(String check){


        String checkQuery = "SELECT " + KEY_FAVOURITE_WORD+ " FROM " + TABLE_FAVOURITE+ " where "+KEY_FAVOURITE_WORD+ " = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        // The bound parameter keeps the word out of the SQL text. getCount of 0 or 1 serves as a
        // membership test for favourites.
        Cursor cursor = db.rawQuery(checkQuery, new String[]{String.valueOf(check)});
        int check_int=cursor.getCount();
        cursor.close();
        return check_int;
    }
    public List<WordModel> getAllFavouriteWord() {
        List<WordModel> wordList = new ArrayList<WordModel>();

        String selectquery = "SELECT "
                + " * FROM "
                + TABLE_FAVOURITE +";";

        Cursor cursor = null;
        try {
         // Like getAllRecentWord, it keeps the handle in myDataBase and closes only the cursor.
         // Column 0 is the word and column 1 the meaning.
         myDataBase = this.getWritableDatabase();
            cursor = myDataBase.rawQuery(selectquery, null);
            if (cursor.moveToFirst()) {
                do {
                    WordModel wordModel = new WordModel();
                    Log.d("devuserword","word= "+cursor.getString(0));
                    wordModel.setWord(cursor.getString(0));
                    wordModel.setMeaning(cursor.getString(1));
                    wordList.add(wordModel);
                } while (cursor.moveToNext());
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return wordList;
    }



    public String toclean(String forClean) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Same pattern as checker, but with the key 'second'. It yields the last matching row's
        // column 1, or null.
        Cursor c =db.rawQuery("SELECT * FROM data where key = 'second'" , null);
        String second=null;
        try {
            if (c.moveToFirst()) {
                do {
                    second = c.getString(1);
                } while (c.moveToNext());
            }
        }catch(Exception ex){
        }

        finally {
            c.close();
        }
        return second;
    }


}
