package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Function that passes a fixed int and the database it is applied to into one of three static
 * helpers. Index 0 and 1 have their own case, and every other index uses the default.
 */
public final class IntDatabaseFunction implements Function {
    public final int index;
    public final int value;

    public IntDatabaseFunction(int value, int index) {
        // The second constructor argument becomes the selector and the first becomes the value
        // passed on.
        this.index = index;
        this.value = value;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // index selects which database helper receives the stored int
        switch (index) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOo(value, (SupportSQLiteDatabase) argument);

            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOoOO(value, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOOo0(value, (SupportSQLiteDatabase) argument);

        }
    }
}
