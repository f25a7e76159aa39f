/*
 * Creates a DataBase for this activity in onCreate, installs and opens it there, and closes that
 * same instance in onDestroy before the framework's own teardown.
 */
package info.dalmedor.navvp;

import android.app.Activity;
import android.os.Bundle;

import info.dalmedor.navvp.database.DataBase;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The app's launcher: installs the bundled database on first launch and opens it.
 */
public class MainActivity extends Activity {

    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBase = new DataBase(this);
        try {
            dataBase.createDatabase();
            dataBase.openDatabase();
        } catch (IOException | SQLException e) {
            // Any install or open failure is rethrown unchecked, so creation fails instead of
            // continuing without a database.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            dataBase.closeDataBase();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }
}
