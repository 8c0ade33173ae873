/*
 * A panel for manual backups, plus two static helpers that AutoBackUp also calls. backupPath reads
 * the stored default folder, which fills the folder field when the panel is built. backup creates
 * the folder if needed and runs BACKUP DATABASE for Global_2.DatabaseName into a new file named
 * after the current time. The panel's parts sit at fixed pixel positions, and the label shows the
 * path last written.
 */
package Tools;

import Elravik.Screen;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** DB Backup (F12): BACKUP DATABASE of the current database into a folder, under a dated file name. */
public class BackUp_Pnl extends JPanel {

    DbConn con;

    private final JButton btnBackup = Screen.button("/Images/Backup.png", Screen.tip("green", "Backup"));
    private final JTextField txt_Folder = new JTextField();
    private final JButton btnBrowse = new JButton("...");
    private final JLabel lbl_File = new JLabel();

    public BackUp_Pnl() {
        con = Screen.connect();
        // Null layout: every child is placed by setBounds, so the bounds below decide the whole
        // look.
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(480, 200));
        setBackground(InfineLib_2.light_blue);
        add(Screen.placedBar(460, btnBackup));
        JPanel fields = Screen.fieldPanel(null);
        fields.setBounds(10, 60, 460, 130);
        add(fields);
        JLabel l = new JLabel("Backup Folder");
        l.setBounds(15, 20, 100, 28);
        fields.add(l);
        txt_Folder.setBounds(115, 20, 280, 28);
        Screen.rounded(txt_Folder);
        fields.add(txt_Folder);
        btnBrowse.setBounds(400, 20, 45, 28);
        btnBrowse.setToolTipText("Choose the folder");
        fields.add(btnBrowse);
        lbl_File.setBounds(15, 65, 430, 50);
        fields.add(lbl_File);
        btnBackup.addActionListener(e -> btnBackupActionPerformed());
        btnBrowse.addActionListener(e -> btnBrowseActionPerformed());
        try {
            // If the read fails, the field stays empty and the error is shown.
            txt_Folder.setText(backupPath(con));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnBrowseActionPerformed() {
        // The chooser opens in the typed folder.
        JFileChooser fc = new JFileChooser(txt_Folder.getText().trim());
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            txt_Folder.setText(fc.getSelectedFile().getPath());
        }
    }

    private void btnBackupActionPerformed() {
        try {
            String folder = txt_Folder.getText().trim();
            // || checks the folder first and asks for confirmation only when it is filled.
            if (Screen.required(this, folder.isEmpty(), "Choose the backup folder", txt_Folder) || !Screen.confirm("Backup")) {
                return;
            }
            File file = backup(con, folder);
            lbl_File.setText("<html>Saved: " + file.getPath() + "</html>");
            JOptionPane.showMessageDialog(this, "Backup saved to " + file.getPath());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /** privilege.DBBkupPath, the folder the backups go to unless another is chosen. */
    static String backupPath(DbConn con) throws SQLException {
        ResultSet rs = con.stmt.executeQuery("select DBBkupPath from privilege where P_Id=1");
        // A missing row and a NULL value both give an empty path; otherwise, surrounding spaces
        // are trimmed.
        return rs.next() && rs.getString(1) != null ? rs.getString(1).trim() : "";
    }

    /** Backs the current database up into folder as <db>_<yyyyMMdd_HHmmss>.bak; the file written. */
    static File backup(DbConn con, String folder) throws SQLException {
        // Made absolute, so a relative folder resolves against the working directory and the
        // file's full path is what the label shows.
        File dir = new File(folder).getAbsoluteFile();
        dir.mkdirs();
        String db = Global_2.DatabaseName;
        // The stamp goes down to the second, for example "_HHmmss" part 140509 at 14:05:09, so
        // backups taken at different seconds get different names.
        File file = new File(dir, db + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".bak");
        // The stand-in takes BACKUP's database and file only as a name and a literal, not as parameters.
        try (Statement st = con.connection.createStatement()) {
            // The database name is quoted in square brackets with any ] doubled, and the path is a
            // quoted literal with any ' doubled, so a folder named it's is sent as it''s.
            st.execute("BACKUP DATABASE [" + db.replace("]", "]]") + "] TO DISK = '" + file.getPath().replace("'", "''") + "'");
        }
        return file;
    }
}
