package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * What both stored objects must be depends on the index. For 0 they are a String and an Object
 * array, otherwise a statement wrapper and a Function. Wrong types fail only inside apply.
 */
public final class PairDatabaseFunction implements Function {
    public final int index;
    public final Object first;
    public final Object second;

    public PairDatabaseFunction(Object first, Object second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // index selects which helper receives the two stored objects
        switch (index) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.execSql((String) first, (Object[]) second, (SupportSQLiteDatabase) argument);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.OooO0O0((AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) first, (Function) second, (SupportSQLiteDatabase) argument);
        }
    }
}
