/*
 * Holds the session's settings as public static fields that any class reads or overwrites; each
 * keeps its default until set. menu_view is the one method. It points InfineLib_2's connection
 * statics at this server and database, opens its own connection, asks User_Privilege whether the
 * current user may view a form, and closes that connection whatever the answer.
 */
package Global;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import java.awt.Color;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

/**
 * Values shared by every screen of the session: the server login, the company,
 * financial year and user of the login, and the settings of the privilege row.
 */
public class Global_2 {

    // Server and database (config file lines 2 and 3); the SQL Server login.
    public static String localhost = "localhost";
    /**
     * Read at each connection, so changing it moves every later Screen.connect and menu_view to
     * another database.
     */
    public static String DatabaseName = "NexLab";
    public static String UName = "sa";
    public static String UPwd = "NexLab@123";

    // Session: company, financial year and user.
    public static int COM_ID = 1, FIN_ID = 1, USR_ID = 1, StateId = 1, Com_Type_Id = 27;
    /**
     * Empty until set; About copies them into its labels when it is built.
     */
    public static String COM_Name = "", GSTIN = "", FIN_Date_From = "", FIN_Date_to = "", UNAME = "";
    public static String sms_authkey = "", sms_SenderId = "";

    // Config file lines 4 to 10.
    public static String isSMS = "0", sms_MobileNo = "0", sms_Username = "0", sms_Password = "0",
            sms_SenderID = "0", sms_peid = "0", sms_tempid = "0";

    // The privilege row P_Id 1.
    public static int P_SalesId, P_vehicleId, P_ChittyId, P_Customer, SalesTable_Id, Reports_Id, FormType,
            BillType, SalesType, PaperSize, LastGiven_SRate, IsRoudOff, IsUpdateItemRates, Bal_Qty_Status,
            isSalesSMS, isPurchaseSMS, isReceiptSMS, isPaymentSMS, isJournalSMS = 3, isDealerImg,
            tbl_FocusQty, tbl_FocusSRate, tbl_FocusPRate, tbl_FocusMRP, Stock_Transfer, intCess,
            Enable_LoginLog, Enable_PwdLog, AutoBkup;
    public static String ChittyExportPath = "", ChittyImportPath = "", ThankYou = "", DBBkupPath = "backup",
            set_tbl_SQty_Field_Value = "", AutoBkupTime = "23:00", View_ComHead_Estimate = "", FormTypeGetId = "";
    public static char BarcodeChar = '*', BarcodeChar2 = '*';

    // Printing: the bill number and the SQL the print classes run.
    public static String BILL_NO = "0", Prn_FormTypeId = "1";
    /**
     * Null until set, unlike the other strings here.
     */
    public static String print_Sales, print_Salesdetails, print_head, print_Bank;
    public static int GST;

    // Look of the main window.
    public static Color light_blue = new Color(173, 216, 230);
    public static Font MenuFont = new Font("Tahoma", Font.PLAIN, 13);
    public static int Moniter_Height = 768, Moniter_Width = 1366;
    /**
     * Null until set.
     */
    public static JDesktopPane theDesktop;
    public static JPanel panel;

    // Forms whose view right is kept in User_Privilege.
    public static final int Form_Admin = 1, Form_User = 2, Form_Privilege = 3, Form_Password = 4;

    /** True when User_Privilege lets the session's user view the form; false when it cannot tell. */
    public static boolean menu_view(int formId) {
        // Sets the same four statics that Screen.connect sets. This also replaces a log database
        // name left in InfineLib_2.DatabaseName.
        InfineLib_2.DatabaseName = DatabaseName;
        InfineLib_2.localhost = localhost;
        InfineLib_2.DUName = UName;
        InfineLib_2.DPwd = UPwd;
        DbConn con = new DbConn();
        // No connection means no answer, and no answer counts as no right.
        if (con.connection == null) {
            return false;
        }
        try (PreparedStatement pst = con.connection.prepareStatement(
                "select IsView from User_Privilege where UserId=? and FormId=?")) {
            // The session's user; USR_ID stays 1 until a login sets it.
            pst.setInt(1, USR_ID);
            pst.setInt(2, formId);
            ResultSet rs = pst.executeQuery();
            // No matching row, or an IsView other than 1, denies the view.
            return rs.next() && rs.getInt("IsView") == 1;
        } catch (Exception e) {
            // A failed query also denies, and shows no message.
            return false;
        } finally {
            try {
                // Runs after the result is fixed, on every path past the null check; any error
                // from close is dropped.
                con.connection.close();
            } catch (Exception e) {
            }
        }
    }
}
