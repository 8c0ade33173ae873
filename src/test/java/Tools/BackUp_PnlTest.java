/*
 * Tests the backup screen and provides the shared backup check that AutoBackUpTest also uses.
 * department() inserts a uniquely named row so a backup can be recognised. assertBackupWith unzips
 * the single backup file into the DATA folder under a new name, opens it as a database, counts
 * that department and deletes the copy again. The screen tests open BackUp_Pnl, fill the folder
 * field and press Backup, answering each dialog in turn.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class BackUp_PnlTest {

    /**
     * The folder the database server opens its files from: the system property standin.dir, or
     * standin-data when that property is not set.
     */
    static final File DATA = new File(System.getProperty("standin.dir", "standin-data"));

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    /** The one backup file in folder: named <db>_<yyyyMMdd_HHmmss>.bak, it opens on the stand-in as a database that has the department dept. */
    static void assertBackupWith(File folder, String dept) throws Exception {
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches(Global_2.DatabaseName + "_\\d{8}_\\d{6}\\.bak"), files[0].getName());
        // the stand-in writes H2's backup, a zip of the database file; put back under another name, it opens as a database
        String restored = "Restored" + System.nanoTime();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(files[0].toPath()))) {
            ZipEntry e = zip.getNextEntry();
            // Only the first zip entry is read, and it must be the database file named after
            // Global_2.DatabaseName.
            assertEquals(Global_2.DatabaseName + ".mv.db", e.getName());
            Files.copy(zip, new File(DATA, restored + ".mv.db").toPath());
        }
        // Connecting by the restored name opens the copied file with the program's own user and
        // password.
        try (Connection c = DriverManager.getConnection("jdbc:sqlserver://localhost;databaseName=" + restored, Global_2.UName, Global_2.UPwd)) {
            PreparedStatement ps = c.prepareStatement("select count(*) from Hptl_LabrtryDprmnt where L_DpmntName=?");
            ps.setString(1, dept);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // Exactly one match, because the department name is unique to the department() call
            // that made it.
            assertEquals(1, rs.getInt(1));
        } finally {
            new File(DATA, restored + ".mv.db").delete();
        }
    }

    static String department() {
        // nanoTime keeps the name unique, so a count of 1 proves the backup came after this
        // insert.
        String dept = "Backup Dept " + System.nanoTime();
        Db.exec("insert into Hptl_LabrtryDprmnt(L_DpmntNo,L_DpmntName) values(1,?)", dept);
        return dept;
    }

    @Test
    void backsTheDatabaseUpIntoTheChosenFolder() throws Exception {
        BackUp_Pnl screen = Ui.open(BackUp_Pnl::new);
        JTextField folder = Ui.field(screen, "txt_Folder");
        // The folder field starts out showing the backup path stored in privilege row 1.
        assertEquals(Db.rows("select DBBkupPath from privilege where P_Id=1").get(0).get(0), folder.getText());
        String dept = department();
        File dir = Files.createTempDirectory("backup").toFile();
        Ui.edt(() -> folder.setText(dir.getPath()));
        // Yes answers the confirmation and OK closes the message that follows. The returned text
        // is the confirmation's message.
        assertEquals("Do you want to Backup?", Ui.click(screen, "btnBackup", "Yes", "OK"));
        assertBackupWith(dir, dept);
    }

    @Test
    void aFolderIsRequired() {
        BackUp_Pnl screen = Ui.open(BackUp_Pnl::new);
        JTextField folder = Ui.field(screen, "txt_Folder");
        // A field holding only a space counts as having no folder.
        Ui.edt(() -> folder.setText(" "));
        assertEquals("Choose the backup folder", Ui.click(screen, "btnBackup", "OK"));
        assertTrue(Ui.focused(folder));
    }
}
