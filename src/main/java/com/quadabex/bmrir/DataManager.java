/*
 * Dagger builds DataManager once with the ApiHelper, and DataManager opens its own DbHelper on the
 * application context. Callers reach the server through getApiHelper and write books through
 * insertBookList, whose work starts only when its Observable is subscribed. DbHelper creates the
 * book table the first time the database file is opened.
 */
package com.quadabex.bmrir;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadabex.bmrir.a.network.ApiHelper;
import com.quadabex.bmrir.a.network.model.BookResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The app's data: the server through the ApiHelper, the books in the app's SQLite database. */
@Singleton
public class DataManager {

    private final ApiHelper mApiHelper;
    private final DbHelper mDbHelper;

    @Inject
    public DataManager(ApiHelper apiHelper) {
        mApiHelper = apiHelper;
        // MyApp.getApplication() must already be set; MyApp.onCreate sets it before it asks the
        // component for this object.
        mDbHelper = new DbHelper(MyApp.getApplication());
    }

    public ApiHelper getApiHelper() {
        return mApiHelper;
    }

    /** Saves the books (a book already saved is replaced) and answers true. */
    public Observable<Boolean> insertBookList(List<BookResponse> books) {
        // fromCallable defers the database work to subscription time and to the subscriber's
        // scheduler, and sends any thrown exception to onError in place of true.
        return Observable.fromCallable(() -> {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // One transaction covers the whole list: either every book is kept or, on any failure,
            // none is.
            db.beginTransaction();
            try {
                for (BookResponse book : books) {
                    ContentValues values = new ContentValues();
                    values.put("book_id", book.getBookId());
                    values.put("book_name", book.getBookName());
                    values.put("author", book.getAuthor());
                    values.put("cover", book.getCover());
                    // CONFLICT_REPLACE replaces a row with the same book_id, so saving book 7
                    // twice leaves one row holding the second values; -1 means the row was not
                    // written.
                    if (db.insertWithOnConflict("book", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                        throw new SQLException("book " + book.getBookId() + " was not saved");
                    }
                }
                // This must be the last step inside try; an exception before it leaves the
                // transaction unmarked, so endTransaction rolls it back.
                db.setTransactionSuccessful();
            } finally {
                // It sits in finally so the transaction is closed even when an insert throws; an
                // empty list writes nothing and still answers true.
                db.endTransaction();
            }
            return true;
        });
    }

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1 of the file bmrir.db; onCreate runs only when the file does not exist yet.
            super(context, "bmrir.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // book_id as INTEGER PRIMARY KEY is the key that CONFLICT_REPLACE matches on; a null
            // book_name breaks NOT NULL and fails the insert.
            db.execSQL("CREATE TABLE book (book_id INTEGER PRIMARY KEY, book_name TEXT NOT NULL, author TEXT, cover TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
