package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

/**
 * Index 0 expects the stored object to be a Locale and any other index a String. A mismatch throws
 * ClassCastException only when apply runs, not at construction.
 */
public final class OooO0OO_2 implements Function {
    public final int OooO00o;
    public final Object OooO0O0;

    public OooO0OO_2(Object obj, int index) {
        OooO00o = index;
        OooO0O0 = obj;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // OooO00o selects which database helper receives the stored object
        switch (OooO00o) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooO0o0((Locale) OooO0O0, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOOO0((String) OooO0O0, (SupportSQLiteDatabase) argument);

        }
    }
}
