/*
 * Stand-in for Microsoft SQL Server on machines where SQL Server cannot run.
 * A JDBC driver for "jdbc:sqlserver:" URLs that keeps each database as an H2 file database in the
 * folder named by the system property standin.dir (default standin-data in the working folder).
 * Host, user and password are ignored; a missing databaseName means master. A database that does
 * not exist yet is created from the shipped script /sql/InFine_Logs.sql (database InFine_Logs) or
 * /sql/NexLab.sql (any other name). Every SQL text goes through Tsql before H2 sees it.
 */
package standin.sqlserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

public final class StandinDriver implements Driver {
    static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

    static {
        try {
            DriverManager.registerDriver(new StandinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:sqlserver:");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String db = "master";
        for (String part : url.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().matches("(?i)databaseName|database")) db = part.substring(eq + 1).trim();
        }
        if (info != null && info.getProperty("databaseName") != null) db = info.getProperty("databaseName");
        File dir = new File(System.getProperty("standin.dir", "standin-data")).getAbsoluteFile();
        String name = ensure(dir, db);
        Connection h2 = open(dir, name);
        try (Statement st = h2.createStatement()) {
            st.execute("CREATE ALIAS IF NOT EXISTS SI_TODATE FOR \"standin.sqlserver.Functions.toDate\"");
        }
        return wrap(h2, new Tsql(h2, name, dir));
    }

    private static Connection open(File dir, String name) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", "sa");
        p.setProperty("password", "");
        return org.h2.Driver.load().connect("jdbc:h2:file:" + new File(dir, name).getPath() + H2_SETTINGS, p);
    }

    /** Finds the database file (names compare without case, as on SQL Server), creating it from the script when missing. */
    private static synchronized String ensure(File dir, String db) throws SQLException {
        for (String n : Tsql.databases(dir)) if (n.equalsIgnoreCase(db)) return n;
        // A database not yet in the folder is created from a script here, where SQL Server refuses
        // the login with this message. Only names with characters other than letters, digits, _, $
        // and - get the refusal.
        if (!db.matches("[\\w$-]+")) throw new SQLException("Cannot open database \"" + db + "\" requested by the login.");
        dir.mkdirs();
        String script = db.equalsIgnoreCase("InFine_Logs") ? "/sql/InFine_Logs.sql" : "/sql/NexLab.sql";
        try (Connection c = open(dir, db); Statement st = c.createStatement(); InputStream in = StandinDriver.class.getResourceAsStream(script)) {
            if (in == null) throw new SQLException("Script " + script + " not on the class path");
            st.execute("SET COLLATION ENGLISH STRENGTH SECONDARY"); // case-insensitive, accent-sensitive like SQL_Latin1_General_CP1_CI_AS
            Tsql t = new Tsql(c, db, dir);
            for (String batch : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("(?im)^\\s*GO\\s*$")) {
                if (!batch.isBlank()) st.execute(t.translate(batch));
            }
        } catch (SQLException | IOException | RuntimeException e) {
            new File(dir, db + ".mv.db").delete();
            new File(dir, db + ".trace.db").delete();
            throw e instanceof SQLException ? (SQLException) e : new SQLException("Creating database " + db + " failed", e);
        }
        return db;
    }

    private static Connection wrap(Connection h2, Tsql t) {
        Connection[] self = new Connection[1];
        self[0] = (Connection) Proxy.newProxyInstance(StandinDriver.class.getClassLoader(), new Class<?>[]{Connection.class}, (p, m, a) -> {
            if (a != null && a.length > 0 && a[0] instanceof String && (m.getName().startsWith("prepare") || m.getName().equals("nativeSQL"))) {
                a[0] = t.translate((String) a[0]);
            }
            Object r = call(m, h2, a);
            return r instanceof Statement ? wrap((Statement) r, t, self[0]) : r;
        });
        return self[0];
    }

    private static Statement wrap(Statement st, Tsql t, Connection con) {
        Class<?> type = st instanceof CallableStatement ? CallableStatement.class : st instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
        return (Statement) Proxy.newProxyInstance(StandinDriver.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            String n = m.getName();
            if (a != null && a.length > 0 && a[0] instanceof String && (n.startsWith("execute") || n.equals("addBatch"))) {
                a[0] = t.translate((String) a[0]);
            } else if (n.equals("getConnection")) {
                return con;
            } else if (n.equals("setString") && a[0] instanceof Integer && a[1] instanceof String && ((String) a[1]).isBlank()) {
                // SQL Server turns '' into 0 for int and float targets; H2 would refuse the conversion.
                int i = (Integer) a[0];
                switch (((PreparedStatement) st).getParameterMetaData().getParameterType(i)) {
                    case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT: case Types.TINYINT:
                    case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
                        ((PreparedStatement) st).setInt(i, 0);
                        return null;
                    default:
                }
            }
            return call(m, st, a);
        });
    }

    private static Object call(Method m, Object target, Object[] a) throws Throwable {
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Lists no properties here, where Microsoft's SQL Server driver describes the properties
        // its URL takes.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // No logger here; Microsoft's driver returns its own parent logger.
        throw new SQLFeatureNotSupportedException();
    }
}
