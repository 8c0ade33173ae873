/*
 * Edits the settings stored in the privilege row with P_Id 1. Reset reads the nine text columns
 * and the four flag columns into the fields, and Save validates the fields, asks for confirmation,
 * writes all thirteen columns back and reloads them. The database connection is opened in the
 * constructor before the first reset, because both reset and save use it. The column order in the
 * select, the field arrays and the update parameters must match one another.
 */
package Tools;

import Elravik.Screen;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Settings: the privilege row P_Id 1 that the login reads; a change takes effect at the next login. */
public class Settings_2 extends JPanel {

    DbConn con;

    private final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    private final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    private final JTextField txt_ThankYou = new JTextField();
    private final JTextField txt_DBBkupPath = new JTextField();
    private final JTextField txt_AutoBkupTime = new JTextField();
    private final JTextField txt_JournalSMS = new JTextField();
    private final JTextField txt_Red = new JTextField();
    private final JTextField txt_Green = new JTextField();
    private final JTextField txt_Blue = new JTextField();
    private final JTextField txt_BarcodeChar = new JTextField();
    private final JTextField txt_BarcodeChar2 = new JTextField();
    private final JCheckBox chk_LoginLog = new JCheckBox("Keep the login log");
    private final JCheckBox chk_PwdLog = new JCheckBox("Keep the password log");
    private final JCheckBox chk_AutoBkup = new JCheckBox("Automatic backup");
    private final JCheckBox chk_Vehicle = new JCheckBox("Vehicle menu");

    public Settings_2() {
        setLayout(new BorderLayout());
        setPreferredSize(new java.awt.Dimension(1060, 280));
        setBackground(InfineLib_2.light_blue);
        add(Screen.bar(20, btnSave, btnReset), BorderLayout.NORTH);
        JPanel fields = Screen.fieldPanel(new GridBagLayout());
        add(fields, BorderLayout.CENTER);
        Screen.addField(fields, 0, 0, "Thank You", txt_ThankYou, 4);
        Screen.addField(fields, 1, 0, "Backup Folder", txt_DBBkupPath, 4);
        Screen.addField(fields, 2, 0, "Auto Backup Time (H:M)", txt_AutoBkupTime, 4);
        Screen.addField(fields, 3, 0, "Journal SMS (3: lab menus)", txt_JournalSMS, 4);
        Screen.addField(fields, 4, 0, "Barcode Char", txt_BarcodeChar, 4);
        Screen.addField(fields, 5, 0, "Barcode Char 2", txt_BarcodeChar2, 4);
        Screen.addField(fields, 0, 1, "Red (0-255)", txt_Red, 4);
        Screen.addField(fields, 1, 1, "Green (0-255)", txt_Green, 4);
        Screen.addField(fields, 2, 1, "Blue (0-255)", txt_Blue, 4);
        Screen.addField(fields, 3, 1, "", chk_LoginLog, 4);
        Screen.addField(fields, 4, 1, "", chk_PwdLog, 4);
        Screen.addField(fields, 5, 1, "", chk_AutoBkup, 4);
        Screen.addField(fields, 6, 1, "", chk_Vehicle, 4);
        for (JCheckBox c : new JCheckBox[]{chk_LoginLog, chk_PwdLog, chk_AutoBkup, chk_Vehicle}) {
            c.setOpaque(false);
        }
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        // Opened before the first reset, which queries through it.
        con = Screen.connect();
        btnResetActionPerformed();
    }

    private void btnResetActionPerformed() {
        try {
            ResultSet rs = con.stmt.executeQuery("select ThankYou,DBBkupPath,AutoBkupTime,isJournalSMS,BarcodeChar,BarcodeChar2,intRed,intGreen,intBlue,"
                    + "LoginLog,PwdLog,AutoBkup,Vehicle from privilege where P_Id=1");
            if (rs.next()) {
                // Listed in the same order as the first nine selected columns, so field i reads
                // column i + 1. A null column shows as an empty field.
                JTextField[] texts = {txt_ThankYou, txt_DBBkupPath, txt_AutoBkupTime, txt_JournalSMS, txt_BarcodeChar, txt_BarcodeChar2, txt_Red, txt_Green, txt_Blue};
                for (int i = 0; i < texts.length; i++) {
                    texts[i].setText(rs.getString(i + 1) == null ? "" : rs.getString(i + 1).trim());
                }
                JCheckBox[] checks = {chk_LoginLog, chk_PwdLog, chk_AutoBkup, chk_Vehicle};
                for (int i = 0; i < checks.length; i++) {
                    // The four flags are columns 10 to 13, after the nine text columns. Only the
                    // value 1 ticks a box; any other value leaves it clear.
                    checks[i].setSelected(rs.getInt(texts.length + i + 1) == 1);
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /** The number in t when it is a whole number from min to max, else null. */
    private static Integer number(JTextField t, int min, int max) {
        // Text with spaces around it is trimmed first, and any text that is not a whole number
        // gives null, just as a number outside the range does.
        try {
            int n = Integer.parseInt(t.getText().trim());
            return n >= min && n <= max ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String time = txt_AutoBkupTime.getText().trim();
            // The time must be hours 0 to 23 and minutes 0 to 59, with single digits allowed; for
            // example, 9:5 and 23:59 pass but 24:00 and 7:60 do not. The checks stop at the first
            // failure. The barcode characters are not trimmed, so a single space counts as one
            // character.
            if (Screen.required(this, !time.matches("([01]?\\d|2[0-3]):[0-5]?\\d"), "Enter the Auto Backup Time as H:M (0-23:0-59)", txt_AutoBkupTime)
                    || Screen.required(this, number(txt_JournalSMS, 0, Integer.MAX_VALUE) == null, "Enter Journal SMS as a number", txt_JournalSMS)
                    || Screen.required(this, txt_BarcodeChar.getText().length() != 1, "Enter one Barcode Char", txt_BarcodeChar)
                    || Screen.required(this, txt_BarcodeChar2.getText().length() != 1, "Enter one Barcode Char 2", txt_BarcodeChar2)) {
                return;
            }
            JTextField[] colours = {txt_Red, txt_Green, txt_Blue};
            for (JTextField c : colours) {
                // Each colour is checked in turn, and the first one out of 0 to 255 stops the
                // save.
                if (Screen.required(this, number(c, 0, 255) == null, "Enter the colours as 0-255", c)) {
                    return;
                }
            }
            if (!Screen.confirm("Save")) {
                return;
            }
            // Parameters 1 to 13 follow the same column order as the select in reset.
            PreparedStatement pst = con.connection.prepareStatement("update privilege set ThankYou=?,DBBkupPath=?,AutoBkupTime=?,isJournalSMS=?,"
                    + "BarcodeChar=?,BarcodeChar2=?,intRed=?,intGreen=?,intBlue=?,LoginLog=?,PwdLog=?,AutoBkup=?,Vehicle=? where P_Id=1");
            pst.setString(1, txt_ThankYou.getText().trim());
            pst.setString(2, txt_DBBkupPath.getText().trim());
            pst.setString(3, time);
            // Unboxing here cannot meet null, because the same check passed above.
            pst.setInt(4, number(txt_JournalSMS, 0, Integer.MAX_VALUE));
            pst.setString(5, txt_BarcodeChar.getText());
            pst.setString(6, txt_BarcodeChar2.getText());
            for (int i = 0; i < colours.length; i++) {
                pst.setInt(7 + i, number(colours[i], 0, 255));
            }
            JCheckBox[] checks = {chk_LoginLog, chk_PwdLog, chk_AutoBkup, chk_Vehicle};
            for (int i = 0; i < checks.length; i++) {
                // Ticked boxes are stored as 1 and clear ones as 0, the values that reset reads
                // back.
                pst.setInt(10 + i, checks[i].isSelected() ? 1 : 0);
            }
            pst.executeUpdate();
            pst.close();
            JOptionPane.showMessageDialog(this, "Saved; the settings take effect at the next login");
            // Reloads from the database so that the fields show what was actually stored.
            btnResetActionPerformed();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }
}
