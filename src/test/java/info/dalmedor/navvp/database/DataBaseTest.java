package info.dalmedor.navvp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import info.dalmedor.navvp.WordModel.WordModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static WordModel word(String word, String meaning) {
        WordModel wordModel = new WordModel();
        wordModel.setWord(word);
        wordModel.setMeaning(meaning);
        return wordModel;
    }

    @Test
    public void recentWordsAreListedInOrderOnceEach() {
        DataBase dataBase = new DataBase(context);
        assertTrue(dataBase.addRecent(word("apple", "a fruit")));
        assertTrue(dataBase.addRecent(word("book", "pages bound together")));
        assertTrue(dataBase.addRecent(word("apple", "another meaning")));

        List<WordModel> recent = dataBase.getAllRecentWord();
        assertEquals(2, recent.size());
        assertEquals("apple", recent.get(0).getWord());
        assertEquals("a fruit", recent.get(0).getMeaning());
        assertEquals("book", recent.get(1).getWord());
        assertEquals("pages bound together", recent.get(1).getMeaning());

        assertEquals(0, dataBase.deleteAllRecent());
        assertTrue(dataBase.getAllRecentWord().isEmpty());
    }

    @Test
    public void favouritesAreCheckedAndDeleted() {
        DataBase dataBase = new DataBase(context);
        dataBase.addFavourite(word("apple", "a fruit"));
        dataBase.addFavourite(word("book", "pages bound together"));
        assertEquals(1, dataBase.checkerInDb("apple"));
        assertEquals(0, dataBase.checkerInDb("cat"));

        assertEquals(1, dataBase.deleteFromFavourite("apple"));
        assertEquals(0, dataBase.deleteFromFavourite("apple"));
        List<WordModel> favourites = dataBase.getAllFavouriteWord();
        assertEquals(1, favourites.size());
        assertEquals("book", favourites.get(0).getWord());
        assertEquals("pages bound together", favourites.get(0).getMeaning());
    }
}
