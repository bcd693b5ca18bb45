/*
 * Only execSql and setLocale reach the given database; every other helper ignores its arguments
 * and returns null, so none of them runs a database call.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Locale;

/**
 * Stand-in for Room's auto-closing open helper: only the static members that the given
 * androidx/room lambdas call. Each makes the one database call its parameter types single out and
 * returns its result; where the types name no single call, it returns null.
 */
public final class AutoClosingRoomOpenHelper {
    private AutoClosingRoomOpenHelper() {
    }

    public static final class AutoClosingSupportSQLiteDatabase {
        private AutoClosingSupportSQLiteDatabase() {
        }

        public static Object execSql(String sql, Object[] bindArgs, SupportSQLiteDatabase db) {
            db.execSQL(sql, bindArgs);
            return null;
        }

        public static Object setLocale(Locale locale, SupportSQLiteDatabase db) {
            db.setLocale(locale);
            return null;
        }

        public static Object execSql(String sql, SupportSQLiteDatabase db) {
            db.execSQL(sql);
            return null;
        }

        public static Object OooOO0o(long value, SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOOOo(long value, SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOOo0(int value, SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOo(int value, SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOoOO(int value, SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOo0o(SupportSQLiteDatabase db) {
            return null;
        }

        public static Object OooOoO0(SupportSQLiteDatabase db) {
            return null;
        }
    }

    public static final class AutoClosingSupportSqliteStatement {
        private AutoClosingSupportSqliteStatement() {
        }

        public static Object OooO00o(SupportSQLiteStatement statement) {
            return null;
        }

        public static Object OooO0O0(AutoClosingSupportSqliteStatement statement, Function function, SupportSQLiteDatabase db) {
            return null;
        }
    }
}
