package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the "cdb" database; the tables follow, with the columns their data access uses.
 */
public abstract class SchemaMigration {
    public final String sql;

    public SchemaMigration(String sql) {
        this.sql = sql;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL(sql);
    }
}

/** Each config namespace's last sync time. */
final class MetaTableSchema extends SchemaMigration {
    MetaTableSchema() {
        super("CREATE TABLE IF NOT EXISTS m_t (m_n TEXT PRIMARY KEY, l_s_t INTEGER DEFAULT 0)");
    }
}

/** The config values, masked, by key and hashed namespace, with their read counts. */
final class KeyValueSchema extends SchemaMigration {
    KeyValueSchema() {
        super("CREATE TABLE IF NOT EXISTS a (k TEXT, v BLOB, a INTEGER DEFAULT 0, ut INTEGER DEFAULT 0, m_n TEXT, v_c INTEGER DEFAULT 0)");
    }
}

/** The apps the config names, by package. */
final class AppTableSchema extends SchemaMigration {
    AppTableSchema() {
        super("CREATE TABLE IF NOT EXISTS aa (p TEXT PRIMARY KEY)");
    }
}

/** The config's files with their status and read counts. */
final class FileSchema extends SchemaMigration {
    FileSchema() {
        super("CREATE TABLE IF NOT EXISTS f (f_n TEXT PRIMARY KEY, st INTEGER DEFAULT 0, v_c INTEGER DEFAULT 0)");
    }
}

/** The experiments with their keys, expiry and whether each has begun. */
final class ExpSchema extends SchemaMigration {
    ExpSchema() {
        super("CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER DEFAULT 0)");
    }
}
