package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Binds a long to a database call chosen by index. Index 0 picks the first helper and every other
 * index picks the second.
 */
public final class LongDatabaseFunction implements Function {
    public final int index;
    public final long value;

    /**
     * The value comes first and the index second, the reverse of the field order.
     */
    public LongDatabaseFunction(long value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // index selects which database helper receives the stored long
        switch (index) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOOOo(value, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOO0o(value, (SupportSQLiteDatabase) argument);

        }
    }
}
