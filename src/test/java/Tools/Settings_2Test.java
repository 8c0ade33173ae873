/*
 * Tests the settings screen through the same columns of privilege row 1 that the login reads. Each
 * test instance first reads the edited columns into before, then opens the screen. The save test
 * fills the fields, saves and expects the login's query to read the new values back. The refusal
 * test expects the database to be unchanged. close() writes before back after every test.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import InfineLib.DbConn;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Settings_2Test {

    /** The login's query (MyLogin_2.PrivilegeSet). */
    static final String LOGIN_SQL = "Select P_Customer,Sales,Vehicle,Chitty,SalesTable,Reports,ChittyExportPath,ChittyImportPath,ThankYou,DBBkupPath,FormType,BillType,SalesType,PaperSize,LastGiven_SRate,Bal_Qty_Status,IsRoundOff,IsUpdateItemRates,intRed,intGreen,intBlue,isSalesSMS,isPurchaseSMS,isReceiptSMS,isPaymentSMS,isJournalSMS,isDealerImg,tbl_FocusQty,tbl_FocusSRate,tbl_FocusPRate,tbl_FocusMRP,Stock_Transfer,tbl_SQty_Field_Value,intCess,LoginLog,PwdLog,AutoBkup,AutoBkupTime,BarcodeChar,BarcodeChar2,DealerImg   from privilege where P_Id=1 ";
    /**
     * The order here matches the values expected in the save test and the placeholders of the
     * restoring update.
     */
    static final List<String> EDITED = List.of("ThankYou", "DBBkupPath", "AutoBkupTime", "isJournalSMS", "BarcodeChar", "BarcodeChar2",
            "intRed", "intGreen", "intBlue", "LoginLog", "PwdLog", "AutoBkup", "Vehicle");

    /** The edited columns as the login reads them. */
    static List<String> readBack() {
        DbConn con = Db.connect();
        try {
            // Values are read through the login's full query, so a column missing from it would
            // fail the test.
            ResultSet rs = con.stmt.executeQuery(LOGIN_SQL);
            rs.next();
            List<String> values = new ArrayList<>();
            for (String c : EDITED) {
                values.add(rs.getString(c));
            }
            con.connection.close();
            return values;
        } catch (Exception e) {
            // Turning the error into an AssertionError lets this be called from a field
            // initializer, where checked exceptions cannot be thrown.
            throw new AssertionError(e);
        }
    }

    /**
     * Initialised before screen, so the snapshot is taken before the screen opens.
     */
    final List<String> before = readBack();
    Settings_2 screen = Ui.open(Settings_2::new);

    @AfterEach
    void close() {
        Ui.closeAll();
        // Builds "update privilege set ThankYou=?,DBBkupPath=?, … ,Vehicle=? where P_Id=1", one
        // placeholder per column in EDITED order.
        Db.exec("update privilege set " + String.join("=?,", EDITED) + "=? where P_Id=1", before.toArray());
    }

    private void set(String field, String text) {
        Ui.edt(() -> ((JTextField) Ui.field(screen, field)).setText(text));
    }

    @Test
    void savesWhatTheLoginReadsBack() {
        assertEquals(before.get(0), ((JTextField) Ui.field(screen, "txt_ThankYou")).getText());
        String thanks = "Thanks " + System.nanoTime();
        set("txt_ThankYou", thanks);
        set("txt_DBBkupPath", "/tmp/bk");
        set("txt_AutoBkupTime", "6:05");
        set("txt_JournalSMS", "3");
        set("txt_BarcodeChar", "#");
        set("txt_BarcodeChar2", "$");
        set("txt_Red", "0");
        set("txt_Green", "128");
        set("txt_Blue", "255");
        Ui.edt(() -> {
            ((JCheckBox) Ui.field(screen, "chk_LoginLog")).setSelected(false);
            ((JCheckBox) Ui.field(screen, "chk_PwdLog")).setSelected(true);
            ((JCheckBox) Ui.field(screen, "chk_AutoBkup")).setSelected(true);
            ((JCheckBox) Ui.field(screen, "chk_Vehicle")).setSelected(false);
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes", "OK"));
        // Check boxes are saved as "1" or "0": LoginLog and Vehicle unticked give "0", PwdLog and
        // AutoBkup ticked give "1".
        assertEquals(List.of(thanks, "/tmp/bk", "6:05", "3", "#", "$", "0", "128", "255", "0", "1", "1", "0"), readBack());
    }

    @Test
    void aTimeNotHMAndAColourOutside0To255AreRefused() {
        set("txt_AutoBkupTime", "24:00");
        // The hour must be 0-23, so 24:00 is refused.
        assertEquals("Enter the Auto Backup Time as H:M (0-23:0-59)", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_AutoBkupTime")));
        set("txt_AutoBkupTime", "2230");
        // Without the colon the time is refused, even though 22 and 30 are in range.
        assertEquals("Enter the Auto Backup Time as H:M (0-23:0-59)", Ui.click(screen, "btnSave", "OK"));
        set("txt_AutoBkupTime", "22:30");
        set("txt_Blue", "256");
        assertEquals("Enter the colours as 0-255", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_Blue")));
        // Every refusal stopped the save, so the columns still hold their values from before.
        assertEquals(before, readBack());
    }
}
