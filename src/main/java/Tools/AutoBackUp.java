/*
 * A TimerTask that, each time it runs, opens its own connection, backs the current database up
 * into the folder stored in privilege, prints the file or the error, and always closes the
 * connection.
 */
package Tools;

import Elravik.Screen;

import InfineLib.DbConn;

import java.util.TimerTask;

/** The automatic backup the login and Exit schedule: the current database into privilege.DBBkupPath when its time comes. */
public class AutoBackUp extends TimerTask {

    @Override
    public void run() {
        DbConn con = Screen.connect();
        try {
            System.out.println("AutoBackUp: " + BackUp_Pnl.backup(con, BackUp_Pnl.backupPath(con)));
        } catch (Exception ex) {
            System.err.println("AutoBackUp: " + ex.getMessage());
        } finally {
            try {
                con.connection.close();
            } catch (Exception ex) {
            }
        }
    }
}
