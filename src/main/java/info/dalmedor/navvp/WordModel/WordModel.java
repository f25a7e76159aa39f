/*
 * Plain mutable holder for a word and its meaning; both fields stay null until their setters run,
 * and the getters return exactly what was set.
 */
package info.dalmedor.navvp.WordModel;

/**
 * A word with its meaning, as DataBase stores it among the recent words and the favourites.
 */
public class WordModel {

    private String word;
    private String meaning;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
