/*
 * Builds the application's main window. Its menu bar is assembled from static menu items chosen by
 * company type, user rights and company name read from Global_2, and its centre holds a tab pane
 * whose fixed startup tab shows a stretched background image, session labels and a live clock.
 * Menu listeners, registered in the constructor, build a module panel, wrap it in two nested
 * panels and add it as a new tab with a closable header from getTitlePanel, unless
 * InfineLib_2.TabCount_GreaterThan_7 refuses it. The static tabbedPane and the instance counter
 * tabCounter are the state these listeners share; desktopPane() creates the startup tab and sets
 * the counter to 1 before any listener can fire. For one company name the constructor ends with an
 * expiry check against dates stored in the database, which can end the process before main makes
 * the frame visible.
 */
package MyLogin;

import Accounts.AcSetting_Pnl;
import Accounts.Deposit_Pnl;
import Accounts.Voucher_Reports_Pnl;
import Accounts.Withdraw_Pnl;
import Accounts.vJournal_Pnl_New;
import Accounts.vPayment_Pnl;
import Accounts.vReceipt_Pnl;
import Elravik.Doctor_Master;
import Elravik.Doctor_Schedule;
import Elravik.Dprmnt;
import Elravik.LabTestName;
import Elravik.Lab_Test_Rprt_New;
import Elravik.LaboratoryDpmnt;
import Elravik.OP_Reg;
import Elravik.Test_Bill_New_pnl;
import Elravik.Test_Options;
import Global.Global_2;
import Help.About;
import Help.EventViewer;
import Help.LoginLog_Pnl;
import Help.Pwd_Log_Pnl;
import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.LookFeel;
import Main.NewFinYear;
import Main.OpeningBalance_Transfer_Fin_Pnl;
import Main.StockTransfer_Fin_Pnl;
import Master.Agent_Pnl;
import Master.Customer_Pnl;
import Master.Privilege_Pnl;
import Master.Pwd_Reset_Pnl;
import Master.Trade;
import Master.User_Pnl;
import Tools.AutoBackUp;
import Tools.BackUp_Pnl;
import Tools.Barcode_Print_From_Text_File;
import Tools.Calc_Pnl;
import Tools.ConvertionNumberToWord_From_Item;
import Tools.FileManager;
import Tools.Printer_Pnl;
import Tools.Settings_2;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

/**
 * Main frame: the constructor builds menus, the startup tab and the listeners in a fixed order,
 * and every module opened from a menu becomes one more tab of the static tabbedPane rather than a
 * separate window.
 */
public class MDIFormTP_Batch extends javax.swing.JFrame {

    class Login_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class LogOut_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            try {
                // Yes ends the whole process. No or closing the dialog leaves the session open.
                // YES returns 0. NO returns 1, and closing the dialog returns -1; both leave the
                // program running.
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Logout?", "Logout", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Update_response == JOptionPane.YES_OPTION) {
                    System.exit(0);//exit if yes comes
                }
            } catch (Exception ex) {
                // Any exception is only shown in a message box with a null parent, and the session
                // stays open.
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    class Finyear_OpeningBalance_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class Staff_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class Update_Item_Discount_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class Update_Item_Rates_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class Customer_CreditAmount_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class Voucher_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    /**
     * Static, so every frame built in this JVM shares one bar and the menus attached to it; the
     * constructor fills it and then installs it with setJMenuBar.
     */
    static public JMenuBar bar = new JMenuBar();
    /////////////////// Login  //////////////////////
    public static JMenuItem Login = new JMenuItem("Login");
    /**
     * Logout is wired to LogOut_ActionListener in the constructor, which can end the JVM; the
     * Login item next to it shares the Main menu.
     */
    public static JMenuItem Logout = new JMenuItem("Logout");
    /////////////////// Account Requirements //////////////////////
    public static JMenuItem Finyear = new JMenuItem("Finyear");
    /**
     * StockTransfer, OpenBal_Transfer and OpeningBalance all use the same stocktransfer icon in
     * addMain_MenuItem and sit together in the Main menu.
     */
    public static JMenuItem StockTransfer = new JMenuItem("Stock Transfer");
    public static JMenuItem OpenBal_Transfer = new JMenuItem("Transfer Opening Balance");
    public static JMenuItem OpeningBalance = new JMenuItem("Opening Balance");
    public static JMenuItem Exit = new JMenuItem("Exit");
    /////////////////// Master Details //////////////////////
    public static JMenuItem Customer = new JMenuItem("Customer");
    /**
     * Agent appears in the Master menu only in some company-type branches of addMaster_MenuItem,
     * e.g. when P_SalesId is 8 for types 2, 3 and 23.
     */
    public static JMenuItem Agent = new JMenuItem("Agent");
    public static JMenuItem Employee = new JMenuItem("Employee");
    public static JMenuItem JMI_Trade = new JMenuItem("Trade Name");
    /////////////////// Users //////////////////////
    public static JMenuItem User = new JMenuItem("User");
    public static JMenuItem Pwd = new JMenuItem("Password");
    public static JMenuItem Privilege = new JMenuItem("Privilege");
    /////////////////// Accounts //////////////////////
    public static JMenuItem Voucher = new JMenuItem("Voucher");
    /**
     * vReceipt, vPayment and vJournal are grouped under the Voucher submenu of Accounts, not
     * placed on the Accounts menu directly.
     */
    public static JMenuItem vReceipt = new JMenuItem("Receipt");
    public static JMenuItem vPayment = new JMenuItem("Payment");
    public static JMenuItem vJournal = new JMenuItem("Journal");
    /**
     * vDeposit and vWithDraw form the Contra(Bank) submenu; the Deposit label carries a trailing
     * space in its text.
     */
    public static JMenuItem vDeposit = new JMenuItem("Deposit ");
    public static JMenuItem vWithDraw = new JMenuItem("WithDraw");
    public static JMenuItem AcSetting = new JMenuItem("A/c Setting");
    public static JMenuItem AcReports = new JMenuItem("Reports");

    /////////////////// Update Disc % //////////////////////
    public static JMenuItem JMI_Update_DiscPer = new JMenuItem("Update Disc %");
    /**
     * Both update items are attached to Master only inside the admin-rights block of the type 2, 3
     * and 23 branch.
     */
    public static JMenuItem JMI_Update_ItemRates = new JMenuItem("Update Item Rates");
    /////////////////// Update Credit Amount //////////////////////
    public static JMenuItem JMI_Customer_CreditAmount = new JMenuItem("Customer Credit Amount");
    //////////////////// BackUp /////////////////////
    public static JMenuItem Backup = new JMenuItem("Backup");

    /////////////////// Tools //////////////////////
    public static JMenuItem Calc = new JMenuItem("Calc");
    /**
     * Printer and Barcode reach the Settings menu only when Com_Type_Id is not 12.
     */
    public static JMenuItem Printer = new JMenuItem("Printer");
    public static JMenuItem Barcode = new JMenuItem("Barcode");
    ////////////////// Setings ////////////////////
    public static JMenuItem JMI_Settings = new JMenuItem("Settings");
    /**
     * Currency reaches the Tools menu for a single company name only; its listener opens a
     * number-to-word panel in a new tab.
     */
    public static JMenuItem Currency = new JMenuItem("Currency Convertion");
    ////////////////// Help ////////////////////
    public static JMenuItem EventViewer = new JMenuItem("Event Viewer");
    /**
     * These log items are always added to Help, each opening a report panel sized from the screen.
     */
    public static JMenuItem JMI_LoginLog = new JMenuItem("Login Log");
    public static JMenuItem JMI_Pwd_Change = new JMenuItem("Password Log");
    public static JMenuItem JMI_Contents = new JMenuItem("Contents");
    public static JMenuItem JMI_About = new JMenuItem("About");

    //------------------- Hospital Starts here ---------------
    public static JMenuItem JMI_H_OP = new JMenuItem("OP Reg");
    /**
     * The hospital and doctor items are always filled into their menus, but those menus reach the
     * bar only when Global_2.isJournalSMS is 3.
     */
    public static JMenuItem JMI_H_Doctor = new JMenuItem("Doctor Reg");
    public static JMenuItem JMI_H_Dr_Schedules = new JMenuItem("Dr's Schedule");
    public static JMenuItem JMI_H_Departments = new JMenuItem("Department Reg");

    //////////////////// Lab Starts Here ///////////
    public static JMenuItem JMI_L_Dep_Reg = new JMenuItem("Lab Department Reg");
    /**
     * Lab items belong to the Lab menu, which shares the isJournalSMS condition with the hospital
     * menus.
     */
    public static JMenuItem JMI_L_TestName = new JMenuItem("Test Name");
    public static JMenuItem JMI_L_TestBills = new JMenuItem("Test Bills");
    public static JMenuItem JMI_L_TestRprts = new JMenuItem("Test Reports");
    public static JMenuItem JMI_L_Test_Options = new JMenuItem("Test Options");
    //////////////////// Lab Ends Here   ///////////

    DbConn con;
    int wdth = 0;
    int hght = 0;
    /**
     * Holds the last clock text written by the Run_Timer listener, refreshed once a second.
     */
    String time = "";
    /**
     * Shared by all three tab-opening listeners. desktopPane() sets it to 1 for the startup tab, so
     * a new tab always gets its title component and is selected. It rises only after a tab is
     * really added, so a call rejected by the tab limit leaves it unchanged.
     */
    /**
     * Counts tabs opened through these listeners, from the 1 of the startup tab, so every new tab
     * gets its icon, custom title and selection. The handlers only increment it after the tab has
     * been added.
     */
/**
 * Counts the tabs opened through any listener of this frame. It only grows from the 1 that
 * desktopPane() sets, so the branch without a header never runs.
 */
    private int tabCounter = 0;
    /**
     * Instance toolbar created with the frame; main builds and adds its own separate toolbar
     * instead.
     */
    JToolBar toolbar = new JToolBar();
    /**
     * Label fields filled by setJLabel and placed by absolute bounds on the desktop of the startup
     * tab; lbl_DateTime and lbl_Expiry are created earlier in the constructor because setJLabel
     * and expiry both use them.
     */
    private JLabel lblCOM_ID, lblFromDate, lblGComName, lblGUserName, lblToDate, lbl_ComName,
            lbl_DateTime, lbl_Expiry, lbl_DeskTopBkImge, lbl_FinYear, lbl_From, lbl_To,
            lbl_UserName, lbl_DealerImg;
    /**
     * Keeps the Timer that blinks the clock label, so it stays reachable for the life of the
     * frame.
     */
    private Timer timerLB;
    /**
     * Static and replaced by each constructor call, so all listeners, getTitlePanel callers and
     * ColorPanel work on the pane of the most recently built frame.
     */
    public static javax.swing.JTabbedPane tabbedPane;

    /**
     * Order matters: database settings and the background colour are set first, menus are built
     * and attached, the startup tab is created, listeners are registered, and the expiry check
     * runs last.
     */
    public MDIFormTP_Batch() {
        // The window title is built once from Global_2 values as they stand at construction;
        // nothing shown later calls setTitle, so a changed user or year does not appear in it.
        super("NexLab            " + Global_2.COM_Name + "    Financial Year : " + Global_2.FIN_Date_From + " - " + Global_2.FIN_Date_to + "         User : " + Global_2.UNAME);
        tabbedPane = new javax.swing.JTabbedPane();

        lbl_DateTime = new JLabel("");
        lbl_Expiry = new JLabel("");
        // Copies the connection settings into InfineLib_2 before DbConn is constructed, so any use
        // of those InfineLib_2 fields during that construction sees the values from Global_2.
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;

        // The single connection of the frame; expiry() runs its queries through con.connection.
        con = new DbConn();

        // Picks the shared background colour by COM_ID: 1 copies Global_2.light_blue unchanged, 2
        // to 4 replace it with a fixed RGB colour, and any other id leaves InfineLib_2.light_blue
        // as it already was. This must precede desktopPane(), which paints the tab pane and
        // Global_2.panel with InfineLib_2.light_blue.
        if (Global_2.COM_ID == 1) {
            InfineLib_2.light_blue = Global_2.light_blue;
        } else if (Global_2.COM_ID == 2) {
            Global_2.light_blue = new Color(171, 252, 202);
            InfineLib_2.light_blue = Global_2.light_blue;
        } else if (Global_2.COM_ID == 3) {
            Global_2.light_blue = new Color(255, 218, 185);
            InfineLib_2.light_blue = Global_2.light_blue;
        }
        else  if (Global_2.COM_ID == 4) {
            Global_2.light_blue = new Color( 255,240,245);
            InfineLib_2.light_blue = Global_2.light_blue;
        }
        // The builders only style items and fill their own menus; AddMenu afterwards decides which
        // menus reach the bar. None of them catch exceptions, so a missing icon resource makes
        // getResource return null and ends construction with an exception.
        addMain_MenuItem();
        addMaster_MenuItem();
        addAccounts_MenuItem();
        addInventory_MenuItem();
        Stock_Transfer_MenuItem();
        addVehicle_MenuItem();
        addTools_MenuItem();
        addSettings_MenuItem();
        addHelp_MenuItem();
        addHospitals_MenuItem();
        addReports_MenuItem();
        // Runs after every builder so each menu is complete before it is attached to the bar.
        AddMenu();
        this.setJMenuBar(bar);

        // Creates the startup tab and sets tabCounter to 1; the listeners registered below rely on
        // both.
        desktopPane();
        System.out.println("MDIFormTP");

        // Each static item gets one listener per constructor call, so a second frame built in the
        // same JVM would add a second listener to every item.
        Login.addActionListener(new Login_ActionListener());
        Logout.addActionListener(new LogOut_ActionListener());

        /////////////////// Account Requirements //////////////////////
        Finyear.addActionListener(new Finyear_ActionListener());
        // StockTransfer and OpenBal_Transfer each open their own transfer panel in a new tab.
        StockTransfer.addActionListener(new Finyear_StockTransfer_ActionListener());
        OpenBal_Transfer.addActionListener(new Opening_Balance_Transfer_ActionListener());
        OpeningBalance.addActionListener(new Finyear_OpeningBalance_ActionListener());
        // Exit asks for confirmation and may schedule the automatic backup before ending the JVM.
        Exit.addActionListener(new Exit_ActionListener());
        /////////////////// Master Details //////////////////////
        Customer.addActionListener(new Customer_ActionListener());
        Agent.addActionListener(new Agent_ActionListener());
        Employee.addActionListener(new Staff_ActionListener());
        // JMI_Trade opens the trade panel; it is placed in a menu only for Com_Type_Id 30.
        JMI_Trade.addActionListener(new Trade_ActionListener());
        /////////////////// Users //////////////////////
        User.addActionListener(new User_ActionListener());
        Pwd.addActionListener(new Pwd_ActionListener());
        // The Privilege item is added to the Admin submenu only in branches that pass the
        // user-rights checks or grant it outright.
        Privilege.addActionListener(new Privillage_ActionListener());
        /////////////////// Update Disc % //////////////////////
        JMI_Update_DiscPer.addActionListener(new Update_Item_Discount_ActionListener());
        JMI_Update_ItemRates.addActionListener(new Update_Item_Rates_ActionListener());

        /////////////////// Update Credit Amount //////////////////////
        JMI_Customer_CreditAmount.addActionListener(new Customer_CreditAmount_ActionListener());

        /////////////////// Accounts Settings //////////////////////
        Voucher.addActionListener(new Voucher_ActionListener());
        AcSetting.addActionListener(new AcSettings_ActionListener());
        // AcReports opens the voucher report panel, while vReceipt through vWithDraw each open
        // their own entry panel.
        AcReports.addActionListener(new V_Reports_ActionListener());
        vReceipt.addActionListener(new vReceipt_ActionListener());
        vPayment.addActionListener(new vPayment_ActionListener());
        vJournal.addActionListener(new vJournal_ActionListener());
        vDeposit.addActionListener(new vDeposit_ActionListener());
        vWithDraw.addActionListener(new vWithdraw_ActionListener());
        ////////////////// Help //////////////////////
        JMI_About.addActionListener(new AboutUs_ActionListener());
        // Contents opens a separate file manager window, not a tab.
        JMI_Contents.addActionListener(new FileManager_ActionListener());

        //------------------- Hospital Starts here ---------------
        JMI_H_OP.addActionListener(new OP_Reg_ActionListener());
        // The four hospital items each open a fixed-size panel in its own tab.
        JMI_H_Departments.addActionListener(new H_DepReg_ActionListener());
        JMI_H_Doctor.addActionListener(new Doctor_Reg_ActionListener());
        JMI_H_Dr_Schedules.addActionListener(new Dr_Schedule_ActionListener());
        //------------------------------------------------------------------

        //------------------- Lab Starts here ---------------
        JMI_L_Dep_Reg.addActionListener(new Lab_Dep_Reg_ActionListener());
        JMI_L_TestName.addActionListener(new Lab_TestName_Reg_ActionListener());
        JMI_L_TestBills.addActionListener(new Lab_Bill_ActionListener());
        JMI_L_TestRprts.addActionListener(new Lab_Test_Rpt_ActionListener());
        JMI_L_Test_Options.addActionListener(new Lab_Test_Options_ActionListener());
        //------------------------------------------------------------------
        /////////////////// Tools //////////////////////
        Printer.addActionListener(new PrintSettings_ActionListener());
        Barcode.addActionListener(new BarcodePrint_ActionListener());
        /////////////////// Settings //////////////////////
        JMI_Settings.addActionListener(new Settings_ActionListener());
        Currency.addActionListener(new Currency_ActionListener());
        ///////////////// Backup //////////////////////
        Backup.addActionListener(new SqlDataBase_Bkup_ActionListener());
        ///////////////// ///////////////// //////////////////////
        Calc.addActionListener(new Calc_ActionListener());
        /////////////////////// Logs ////////////////
        JMI_LoginLog.addActionListener(new LoginLog_Reports_ActionListener());
        JMI_Pwd_Change.addActionListener(new PwdLog_Reports_ActionListener());
        ///////////////////////////////////////////////////
        EventViewer.addActionListener(new EventViewer_Reports_ActionListener());

        // Runs last, after the menus and the startup tab exist, so an expired demo is stopped
        // inside the constructor, before main shows the frame.
        expiry();
    }

    /**
     * Two successive date checks, both extended by 1200 hours, can each stop the process with a
     * dialog and System.exit(0); the whole check runs only for one exact company name.
     */
    private void expiry() {
        try {
            // String.matches tests the whole name against the literal as a regular expression, so
            // a name with extra text around it skips the check.
            if (Global_2.COM_Name.matches("Infine Solutions Demo")) {
                lbl_Expiry.setVisible(true);

                // Fallback value used if no row is read; the query's isnull supplies the same
                // literal when the stored date is NULL.
                String sDate1 = "2022-03-31 00:00:00.000";

                // MIN without GROUP BY always yields one row, and isnull replaces a NULL result,
                // so exactly one CurrentDate value comes back for the current COM_ID.
                InfineLib_2.sql = "select isnull(MIN(CurrentDate) ,'2022-03-31 00:00:00.000') as CurrentDate from Company where CompanyId='" + Global_2.COM_ID + "'    ";
                System.out.println("expiry Company=" + InfineLib_2.sql);
                ResultSet rs1 = con.connection.createStatement().executeQuery(InfineLib_2.sql);
                // Keeps the value of the last row read, which for the single aggregate row is the
                // earliest CurrentDate.
                while (rs1.next()) {
                    sDate1 = rs1.getString("CurrentDate");
                    System.out.println(sDate1);
                }

                // Only the yyyy-MM-dd prefix is matched; SimpleDateFormat.parse stops at the end
                // of the pattern and ignores the time text, so the date counts from local
                // midnight.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(sDate1);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // 1200 hours is exactly 50 days, so the computed expiry falls 50 days after the
                // stored CurrentDate.
                cal.add(Calendar.HOUR, 1200);

                // A local Timer shadows the timerLB field; it drives InfineLib_2.LbBlink on
                // lbl_Expiry every 1000 ms with red and white and is started before the comparison
                // below.
                Timer timerLB = new Timer(1000, new InfineLib_2.LbBlink((lbl_Expiry), Color.RED, Color.white));
                timerLB.start();

                // The label text uses Date.toString, so it shows the expiry in the default time
                // zone and format of the JVM.
                Date expirationDate = cal.getTime();
                lbl_Expiry.setText("Expiration Date : " + expirationDate);
                Date SystemTime = new Date();
                System.out.println(expirationDate + " expirationDate ");
                System.out.println(SystemTime + " SystemTime ");
                System.out.println("SystemTime.compareTo(expirationDate)=" + SystemTime.compareTo(expirationDate));
                // compareTo returns 0 for equal times to the millisecond and a positive number
                // when now is later, so the first two branches both exit and only a strictly
                // earlier time continues.
                if (SystemTime.compareTo(expirationDate) == 0) {
                    System.out.println(" = Zero ");
                    JOptionPane.showMessageDialog(this, "Demo expired contact vendor....", "Demo", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                } else if (SystemTime.compareTo(expirationDate) > 0) {
                    System.out.println(" > Zero " + SystemTime.compareTo(expirationDate));
                    JOptionPane.showMessageDialog(this, "Demo expired contact vendor....", "Demo", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                } else if (SystemTime.compareTo(expirationDate) < 0) {
                    System.out.println(" < Zero " + SystemTime.compareTo(expirationDate));
                }

                // Second check, against the registration table: ExpiryDate gets the same isnull
                // fallback, and CurrentDate is cast to text and selected as well, though only
                // ExpiryDate is read below.
                InfineLib_2.sql = "select isnull(MIN(ExpiryDate) ,'2022-03-31 00:00:00.000') as ExpiryDate, isnull(MIN(cast(CurrentDate as varchar)) ,'2022-03-31 00:00:00.000') as  CurrentDate from Company_Reg  where CompanyId='" + Global_2.COM_ID + "'    ";
                System.out.println("Expiry Company_Reg ExpiryDate =" + InfineLib_2.sql);
                String ExpireDate = "";

                ResultSet rs = con.connection.createStatement().executeQuery(InfineLib_2.sql);
                // This first rs.next() moves onto the row; the do-while then reads that row before
                // advancing again, so no row is lost.
                if (!rs.next()) {
                    System.out.println("ResultSet in empty in Java");
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd hh:mm:ss");
                    ExpireDate = dateFormat.format(SystemTime);
                } else {
                    do {
                        ExpireDate = rs.getString("ExpiryDate");
                        System.out.println(ExpireDate);
                    } while (rs.next());
                }
                // The pattern requires date, 24-hour time and a fractional-second part; text that
                // lacks the fraction makes parse throw, and the catch below reports it.
                Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(ExpireDate);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);
                // The same 50-day extension as the first check, applied to the stored ExpiryDate.
                cal1.add(Calendar.HOUR, 1200);
                expirationDate = cal1.getTime();
                System.out.println("expirationDate " + expirationDate);
                // Same decision as before: an equal or later current time exits, an earlier one
                // lets construction go on.
                if (SystemTime.compareTo(expirationDate) == 0) {
                    System.out.println("Schedule = Zero ");
                    JOptionPane.showMessageDialog(this, "Demo expired contact vendor....", "Demo", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                } else if (SystemTime.compareTo(expirationDate) > 0) {
                    System.out.println("Schedule > Zero " + SystemTime.compareTo(expirationDate));
                    JOptionPane.showMessageDialog(this, "Demo expired contact vendor....", "Demo", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                } else if (SystemTime.compareTo(expirationDate) < 0) {
                    System.out.println("Schedule < Zero " + SystemTime.compareTo(expirationDate));
                }

            }
        } catch (Exception ex) {
            // Failures from either query or date parse land here: the message is shown, no
            // System.exit is reached, and construction continues.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Walks every tab, prints each title and the count, and shows a dialog with the index of any
     * tab whose title equals the padded FinYear text. It reads the title kept by setTitleAt, not
     * the text of the custom header label.
     */
    private void tabbedPan_Status(javax.swing.JTabbedPane tabbedPane) {
        try {
            int count = tabbedPane.getTabCount();
            for (int i = 0; i < count; i++) {
                if (tabbedPane.getTitleAt(i).equals("  FinYear  ")) {
                    JOptionPane.showMessageDialog(null, i + "  FinYear  ");

                }
                System.out.println("Title : " + tabbedPane.getTitleAt(i));

            }
            System.out.println("tabbedPane.getTabCount()  " + tabbedPane.getTabCount());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Builds the header placed by setTabComponentAt: a left-aligned FlowLayout with zero gaps
     * holding an icon-and-text label and a round close button. It is static and takes the pane and
     * content panel as parameters, which the mouse listener below captures.
     */
    private static JPanel getTitlePanel(javax.swing.JTabbedPane tabbedPane, JPanel panel, String title, Icon icon) {
        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Transparent so the tab's own background shows behind the label and button.
        titlePanel.setOpaque(false);
        JLabel titleLbl = new JLabel(title);
        // Title text is 17-point plain Serif in blue; the white background does not show because a
        // JLabel is not opaque by default.
        titleLbl.setFont(new Font("Serif", Font.PLAIN, 17));
        titleLbl.setForeground(Color.BLUE);
        titleLbl.setBackground(Color.WHITE);
        titleLbl.setIcon(icon);

        titleLbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        titlePanel.add(titleLbl);
        titlePanel.setForeground(Color.WHITE);

        // RoundButton is used only through the JButton type here, with an empty border and a white
        // fill.
        JButton closeButton = new RoundButton("x");
        closeButton.setBackground(Color.WHITE);
        closeButton.setBorder(BorderFactory.createEmptyBorder());
        closeButton.setToolTipText("<html><b><font color=red>Close</font></b></html>");
        // Closing is wired to mouseClicked rather than an ActionListener, so a mouse click closes
        // the tab while keyboard activation of the button does not.
        closeButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Removing by the content component, not by index, closes the right tab even after
                // other tabs were added or closed and indices shifted.
                tabbedPane.remove(panel);
            }

            public void mouseEntered(MouseEvent evt) {
                // Red while the pointer is over the button, reset to white on exit, as a hover
                // cue.
                closeButton.setBackground(new Color(255, 51, 51));

            }

            public void mouseExited(MouseEvent evt) {
                closeButton.setBackground(Color.WHITE);
            }
        });

        titlePanel.add(closeButton);
        return titlePanel;
    }

    /**
     * Panel whose background changes once a second to a random colour restricted to the bits of
     * its starting colour, while the matching tab keeps the starting colour.
     */
    private static class ColorPanel extends JPanel implements ActionListener {

        private final Random rnd = new Random();
        /**
         * The timer's listener is the panel itself, so actionPerformed below runs on the event
         * thread every 1000 ms once started.
         */
        private final Timer timer = new Timer(1000, this);
        private Color color, original;
        private int mask;
        private JLabel label = new JLabel("Stackoverflow!");
        private int index;

        public ColorPanel(int index, Color color) {
            super(true);
            this.color = color;
            this.original = (color);

            // Bits set in the starting RGB become the mask; for Color(0, 128, 255) getRGB is
            // 0xFF0080FF, so each random colour has red 0, green 0 or 128 and blue anywhere from 0
            // to 255.
            mask = color.getRGB();
            this.index = index;

            setBackground(color);
            label.setForeground(color);
            add(label);
            // The timer starts in the constructor, so the colour cycling begins as soon as the
            // panel exists, whether or not it is shown.
            timer.start();

        }

        public void actionPerformed(ActionEvent e) {
            // Color(int) uses only the low 24 bits and is always opaque, so the alpha bits kept by
            // the mask do not matter.
            color = new Color(rnd.nextInt() & mask);
            setBackground(color);

            // Reapplies the starting colour to the tab at the index given at construction, on the
            // static tabbedPane, every tick.
            tabbedPane.setBackgroundAt(index, original);
        }
    }

    /**
     * Builds the startup tab: a JDesktopPane painted with a stretched image, the session labels
     * from setJLabel and a clock, inside Global_2.panel which fills the frame centre. It also
     * installs the Escape handling and sets tabCounter to 1, which the tab-opening listeners rely
     * on.
     */
    private void desktopPane() {
        // build the image from the application resources
        ImageIcon imageIcon = new ImageIcon(getClass().getResource("/Images/NexLab.jpeg"));
        // Kept final so the anonymous JDesktopPane below can capture it; if the resource is
        // missing, getResource returns null and building the icon fails before this line.
        final Image image = imageIcon.getImage();

        // Add panes
        Global_2.theDesktop = new JDesktopPane() {
            // The image is scaled to the current width and height on every repaint, so it always
            // fills the desktop whatever the window size, without keeping its aspect ratio.
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // here the image we built above will get stretched out to the desktop size
                g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
            }
        };

        // BorderLayout lets the tab pane fill the panel; the TitledBorder has an empty caption, so
        // only its frame line is drawn.
        Global_2.panel = new JPanel(new BorderLayout());
        Global_2.panel.setBorder(new TitledBorder(""));
        // setJLabel adds its labels to Global_2.theDesktop, so it has to run after the desktop is
        // created above.
        setJLabel();
        // As the first component, the desktop becomes tab index 0, which the Escape handler below
        // treats as the startup tab.
        tabbedPane.add(Global_2.theDesktop);

        tabbedPane.setBackground(InfineLib_2.light_blue);
        // Escape asks to exit on the startup tab and closes any other tab
        tabbedPane.addKeyListener(new java.awt.event.KeyAdapter() {
            // A KeyListener on the tab pane receives keys only while the tab pane itself has
            // focus, not while a field inside a module panel has it.
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    System.out.println("tabbedPane.getSelectedIndex() " + tabbedPane.getSelectedIndex());
                    // On the startup tab Escape asks to exit; YES_OPTION is 0, so No or closing
                    // the dialog keeps the program running.
                    if (tabbedPane.getSelectedIndex() == 0) {
                        int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Exit ?", "- Exit -", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (Update_response == JOptionPane.YES_OPTION) {
                            System.exit(0);
                        }
                    } else {
                        // getComponentAt returns the content panel of the selected tab, and
                        // removing it closes that tab.
                        tabbedPane.remove(tabbedPane.getComponentAt(tabbedPane.getSelectedIndex()));
                    }
                }
            }
        });
        Global_2.panel.setBackground(InfineLib_2.light_blue);

        JButton tabCloseButton = new JButton("X");
        tabCloseButton.setActionCommand("" + tabCounter);

        // The startup header is a plain transparent panel with one label and no close button, so
        // this tab cannot be closed from its header.
        JPanel pnl = new JPanel();
        pnl.setOpaque(false);
        JLabel lbl = new JLabel("Startup Page");
        pnl.add(lbl);
        // getTabCount() - 1 is 0 here because the desktop is the only tab so far.
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, pnl);

        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
        // From here on tabCounter is at least 1, which is the condition every tab-opening listener
        // tests before building a header.
        tabCounter = 1;

        // add with no constraint puts the panel in the BorderLayout centre of the frame's content
        // pane, leaving PAGE_START free for the toolbar that main adds.
        Global_2.panel.add(tabbedPane);
        this.add(Global_2.panel);

        // Started last, after lbl_DateTime has been placed on the desktop by setJLabel.
        Run_Timer();

    }

    /**
     * Installs an application-wide KeyEventDispatcher, which sees every key event before normal
     * delivery; within it, Escape on a tab other than the startup tab at index 0 removes the
     * selected tab.
     */
    private void tab_KeyFunction() {
        try {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .addKeyEventDispatcher(new KeyEventDispatcher() {
                        public boolean dispatchKeyEvent(KeyEvent ke) {
                            System.out.println("ke.getKeyCode()" + ke.getKeyCode());
                            tabbedPane.addKeyListener(new
                                    java.awt.event.KeyAdapter() {
                                        public void keyPressed(java.awt.event.KeyEvent e) {
                                            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                                                System.out.println("Tab: " + tabbedPane.getSelectedIndex());
                                                if (tabbedPane.getSelectedIndex() != 0) {
                                                    tabbedPane.remove(tabbedPane.getSelectedIndex());
                                                }
                                            }
                                        }
                                    });
                            // Returning false lets each key event continue on to its usual target
                            // after this dispatcher has seen it.
                            return false;
                        }
                    });

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }


    /**
     * Top-level menus are static and created at class load; AddMenu attaches them to the bar, and
     * the spaces around each label widen its slot on the bar.
     */
    public static JMenu addMain = new JMenu(" Main ");
    public static JMenu addMaster = new JMenu(" Master ");
    public static JMenu addAccounts = new JMenu(" Accounts ");
    public static JMenu addInventory = new JMenu(" Inventory ");

    public static JMenu addVehicle = new JMenu(" Vehicle ");
    public static JMenu addHospital = new JMenu(" Hospital ");
    public static JMenu addDoctors = new JMenu(" Doctors ");
    public static JMenu addLab = new JMenu(" Lab ");
    public static JMenu addMenu_Stock_Transfer= new JMenu(" Stock Transfer ");

    public static JMenu addSettings = new JMenu(" Settings ");
    public static JMenu addTools = new JMenu(" Tools ");
    public static JMenu addHelp = new JMenu(" Help ");
    public static JMenu addReports = new JMenu(" Reports ");


    /**
     * Company is styled with a font, icon and accelerator in addMain_MenuItem and is bound to no
     * listener in the constructor.
     */
    public static JMenuItem Company = new JMenuItem("Company");

    public static JMenuItem Bonus_Setting = new JMenuItem("Bonus Setting");
    public static JMenuItem Holidays = new JMenuItem("Holidays");

    /**
     * Admin is a submenu filled with User, Privilege and Pwd by the company-type branches of
     * addMaster_MenuItem, then nested under Master.
     */
    public static JMenu Admin = new JMenu("Admin");


    /**
     * Interest Setting is added to Master for company types 11, 17, 19 and 25.
     */
    public static JMenuItem SBFD_Interest = new JMenuItem("Interest Setting");
    public static JMenuItem JMI_SetArea = new JMenuItem("Area");
    public static JMenuItem JMI_Religion = new JMenuItem("Religion");
    public static JMenuItem JMI_Relation = new JMenuItem("Relation");
    public static JMenuItem JMI_Designation = new JMenuItem("Designation");
    /**
     * T.C is the only Master entry for company type 29.
     */
    public static JMenuItem JMI_Tc = new JMenuItem("T.C ");



    /**
     * Creates the caption and value labels for company, financial year and user, gives them the
     * menu font and white text, and places them at absolute positions on the desktop derived from
     * Global_2.Moniter_Width and Moniter_Height.
     */
    private void setJLabel()
    {
        try
        {
            lblGComName = new JLabel("Company Name");
            lblFromDate = new JLabel("Finyear  From ");
            lblToDate = new JLabel("Finyear  To");
            lblGUserName = new JLabel("User Name");

            // The company value shows the name followed by two spaces and the numeric COM_ID, e.g.
            // ": <name>  2" for company 2.
            lbl_ComName =new JLabel(": "+Global_2.COM_Name +"  "+Global_2.COM_ID);
            lbl_From =new JLabel(": "+Global_2.FIN_Date_From);
            lbl_To =new JLabel(": "+Global_2.FIN_Date_to);
            lbl_UserName =new JLabel(": "+Global_2.UNAME);


            lblFromDate.setFont(Global_2.MenuFont);
            lblToDate.setFont(Global_2.MenuFont);
            lblGComName.setFont(Global_2.MenuFont);
            lblGUserName.setFont(Global_2.MenuFont);

            lbl_UserName.setFont(Global_2.MenuFont);
            lbl_ComName.setFont(Global_2.MenuFont);

            lbl_From.setFont(Global_2.MenuFont);
            lbl_To.setFont(Global_2.MenuFont);

            lblFromDate.setForeground(Color.white);
            lblToDate.setForeground(Color.white);
            lblGComName.setForeground(Color.white);
            lblGUserName.setForeground(Color.white);
            lbl_UserName.setForeground(Color.white);
            lbl_ComName.setForeground(Color.white);
            lbl_From.setForeground(Color.white);
            lbl_To.setForeground(Color.white);

            lbl_DateTime.setFont(Global_2.MenuFont);
            // Stored in the timerLB field; it drives InfineLib_2.LbBlink on the clock label every
            // second with pink and white.
            timerLB = new Timer(1000, new InfineLib_2.LbBlink(lbl_DateTime ,Color.PINK, Color.white));
            timerLB.start();

            // Positions count back from the monitor size; on a 1920 x 1080 screen the clock sits
            // at x 1554, y 272 and the expiry line at x 1554, y 290. main sets Moniter_Width and
            // Moniter_Height only after the constructor returns, so these use the values Global_2
            // held when the frame was built.
            lbl_DateTime.setBounds(Global_2.Moniter_Width - 366, Global_2.Moniter_Height - 808, 250, 100);
            lbl_Expiry.setBounds(Global_2.Moniter_Width - 366, Global_2.Moniter_Height - 790, 350, 100);

            // Captions sit 150 px left of the values; with a 1080 px height the four rows fall at
            // y 762, 792, 822 and 852, 30 px apart.
            lblGComName.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 318, 150, 100);
            lblFromDate.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 288,150, 100);
            lblToDate.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 258,150, 100);
            lblGUserName.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 228,150, 100);

            // Value labels share the caption rows but start at width - 366, e.g. x 1554 on a 1920
            // px screen, and are wider to fit longer text.
            lbl_ComName.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 318, 400, 100);
            lbl_From.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 288, 300, 100);
            lbl_To.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 258, 300, 100);
            lbl_UserName.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 228, 300, 100);

            if (Global_2.isDealerImg == 1)
            {

            }

            // JDesktopPane has no layout manager, so the bounds set above alone decide where each
            // label appears.
            Global_2.theDesktop.add(lblGComName);
            Global_2.theDesktop.add(lblGUserName);
            Global_2.theDesktop.add(lblFromDate);
            Global_2.theDesktop.add(lblToDate);

            Global_2.theDesktop.add(lbl_ComName);
            Global_2.theDesktop.add(lbl_DateTime);
            Global_2.theDesktop.add(lbl_Expiry);
            Global_2.theDesktop.add(lbl_From);
            Global_2.theDesktop.add(lbl_To);
            Global_2.theDesktop.add(lbl_UserName);


        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Starts a Swing timer that writes the current date and time into lbl_DateTime and the time
     * field every second on the event thread.
     */
    private void Run_Timer()
    {
        try
        {
            // dd-MMMM-yyyy HH:mm:ss gives the day, the full month name in the default locale, the
            // year and a 24-hour time.
            final DateFormat timeFormat = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss");

            ActionListener timerListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    Date date = new Date();
                    // The formatter is created once outside the listener and reused, which is safe
                    // here because the Swing timer calls it only on the event thread.
                    time = timeFormat.format(date);

                    lbl_DateTime.setText(time);
                }
            };

            Timer timer = new Timer(1000, timerListener);
            // An initial delay of 0 makes the first tick run as soon as the event loop processes
            // it, so the clock text appears without waiting a second.
            timer.setInitialDelay(0);
            timer.start();
        }

        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Gives each top-level menu the menu font and attaches them to the bar in a fixed order; the
     * hospital, doctor, lab and vehicle menus are attached only under their flags.
     */
    private void AddMenu()
    {
        addMain.setFont(Global_2.MenuFont);
        addMaster.setFont(Global_2.MenuFont);
        addAccounts.setFont(Global_2.MenuFont);
        addInventory.setFont(Global_2.MenuFont);
        addMenu_Stock_Transfer.setFont(Global_2.MenuFont);

        addLab.setFont(Global_2.MenuFont);
        addDoctors.setFont(Global_2.MenuFont);
        addHospital.setFont(Global_2.MenuFont);
        addVehicle.setFont(Global_2.MenuFont);
        addSettings.setFont(Global_2.MenuFont);
        addTools.setFont(Global_2.MenuFont);
        addHelp.setFont(Global_2.MenuFont);
        addReports.setFont(Global_2.MenuFont);

        // Main, Master, Accounts and Inventory always come first on the bar, even when a builder
        // left a menu empty, as Master is for company type 12.
        bar.add(addMain);
        bar.add(addMaster);
        bar.add(addAccounts);
        bar.add(addInventory);
        // With isJournalSMS at 3 the Hospital, Doctors and Lab menus appear between Inventory and
        // Reports; otherwise their filled items stay off the bar.
        if (Global_2.isJournalSMS == 3)
        {
            bar.add(addHospital);
            bar.add(addDoctors);
            bar.add(addLab);
        }
        // The Vehicle menu is attached only when P_vehicleId is 1, though addVehicle_MenuItem
        // fills it in every case.
        if (Global_2.P_vehicleId == 1)
        {
            bar.add(addVehicle);
        }
        // Reports, Settings, Tools and Help are always attached, in that order, after any optional
        // menus.
        bar.add(addReports);
        bar.add(addSettings);
        bar.add(addTools);
        bar.add(addHelp);
        bar.setBackground(Color.yellow);
    }

    /**
     * Styles the Main menu items and places Login, Logout, Finyear, the three transfer items and
     * Exit in that order.
     */
    private void addMain_MenuItem()
    {
        Login.setFont(Global_2.MenuFont);
        Logout.setFont(Global_2.MenuFont);
        Finyear.setFont(Global_2.MenuFont);
        Company.setFont(Global_2.MenuFont);
        OpenBal_Transfer.setFont(Global_2.MenuFont);
        StockTransfer.setFont(Global_2.MenuFont);
        OpeningBalance.setFont(Global_2.MenuFont);

        Exit.setFont(Global_2.MenuFont);

        // Each icon is loaded from the classpath under /Images; a missing file makes getResource
        // return null and fails the constructor.
        Login.setIcon(new ImageIcon(this.getClass().getResource("/Images/Login.png")));
        Logout.setIcon(new ImageIcon(this.getClass().getResource("/Images/Logout.png")));
        Finyear.setIcon(new ImageIcon(this.getClass().getResource("/Images/Finyear.png")));
        Company.setIcon(new ImageIcon(this.getClass().getResource("/Images/Company.png")));
        Exit.setIcon(new ImageIcon(this.getClass().getResource("/Images/Exit.png")));
        StockTransfer.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png")));
        OpenBal_Transfer.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png")));
        OpeningBalance.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png")));


        // Accelerators use raw int modifier values; Login and Finyear share one value, while
        // Logout, Company and Exit share another.
        Login.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, 18));
        Logout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, 34));
        Finyear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 18));
        Company.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 34));
        Exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 34));

        // Items appear in the order added; Company is styled above but not added here.
        addMain.add(Login);
        addMain.add(Logout);
        addMain.add(Finyear);

        addMain.add(StockTransfer);
        addMain.add(OpenBal_Transfer);
        addMain.add(OpeningBalance);

        addMain.add(Exit);
    }

    /**
     * Builds the Master menu by Global_2.Com_Type_Id; each branch chooses which of Customer,
     * Employee, Agent, Admin, interest, bonus and lookup items appear, and only the branch for
     * types 2, 3 and 23 checks user rights.
     */
    private void addMaster_MenuItem()
    {
        Customer.setFont(Global_2.MenuFont);
        Agent.setFont(Global_2.MenuFont);
        Employee.setFont(Global_2.MenuFont);
        Holidays.setFont(Global_2.MenuFont);
        Admin.setFont(Global_2.MenuFont);
        User.setFont(Global_2.MenuFont);
        Pwd.setFont(Global_2.MenuFont);
        Privilege.setFont(Global_2.MenuFont);
        SBFD_Interest.setFont(Global_2.MenuFont);
        JMI_Tc.setFont(Global_2.MenuFont);
        Bonus_Setting.setFont(Global_2.MenuFont);
        JMI_Update_DiscPer.setFont(Global_2.MenuFont);
        JMI_Update_ItemRates.setFont(Global_2.MenuFont);
        JMI_Customer_CreditAmount.setFont(Global_2.MenuFont);
        Customer.setIcon(new ImageIcon(this.getClass().getResource("/Images/Customer.png")));
        Agent.setIcon(new ImageIcon(this.getClass().getResource("/Images/Agent.png")));
        Employee.setIcon(new ImageIcon(this.getClass().getResource("/Images/Employee.png")));
        Holidays.setIcon(new ImageIcon(this.getClass().getResource("/Images/Holiday.png")));
        Admin.setIcon(new ImageIcon(this.getClass().getResource("/Images/administrator.png")));

        User.setIcon(new ImageIcon(this.getClass().getResource("/Images/User.png")));
        Pwd.setIcon(new ImageIcon(this.getClass().getResource("/Images/Pwd.png")));
        Privilege.setIcon(new ImageIcon(this.getClass().getResource("/Images/Privilege.png")));
        SBFD_Interest.setIcon(new ImageIcon(this.getClass().getResource("/Images/Interest.png")));
        JMI_Tc.setIcon(new ImageIcon(this.getClass().getResource("/Images/Certifcate25x25.png")));
        Bonus_Setting.setIcon(new ImageIcon(this.getClass().getResource("/Images/Savings.png")));
        JMI_Update_DiscPer.setIcon(new ImageIcon(this.getClass().getResource("/Images/update30x30.png")));
        JMI_Update_ItemRates.setIcon(new ImageIcon(this.getClass().getResource("/Images/update30x30.png")));
        JMI_Customer_CreditAmount.setIcon(new ImageIcon(this.getClass().getResource("/Images/update30x30.png")));

        // F9 alone, with no modifier, opens the Customer panel whenever the item is in a menu.
        Customer.setAccelerator(KeyStroke.getKeyStroke("F9"));

        // ActionEvent.ALT_MASK has the same value as InputEvent.ALT_MASK, so these are Alt+A,
        // Alt+E, Alt+H and Alt+U.
        Agent.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));

        Employee.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));
        Holidays.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK));
        User.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.ALT_MASK));

        JMI_Trade.setFont(Global_2.MenuFont);
        JMI_SetArea.setFont(Global_2.MenuFont);
        JMI_Religion.setFont(Global_2.MenuFont);
        JMI_Relation.setFont(Global_2.MenuFont);
        JMI_Designation.setFont(Global_2.MenuFont);

        JMI_Trade.setIcon(new ImageIcon(this.getClass().getResource("/Images/Sales.png")));
        JMI_SetArea.setIcon(new ImageIcon(this.getClass().getResource("/Images/Etc25x25.jpg")));
        JMI_Religion.setIcon(new ImageIcon(this.getClass().getResource("/Images/PosthumousRcpt.png")));
        JMI_Relation.setIcon(new ImageIcon(this.getClass().getResource("/Images/L_Type.png")));
        JMI_Designation.setIcon(new ImageIcon(this.getClass().getResource("/Images/etc25x25_1.png")));

        // Types 2, 3 and 23 share the rights-based layout: Customer and Employee always, the admin
        // block only for permitted users.
        if (Global_2.Com_Type_Id == 2 || Global_2.Com_Type_Id == 3 || Global_2.Com_Type_Id == 23)
        {
            addMaster.add(Customer);
            addMaster.add(Employee);

            // Users 1 and 2 pass every check without consulting menu_view; others need the
            // Form_Admin right to see any admin item or the update items.
            if (Global_2.USR_ID == 1 || Global_2.USR_ID == 2 || Global_2.menu_view(Global_2.Form_Admin))
            {
                // Each Admin entry has its own right; e.g. user 5 with Form_Admin and
                // Form_Privilege but neither Form_User nor Form_Password sees an Admin submenu
                // holding only Privilege.
                if (Global_2.USR_ID == 1 || Global_2.USR_ID == 2 || Global_2.menu_view(Global_2.Form_User))
                {
                    Admin.add(User);
                }

                if (Global_2.USR_ID == 1 || Global_2.USR_ID == 2 || Global_2.menu_view(Global_2.Form_Privilege))
                {
                    Admin.add(Privilege);
                }

                if (Global_2.USR_ID == 1 || Global_2.USR_ID == 2 || Global_2.menu_view(Global_2.Form_Password))
                {
                    Admin.add(Pwd);
                }

                // Admin is attached even if none of the three checks above added an item, leaving
                // it an empty submenu.
                addMaster.add(Admin);
                addMaster.add(JMI_Update_DiscPer);
                addMaster.add(JMI_Update_ItemRates);
                addMaster.add(JMI_Customer_CreditAmount);
            }

            // Agent is independent of the user checks and depends only on P_SalesId being 8.
            if (Global_2.P_SalesId == 8)
            {
                addMaster.add(Agent);
            }
        }
        else if (Global_2.Com_Type_Id == 11)
        {
            // Type 11 adds Customer, Employee and Interest Setting with no rights checks and no
            // Admin submenu.
            addMaster.add(Customer);
            addMaster.add(Employee);
            addMaster.add(SBFD_Interest);
        }
        else if (Global_2.Com_Type_Id == 12)
        {

        }
        else if (Global_2.Com_Type_Id == 19)
        {
            // Type 19 grants User, Privilege and Password under Admin to every user, with no
            // menu_view checks.
            addMaster.add(Customer);
            addMaster.add(Employee);
            Admin.add(User);
            Admin.add(Privilege);
            Admin.add(Pwd);
            addMaster.add(Admin);
            addMaster.add(SBFD_Interest);
        }

        else if (Global_2.Com_Type_Id == 17)
        {
            // In this branch Admin is attached without any items being added to it, so it appears
            // as an empty submenu.
            addMaster.add(Customer);
            addMaster.add(Employee);
            addMaster.add(Admin);
            addMaster.add(SBFD_Interest);
        }
        else if (Global_2.Com_Type_Id == 20)
        {
            addMaster.add(Customer);
            addMaster.add(Employee);
        }
        else if (Global_2.Com_Type_Id == 25)
        {
             // Type 25 shows Agent unconditionally, unlike types 2, 3 and 23 where it depends on
             // P_SalesId.
             addMaster.add(Customer);
            addMaster.add(Employee);
            addMaster.add(Agent);
            addMaster.add(SBFD_Interest);
        }
        else if (Global_2.Com_Type_Id == 27)
        {
            // Type 27 fills Admin with all three items for every user before attaching it after
            // Employee.
            Admin.add(User);
            Admin.add(Privilege);
            Admin.add(Pwd);

            addMaster.add(Customer);
            // Bonus Setting sits between Customer and Employee, and only when P_SalesId is 7.
            if(Global_2.P_SalesId==7)
            {
                addMaster.add(Bonus_Setting);
            }
            addMaster.add(Employee);

            addMaster.add(Admin);
        }
        else if (Global_2.Com_Type_Id == 29)
        {
            // Type 29 shows only the T.C item in Master.
            addMaster.add(JMI_Tc);
        }
        else if (Global_2.Com_Type_Id == 30)
        {
            // Type 30 shows Customer and the lookup items for area, trade, designation, religion
            // and relation, without Employee.
            addMaster.add(Customer);
            addMaster.add(JMI_SetArea);
            addMaster.add(JMI_Trade);
            addMaster.add(JMI_Designation);
            addMaster.add(JMI_Religion);
            addMaster.add(JMI_Relation);

        }
        else
        {
            // Any type not matched above, including 0, falls back to Customer and Employee only;
            // type 12 has its own empty branch and so gets none.
            addMaster.add(Customer);
            addMaster.add(Employee);
        }
    }


    /*
     * Menu fields and the builders that set fonts, icons and accelerators and
     * attach the items to the accounts, inventory, stock transfer and vehicle menus.
     */

    /**
     * These are static, so they are created once per class load and shared by every frame
     * instance. The builder methods only style and attach them.
     */
    //************ Voucher Menu ****************//
    public static JMenu vVoucher = new JMenu("Voucher");
    //***********Contra Menu (Bank)************//
    public static JMenu vContra = new JMenu("Contra(Bank)");
    //********** Asset Menu *********//
    public static JMenu vAsset = new JMenu("Asset");
    /**
     * Asset Purchase and Asset Sales form the Asset submenu under Accounts; Audit is styled but
     * not placed in a menu.
     */
    public static JMenuItem vPurchase = new JMenuItem("Asset Purchase");
    public static JMenuItem vSales = new JMenuItem("Asset Sales");
    public static JMenuItem AcAuditor = new JMenuItem("Audit");
    //*****************Inventoy Menu Items ************//
    public static JMenuItem I_Item = new JMenuItem("Item");
    /**
     * Item Batch is always added to Inventory right after Item and shares its icon.
     */
    public static JMenuItem Item_Batch = new JMenuItem("Item Batch");
    public static JMenuItem Sales = new JMenuItem("Sales");
    public static JMenuItem Purchase = new JMenuItem("Purchase");
    public static JMenuItem PReturn = new JMenuItem("Debit Note (P.Return)");
    public static JMenuItem SReturn = new JMenuItem("Credit Note (S.Return)");
    public static JMenuItem SalesOrder = new JMenuItem("Sales Order");
    public static JMenuItem PurOrder = new JMenuItem("Purchase Order");
    public static JMenuItem Damage = new JMenuItem("Damage");
    public static JMenuItem Quotation = new JMenuItem("Quotation");
    public static JMenuItem Estimate = new JMenuItem("Estimate");
    public static JMenuItem Dummy = new JMenuItem("Dummy");
    public static JMenuItem SalesPurLedger = new JMenuItem("Sales Pur Reports");
    /**
     * Manufacturing is added to Inventory only for company types 0, 3 and 27.
     */
    public static JMenuItem Manufacturing = new JMenuItem("Manufacturing");
    // Inventory Reports
    public static JMenu InventoryReports = new JMenu("Reports");
    /**
     * The four audit report items are attached to Inventory directly, below its Reports submenu.
     */
    public static JMenuItem AuditorReports = new JMenuItem("Audit Reports");
    public static JMenuItem ReturnReports = new JMenuItem("Audit Return Reports");
    public static JMenuItem AuditGSTR_3BReports = new JMenuItem("GSTR-3B Reports");
    public static JMenuItem Audit_Item_Qty_Wise_Reports = new JMenuItem("Item Qty Wise Reports");
    public static JMenuItem Moving_Item_PieChart_Reports = new JMenuItem("Fast & Slow Moving Item Reports");
    public static JMenuItem ExpiryItem_Reports = new JMenuItem("Expiry Item Reports");
    public static JMenuItem Check_Sales_Pur_Reports = new JMenuItem("Sales and Sales Itemwise Reports");
    /**
     * Stock Transfer is attached to Inventory only for one company name; every other company gets
     * Check_Sales_Pur_Reports in that place.
     */
    public static JMenuItem JMI_StockTransfer = new JMenuItem("Stock Transfer");
    public static JMenuItem Stock_Reports = new JMenuItem("Stock Reports");
    public static JMenuItem Stock_Liability = new JMenuItem("Stock Liability");
    public static JMenuItem Stock_Value = new JMenuItem("Closing Stock");
    /**
     * Ledger is added first to the Inventory Reports submenu; for company type 12
     * addReports_MenuItem adds it to the Reports menu, and since a Swing component has one parent
     * that move takes it out of Inventory Reports.
     */
    public static JMenuItem Legder_Reports = new JMenuItem("Ledger");
    public static JMenuItem Cash_Flow = new JMenuItem("Cash Flow");
    public static JMenuItem Aging = new JMenuItem("Aging Reports");
    public static JMenuItem Trial_Balance = new JMenuItem("Trial Balance");
    public static JMenuItem PandL_Reports = new JMenuItem("Profit & Loss");
    public static JMenuItem BalanceSheet = new JMenuItem("Balance Sheet");
    public static JMenuItem Search = new JMenuItem("Item Search");
    public static JMenuItem Sales_Categoey_Reports = new JMenuItem("Category Wise Reports");
    public static JMenuItem Daily_Statement = new JMenuItem("Daily Statement");
    public static JMenuItem ClosingStock_Statement = new JMenuItem("Closing Stock Statement");
    public static JMenuItem Bank_Statement = new JMenuItem("Bank Statement");
    public static JMenuItem Payment_Statement = new JMenuItem("Payment Statement");
    public static JMenuItem Receipt_Statement = new JMenuItem("Receipt Statement");
    public static JMenuItem Bank_Daily_Statement = new JMenuItem("Bank Daily Statement");
    public static JMenuItem Outstanding = new JMenuItem("Outstanding");
    public static JMenuItem Purchase_with_Sales = new JMenuItem("Purchase Rate with Sales");
    public static JMenuItem Itemwise_With_GTotal = new JMenuItem("Item wise With Grand Total");
    public static JMenuItem Sales_Wise_Profit = new JMenuItem("Sales Wise Profit(Avg)");
    public static JMenuItem Sales_Wise_Profit_SRate_PRate = new JMenuItem("Sales Wise Profit (S.Rate - P.Rate)");
    //***********Stock Transfer Menu************//
    public static JMenuItem MItem_Branch = new JMenuItem("Branch");
    /**
     * The stock transfer items fill the Stock Transfer menu; AddMenu does not place that menu on
     * the bar.
     */
    public static JMenuItem MItem_Stock_Trfr_From = new JMenuItem("Stock Transfer From");
    public static JMenuItem MItem_Stock_Trfr_To = new JMenuItem("Stock Transfer To");
    public static JMenuItem MItem_Stock_Trfr_Summary = new JMenuItem("Stock Transfer Summary");
    //***********Vehicle Menu************//
    public static JMenuItem V_Vehicle = new JMenuItem("Vehicle");
    /**
     * Job Card and Vehicle share the Vehicle icon and fill the Vehicle menu.
     */
    public static JMenuItem Jmi_JobCard = new JMenuItem("Job Card");
    // School & Colleges Inventory
    public static JMenuItem JMI_Item = new JMenuItem("Item");
    //*************** Accounts MenuItem Function******************//

    private void addAccounts_MenuItem() {
        // JMI_Item is styled for every company, with F8 as its accelerator, but is added to
        // Accounts only for type 12.
        JMI_Item.setFont(Global_2.MenuFont);
        JMI_Item.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));
        JMI_Item.setAccelerator(KeyStroke.getKeyStroke("F8"));
        Voucher.setFont(Global_2.MenuFont);
        AcSetting.setFont(Global_2.MenuFont);
        AcReports.setFont(Global_2.MenuFont);
        AcAuditor.setFont(Global_2.MenuFont);

        vVoucher.setFont(Global_2.MenuFont);
        vReceipt.setFont(Global_2.MenuFont);
        vPayment.setFont(Global_2.MenuFont);
        vJournal.setFont(Global_2.MenuFont);
        // Contra (Bank)
        vContra.setFont(Global_2.MenuFont);
        vDeposit.setFont(Global_2.MenuFont);
        vWithDraw.setFont(Global_2.MenuFont);
        // Asset
        vAsset.setFont(Global_2.MenuFont);
        vSales.setFont(Global_2.MenuFont);
        vPurchase.setFont(Global_2.MenuFont);

        vVoucher.setIcon(new ImageIcon(getClass().getResource("/Images/Vouchers.png")));
        vReceipt.setIcon(new ImageIcon(getClass().getResource("/Images/C_Rcpt.png")));
        vPayment.setIcon(new ImageIcon(getClass().getResource("/Images/C_Divident.png")));
        vJournal.setIcon(new ImageIcon(getClass().getResource("/Images/MF.png")));
        vContra.setIcon(new ImageIcon(getClass().getResource("/Images/Bank25x25.png")));
        vDeposit.setIcon(new ImageIcon(getClass().getResource("/Images/Deposit.png")));
        vWithDraw.setIcon(new ImageIcon(getClass().getResource("/Images/Withdraws.png")));
        vAsset.setIcon(new ImageIcon(getClass().getResource("/Images/Asset25x25.png")));
        vSales.setIcon(new ImageIcon(getClass().getResource("/Images/Sales.png")));
        vPurchase.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase.png")));

        Voucher.setIcon(new ImageIcon(getClass().getResource("/Images/Vouchers.png")));
        AcSetting.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Settings.png")));
        AcReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        // Alt+V for Voucher; AcSetting and AcReports use raw modifier value 35, shared with
        // Printer and Barcode in addSettings_MenuItem.
        Voucher.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.ALT_MASK));
        AcSetting.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 35));
        AcReports.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 35));
        if (Global_2.COM_Name.matches("Example Motors Company")) {
        }

        // Receipt, Payment and Journal fill the Voucher submenu; Deposit and Withdraw fill
        // Contra(Bank); Asset Purchase and Sales fill Asset.
        vVoucher.add(vReceipt);
        vVoucher.add(vPayment);
        vVoucher.add(vJournal);
        vContra.add(vDeposit);
        vContra.add(vWithDraw);
        vAsset.add(vPurchase);
        vAsset.add(vSales);
        // Accounts always holds the three submenus followed by A/c Setting and Reports, whatever
        // the company type.
        addAccounts.add(vVoucher);
        addAccounts.add(vContra);
        addAccounts.add(vAsset);
        addAccounts.add(AcSetting);
        addAccounts.add(AcReports);
        //**************School & College Specfic Menu *********************//
        //*** For School & College management Item SetUp is Compulsoury ***//
        if ((Global_2.Com_Type_Id == 12)) {
            System.out.println("School & College Management .Com_Type_Id-" + Global_2.Com_Type_Id);
            // For type 12 an Item entry is appended to Accounts; it is a separate object from the
            // Inventory I_Item and opens nothing through the listeners registered here.
            addAccounts.add(JMI_Item);
        }
    }

    //****************Inventory menu Item Function *****************//
    private void addInventory_MenuItem() {

        // Styles every Inventory and report item, fills the Reports submenu in a fixed order, then
        // builds the Inventory menu from fixed entries plus items chosen by company type and name.
        Stock_Reports.setFont(Global_2.MenuFont);
        Stock_Liability.setFont(Global_2.MenuFont);
        Stock_Value.setFont(Global_2.MenuFont);
        Legder_Reports.setFont(Global_2.MenuFont);
        Cash_Flow.setFont(Global_2.MenuFont);
        PandL_Reports.setFont(Global_2.MenuFont);
        BalanceSheet.setFont(Global_2.MenuFont);
        Trial_Balance.setFont(Global_2.MenuFont);
        I_Item.setFont(Global_2.MenuFont);
        Item_Batch.setFont(Global_2.MenuFont);
        Sales.setFont(Global_2.MenuFont);
        Purchase.setFont(Global_2.MenuFont);
        SReturn.setFont(Global_2.MenuFont);
        PReturn.setFont(Global_2.MenuFont);
        SalesOrder.setFont(Global_2.MenuFont);
        PurOrder.setFont(Global_2.MenuFont);
        Estimate.setFont(Global_2.MenuFont);
        Quotation.setFont(Global_2.MenuFont);
        Dummy.setFont(Global_2.MenuFont);
        Damage.setFont(Global_2.MenuFont);
        SalesPurLedger.setFont(Global_2.MenuFont);
        Manufacturing.setFont(Global_2.MenuFont);

        addInventory.setFont(Global_2.MenuFont);
        AuditorReports.setFont(Global_2.MenuFont);
        ReturnReports.setFont(Global_2.MenuFont);
        AuditGSTR_3BReports.setFont(Global_2.MenuFont);
        Audit_Item_Qty_Wise_Reports.setFont(Global_2.MenuFont);
        Check_Sales_Pur_Reports.setFont(Global_2.MenuFont);
        InventoryReports.setFont(Global_2.MenuFont);
        Moving_Item_PieChart_Reports.setFont(Global_2.MenuFont);
        ExpiryItem_Reports.setFont(Global_2.MenuFont);
        JMI_StockTransfer.setFont(Global_2.MenuFont);

        Search.setFont(Global_2.MenuFont);
        Aging.setFont(Global_2.MenuFont);
        Sales_Categoey_Reports.setFont(Global_2.MenuFont);
        Daily_Statement.setFont(Global_2.MenuFont);
        ClosingStock_Statement.setFont(Global_2.MenuFont);
        Bank_Statement.setFont(Global_2.MenuFont);
        Receipt_Statement.setFont(Global_2.MenuFont);
        Payment_Statement.setFont(Global_2.MenuFont);
        Outstanding.setFont(Global_2.MenuFont);
        Bank_Daily_Statement.setFont(Global_2.MenuFont);
        Purchase_with_Sales.setFont(Global_2.MenuFont);
        Itemwise_With_GTotal.setFont(Global_2.MenuFont);
        Sales_Wise_Profit.setFont(Global_2.MenuFont);
        Sales_Wise_Profit_SRate_PRate.setFont(Global_2.MenuFont);

        //************************Reports**************************//
        Stock_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Stock_Liability.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Stock_Value.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Legder_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Cash_Flow.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        PandL_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        BalanceSheet.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Trial_Balance.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Search.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Aging.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Categoey_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Daily_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        ClosingStock_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Bank_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Receipt_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Payment_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Outstanding.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Bank_Daily_Statement.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Purchase_with_Sales.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Itemwise_With_GTotal.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Wise_Profit.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Sales_Wise_Profit_SRate_PRate.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));

        // Item and Item Batch both use Item.png; Item carries F8, the same accelerator as JMI_Item
        // in the Accounts builder.
        I_Item.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));
        Item_Batch.setIcon(new ImageIcon(getClass().getResource("/Images/Item.png")));

        Sales.setIcon(new ImageIcon(getClass().getResource("/Images/Sales.png")));
        Purchase.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase.png")));
        SReturn.setIcon(new ImageIcon(getClass().getResource("/Images/SalesReturn.png")));
        PReturn.setIcon(new ImageIcon(getClass().getResource("/Images/PurchaseReturn.png")));
        SalesOrder.setIcon(new ImageIcon(getClass().getResource("/Images/SalesOrder.png")));
        PurOrder.setIcon(new ImageIcon(getClass().getResource("/Images/Purchase_Order.png")));
        Estimate.setIcon(new ImageIcon(getClass().getResource("/Images/HOP25x25.png")));
        Quotation.setIcon(new ImageIcon(getClass().getResource("/Images/Savings.png")));
        Dummy.setIcon(new ImageIcon(getClass().getResource("/Images/Savings.png")));
        Damage.setIcon(new ImageIcon(getClass().getResource("/Images/Damage.png")));
        Manufacturing.setIcon(new ImageIcon(getClass().getResource("/Images/Manufacturing.png")));
        JMI_MF_Raw_Material_Register_rpt.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        AuditorReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        ReturnReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        AuditGSTR_3BReports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        Audit_Item_Qty_Wise_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        InventoryReports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        SalesPurLedger.setIcon(new ImageIcon(getClass().getResource("/Images/GL_Rcpt.png")));
        Check_Sales_Pur_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/GL_Rcpt.png")));
        Moving_Item_PieChart_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/PieChart_25x25.png")));
        ExpiryItem_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/PieChart_25x25.png")));
        JMI_StockTransfer.setIcon(new ImageIcon(getClass().getResource("/Images/data_transfer25x25.png")));
        //*****************Shortcut Keys*********************//
        I_Item.setAccelerator(KeyStroke.getKeyStroke("F8"));
        // F6, F7 and F2 alone open Sales, Purchase and Stock Reports; Manufacturing and Audit
        // Reports use raw modifier values 18 and 34.
        Sales.setAccelerator(KeyStroke.getKeyStroke("F6"));
        Purchase.setAccelerator(KeyStroke.getKeyStroke("F7"));
        Manufacturing.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, 18));
        AuditorReports.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 34));
        Stock_Reports.setAccelerator(KeyStroke.getKeyStroke("F2"));

        // Bussiness Reports
        InventoryReports.add(Stock_Reports);
        // The Reports submenu holds 21 fixed entries, from stock through profit reports, for every
        // company.
        InventoryReports.add(Stock_Liability);
        InventoryReports.add(Stock_Value);
        InventoryReports.add(Legder_Reports);
        InventoryReports.add(Cash_Flow);
        InventoryReports.add(Aging);
        InventoryReports.add(Trial_Balance);
        InventoryReports.add(PandL_Reports);
        InventoryReports.add(BalanceSheet);
        InventoryReports.add(Sales_Categoey_Reports);
        InventoryReports.add(Daily_Statement);
        InventoryReports.add(ClosingStock_Statement);
        InventoryReports.add(Bank_Statement);
        InventoryReports.add(Receipt_Statement);
        InventoryReports.add(Payment_Statement);
        InventoryReports.add(Outstanding);
        InventoryReports.add(Bank_Daily_Statement);
        InventoryReports.add(Purchase_with_Sales);
        InventoryReports.add(Itemwise_With_GTotal);
        InventoryReports.add(Sales_Wise_Profit);
        InventoryReports.add(Sales_Wise_Profit_SRate_PRate);
        // Inventory Add Item
        addInventory.add(Sales);
        // These ten transaction entries come first in Inventory for every company, in this order.
        addInventory.add(Purchase);
        addInventory.add(SReturn);
        addInventory.add(PReturn);
        addInventory.add(Estimate);
        addInventory.add(Quotation);
        addInventory.add(Dummy);
        addInventory.add(Damage);
        addInventory.add(SalesOrder);
        addInventory.add(PurOrder);

        // The name is trimmed before the whole-string match, so leading or trailing spaces do not
        // stop Sales Pur Reports appearing for that one company.
        if (Global_2.COM_Name.trim().matches("Sample Wholesale Ltd.")) {
            addInventory.add(SalesPurLedger);
        }
        addInventory.add(I_Item);
        addInventory.add(Item_Batch);
        // Manufacturing Add Item
        if ((Global_2.Com_Type_Id == 3) || (Global_2.Com_Type_Id == 0)) {
            // Types 0 and 3 get Manufacturing here and type 27 in the next check; no type
            // satisfies both, so the item is added at most once.
            addInventory.add(Manufacturing);
        }
        if ((Global_2.Com_Type_Id == 27)) {
            addInventory.add(Manufacturing);
        }
        // Item Search follows Item Batch for one company name only.
        if (Global_2.COM_Name.matches("Example Motors Company".trim())) {
            addInventory.add(Search);
        }
        // Inventory Reports
        addInventory.add(InventoryReports);
        // The Reports submenu and the four audit items follow for every company; the fast and slow
        // moving chart comes after them.
        addInventory.add(AuditorReports);
        addInventory.add(ReturnReports);
        addInventory.add(AuditGSTR_3BReports);
        addInventory.add(Audit_Item_Qty_Wise_Reports);
        addInventory.add(Moving_Item_PieChart_Reports);
        // Expiry Item Reports is shown only for company type 27.
        if ((Global_2.Com_Type_Id == 27)) {
            addInventory.add(ExpiryItem_Reports);
        }
        // Exactly one of Stock Transfer or the sales check report closes the Inventory menu,
        // chosen by company name.
        if (Global_2.COM_Name.matches("Example Motors Company".trim())) {
            addInventory.add(JMI_StockTransfer);
        } else {
            addInventory.add(Check_Sales_Pur_Reports);
        }
    }
//******Stock Transfer Menu*******//

    private void Stock_Transfer_MenuItem() {
        // Styles the four stock transfer entries with the same report icon and fills the Stock
        // Transfer menu with Branch, To, From and Summary in that order.
        MItem_Branch.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_From.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_To.setFont(Global_2.MenuFont);
        MItem_Stock_Trfr_Summary.setFont(Global_2.MenuFont);
        MItem_Branch.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_From.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_To.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        MItem_Stock_Trfr_Summary.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        addMenu_Stock_Transfer.add(MItem_Branch);
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_To);
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_From);
        addMenu_Stock_Transfer.add(MItem_Stock_Trfr_Summary);
    }
//***********Vehicle Menu************//

    private void addVehicle_MenuItem() {
        // Fills the Vehicle menu with Vehicle and Job Card; AddMenu decides whether the menu is
        // shown.
        V_Vehicle.setFont(Global_2.MenuFont);
        Jmi_JobCard.setFont(Global_2.MenuFont);
        V_Vehicle.setIcon(new ImageIcon(getClass().getResource("/Images/Vehicle.png")));
        Jmi_JobCard.setIcon(new ImageIcon(getClass().getResource("/Images/Vehicle.png")));
        addVehicle.add(V_Vehicle);
        addVehicle.add(Jmi_JobCard);
    }




    /**
     * Report and tool items created at class load; the builders below style them and attach a
     * subset by company name or type.
     */
    public static JMenuItem JMI_Sales_Reports=new JMenuItem ("Sales Reports");
    public static JMenuItem JMI_Sales_Man_Report=new JMenuItem ("Sales Man Report");
    public static JMenuItem JMI_CropImg=new JMenuItem ("Crop Image");
    public static JMenuItem Item_Duplicates=new JMenuItem("Item Duplicates");
    //----------------help----------------//
    public static JMenuItem RemoteAccess=new JMenuItem ("Remote Access");



    public static JMenuItem JMI_Reports=new JMenuItem("Reports");
    public static JMenuItem JMI_Weighing_Machine_Reports=new JMenuItem("Weighing Machine Reports");

    public static JMenuItem I_ExportDaily=new JMenuItem ("Export Daily");
    public static JMenuItem I_ImportDaily=new JMenuItem ("Import Daily");

    public static JMenuItem JMI_rpt_Sales=new JMenuItem("Ledger Reports");
    public static JMenuItem JMI_rpt_Reports=new JMenuItem("Reports");
    public static JMenuItem JMI_rpt_Purchase=new JMenuItem("Purchase Reports");
    public static JMenuItem JMI_rpt_Prawn_Sales=new JMenuItem("Prawn Sales Reports");
    public static JMenuItem JMI_rpt_Prawn_Purchase=new JMenuItem("Prawn Purchase Reports");
    public static JMenuItem JMI_rpt_Expiry=new JMenuItem("Expiry Reports");
    public static JMenuItem JMI_rpt_ActiveCutsomers=new JMenuItem("Active/Non Active Cutsomers");
    public static JMenuItem JMI_MF_Raw_Material_Register_rpt=new JMenuItem("Raw Material Register");
    public static JMenuItem JMI_rpt_FINISHED_ROW_MATERIAL=new JMenuItem("FINISHED GOODS REGISTER");
    public static JMenuItem JMI_rpt_LAB_ROW_MATERIAL_REGISTER=new JMenuItem("LAB ROW MATERIAL REGISTER");
    public static JMenuItem JMI_Diff_Methods_of_Stock_Reports=new JMenuItem("Diff. Type of Stock Reports");
    public static JMenuItem JMI_App_Rcpt_Reports=new JMenuItem("App Receipt Reports");
    public static JMenuItem JMI_App_Ledger=new JMenuItem("Combined Ledger Reports");
    public static JMenuItem JMI_Commission_Agent_Rpt=new JMenuItem("Agent Commission Reports");

    /**
     * Styles the tool items and fills Tools with Backup, Calc, Crop Image and Item Duplicates,
     * plus Currency for one company.
     */
    private void addTools_MenuItem()
    {
        Backup.setFont(Global_2.MenuFont);
        Calc.setFont(Global_2.MenuFont);
        JMI_CropImg.setFont(Global_2.MenuFont);
        EventViewer.setFont(Global_2.MenuFont);
        RemoteAccess.setFont(Global_2.MenuFont);
        Currency.setFont(Global_2.MenuFont);
        Item_Duplicates.setFont(Global_2.MenuFont);

        Backup.setIcon(new ImageIcon(getClass().getResource("/Images/Backup.png")));
        Calc.setIcon(new ImageIcon(getClass().getResource("/Images/MF.png")));
        JMI_CropImg.setIcon(new ImageIcon(getClass().getResource("/Images/Crop25x25.png")));
        Currency.setIcon(new ImageIcon(getClass().getResource("/Images/Manufacturing.png")));
        Item_Duplicates.setIcon(new ImageIcon(getClass().getResource("/Images/Duplicate_25x25.png")));
        // Modifier 0 means the function key alone: F12 for Backup, F11 for Calc.
        Backup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        Calc.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));

        addTools.add(Backup);
        addTools.add(Calc);
        addTools.add(JMI_CropImg);
        addTools.add(Item_Duplicates);
        // The if has no braces, so it guards only the Currency line below it.
        if(Global_2.COM_Name.matches("ZAIN GARMENTS"))
        addTools.add(Currency);
    }

    /**
     * Styles the printer, barcode and settings items and adds them to Settings unless the company
     * type is 12.
     */
    private void addSettings_MenuItem()
    {
        Printer.setFont(Global_2.MenuFont);
        Barcode.setFont(Global_2.MenuFont);
        JMI_Settings.setFont(Global_2.MenuFont);
        Printer.setIcon(new ImageIcon(getClass().getResource("/Images/Printer_Settings.png")));
        Barcode.setIcon(new ImageIcon(getClass().getResource("/Images/Barcode.png")));
        JMI_Settings.setIcon(new ImageIcon(getClass().getResource("/Images/Manufacturing.png")));

        Printer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, 35));
        Barcode.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 35));
        // For type 12 Settings stays empty but AddMenu still places it on the bar.
        if(Global_2.Com_Type_Id!=12)
        {
            addSettings.add(Printer);
            addSettings.add(Barcode);
            addSettings.add(JMI_Settings);
        }

    }

    /**
     * Fills Help with Login Log, Password Log, Event Viewer, Contents and About for every company;
     * EventViewer's font is also set in addTools_MenuItem.
     */
    private void addHelp_MenuItem()
    {

        JMI_About.setFont(Global_2.MenuFont);
        JMI_Contents.setFont(Global_2.MenuFont);
        EventViewer.setFont(Global_2.MenuFont);
        JMI_LoginLog.setFont(Global_2.MenuFont);
        JMI_Pwd_Change.setFont(Global_2.MenuFont);

        JMI_About.setIcon(new ImageIcon(getClass().getResource("/Images/About_Us.png")));
        JMI_Contents.setIcon(new ImageIcon(getClass().getResource("/Images/Help.png")));
        EventViewer.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        JMI_LoginLog.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        JMI_Pwd_Change.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));

        addHelp.add(JMI_LoginLog);
        addHelp.add(JMI_Pwd_Change);
        addHelp.add(EventViewer);
        addHelp.add(JMI_Contents);
        addHelp.add(JMI_About);

    }

    /**
     * Styles and fills the Hospital, Doctors and Lab menus in every case; AddMenu shows them only
     * when isJournalSMS is 3.
     */
    private void addHospitals_MenuItem()
    {
        JMI_H_OP.setFont(Global_2.MenuFont);
        JMI_H_Departments.setFont(Global_2.MenuFont);
        JMI_H_Doctor.setFont(Global_2.MenuFont);
        JMI_H_Dr_Schedules.setFont(Global_2.MenuFont);

        JMI_L_Dep_Reg.setFont(Global_2.MenuFont);
        JMI_L_TestName.setFont(Global_2.MenuFont);
        JMI_L_TestBills.setFont(Global_2.MenuFont);
        JMI_L_TestRprts.setFont(Global_2.MenuFont);
        JMI_L_Test_Options.setFont(Global_2.MenuFont);
        JMI_L_Test_Options.setIcon(new ImageIcon(getClass().getResource("/Images/Agent.png")));
        JMI_H_OP.setIcon(new ImageIcon(getClass().getResource("/Images/HOP25x25.png")));
        JMI_H_Departments.setIcon(new ImageIcon(getClass().getResource("/Images/HDep25x25.png")));
        JMI_H_Doctor.setIcon(new ImageIcon(getClass().getResource("/Images/HDr25x25.png")));
        JMI_H_Dr_Schedules.setIcon(new ImageIcon(getClass().getResource("/Images/Hwatch25x25.png")));

        JMI_L_Dep_Reg.setIcon(new ImageIcon(getClass().getResource("/Images/HDep_25x25.png")));
        JMI_L_TestName.setIcon(new ImageIcon(getClass().getResource("/Images/HLab25x25.png")));
        JMI_L_TestBills.setIcon(new ImageIcon(getClass().getResource("/Images/GL_Rcpt.png")));
        JMI_L_TestRprts.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));

        // Hospital holds OP Reg and Department Reg; Doctors holds Dr's Schedule before Doctor Reg.
        addHospital.add(JMI_H_OP);
        addHospital.add(JMI_H_Departments);

        addDoctors.add(JMI_H_Dr_Schedules);
        addDoctors.add(JMI_H_Doctor);

        // Lab lists billing and reports first, then the setup entries for departments, test names
        // and options.
        addLab.add(JMI_L_TestBills);
        addLab.add(JMI_L_TestRprts);

        addLab.add(JMI_L_Dep_Reg);
        addLab.add(JMI_L_TestName);
        addLab.add(JMI_L_Test_Options);
    }

    /**
     * Styles the report items and fills the Reports menu: one chain of conditions, first by
     * company name, then by type, chooses a group, and four common entries are always appended.
     */
    private void addReports_MenuItem()
    {
        JMI_Reports.setFont(Global_2.MenuFont);
        JMI_Weighing_Machine_Reports.setFont(Global_2.MenuFont);
        JMI_Sales_Man_Report.setFont(Global_2.MenuFont);
        JMI_rpt_Purchase.setFont(Global_2.MenuFont);
        JMI_rpt_Sales.setFont(Global_2.MenuFont);
        JMI_rpt_Prawn_Purchase.setFont(Global_2.MenuFont);
        JMI_rpt_Prawn_Sales.setFont(Global_2.MenuFont);
        JMI_rpt_Expiry.setFont(Global_2.MenuFont);
        JMI_rpt_ActiveCutsomers.setFont(Global_2.MenuFont);
        JMI_Sales_Reports.setFont(Global_2.MenuFont);
        JMI_MF_Raw_Material_Register_rpt.setFont(Global_2.MenuFont);
        JMI_rpt_FINISHED_ROW_MATERIAL.setFont(Global_2.MenuFont);
        JMI_rpt_LAB_ROW_MATERIAL_REGISTER.setFont(Global_2.MenuFont);
        JMI_Diff_Methods_of_Stock_Reports.setFont(Global_2.MenuFont);
        JMI_rpt_Reports.setFont(Global_2.MenuFont);
        Legder_Reports.setFont(Global_2.MenuFont);
        I_ImportDaily.setFont(Global_2.MenuFont);
        I_ExportDaily.setFont(Global_2.MenuFont);
        JMI_App_Rcpt_Reports.setFont(Global_2.MenuFont);
        JMI_App_Ledger.setFont(Global_2.MenuFont);
        JMI_Commission_Agent_Rpt.setFont(Global_2.MenuFont);

        // Every report entry here uses the same report icon.
        JMI_Diff_Methods_of_Stock_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        Legder_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        I_ImportDaily.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        I_ExportDaily.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_rpt_ActiveCutsomers.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_MF_Raw_Material_Register_rpt.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_rpt_FINISHED_ROW_MATERIAL.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_rpt_LAB_ROW_MATERIAL_REGISTER.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_App_Rcpt_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_App_Ledger.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_Commission_Agent_Rpt.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_Weighing_Machine_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_Sales_Man_Report.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_Sales_Reports.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_rpt_Prawn_Purchase.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));
        JMI_rpt_Prawn_Sales.setIcon(new ImageIcon(getClass().getResource("/Images/C_Reports.png")));

        // company specific report entries
        if(Global_2.COM_Name.matches("WECare Trading Co.".trim()))
        {
            // First branch checked: this company name wins even over the type 27 and type 4 branch
            // below, and gets import, export and active customers.
            addReports.add(I_ImportDaily);
            addReports.add(I_ExportDaily);
            addReports.add(JMI_rpt_ActiveCutsomers);
        }
        else if(Global_2.COM_Name.matches("4S DISTRIBUTORS") || Global_2.COM_Name.matches("METRO PAINTS"))
        {
            // Either of two company names gets the single combined Reports entry.
            addReports.add(JMI_rpt_Reports);
        }
        else if(Global_2.Com_Type_Id==27 || Global_2.Com_Type_Id==4)
        {
            // Types 27 and 4 get five stock and register reports; with the four common entries
            // below the menu then holds nine items.
            addReports.add(JMI_rpt_Expiry);
            addReports.add(JMI_MF_Raw_Material_Register_rpt);
            addReports.add(JMI_rpt_FINISHED_ROW_MATERIAL);
            addReports.add(JMI_rpt_LAB_ROW_MATERIAL_REGISTER);
            addReports.add(JMI_Diff_Methods_of_Stock_Reports);
        }
        else if(Global_2.Com_Type_Id==12)
        {
            // For type 12 this re-parents Ledger from the Inventory Reports submenu into the
            // Reports menu.
            addReports.add(Legder_Reports);
        }
        else if(Global_2.COM_Name.matches("ITALIAN MARK") && Global_2.GSTIN.length()<5)
        {
            // The GSTIN length test runs only when the name matches, because && stops at the first
            // false operand; a GSTIN of fewer than 5 characters is required.
            addReports.add(JMI_App_Rcpt_Reports);
            addReports.add(JMI_App_Ledger);
        }
        else if(Global_2.COM_Name.matches("MANAKKIL BUILDWARE"))
        {
            // This company gets agent commission and active customer reports.
            addReports.add(JMI_Commission_Agent_Rpt);
            addReports.add(JMI_rpt_ActiveCutsomers);
        }
        else
        {
            // Any company not caught above gets the weighing machine report as its single specific
            // entry.
            addReports.add(JMI_Weighing_Machine_Reports);
        }

        // Salesman, sales and the two prawn reports end the menu for every company.
        addReports.add(JMI_Sales_Man_Report);
        addReports.add(JMI_Sales_Reports);
        addReports.add(JMI_rpt_Prawn_Sales);
        addReports.add(JMI_rpt_Prawn_Purchase);
    }



    /**
     * Opens the financial year panel in a new tab; unlike most listeners it sets no tab title, so
     * only the header label names the tab.
     */
    class Finyear_ActionListener  implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
      {
        try
        {
            // The panel is built before the tab limit check, so its constructor runs even when no
            // tab is opened.
            NewFinYear Mitem=new NewFinYear();
            Mitem.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
            JPanel tab1 = new JPanel();
            JPanel tab2=new JPanel();
            tab2.setSize(500,200);
            tab2.add(Mitem,InfineLib_2.light_blue);
            tab1.add(tab2);
            tab1.setOpaque(false);
            tab2.setOpaque(false);
            Mitem.setOpaque(false);

            // When InfineLib_2.TabCount_GreaterThan_7 returns true the handler returns before
            // adding a tab, tabCounter stays unchanged and the built panel is discarded.
            if (InfineLib_2.TabCount_GreaterThan_7(MDIFormTP_Batch.tabbedPane))
            return;

            // addTab appends at the end, so the new tab's index is getTabCount() - 1, which the
            // selection below uses.
            MDIFormTP_Batch.tabbedPane.addTab(null ,tab1);

            if(tabCounter!=0){
               Icon icon = new ImageIcon(getClass().getResource("/Images/Finyear.png"));
               // indexOfComponent locates the new tab by its content panel, and the header's close
               // button later removes that same panel.
               MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),MDIFormTP_Batch.getTitlePanel(MDIFormTP_Batch.tabbedPane,tab1 ,"  FinYear  ", icon));
	       MDIFormTP_Batch.tabbedPane.setSelectedIndex(MDIFormTP_Batch.tabbedPane.getTabCount()-1);
            }
            // Incremented only after the tab and header are in place; an exception earlier skips
            // it.
            tabCounter++;
        }
        catch(Exception ex)
        {
            // Errors in building the panel or loading the icon are shown with a null parent and
            // the frame stays as it was.
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }
      }
    }

    class Company_ActionListener  implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
      {
      }
    }


    /**
     * Opens the stock transfer panel in a new tab following the same sequence as Finyear, then
     * also stores a tab title.
     */
    class  Finyear_StockTransfer_ActionListener  implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
      {
        try
        {
            StockTransfer_Fin_Pnl Mitem=new StockTransfer_Fin_Pnl();
            Mitem.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
            JPanel tab1 = new JPanel();
            JPanel tab2=new JPanel();
            tab2.setSize(500,200);
            tab2.add(Mitem,InfineLib_2.light_blue);
            tab1.add(tab2);
            tab1.setOpaque(false);
            tab2.setOpaque(false);
            Mitem.setOpaque(false);

            if (InfineLib_2.TabCount_GreaterThan_7(MDIFormTP_Batch.tabbedPane))
            return;

            MDIFormTP_Batch.tabbedPane.addTab(null ,tab1);

            if(tabCounter!=0){
               Icon icon = new ImageIcon(getClass().getResource("/Images/stocktransfer25x25.png"));
               MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),MDIFormTP_Batch.getTitlePanel(MDIFormTP_Batch.tabbedPane,tab1 ,"  Stock Transfer  ", icon));
	       MDIFormTP_Batch.tabbedPane.setSelectedIndex(MDIFormTP_Batch.tabbedPane.getTabCount()-1);
               // The custom header is what the tab displays; this title is kept for lookups such
               // as getTitleAt, as in tabbedPan_Status.
               MDIFormTP_Batch.tabbedPane.setTitleAt(MDIFormTP_Batch.tabbedPane.getTabCount()-1,"StockTransfer_Fin_Pnl");
            }
            tabCounter++;
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }
      }
    }

    /**
     * Opens the opening balance transfer panel in a new tab with the stocktransfer icon and a
     * stored title naming the panel class.
     */
    class  Opening_Balance_Transfer_ActionListener  implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
      {
        try
        {
            OpeningBalance_Transfer_Fin_Pnl Mitem=new OpeningBalance_Transfer_Fin_Pnl();
            Mitem.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
            JPanel tab1 = new JPanel();
            JPanel tab2=new JPanel();
            tab2.setSize(500,200);
            tab2.add(Mitem,InfineLib_2.light_blue);
            tab1.add(tab2);
            tab1.setOpaque(false);
            tab2.setOpaque(false);
            Mitem.setOpaque(false);

            if (InfineLib_2.TabCount_GreaterThan_7(MDIFormTP_Batch.tabbedPane))
            return;

            MDIFormTP_Batch.tabbedPane.addTab(null ,tab1);

            if(tabCounter!=0){
               Icon icon = new ImageIcon(getClass().getResource("/Images/stocktransfer25x25.png"));
               MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),MDIFormTP_Batch.getTitlePanel(MDIFormTP_Batch.tabbedPane,tab1 ,"  Transfer Opening Balance  ", icon));
	       MDIFormTP_Batch.tabbedPane.setSelectedIndex(MDIFormTP_Batch.tabbedPane.getTabCount()-1);
               MDIFormTP_Batch.tabbedPane.setTitleAt(MDIFormTP_Batch.tabbedPane.getTabCount()-1,"OpeningBalance_Transfer_Fin_Pnl");
            }
            tabCounter++;
        }
        catch(Exception ex)
        {
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }
      }
    }






    /**
     * Confirms exit; on Yes it either ends the JVM at once or, for auto-backup on a local
     * database, hands the exit to a timer thread after scheduling the backup.
     */
    class Exit_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Exit?", "-Exit-", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // OK_OPTION and YES_OPTION are both 0, so a Yes answer passes this test.
                if (Update_response == JOptionPane.OK_OPTION) {
                    // Both conditions are needed: AutoBkup must be 1 and the database host text
                    // must match localhost exactly after trimming.
                    if (Global_2.AutoBkup == 1 && Global_2.localhost.toString().trim().matches("localhost".trim())) {

                        // AutoBkupTime is expected as "H:M", e.g. "22:30" gives hour = 22 and
                        // minute = 30. If there is no colon, or a part is not a number, an
                        // exception is thrown. The catch below shows it and System.exit is not
                        // reached.
                        String[] parts = Global_2.AutoBkupTime.split(":"); //Splits the string into parts
                        int hour = Integer.parseInt(parts[0]); //Gets first string seperated by :
                        int minute = Integer.parseInt(parts[1]); //Gets second string seperated by :

                        System.out.println("part1- "+hour+" part2-"+minute);

                        Calendar calendar = Calendar.getInstance();
                        // Setting DAY_OF_WEEK to its own current value keeps today's date, so only
                        // hour, minute and second change.
                        calendar.set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK)); // today
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        Date time = calendar.getTime();
                        System.out.println("time "+time);

                        java.util.Timer timer = new java.util.Timer();
                        // A java.util.Timer runs a task whose time has passed at once, and its
                        // thread is not a daemon, so the JVM stays alive until the exit task runs;
                        // e.g. with 22:30 and the clock at 23:00 the backup is due first.
                        timer.schedule(new AutoBackUp(), time);
                        // The program ends on the timer's thread: after the backup when its time
                        // today has come, else at once.
                        timer.schedule(new java.util.TimerTask() { public void run() { System.exit(0); } }, new Date());
                        // Returning here keeps the event thread from calling System.exit itself;
                        // the window stays open until the timer's exit task runs.
                        return;
                    }
                    // Reached, on a Yes answer, when no backup was scheduled.
                    System.exit(0);
                }
            } catch (Exception ex) {
                // A parse error in AutoBkupTime, such as a missing colon, ends here, and the
                // program keeps running.
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the customer panel in a new tab; it differs from most listeners in that tab2 is placed
     * in tab1 only after the tab limit check passes.
     */
    class Customer_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab1.setOpaque(false);
                tab2.setOpaque(false);

                System.out.println("Global.Com_Type_Id =" + Global_2.Com_Type_Id);
                // Construction of Customer_Pnl happens before the limit check, so any work in its
                // constructor runs even if the tab is refused.
                Customer_Pnl Mitem = new Customer_Pnl();

                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab2.setSize(800, 460);
                Mitem.setOpaque(false);

                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }

                // Nesting happens after the limit check, so a refused open leaves tab1 empty and
                // unreferenced.
                tab1.add(tab2);
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);

                // tabCounter is at least 1 (desktopPane() counts the startup tab), so this tab gets
                // its icon, title and selection. The same holds in every handler below.
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Customer.png"));
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(MDIFormTP_Batch.tabbedPane, tab1, "  Customer  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    MDIFormTP_Batch.tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Customer_Pnl");
                }
                tabCounter++;

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the agent panel in a new tab with a 920 x 630 size set on the wrapper panel before
     * nesting.
     */
    class Agent_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Agent_Pnl Mitem = new Agent_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.setSize(920, 630);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                // The panel is added only after the limit check, which returns without changing
                // tabCounter.
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);

                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Agent.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Agent Creation  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Agent_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }


    /**
     * Opens the trade name panel in a new tab; its header title carries extra trailing spaces,
     * which widen the tab header.
     */
    class Trade_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Trade Mitem = new Trade();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.setSize(1000, 450);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);

                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/etc25x25_1.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Trade Name     ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Trade");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    class Holidays_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    /**
     * Opens the user creation panel in a new tab; unlike the others it also sets the panel's own
     * size and a white background on tab1.
     */
    class User_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                User_Pnl Mitem = new User_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                // Both the panel and its wrapper are sized 900 x 350 before nesting.
                Mitem.setSize(900, 350);
                tab2.setSize(900, 350);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                // tab1 was made transparent just above, so this white background does not paint.
                tab1.setBackground(Color.white);
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/User.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  User Creation  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "User_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the password reset panel in a new tab, wrapped in a 500 x 300 panel.
     */
    class Pwd_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Pwd_Reset_Pnl Mitem = new Pwd_Reset_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.setSize(500, 300);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Pwd.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  User Pwd Reset  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Pwd_Reset_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the privilege panel sized from the screen rather than a fixed size.
     */
    class Privillage_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                // Preferred size is the screen less 50 px wide and 175 px high, e.g. 1870 x 905 on
                // a 1920 x 1080 screen.
                dim.setSize(dim.width - 50, dim.height - 175);
                Privilege_Pnl Mitem = new Privilege_Pnl();
                // FlowLayout lays out by preferred size, so this value is what the nested panels
                // give the privilege panel.
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Privilege.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Privilege  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Privilege_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    class Staff_Attendance_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }





    /**
     * Opens the account settings panel in a new tab, wrapped in a 700 x 550 panel.
     */
    class AcSettings_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                AcSetting_Pnl Mitem = new AcSetting_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.setSize(700, 550);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Ac_Settings.png"));
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  A/c Settings  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "AcSetting_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the voucher reports panel in a new tab with the same 700 x 550 wrapper as account
     * settings.
     */
    class V_Reports_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Voucher_Reports_Pnl Mitem = new Voucher_Reports_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab2.setSize(700, 550);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);

                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Ac_Reports.png"));
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Voucher Reports  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Voucher_Reports_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the receipt entry panel in a new tab, sized from the screen like the privilege panel.
     */
    class vReceipt_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                // Screen less 50 by 175 px, e.g. 1366 x 768 gives 1316 x 593.
                dim.setSize(dim.width - 50, dim.height - 175);

                vReceipt_Pnl Mitem = new vReceipt_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                Mitem.setPreferredSize(dim);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/C_Rcpt.png"));
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Receipt  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "vReceipt_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens the payment entry panel in a new tab, sized from the screen the same way as the
     * receipt panel.
     */
    class vPayment_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width - 50, dim.height - 175);

                vPayment_Pnl Mitem = new vPayment_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                Mitem.setPreferredSize(dim);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);
                tab2.setOpaque(false);
                Mitem.setOpaque(false);
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);
                if (tabCounter != 0) {
                    Icon icon = new ImageIcon(getClass().getResource("/Images/C_Divident.png"));
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(tabbedPane, tab1, "  Payment  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "vPayment_Pnl");
                }
                tabCounter++;
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }



    /**
     * Opens the journal panel in a new tab, sized from the screen like the receipt and payment
     * panels.
     */
    class vJournal_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            // For a 1920 x 1080 screen the preferred size becomes 1870 x 905.
            dim.setSize( dim.width-50 , dim.height-175 );

               vJournal_Pnl_New Mitem = new vJournal_Pnl_New();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               // The default FlowLayout of panel1 sizes its children by preferred size, as in the
               // Deposit and Withdraw listeners.
               Mitem.setPreferredSize(dim);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               // A refused open returns before addTab, leaving tabCounter and the selected tab
               // unchanged.
               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               // All listeners share tabCounter, which desktopPane() starts at 1 for the startup
               // tab, so every tab gets the header and selection, whichever listener opens it.
               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/MF.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Journal  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "vJournal_Pnl_New" );
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the bank deposit panel in a new tab with a screen-derived preferred size.
     */
    class vDeposit_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               // The panel is built first and then sized; screen less 50 by 175 px as in the
               // journal listener.
               Deposit_Pnl Mitem = new Deposit_Pnl();
               Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
               dim.setSize( dim.width-50 , dim.height-175 );

               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               Mitem.setPreferredSize(dim);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Deposit.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Bank(Deposit)  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Deposit_Pnl" );
               }
               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the bank withdrawal panel in a new tab, mirroring the deposit listener.
     */
    class vWithdraw_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {

               Withdraw_Pnl Mitem = new Withdraw_Pnl();
               Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
               dim.setSize( dim.width-50 , dim.height-175 );

               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               Mitem.setPreferredSize(dim);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Withdraws.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Bank(Withdraw)  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Withdraw_Pnl" );
               }
               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
        }
    }
    /**
     * Opens the database backup panel in a new tab with a fixed 500 x 330 wrapper size.
     */
    class SqlDataBase_Bkup_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {

               BackUp_Pnl Mitem = new BackUp_Pnl();

               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(500 , 330);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Backup.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  DB Backup  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "BackUp_Pnl" );
               }
               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
        }
    }

    /**
     * Opens the calculator in a new tab; no title is stored, so getTitleAt does not name it.
     */
    class Calc_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {

               Calc_Pnl Mitem = new Calc_Pnl();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(500 , 330);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/MF.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Calculator  " , icon ));
                   // The new tab is selected, but unlike the backup listener no title is set with
                   // setTitleAt.
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }

    /**
     * Opens the number-to-word conversion panel in a new tab; no title is stored for it.
     */
    class Currency_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();
               ConvertionNumberToWord_From_Item Mitem = new ConvertionNumberToWord_From_Item();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               // Wrapper sized 1085 x 300, the same figures the Settings listener uses.
               panel1.setSize(1085 , 300);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Manufacturing.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Currency Convertion  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the printer settings panel in a new tab, wrapped in an 850 x 450 panel.
     */
    class PrintSettings_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {

               Printer_Pnl Mitem = new Printer_Pnl();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(850 , 450);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Printer_Settings.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Printer Settings  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Printer_Pnl" );
               }
               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the barcode printing panel in a new tab with a 420 x 300 wrapper.
     */
    class BarcodePrint_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();
               Barcode_Print_From_Text_File Mitem = new Barcode_Print_From_Text_File();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               panel1.setSize( 420 , 300);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {
                   Icon icon = new ImageIcon(getClass().getResource("/Images/Barcode.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Barcode Print  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   // The stored title is a fixed string that differs from the panel class name
                   // used above.
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Barcode_SprMrkt_Pnl" );
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the general settings panel in a new tab with the stored title Settings.
     */
    class Settings_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();
               Settings_2 Mitem = new Settings_2();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               panel1.setSize(1085 , 300);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);

               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/Manufacturing.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Settings  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Settings" );
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the outpatient registration panel in a new tab with a 1030 x 500 wrapper, the size
     * shared by the hospital and lab setup listeners.
     */
    class OP_Reg_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               OP_Reg Mitem = new OP_Reg();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(1030 , 500);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/HOP25x25.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  OP Reg  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "OP_Reg" );
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the hospital department panel in a new tab; its layout steps match the OP registration
     * listener.
     */
    class H_DepReg_ActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               Dprmnt Mitem = new Dprmnt();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(1030 , 500);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/HDep25x25.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Department Reg  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Dprmnt" );
               }

               tabCounter++;
        }
        catch (Exception e)
        {JOptionPane.showMessageDialog(null, e.getMessage());}
        }
    }
    /**
     * Opens the doctor registration panel in a new tab with the doctor icon and a stored title
     * naming the panel class.
     */
    class Doctor_Reg_ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               Doctor_Master Mitem = new Doctor_Master();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               panel1.setSize(1030 , 500);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {

                   Icon icon = new ImageIcon(getClass().getResource("/Images/HDr25x25.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Doctor Reg  " , icon ));
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Doctor_Master" );
               }

               tabCounter++;
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }

    /*
     * Main frame of the application. Holds the action listeners that open each
     * module's panel in a new tab of the main tabbed pane, the file manager and
     * about dialogs, the program entry point, and the shared menu objects.
     */



    class Dr_Schedule_ActionListener implements ActionListener{
        /**
         * Opens the doctor schedule panel in a new tab, following the same build, limit check, add
         * and header sequence as the hospital listeners.
         */
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Doctor_Schedule Mitem = new Doctor_Schedule();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel(); tab2.setSize(1030, 500);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tabbedPane.addTab(null,  tab1);
                // tabCounter starts at 1 (desktopPane() counts the startup tab), so every tab gets
                // the icon and label panel and becomes the selected tab. The same rule holds in
                // every listener below.
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Hwatch25x25.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Dr's Schedule  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "Doctor_Schedule");
                }
                // The counter only grows, because nothing shown here decrements it. It is skipped
                // when an exception is thrown after addTab, such as a missing icon, and in that
                // case the new tab stays in the pane.
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the laboratory department panel in a new tab with a 1030 x 500 wrapper.
     */
    class Lab_Dep_Reg_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                LaboratoryDpmnt Mitem = new LaboratoryDpmnt();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel(); tab2.setSize(1030, 500);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/HDep_25x25.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Lab Department Reg  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "LaboratoryDpmnt");
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the lab test name panel in a new tab and stores its class name as the title.
     */
    class Lab_TestName_Reg_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                LabTestName Mitem = new LabTestName();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel(); tab2.setSize(1030, 500);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/HLab25x25.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Lab Test Name  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "LabTestName");
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the test billing panel sized from the screen; it runs the limit check before nesting
     * the panel, so a refused open leaves the wrappers empty.
     */
    class Lab_Bill_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                // Screen less 40 px wide and 180 px high, e.g. 1880 x 900 on a 1920 x 1080 screen;
                // it becomes both preferred and current size.
                dim.setSize(dim.width-40, dim.height-180);
                Test_Bill_New_pnl Mitem = new Test_Bill_New_pnl();
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder()); Mitem.setSize(dim);
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                // The panel is constructed before this check, so its constructor still runs when
                // the tab limit refuses it.
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/C_Reports.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Test Bills  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the lab test report panel sized from the screen, with the same check-then-nest order
     * as the billing listener and no stored title.
     */
    class Lab_Test_Rpt_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width-40, dim.height-180);
                Lab_Test_Rprt_New Mitem = new Lab_Test_Rprt_New();  System.out.println("Lab_Test_Rprt_New.......");
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder()); Mitem.setSize(dim);
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/C_Reports.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Lab Test Reports  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };


    /**
     * Opens the lab test options panel with the Agent icon; the stored title is a fixed string
     * unrelated to the panel class.
     */
    class Lab_Test_Options_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Test_Options Mitem = new Test_Options();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel(); tab2.setSize(1030, 500);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Agent.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Lab Test Options  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "LabTest_Rprt");
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the event viewer panel in a new tab with a preferred size of the screen less 40 by 180
     * px and no stored title.
     */
    class EventViewer_Reports_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width-40, dim.height-180);
                EventViewer Mitem = new EventViewer();
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Ac_Reports.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Event Viewer  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the login log panel in a new tab, sized from the screen the same way as the event
     * viewer.
     */
    class LoginLog_Reports_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width-40, dim.height-180);
                LoginLog_Pnl Mitem = new LoginLog_Pnl();
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Ac_Reports.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Login Log  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens the password log panel in a new tab; its header text has two leading spaces and one
     * trailing space.
     */
    class PwdLog_Reports_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width-40, dim.height-180);
                Pwd_Log_Pnl Mitem = new Pwd_Log_Pnl();
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tabbedPane.addTab(null,  tab1);
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Ac_Reports.png"));
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Password Log ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1);
                }
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Shows the About window as a separate window rather than a tab, fixed at 656 x 620, centred
     * and kept above other windows.
     */
    class AboutUs_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                // Refreshes the monitor size in Global_2 from the current screen before the window
                // is created, so the About constructor can read current values.
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width;
                About abt = new About();
                abt.setSize(656, 620);
                abt.setTitle("About Us");
                abt.getContentPane().setBackground(InfineLib_2.light_blue);
                abt.setResizable(false);
                // The look and feel is applied to this window alone before it is positioned and
                // shown.
                LookFeel.setLookFeel(abt, "nimbus");
                abt.setLocationRelativeTo(null);
                abt.setIconImage(new ImageIcon(getClass().getResource("/Images/InfineIcon.png")).getImage());
                // Always on top keeps the window in front of the main frame until it is closed.
                abt.setAlwaysOnTop(true);
                abt.setVisible(true);
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Opens a separate file manager frame whose content comes from FileManager.getGui.
     */
    class FileManager_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width;
                JFrame f = new JFrame("FileMan");
                // DISPOSE_ON_CLOSE closes only this window; the main frame and JVM keep running.
                f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                final FileManager fileManager = new FileManager();
                f.setContentPane(fileManager.getGui());
                try {
                  // The icons are looked up next to the FileManager class; a missing file leaves a
                  // null URL, ImageIO.read then throws, and the inner catch keeps the default
                  // icons.
                  URL urlBig = fileManager.getClass().getResource("fm-icon-32x32.png");
                  URL urlSmall = fileManager.getClass().getResource("fm-icon-16x16.png");
                  java.util.List<Image> images = new ArrayList<Image>();
                  images.add(ImageIO.read(urlBig));
                  images.add(ImageIO.read(urlSmall));
                  f.setIconImages(images);
                } catch (Exception e) {
                  // missing icons are ignored
                }
                // pack sizes the frame from its content before it is shown, and the platform
                // chooses its position.
                f.pack();
                f.setLocationByPlatform(true);
                f.setVisible(true);
                // Called after the frame is visible, so the root listing is shown in a window that
                // already exists.
                fileManager.showRootFile();
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }
    };

    /**
     * Entry point: builds the frame, whose constructor may end the JVM in the expiry check, then
     * sizes and styles it and shows it.
     */
    public static void main(String[] args) {
        final MDIFormTP_Batch desktopFrame = new MDIFormTP_Batch();
        final JToolBar toolbar = new JToolBar("Applications");

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame takes the full screen width and the height less 40 px, e.g. 1920 x 1040 on a
        // 1920 x 1080 screen.
        desktopFrame.setSize(dim.width, dim.height-40);
        // Set only after construction, so setJLabel positioned its labels with the values Global_2
        // held before this line.
        Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width;

        LookFeel.setLookFeel(desktopFrame, "nimbus");

        desktopFrame.getContentPane().setBackground(InfineLib_2.light_blue);

        // The second call replaces the first, so closing the main window ends the JVM.
        desktopFrame.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        desktopFrame.setDefaultCloseOperation( EXIT_ON_CLOSE );

        // The content pane's BorderLayout holds Global_2.panel in the centre, so this toolbar sits
        // above the tabs.
        desktopFrame.add(toolbar, BorderLayout.PAGE_START);

        // Showing the frame last means every menu, tab and listener is in place before the user
        // can interact.
        desktopFrame.setVisible(true);
    }

    /**
     * Further static menus, each created at class load with padded labels; the builders shown here
     * neither fill them nor attach them to the bar.
     */
    public static JMenu addCommittee                        = new JMenu(" Committee ");
    public static JMenu addSB_FD                            = new JMenu(" SB / FD ");
    public static JMenu addSambadhyam                       = new JMenu(" Sambadhyam ");
    public static JMenu addLoan                             = new JMenu("   Loan   ");
    public static JMenu addGold                             = new JMenu("   Gold Loan   ");
    public static JMenu addMF                               = new JMenu("   MF   ");
    public static JMenu addNP                               = new JMenu("   Nikshepa Pathathi   ");
    public static JMenu addPosthumousFund                   = new JMenu(" Posthumous Fund ");
    public static JMenu addResorts                          = new JMenu(" Resorts ");
    public static JMenu addRestaurant                       = new JMenu(" Restaurant ");
    public static JMenu addMagazine                         = new JMenu(" Magazine ");
    public static JMenu addHarbour                          = new JMenu(" Harbour ");
    public static JMenu addService                          = new JMenu(" Service ");
    public static JMenu addHWService                        = new JMenu(" H/W Service ");
    public static JMenu addStudent                          = new JMenu(" Student ");
    public static JMenu addTeacher                          = new JMenu(" Teacher ");
    public static JMenu addSMS                              = new JMenu(" SMS ");

}
