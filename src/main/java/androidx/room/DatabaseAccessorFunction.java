/*
 * Wraps single calls on a SupportSQLiteDatabase or SupportSQLiteStatement as shared Function
 * objects, so a caller can pass one constant to code that applies it to a database or statement.
 * Each constant gets a fixed index in the static block. apply switches on that index, casts its
 * argument and invokes one accessor, returning the result as an Object. Instances hold no state
 * besides the index, so the constants can be reused across calls and threads.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DatabaseAccessorFunction implements Function {
    /**
     * Selects the branch taken in apply. The constants use 0 to 17, and any other value falls to
     * the default branch.
     */
    public final int index;

    public static final DatabaseAccessorFunction OooO0O0;
    public static final DatabaseAccessorFunction OooO0OO;
    public static final DatabaseAccessorFunction OooO0Oo;
    public static final DatabaseAccessorFunction VERSION;
    public static final DatabaseAccessorFunction DB_LOCKED_BY_CURRENT_THREAD;
    public static final DatabaseAccessorFunction READ_ONLY;
    public static final DatabaseAccessorFunction IN_TRANSACTION;
    public static final DatabaseAccessorFunction ATTACHED_DBS;
    public static final DatabaseAccessorFunction MAXIMUM_SIZE;
    public static final DatabaseAccessorFunction DATABASE_INTEGRITY_OK;
    public static final DatabaseAccessorFunction PAGE_SIZE;
    public static final DatabaseAccessorFunction PATH;
    public static final DatabaseAccessorFunction YIELD_IF_CONTENDED_SAFELY;
    public static final DatabaseAccessorFunction ALSO_YIELD_IF_CONTENDED_SAFELY;
    public static final DatabaseAccessorFunction EXECUTE_UPDATE_DELETE;
    public static final DatabaseAccessorFunction SIMPLE_QUERY_FOR_STRING;
    public static final DatabaseAccessorFunction EXECUTE_INSERT;
    public static final DatabaseAccessorFunction SIMPLE_QUERY_FOR_LONG;

    static {
        // Indexes follow declaration order. Changing a number here changes which accessor the
        // constant runs in apply, because nothing else ties a name to its branch.
        OooO0O0 = new DatabaseAccessorFunction(0);
        OooO0OO = new DatabaseAccessorFunction(1);
        OooO0Oo = new DatabaseAccessorFunction(2);
        VERSION = new DatabaseAccessorFunction(3);
        DB_LOCKED_BY_CURRENT_THREAD = new DatabaseAccessorFunction(4);
        READ_ONLY = new DatabaseAccessorFunction(5);
        IN_TRANSACTION = new DatabaseAccessorFunction(6);
        ATTACHED_DBS = new DatabaseAccessorFunction(7);
        MAXIMUM_SIZE = new DatabaseAccessorFunction(8);
        DATABASE_INTEGRITY_OK = new DatabaseAccessorFunction(9);
        PAGE_SIZE = new DatabaseAccessorFunction(10);
        PATH = new DatabaseAccessorFunction(11);
        YIELD_IF_CONTENDED_SAFELY = new DatabaseAccessorFunction(12);
        ALSO_YIELD_IF_CONTENDED_SAFELY = new DatabaseAccessorFunction(13);
        EXECUTE_UPDATE_DELETE = new DatabaseAccessorFunction(14);
        SIMPLE_QUERY_FOR_STRING = new DatabaseAccessorFunction(15);
        EXECUTE_INSERT = new DatabaseAccessorFunction(16);
        SIMPLE_QUERY_FOR_LONG = new DatabaseAccessorFunction(17);
    }

    /**
     * The constructor is public, so callers may build more instances. An index outside 0 to 16
     * behaves like SIMPLE_QUERY_FOR_LONG.
     */
    public DatabaseAccessorFunction(int index) {
        this.index = index;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object argument) {
        // index selects which database or statement accessor is applied
        switch (index) {
            // Indexes 0 to 13 expect a SupportSQLiteDatabase argument, except 2, which expects a
            // statement. An argument of the wrong type throws ClassCastException.
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOo0o((SupportSQLiteDatabase) argument);

            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.OooOoO0((SupportSQLiteDatabase) argument);

            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.OooO00o((SupportSQLiteStatement) argument);

            // Primitive results such as the int version or the boolean flags are autoboxed.
            // Callers receive Integer, Boolean or Long and must cast back to use them.
            case 3:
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

            // Indexes 14 and above expect a SupportSQLiteStatement as the argument.
            case 14:
                return ((SupportSQLiteStatement) argument).executeUpdateDelete();

            case 15:
                return ((SupportSQLiteStatement) argument).simpleQueryForString();

            case 16:
                return ((SupportSQLiteStatement) argument).executeInsert();

            // Runs for 17 and for any index not listed, so an instance built with 42 also runs
            // simpleQueryForLong.
            default:
                return ((SupportSQLiteStatement) argument).simpleQueryForLong();
        }
    }
}
