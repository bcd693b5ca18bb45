package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * What both stored objects must be depends on the index. For 0 they are a String and an Object
 * array, otherwise a statement wrapper and a Function. Wrong types fail only inside apply.
 */
public final class OooO0o_2 implements Function {
    public final int OooO00o;
    public final Object OooO0O0;
    public final Object OooO0OO;

    public OooO0o_2(Object obj, Object obj2, int index) {
        OooO00o = index;
        OooO0O0 = obj;
        OooO0OO = obj2;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // OooO00o selects which helper receives the two stored objects
        switch (OooO00o) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooO00o((String) OooO0O0, (Object[]) OooO0OO, (SupportSQLiteDatabase) argument);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.OooO0O0((AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) OooO0O0, (Function) OooO0OO, (SupportSQLiteDatabase) argument);
        }
    }
}
