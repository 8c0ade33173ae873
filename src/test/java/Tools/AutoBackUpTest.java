/*
 * Runs AutoBackUp directly, without waiting for its schedule. The backup folder in privilege row 1
 * is pointed at a fresh temporary directory and a uniquely named department is added before the
 * run. BackUp_PnlTest then checks that the directory holds one backup containing that department,
 * and the old path is written back in finally.
 */
package Tools;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import support.Db;

class AutoBackUpTest {

    @Test
    void writesTheBackupIntoPrivilegesBackupFolder() throws Exception {
        String path = Db.rows("select DBBkupPath from privilege where P_Id=1").get(0).get(0);
        File dir = Files.createTempDirectory("autobackup").toFile();
        Db.exec("update privilege set DBBkupPath=? where P_Id=1", dir.getPath());
        try {
            String dept = BackUp_PnlTest.department();
            new AutoBackUp().run();
            BackUp_PnlTest.assertBackupWith(dir, dept);
        } finally {
            Db.exec("update privilege set DBBkupPath=? where P_Id=1", path);
        }
    }
}
