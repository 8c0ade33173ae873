/*
 * Every instance opens a new connection. It uses the static settings in InfineLib_2 as they stand
 * at construction, and keeps a plain Statement on that connection for callers.
 */
package InfineLib;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import javax.swing.JOptionPane;

/**
 * A connection to the SQL Server database named by InfineLib_2.localhost and
 * InfineLib_2.DatabaseName, logged in with InfineLib_2.DUName / DPwd.
 */
public class DbConn {

    public Connection connection;
    public Statement stmt;

    public DbConn() {
        try {
            connection = DriverManager.getConnection("jdbc:sqlserver://" + InfineLib_2.localhost
                    + ";databaseName=" + InfineLib_2.DatabaseName + ";encrypt=false",
                    InfineLib_2.DUName, InfineLib_2.DPwd);
            stmt = connection.createStatement();
        } catch (Exception e) {
            // The constructor never throws. On failure it shows the message, and connection and
            // stmt stay null.
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }
}
