package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Function that passes a fixed int and the database it is applied to into one of three static
 * helpers. Index 0 and 1 have their own case, and every other index uses the default.
 */
public final class OooO00o_2 implements Function {
    public final int OooO00o;
    public final int OooO0O0;

    public OooO00o_2(int action, int index) {
        // The second constructor argument becomes the selector and the first becomes the value
        // passed on.
        OooO00o = index;
        OooO0O0 = action;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // OooO00o selects which database helper receives the stored int
        switch (OooO00o) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOo(OooO0O0, (SupportSQLiteDatabase) argument);

            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOoOO(OooO0O0, (SupportSQLiteDatabase) argument);

            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOOo0(OooO0O0, (SupportSQLiteDatabase) argument);

        }
    }
}
