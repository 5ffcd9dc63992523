package DordaLor.res;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

// Opens the app's database, istologia.db, whose one table istologia lists the images of each specimen.
public class DatabaseHelper extends SQLiteOpenHelper {

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, "istologia.db", null, 1);
		this.context = context;
	}

	// Fills a new database from the statements of assets/istologia.sql, in one transaction.
	// A database that already holds the table is left as it is.
	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		try {
			if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' and name = 'istologia'") > 0)
				return;
			Scanner statements = new Scanner(context.getAssets().open("istologia.sql"), "UTF-8").useDelimiter(";\\s*");
			db.beginTransaction();
			try {
				while (statements.hasNext())
					db.execSQL(statements.next());
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				statements.close();
			}
		} finally {
			close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
