package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Stateless Function instances, one per accessor. The shared constants below let callers reuse
 * them instead of allocating a new one per call.
 */
public final class OooOOO_2 implements Function {
    public final int OooO00o;

    public static final OooOOO_2 OooO0O0;
    public static final OooOOO_2 OooO0OO;
    public static final OooOOO_2 OooO0Oo;
    public static final OooOOO_2 OooO0o0;
    public static final OooOOO_2 OooO0o;
    public static final OooOOO_2 OooO0oO;
    public static final OooOOO_2 OooO0oo;
    public static final OooOOO_2 OooO;
    public static final OooOOO_2 OooOO0;
    public static final OooOOO_2 OooOO0O;
    public static final OooOOO_2 OooOO0o;
    public static final OooOOO_2 OooOOO0;
    public static final OooOOO_2 OooOOO;
    public static final OooOOO_2 OooOOOO;
    public static final OooOOO_2 OooOOOo;
    public static final OooOOO_2 OooOOo0;
    public static final OooOOO_2 OooOOo;
    public static final OooOOO_2 OooOOoo;

    static {
        OooO0O0 = new OooOOO_2(0);
        OooO0OO = new OooOOO_2(1);
        OooO0Oo = new OooOOO_2(2);
        OooO0o0 = new OooOOO_2(3);
        OooO0o = new OooOOO_2(4);
        OooO0oO = new OooOOO_2(5);
        OooO0oo = new OooOOO_2(6);
        OooO = new OooOOO_2(7);
        OooOO0 = new OooOOO_2(8);
        OooOO0O = new OooOOO_2(9);
        OooOO0o = new OooOOO_2(10);
        OooOOO0 = new OooOOO_2(11);
        OooOOO = new OooOOO_2(12);
        OooOOOO = new OooOOO_2(13);
        OooOOOo = new OooOOO_2(14);
        OooOOo0 = new OooOOO_2(15);
        OooOOo = new OooOOO_2(16);
        OooOOoo = new OooOOO_2(17);
    }

    public OooOOO_2(int index) {
        OooO00o = index;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // OooO00o selects which database or statement accessor is applied
        switch (OooO00o) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOo0o((SupportSQLiteDatabase) argument);

            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOoO0((SupportSQLiteDatabase) argument);

            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.OooO00o((SupportSQLiteStatement) argument);

            case 3:
                // Primitive results such as this int and the booleans below are autoboxed to fit
                // the Object return type.
                return ((SupportSQLiteDatabase) argument).getVersion();

            case 4:
                return ((SupportSQLiteDatabase) argument).isDbLockedByCurrentThread();

            case 5:
                return ((SupportSQLiteDatabase) argument).isReadOnly();

            case 6:
                return ((SupportSQLiteDatabase) argument).inTransaction();

            case 7:
                return ((SupportSQLiteDatabase) argument).getAttachedDbs();

            case 8:
                return ((SupportSQLiteDatabase) argument).getMaximumSize();

            case 9:
                return ((SupportSQLiteDatabase) argument).isDatabaseIntegrityOk();

            case 10:
                return ((SupportSQLiteDatabase) argument).getPageSize();

            case 11:
                return ((SupportSQLiteDatabase) argument).getPath();

            case 12:
                return ((SupportSQLiteDatabase) argument).yieldIfContendedSafely();

            case 13:
                return ((SupportSQLiteDatabase) argument).yieldIfContendedSafely();

            case 14:
                return ((SupportSQLiteStatement) argument).executeUpdateDelete();

            case 15:
                return ((SupportSQLiteStatement) argument).simpleQueryForString();

            case 16:
                return ((SupportSQLiteStatement) argument).executeInsert();

            // Any index above 16, not only 17, reaches this case and reads a long.
            default:
                return ((SupportSQLiteStatement) argument).simpleQueryForLong();
        }
    }
}
