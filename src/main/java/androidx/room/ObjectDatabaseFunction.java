package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

/**
 * Index 0 expects the stored object to be a Locale and any other index a String. A mismatch throws
 * ClassCastException only when apply runs, not at construction.
 */
public final class ObjectDatabaseFunction implements Function {
    public final int index;
    public final Object value;

    public ObjectDatabaseFunction(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // index selects which database helper receives the stored object
        switch (index) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.setLocale((Locale) value, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.execSql((String) value, (SupportSQLiteDatabase) argument);

        }
    }
}
