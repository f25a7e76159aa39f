/*
 * Runs DataBase under Robolectric against the app's own database folder, reached through a
 * symbolic link at DataBase.DATABASE_PATH that is created before each test and removed after it.
 * The tests check the launcher's install, the key lookups through checker and toclean, the
 * recent-word list and the favourites. The last two tests end by dropping their table to show that
 * a read then fails with SQLiteException rather than returning an empty list.
 */
package info.dalmedor.navvp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import info.dalmedor.navvp.MainActivity;
import info.dalmedor.navvp.WordModel.WordModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    private Context context;
    private Path link;

    /** Maps the device's layout: DATABASE_PATH is a link to the helper's own database folder. */
    @Before
    public void linkDatabasePath() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Only the parent folder of the named database is used; mkdirs gives the link a real
        // target even before any database file exists.
        File databases = context.getDatabasePath("translation").getParentFile();
        databases.mkdirs();
        link = Paths.get(DataBase.DATABASE_PATH);
        Files.createDirectories(link.getParent());
        // createSymbolicLink fails if the link already exists, so removeLink must run after every
        // test for the next one to set it up again.
        Files.createSymbolicLink(link, databases.toPath());
    }

    @After
    public void removeLink() throws Exception {
        Files.deleteIfExists(link);
    }

    private static WordModel word(String word, String meaning) {
        WordModel wordModel = new WordModel();
        wordModel.setWord(word);
        wordModel.setMeaning(meaning);
        return wordModel;
    }

    @Test
    public void startInstallsTheBundledDatabase() throws Exception {
        // setup drives the activity through onCreate, which installs and opens the bundled
        // database that the lookups below read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DataBase dataBase = new DataBase(context);
        assertEquals("first value", dataBase.checker("first"));
        assertEquals("second value", dataBase.toclean("second"));

        dataBase.addRecent(word("apple", "a fruit"));
        // Calling createDatabase again after adding a recent word must keep that word, so a second
        // install leaves existing data in place.
        dataBase.createDatabase();
        assertEquals("apple", dataBase.getAllRecentWord().get(0).getWord());
        controller.destroy();
    }

    @Test
    public void checkerAnswersTheLastFirstRowOrNull() throws Exception {
        DataBase dataBase = new DataBase(context);
        dataBase.createDatabase();
        SQLiteDatabase db = dataBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("key", "first");
        values.put("value", "newer value");
        db.insert("data", null, values);
        // With two rows for the same key, checker returns the one inserted last.
        assertEquals("newer value", dataBase.checker("first"));

        db.delete("data", "key = ?", new String[]{"first"});
        assertNull(dataBase.checker("first"));
    }

    @Test
    public void recentWordsAreListedInOrderOnceEach() {
        DataBase dataBase = new DataBase(context);
        assertTrue(dataBase.addRecent(word("apple", "a fruit")));
        assertTrue(dataBase.addRecent(word("book", "pages bound together")));
        // A repeated word still reports true, yet the listing below keeps only its first entry and
        // first meaning, in insertion order.
        assertTrue(dataBase.addRecent(word("apple", "another meaning")));

        List<WordModel> recent = dataBase.getAllRecentWord();
        assertEquals(2, recent.size());
        assertEquals("apple", recent.get(0).getWord());
        assertEquals("a fruit", recent.get(0).getMeaning());
        assertEquals("book", recent.get(1).getWord());
        assertEquals("pages bound together", recent.get(1).getMeaning());

        // deleteAllRecent returns 0 even though it empties the list, as the next assertion shows.
        assertEquals(0, dataBase.deleteAllRecent());
        assertTrue(dataBase.getAllRecentWord().isEmpty());

        dataBase.getWritableDatabase().execSQL("DROP TABLE RECENT");
        assertThrows(SQLiteException.class, dataBase::getAllRecentWord);
    }

    @Test
    public void favouritesAreCheckedAndDeleted() {
        DataBase dataBase = new DataBase(context);
        dataBase.addFavourite(word("apple", "a fruit"));
        dataBase.addFavourite(word("book", "pages bound together"));
        assertEquals(1, dataBase.checkerInDb("apple"));
        assertEquals(0, dataBase.checkerInDb("cat"));

        // The return value counts rows removed: 1 for the stored word, then 0 once it is gone.
        assertEquals(1, dataBase.deleteFromFavourite("apple"));
        assertEquals(0, dataBase.deleteFromFavourite("apple"));
        List<WordModel> favourites = dataBase.getAllFavouriteWord();
        assertEquals(1, favourites.size());
        assertEquals("book", favourites.get(0).getWord());
        assertEquals("pages bound together", favourites.get(0).getMeaning());

        dataBase.getWritableDatabase().execSQL("DROP TABLE FAVOURITE");
        assertThrows(SQLiteException.class, dataBase::getAllFavouriteWord);
    }
}
