package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Binds a long to a database call chosen by index. Index 0 picks the first helper and every other
 * index picks the second.
 */
public final class OooO0O0_2 implements Function {
    public final int OooO00o;
    public final long OooO0O0;

    /**
     * The value comes first and the index second, the reverse of the field order.
     */
    public OooO0O0_2(long argument, int index) {
        OooO00o = index;
        OooO0O0 = argument;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // OooO00o selects which database helper receives the stored long
        switch (OooO00o) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOOOo(OooO0O0, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOO0o(OooO0O0, (SupportSQLiteDatabase) argument);

        }
    }
}
