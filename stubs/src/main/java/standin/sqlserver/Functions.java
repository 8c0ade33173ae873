/*
 * Stand-in for Microsoft SQL Server on machines where SQL Server cannot run.
 * Java functions that the H2 databases of the stand-in call: SI_TODATE for CONVERT(date, text, style),
 * and InsertUserLogin for the procedure of the company script.
 */
package standin.sqlserver;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.DateTimeException;
import java.time.LocalDate;

public final class Functions {
    private Functions() {
    }

    /** CONVERT(date, text, style): yyyy-mm-dd always; otherwise day first (styles 3-5, 103-105) or month first, with / - or . between. */
    public static Date toDate(String text, int style) throws SQLException {
        if (text == null) return null;
        String v = text.trim();
        try {
            if (v.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return Date.valueOf(v.split("[ T]")[0]);
            String[] p = v.split("[-/.]");
            // These forms are read only with a four-digit year and nothing after it, so a time
            // following the date fails in this stub. SQL Server's CONVERT to date also accepts a
            // time after the date in these styles.
            if (p.length == 3 && v.matches("\\d{1,2}[-/.]\\d{1,2}[-/.]\\d{4}")) {
                boolean dayFirst = style % 100 >= 3 && style % 100 <= 5;
                int d = Integer.parseInt(p[dayFirst ? 0 : 1]), m = Integer.parseInt(p[dayFirst ? 1 : 0]);
                return Date.valueOf(LocalDate.of(Integer.parseInt(p[2]), m, d));
            }
        } catch (DateTimeException | IllegalArgumentException e) {
            // falls through to the SQL Server message
        }
        throw new SQLException("Conversion failed when converting date and/or time from character string.", "22007", 241);
    }

    /** The procedure InsertUserLogin(@UserId, @LoginStatus, @CompanyId, @FinyearId). */
    public static void insertUserLogin(Connection c, int userId, String loginStatus, int companyId, int finyearId) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO UserLogin(UserId, LoginStatus, CompanyId, FinyearId) VALUES(?, ?, ?, ?)")) {
            ps.setInt(1, userId);
            ps.setString(2, loginStatus);
            ps.setInt(3, companyId);
            ps.setInt(4, finyearId);
            ps.executeUpdate();
        }
    }
}
