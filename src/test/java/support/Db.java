/*
 * Gives tests their own database access: each call copies Global_2's connection settings into
 * InfineLib_2's static fields, builds a new DbConn for one statement or query, and closes it again
 * in finally. Those static settings are overwritten on every call, and any failure comes back as
 * an AssertionError, so the test stops at the statement that went wrong.
 */
package support;

import Global.Global_2;
import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Rows a test writes or checks through the program's own connection (the stand-in on this machine). */
public final class Db {

    /** Connects as the screens do, to Global_2's database. */
    public static DbConn connect() {
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        return new DbConn();
    }

    /** Runs an insert, update or delete; returns the new identity for an insert, else the row count. */
    public static int exec(String sql, Object... params) {
        DbConn con = connect();
        try (PreparedStatement ps = con.connection.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                // Parameters bind by position from 1, in the order given, and setObject lets the
                // driver pick each SQL type from the Java value.
                ps.setObject(i + 1, params[i]);
            }
            int n = ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            // An insert returns its generated key only when the statement starts with insert (any
            // case, after leading spaces) and a key comes back. An insert given identity 42
            // returns 42, not its row count 1; an update of 3 rows returns 3.
            return sql.trim().toLowerCase().startsWith("insert") && keys.next() ? keys.getInt(1) : n;
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            close(con);
        }
    }

    /** The rows of a query, each as its column values in text. */
    public static List<List<String>> rows(String sql, Object... params) {
        DbConn con = connect();
        try (PreparedStatement ps = con.connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            List<List<String>> rows = new ArrayList<>();
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // getString gives null for a SQL NULL, so a row may hold null entries.
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            close(con);
        }
    }

    private static void close(DbConn con) {
        try {
            // A failure while closing is swallowed so that it never replaces the statement's own
            // result or its AssertionError.
            con.connection.close();
        } catch (Exception e) {
        }
    }
}
