/*
 * Shows an undecorated login window over a background image, reads server and database settings
 * from a local config file, and checks the typed credentials against the Users table using the MD5
 * of the password. On success it loads the user's company, default financial year and the
 * privilege row into static Global_2 fields. It can also write a login record to a separate log
 * database and schedule a backup. It then closes itself and opens MDIFormTP_Batch. Settings flow
 * one way: Global_2 values are copied into InfineLib_2 before each new DbConn is built, so the
 * order read config, copy, connect must hold. A global key dispatcher adds hidden shortcuts for
 * choosing the database, creating a company and opening help.
 */
package MyLogin;

import Global.Global_2;

import Help.HELP;

import InfineLib.ComboItem;
import InfineLib.DbConn;
import InfineLib.DiskUtils;
import InfineLib.InfineLib_2;
import InfineLib.LookFeel;
import InfineLib.MD5Hash;

import Main.Company_Pnl;

import Tools.AutoBackUp;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javafx.embed.swing.JFXPanel;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import nu.pattern.OpenCV;

import org.opencv.core.Core;

/**
 * Keeps one current DbConn in con that is closed and replaced several times during a login, so
 * every method reads con.stmt or con.connection from whichever instance is current at that moment
 * rather than keeping its own copy.
 */
public class MyLogin_2 extends JFrame {

    private static final int JFXPANEL_WIDTH_INT = 300;
    private static final int JFXPANEL_HEIGHT_INT = 250;
    private static JFXPanel fxContainer;

    /**
     * Created in the constructor, then replaced by validate_login and twice by LoginLog; only the
     * newest instance is used afterwards.
     */
    DbConn con;
    private Timer timerLB;
    Thread updateThread = null;
    String GenCode, RegNo, Destination, CompanyName, Com_Type, Dest_Com, GenCode_Md5;
    /**
     * Modifier state shared between key events: each flag is set when its key goes down and
     * cleared on a release, so a shortcut fires only while its modifiers are still held when the
     * letter key is pressed.
     */
    boolean ctrl, alt, shift;
    String keyHit;

    //----------------------------------------------------
    String sql, sql1;
    JPanel pnl1;
    JLabel lbl_UName;
    JLabel lbl_Pwd;
    JLabel lbl_Icon;
    JLabel lbl_FrmName, Lbl_SubName;
    /**
     * Both inputs are password fields, so the user name is masked as well and is read back through
     * getPassword like the password.
     */
    JPasswordField txt_UName;
    JPasswordField txt_Pwd;
    /**
     * Filled with ComboItem entries whose name is a database name; the selection listener copies
     * that name into the global settings.
     */
    JComboBox cbo_DBName;
    InfineLib_2.LbBlink lbl_Blink;
    /**
     * Timer created by bkup for the automatic backup; it stays null when auto backup is off or the
     * server is not local.
     */
    java.util.Timer timer;
    //----------------------------------------------------
    public MyLogin_2() {
        super("Login");
        // Must run before anything else: it fills Global_2.localhost and Global_2.DatabaseName
        // from the config file, and those values are copied into InfineLib_2 just below, before
        // the first DbConn is built.
        DataBase_Path();
        InfineLib_2.light_blue = Global_2.light_blue;
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        System.out.println("Global.localhost=" + Global_2.localhost);
        System.out.println("InfineLib.localhost=" + InfineLib_2.localhost);
        // This first connection serves only the database list in cbo_SqlDatabaseChoose;
        // validate_login closes it and opens a fresh one at login time.
        con = new DbConn();
        setUndecorated(true);
        setLayout(new GridBagLayout());
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
            }

        });
        setSize(500, 300);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        pnl1 = new ImagePanel(new ImageIcon(getClass().getResource("/Images/NexLab_500x300.png")).getImage());
        // With a null layout every child needs explicit bounds, which are set below in pixels
        // inside the 500 by 300 window.
        pnl1.setLayout(null);

        System.out.println("");

        lbl_Icon = new JLabel("");

        lbl_Icon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        lbl_Icon.addMouseListener(InfineLib_2.MouseLinkListener);

        lbl_UName = new JLabel("User Name");
        lbl_Pwd = new JLabel("Password");

        txt_UName = new JPasswordField();
        txt_Pwd = new JPasswordField();

        // An alpha of 0 makes the field backgrounds and borders fully transparent, so the panel's
        // background image shows through behind the typed text.
        txt_Pwd.setBackground(new java.awt.Color(0, 0, 0, 0));
        txt_UName.setBackground(new java.awt.Color(0, 0, 0, 0));

        txt_UName.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0, 0), 2));
        txt_Pwd.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0, 0), 2));

        cbo_DBName = new JComboBox();

        lbl_Icon.setBounds(110, 50, 250, 129);
        cbo_DBName.setBounds(160, 0, 150, 20);
        lbl_UName.setBounds(120, 200, 100, 20);
        txt_UName.setBounds(200, 200, 100, 20);
        lbl_Pwd.setBounds(120, 220, 100, 20);
        txt_Pwd.setBounds(200, 220, 100, 20);

        pnl1.setPreferredSize(new Dimension(475, 275));
        pnl1.setBackground(new Color(6, 92, 29));

        pnl1.add(lbl_Icon);
        pnl1.add(cbo_DBName);
        pnl1.add(lbl_UName);
        pnl1.add(txt_UName);
        pnl1.add(lbl_Pwd);
        pnl1.add(txt_Pwd);

        add(pnl1);
        // The chooser starts hidden, so a normal login uses the database named in the config file
        // until Ctrl+Shift+D reveals the list.
        cbo_DBName.setVisible(false);

        // Wires Enter on the two fields: Enter in the user name moves focus to the password, and
        // Enter in the password starts the login.
        keyFn();
        // Global shortcuts: Ctrl+Shift+D / Ctrl+Alt+D show / hide the database chooser,
        // Ctrl+Alt+C opens company creation, Ctrl+Alt+H opens help
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent ke) {
                // Only KEY_PRESSED events drive the shortcuts; modifier presses just set flags,
                // and any other key is recorded as text in keyHit before the combinations are
                // tested.
                if (ke.getID() == KeyEvent.KEY_PRESSED) {
                    if (ke.getKeyCode() == KeyEvent.VK_CONTROL) {
                        ctrl = true; //set ctrl to true
                    } else if (ke.getKeyCode() == KeyEvent.VK_SHIFT) {
                        shift = true; //set shift to true
                    } else if (ke.getKeyCode() == KeyEvent.VK_ALT) {
                        alt = true; //set alt to true
                    } else {
                        keyHit = KeyEvent.getKeyText(ke.getKeyCode());
                    }
                    //if pressing CTRL + Mnemonic
                    if (ctrl && ke.getKeyCode() == KeyEvent.VK_E) {
                    }
                    if (ctrl && ke.getKeyCode() == KeyEvent.VK_R) {
                    }
                    if (ctrl && ke.getKeyCode() == KeyEvent.VK_S) {
                    }
                    if (ctrl && ke.getKeyCode() == KeyEvent.VK_DELETE) {
                    }
                    if (ctrl && ke.getKeyCode() == KeyEvent.VK_P) {
                    }
                    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    }
                    // Because the flags come from earlier presses, holding Ctrl and Shift and then
                    // pressing D shows the chooser; with Alt held instead of Shift the same letter
                    // hides it again.
                    if (ctrl && shift && ke.getKeyCode() == KeyEvent.VK_D) {
                        try {
                            cbo_DBName.setVisible(true);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e.getMessage());
                        }
                    }
                    if (ctrl && alt && ke.getKeyCode() == KeyEvent.VK_D) {
                        try {
                            cbo_DBName.setVisible(false);
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e.getMessage());
                        }
                    }

                    // Each Ctrl+Alt+C opens a new, separate Company Creation frame;
                    // DISPOSE_ON_CLOSE closes only that frame and leaves the login window running.
                    if (ctrl && alt && ke.getKeyCode() == KeyEvent.VK_C) {
                        try {
                            JFrame f = new JFrame();
                            Company_Pnl p = new Company_Pnl();
                            p.setBackground(InfineLib_2.light_blue);
                            f.getContentPane().setBackground(Global_2.light_blue);
                            f.getContentPane().add(p);
                            f.setSize(900, 580);
                            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                            LookFeel.setLookFeel(f, "nimbus");
                            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                            // Centres the frame on the screen: on a 1920 by 1080 screen a 900 by
                            // 580 frame lands at x = 960 - 450 = 510 and y = 540 - 290 = 250.
                            f.setLocation(dim.width / 2 - f.getSize().width / 2, dim.height / 2 - f.getSize().height / 2);
                            f.setVisible(true);
                            f.setResizable(false);
                            f.setTitle("Company Creation");
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e.getMessage());
                        }
                    }
                    if (ctrl && alt && ke.getKeyCode() == KeyEvent.VK_H) {
                        try {
                            JFrame f = new JFrame();
                            HELP p = new HELP();
                            p.setBackground(InfineLib_2.light_blue);
                            f.getContentPane().setBackground(Global_2.light_blue);
                            f.getContentPane().add(p);
                            f.setSize(500, 500);
                            f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                            LookFeel.setLookFeel(f, "nimbus");
                            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                            f.setLocation(dim.width / 2 - f.getSize().width / 2, dim.height / 2 - f.getSize().height / 2);
                            f.setVisible(true);
                            f.setResizable(true);
                            f.setTitle("HELP");
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e.getMessage());
                        }
                    }

                    if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    }
                } else if (ke.getID() == KeyEvent.KEY_RELEASED) {
                    //any key release clears all modifier flags
                    ctrl = false;
                    alt = false;
                    shift = false;
                } else if (ke.getID() == KeyEvent.KEY_TYPED) {
                }

                // Returning false lets every event continue to the focused component, so the text
                // fields still receive their keys, including the Enter that moves focus or logs
                // in.
                return false;
            }
        });
        // Items are added before the listener is attached, so filling the list, which selects its
        // first item, does not pop up the selection dialog at startup.
        cbo_SqlDatabaseChoose();
        cbo_DBName.addItemListener(new ItemChangeListener());
    }

    //----------------------Events------------------------------------
    private void keyFn() {
        txt_UName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    txt_Pwd.requestFocus();
                }
            }
        });
        txt_Pwd.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    Login_Action();
                }
            }
        });
    }

    private void cbo_SqlDatabaseChoose() {
        try {

            // Clearing first keeps a repeated call from listing the same databases twice.
            cbo_DBName.removeAllItems();
            // database_id values 1 to 4 belong to the SQL Server system databases, so only user
            // databases are offered in the list.
            sql = "select name from Sys.Databases where database_id not in (1,2,3,4)";
            ResultSet rs = con.stmt.executeQuery(sql);
            while (rs.next()) {
                // Every item gets the same value "1"; only the name matters, because the listener
                // reads getName from the selected item.
                ComboItem comboItem = new ComboItem("1", rs.getString("name").toString());
                cbo_DBName.addItem(comboItem);
            }

        } catch (Exception ex) {
            // On a query failure the error is shown and the list stays empty, and the login still
            // uses the database from the config file.
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    class ItemChangeListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent event) {
            // A selection change also fires DESELECTED for the previous item, so acting only on
            // SELECTED keeps the dialog from appearing twice.
            if (event.getStateChange() == ItemEvent.SELECTED) {
                ComboItem DBName = (ComboItem) cbo_DBName.getSelectedItem();
                // Only the stored names change here; con still points at the old database until
                // validate_login closes it and builds a new DbConn with these names.
                Global_2.DatabaseName = DBName.getName();
                InfineLib_2.DatabaseName = Global_2.DatabaseName;
                JOptionPane.showMessageDialog(null, "Selected Database is " + Global_2.DatabaseName);
                txt_UName.requestFocus();
            }
        }
    }

    private void Login_Action() {
        try {
            // Copies the settings again, because the database chooser may have changed
            // Global_2.DatabaseName since the constructor ran.
            InfineLib_2.light_blue = Global_2.light_blue;
            InfineLib_2.DatabaseName = Global_2.DatabaseName;
            InfineLib_2.localhost = Global_2.localhost;
            InfineLib_2.DUName = Global_2.UName;
            InfineLib_2.DPwd = Global_2.UPwd;
            // Each field is checked on its own so that focus returns to the first empty one.
            if (txt_UName.getPassword().length == 0) {
                JOptionPane.showMessageDialog(null, "Empty fields detected ! Please fill up all fields");
                txt_UName.requestFocus();
                return;
            }
            if (txt_Pwd.getPassword().length == 0) {
                JOptionPane.showMessageDialog(null, "Empty fields detected ! Please fill up all fields");
                txt_Pwd.requestFocus();
                return;
            }

            char[] Uname = txt_UName.getPassword();
            String user = String.copyValueOf(Uname);
            char[] pass = txt_Pwd.getPassword();
            String pwd = String.copyValueOf(pass);
            // validate_login fills USR_ID, COM_ID, FIN_ID and the company fields first.
            // FormTypeSet needs COM_ID. PrivilegeSet must run before the checks below, because it
            // loads Enable_LoginLog, AutoBkup and AutoBkupTime.
            if (validate_login(user, pwd)) {
                PrivilegeSet();
                FormTypeSet();
                if (Global_2.Enable_LoginLog == 1) {
                    LoginLog();
                }

                if (Global_2.AutoBkup == 1) {
                    if (Global_2.localhost.toString().trim().matches("localhost".trim())) {
                        bkup();
                    }
                }
                // The login window is disposed before the OpenCV native library is loaded and the
                // main window is built, and an exception thrown from here on still ends in the
                // catch below.
                dispose();
                OpenCV.loadShared();
                System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
                MDIFormTP_Batch mdi = new MDIFormTP_Batch();
                mdi.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
                mdi.setSize(dim.width, dim.height);
                LookFeel.setLookFeel(mdi, "nimbus");
                mdi.getContentPane().setBackground(Global_2.light_blue);
                // The title reads the company name, financial year dates and user name that
                // validate_login stored in Global_2.
                mdi.setTitle("InFine Bricks           "
                        + "|  " + Global_2.COM_Name + "  |  "
                        + "Financial Year : " + Global_2.FIN_Date_From + " - " + Global_2.FIN_Date_to + "  |"
                        + "  User : " + Global_2.UNAME
                );
                mdi.setIconImage(new ImageIcon(getClass().getResource("/Images/InfineIcon.png")).getImage());
                mdi.setVisible(true);

            } else {
                // Shown when no row matches: either the user name or password is wrong, or the
                // user has no company with a default financial year.
                JOptionPane.showMessageDialog(null, "Incorrect Login Credentials");
            }
        } catch (Exception ex) {
            // Database errors from validate_login arrive here wrapped in IllegalStateException
            // with the original message, so they appear as a message instead of as bad
            // credentials.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Returns true when the credentials match and false when no row is found. Any exception is
     * printed and rethrown as IllegalStateException, so a connection fault is never read as a
     * wrong password.
     */
    private boolean validate_login(String username, String password) {
        try {
            String Query;
            Query = "SELECT id,username,password,companyid,Finyearid from Users where username=? and password=?";
            System.out.println(Query);
            InfineLib_2.DatabaseName = Global_2.DatabaseName;
            InfineLib_2.localhost = Global_2.localhost;
            InfineLib_2.DUName = Global_2.UName;
            InfineLib_2.DPwd = Global_2.UPwd;
            // Closes the current connection and opens a new one, so the query runs against the
            // database now named in Global_2, which the chooser may have changed since startup.
            if (con.connection != null) {
                con.connection.close();
            }
            con = new DbConn();
            PreparedStatement ps1 = con.connection.prepareStatement(Query);
            ps1.setString(1, username);
            // The password column is compared with the MD5 of the typed text, so the stored value
            // must hold the same hash for the row to match.
            ps1.setString(2, MD5Hash.md5(password));
            ResultSet rs1 = ps1.executeQuery();
            while (rs1.next()) {
                //this user name logs in without the company / financial year lookup
                if (rs1.getString("username").trim().matches("Brennholt")) {
                    // Only USR_ID is set on this path; COM_ID, FIN_ID, COM_Name and the financial
                    // year fields keep whatever values they held, and PrivilegeSet and the window
                    // title use those.
                    Global_2.USR_ID = Integer.parseInt(rs1.getString("id"));
                    return true;
                }
            }
            // The inner joins and DefaultFinYr='1' mean that a valid user whose company has no
            // default financial year row gets false; when several rows match, only the first is
            // used.
            sql = "Select C.ComName, F.FromDate,F.Todate,F.companyid,F.FinyearId,U.id,U.username,C.CompanyType,C.GSTIN,C.AuthKey,C.SenderID,C.StateId, C.ComType "
                    + "from users U "
                    + "inner join Finyear F on F.companyid=U.companyid "
                    + "INNER JOIN Company C ON  C.CompanyId=F.CompanyId "
                    + "WHERE  U.username=? and U.password=?  and F.DefaultFinYr='1' ";
            System.out.println(sql);
            PreparedStatement ps = con.connection.prepareStatement(sql);
            ps.setString(1, username);
            ps.setString(2, MD5Hash.md5(password));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                Global_2.FIN_ID = Integer.parseInt(rs.getString("FinyearId"));
                Global_2.COM_ID = Integer.parseInt(rs.getString("companyid"));
                Global_2.USR_ID = Integer.parseInt(rs.getString("id"));
                Global_2.UNAME = rs.getString("username");
                // A null ComName, GSTIN, StateId, FromDate, ToDate, AuthKey or SenderID makes a
                // toString or parseInt here throw, and that reaches Login_Action as an error
                // rather than a false result.
                Global_2.COM_Name = rs.getString("ComName").toString();
                Global_2.GSTIN = rs.getString("GSTIN").toString();
                Global_2.StateId = Integer.parseInt(rs.getString("StateId").toString().trim());
                Global_2.FIN_Date_From = rs.getString("FromDate").toString();
                Global_2.FIN_Date_to = rs.getString("ToDate").toString();
                Global_2.Com_Type_Id = 27;
                Global_2.sms_authkey = rs.getString("AuthKey").toString().trim();
                Global_2.sms_SenderId = rs.getString("SenderID").toString().trim();
                InfineLib_2.DatabaseName = Global_2.DatabaseName;
                InfineLib_2.light_blue = Global_2.light_blue;
                System.out.println("Global.COM_ID " + Global_2.COM_ID);
                System.out.println("Com_Reg_Status_Check_VendorSide Success");
                System.out.println("validate_login Success return true");
                return true;
            } else {
                System.out.println("validate_login unSuccess return false");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Builds a machine fingerprint: slices of the host name, motherboard and disk values and the
     * operating system properties are joined behind a fixed prefix, hashed with MD5 and stored in
     * InfineLib_2.SourceRegCode.
     */
    public void get_SourceCode(String Companyid) {
        String RegNo = "", Destination = "", CompanyName = "", Com_Type = "", Dest_Com = "";
        String GenCode_Md5 = "";

        String ComId = Companyid;
        DiskUtils.getSerialNumber("C");
        DiskUtils.getSerialNumber("D");
        String ProID = DiskUtils.getMotherboardProduct();
        String Manu_Name = DiskUtils.getMotherboard_Manufacturer();
        String DiskDrive = DiskUtils.getDiskDrive_SN();
        DiskUtils.getMotherboardSN();
        String nameOS = System.getProperty("os.name");
        String osType = System.getProperty("os.arch");
        String osVersion = System.getProperty("os.version");
        System.out.println("nameOS" + nameOS + "osType" + osType + "osVersion" + osVersion);
        try {
            InetAddress ip = InetAddress.getLocalHost();
            String Ip_Char = ip.getHostName();

            // Keeps at most the first three characters of the operating system name, so "Windows
            // 10" gives "Win", and a shorter name is kept whole because of the min.
            String Os_Char = nameOS.substring(0, Math.min(nameOS.length(), 3));
            // Starts at index 1, so a manufacturer string "ABCDEFG" gives "BCDE", characters 1 to
            // 4.
            String Manu_Char = Manu_Name.substring(1, Math.min(Manu_Name.length(), 5));
            int length = DiskDrive.length();
            // For a serial of at least four characters this takes its last four, so "XY123456"
            // gives "3456".
            String DiskDrive_Char = DiskDrive.substring(length - 4, Math.max(DiskDrive.length(), 4));
            String ProID_Char = ProID.substring(0, Math.min(ProID.length(), 4));
            String GenCode = "Infine" + Ip_Char + Manu_Char + DiskDrive_Char + ProID_Char + osType + osVersion + Os_Char;
            // The hash is trimmed and written both to the local variable and to
            // InfineLib_2.SourceRegCode, which holds the result for other code to read.
            InfineLib_2.SourceRegCode = GenCode_Md5 = MD5Hash.md5(GenCode).trim();
        } catch (Exception ex) {
            // If the host name lookup or a substring fails, the message is shown and SourceRegCode
            // keeps its previous value.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Loads the single privilege row with P_Id=1 into Global_2 through the connection that
     * validate_login just rebuilt; if the row is missing, nothing changes.
     */
    private void PrivilegeSet() {
        try {

            sql = "Select P_Customer,Sales,Vehicle,Chitty,SalesTable,Reports,ChittyExportPath,ChittyImportPath,ThankYou,DBBkupPath,FormType,BillType,SalesType,PaperSize,LastGiven_SRate,Bal_Qty_Status,IsRoundOff,IsUpdateItemRates,intRed,intGreen,intBlue,isSalesSMS,isPurchaseSMS,isReceiptSMS,isPaymentSMS,isJournalSMS,isDealerImg,tbl_FocusQty,tbl_FocusSRate,tbl_FocusPRate,tbl_FocusMRP,Stock_Transfer,tbl_SQty_Field_Value,intCess,LoginLog,PwdLog,AutoBkup,AutoBkupTime,BarcodeChar,BarcodeChar2,DealerImg   from privilege where P_Id=1 ";
            System.out.println("sql-" + sql);

            ResultSet rs = con.stmt.executeQuery(sql);
            if (rs.next()) {
                // Every parseInt throws on null or non-numeric text, and the catch then shows the
                // message. Fields assigned before the failing one keep their new values and the
                // rest keep their old ones, so the order of assignments decides what a bad row
                // leaves set.
                Global_2.P_SalesId = Integer.parseInt(rs.getString("Sales"));
                Global_2.P_vehicleId = Integer.parseInt(rs.getString("Vehicle"));
                Global_2.P_ChittyId = Integer.parseInt(rs.getString("Chitty"));
                Global_2.P_Customer = Integer.parseInt(rs.getString("P_Customer"));
                Global_2.SalesTable_Id = Integer.parseInt(rs.getString("SalesTable"));
                Global_2.Reports_Id = Integer.parseInt(rs.getString("Reports"));
                Global_2.ChittyExportPath = rs.getString("ChittyExportPath");
                Global_2.ChittyImportPath = rs.getString("ChittyImportPath");
                Global_2.ThankYou = rs.getString("ThankYou");
                Global_2.DBBkupPath = rs.getString("DBBkupPath");
                Global_2.FormType = Integer.parseInt(rs.getString("FormType"));
                Global_2.BillType = Integer.parseInt(rs.getString("BillType"));
                Global_2.SalesType = Integer.parseInt(rs.getString("SalesType"));
                Global_2.PaperSize = Integer.parseInt(rs.getString("PaperSize"));
                Global_2.LastGiven_SRate = Integer.parseInt(rs.getString("LastGiven_SRate"));
                Global_2.IsRoudOff = Integer.parseInt(rs.getString("IsRoundOff"));
                Global_2.IsUpdateItemRates = Integer.parseInt(rs.getString("IsUpdateItemRates"));
                Global_2.Bal_Qty_Status = Integer.parseInt(rs.getString("Bal_Qty_Status"));
                // Replaces the theme colour used by the main window. Each of intRed, intGreen and
                // intBlue must be between 0 and 255, or the Color constructor throws and the
                // remaining fields are skipped.
                Global_2.light_blue = new Color(Integer.parseInt(rs.getString("intRed")), Integer.parseInt(rs.getString("intGreen")), Integer.parseInt(rs.getString("intBlue")));
                Global_2.isSalesSMS = Integer.parseInt(rs.getString("isSalesSMS"));
                Global_2.isPurchaseSMS = Integer.parseInt(rs.getString("isPurchaseSMS"));
                Global_2.isReceiptSMS = Integer.parseInt(rs.getString("isReceiptSMS"));
                Global_2.isPaymentSMS = Integer.parseInt(rs.getString("isPaymentSMS"));
                Global_2.isJournalSMS = Integer.parseInt(rs.getString("isJournalSMS"));
                Global_2.isDealerImg = Integer.parseInt(rs.getString("isDealerImg"));
                Global_2.tbl_FocusQty = Integer.parseInt(rs.getString("tbl_FocusQty"));
                Global_2.tbl_FocusSRate = Integer.parseInt(rs.getString("tbl_FocusSRate"));
                Global_2.tbl_FocusPRate = Integer.parseInt(rs.getString("tbl_FocusPRate"));
                Global_2.tbl_FocusMRP = Integer.parseInt(rs.getString("tbl_FocusMRP"));
                Global_2.Stock_Transfer = Integer.parseInt(rs.getString("Stock_Transfer"));
                Global_2.set_tbl_SQty_Field_Value = rs.getString("tbl_SQty_Field_Value");
                Global_2.intCess = Integer.parseInt(rs.getString("intCess"));
                Global_2.Enable_LoginLog = Integer.parseInt(rs.getString("LoginLog"));
                Global_2.Enable_PwdLog = Integer.parseInt(rs.getString("PwdLog"));
                Global_2.AutoBkup = Integer.parseInt(rs.getString("AutoBkup"));
                Global_2.AutoBkupTime = rs.getString("AutoBkupTime").toString();
                String strChar = rs.getString("BarcodeChar").toString();
                // Only the first character of each barcode setting is kept; an empty string makes
                // charAt throw and stops the load at this point.
                Global_2.BarcodeChar = strChar.charAt(0);
                String strChar2 = rs.getString("BarcodeChar2").toString();
                Global_2.BarcodeChar2 = strChar2.charAt(0);
                Global_2.View_ComHead_Estimate = rs.getString("DealerImg").toString().trim();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Stores the FormID of the first formtype row for the company set by validate_login; with no
     * row, FormTypeGetId keeps its old value.
     */
    private void FormTypeSet() {
        try {
            String sql = "Select FormID,FormName from formtype where companyid='" + Global_2.COM_ID + "'  ";

            ResultSet rs = con.stmt.executeQuery(sql);

            if (rs.next()) {
                Global_2.FormTypeGetId = rs.getString("FormID").toString().trim();
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void LoginStatus(int UserId, int ComId, int FinId) {
        try {
            int loginCount = 0;
            sql = " SELECT LoginId,LoginStatus,CurrentDate  FROM UserLogin WHERE UserId='" + UserId + "' AND CompanyId='" + ComId + "' AND FinyearId='" + FinId + "' order by LoginId";
            sql1 = "  SELECT  count(*) as Count FROM UserLogin WHERE  UserId='" + UserId + "' AND CompanyId='" + ComId + "' AND FinyearId='" + FinId + "' group by UserId,CompanyId";
            ResultSet rs1 = con.stmt.executeQuery(sql1);
            while (rs1.next()) {
                loginCount = Integer.parseInt(rs1.getString("Count"));
            }

            ResultSet rs = con.stmt.executeQuery(sql);
            int RowCount = 1;
            while (rs.next()) {
                System.out.println("RowCount " + RowCount + " -ColumnCount -" + loginCount);
                if (RowCount == loginCount) {
                    if (rs.getString("LoginStatus").matches("1")) {
                        System.out.println("LoginStatus " + rs.getString("LoginStatus") + "cols " + loginCount);
                        int LogOut_response = JOptionPane.showConfirmDialog(null, "Alreay Login...,Do you want to Logout?", "Logout", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                        if (LogOut_response == JOptionPane.YES_OPTION) {

                            CallableStatement pstmt = con.connection.prepareCall("{call InsertUserLogin('"
                                    + Global_2.USR_ID + "','0','"
                                    + Global_2.COM_ID + "','"
                                    + Global_2.FIN_ID + "')}");
                            pstmt.executeUpdate();
                            pstmt.close();
                            con.connection.close();
                        }
                    }
                }
                RowCount = RowCount + 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Points InfineLib_2 at a separate log database for a moment, reconnects and inserts one
     * Login_Log row describing this machine and user. It then restores the main database name and
     * reconnects, so later queries go to the company database again.
     */
    private void LoginLog() {
        try {

            InfineLib_2.light_blue = Global_2.light_blue;
            InfineLib_2.DatabaseName = "InFine_Logs";
            InfineLib_2.localhost = Global_2.localhost;
            InfineLib_2.DUName = Global_2.UName;
            InfineLib_2.DPwd = Global_2.UPwd;
            // The old connection is closed before the new DbConn is built with the log database
            // name that was just set.
            con.connection.close();
            con = new DbConn();

            InetAddress ip = InetAddress.getLocalHost();

            String Ip_Char = ip.getHostName();
            String ProID = DiskUtils.getMotherboardProduct();
            String Manu_Name = DiskUtils.getMotherboard_Manufacturer();
            String DiskDrive = DiskUtils.getDiskDrive_SN();
            String cpuId = DiskUtils.getMotherboardSN();
            String nameOS = System.getProperty("os.name");
            String osType = System.getProperty("os.arch");
            String osVersion = System.getProperty("os.version");
            // The login time is stored as text, day-month-year followed by hours, minutes, seconds
            // and milliseconds.
            String LoginTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS").format(new Date()).toString();

            // ip is concatenated with its toString, which gives the host name and the address
            // separated by a slash; Status is always '1' for a login.
            sql = "INSERT INTO Login_Log ( SystemUID ,nameOS,osType,osVersion,Manu_Name,ProID,DiskDrive,ip,Ip_Char,UserId,Status,LoginTime,CompanyId,FinyearId)"
                    + " values ('" + cpuId + "','" + nameOS + "' ,'" + osType + " ',' " + osVersion + "','" + Manu_Name + "','" + ProID + "' ,"
                    + "' " + DiskDrive + "','" + ip + "','" + Ip_Char + "','" + Global_2.USR_ID + "','1','" + LoginTime + "','" + Global_2.COM_ID + "','" + Global_2.FIN_ID + "')";
            System.out.println(sql);
            con.stmt.executeUpdate(sql);

            // Without this restore, con would stay on the log database after a successful insert.
            InfineLib_2.light_blue = Global_2.light_blue;
            InfineLib_2.DatabaseName = Global_2.DatabaseName;
            InfineLib_2.localhost = Global_2.localhost;
            InfineLib_2.DUName = Global_2.UName;
            InfineLib_2.DPwd = Global_2.UPwd;
            con.connection.close();
            con = new DbConn();

        } catch (Exception ex) {
            // On any failure only DatabaseName is restored before reconnecting, so an error before
            // or after the insert still leaves con on the main database.
            JOptionPane.showMessageDialog(this, ex.getMessage());
            InfineLib_2.DatabaseName = Global_2.DatabaseName;
            try {
                if (con.connection != null) {
                    con.connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            con = new DbConn();
        }
    }

    /**
     * Reads AutoBkupTime as hours and minutes, so "18:30" gives 18 and 30, and schedules one
     * AutoBackUp run at that time on the current day.
     */
    private void bkup() {
        try {
            String[] parts = Global_2.AutoBkupTime.split(":");
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            System.out.println("part1- " + hour + " part2-" + minute);

            Calendar calendar = Calendar.getInstance();

            // Setting DAY_OF_WEEK to its own value keeps today's date; only the hour, minute and
            // second are changed.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK)); // today
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 00);
            Date time = calendar.getTime();
            System.out.println("time " + time);
            timer = new java.util.Timer();
            // java.util.Timer runs a task with a past time at once, so a login after the
            // configured time starts the backup immediately; this schedule is one-shot, one run
            // per login.
            timer.schedule(new AutoBackUp(), time);

        } catch (Exception ex) {
            // A missing colon or non-numeric part lands here, and no backup is scheduled.
            JOptionPane.showMessageDialog(null, ex.getMessage());

        }
    }

    /**
     * Starts the program: it checks that the screen supports shaped windows, then builds and shows
     * the login window on the Swing event thread.
     */
    public static void main(String[] args) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
        // Exits at once when per-pixel transparency is unsupported, because the login window
        // depends on the transparent effects set up in its constructor.
        if (!gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT)) {
            System.err.println("Shaped windows are not supported");
            System.exit(0);
        }
        // Building the frame inside invokeLater keeps all Swing work on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    MyLogin_2 sw = new MyLogin_2();
                    java.awt.Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                    // The screen size is stored once here for other windows to read from Global_2.
                    Global_2.Moniter_Height = dim.height;
                    Global_2.Moniter_Width = dim.width;
                    sw.getContentPane().setBackground(new Color(5, 173, 235));
                    Image i = ImageIO.read(this.getClass().getResource("/Images/InfineIcon.png"));
                    sw.setIconImage(i);
                    LookFeel.setLookFeel(sw, "nimbus");
                    sw.setVisible(true);
                    // Escape asks for confirmation before ending the process; the listener sits on
                    // the frame itself, so it reacts only when the frame has key focus.
                    sw.addKeyListener(new KeyAdapter() {
                        public void keyPressed(KeyEvent e) {
                            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Exit ?", "Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                                if (Update_response == JOptionPane.YES_OPTION) {
                                    System.exit(0);
                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage());
                }
            }
        });

    }

    /**
     * Creates the config file with default values on first run, then reads the server, database
     * and SMS settings from it into Global_2 by line position.
     */
    private void DataBase_Path() {

        try {
            // Create the config file with default values if it does not exist yet
            File myObj = new File("InFine_NexLab_config.IS");
            // createNewFile returns true only when the file did not exist, so an existing file is
            // never overwritten.
            if (myObj.createNewFile()) {
                System.out.println("File created: " + myObj.getName());
                FileOutputStream os = new FileOutputStream("InFine_NexLab_config.IS");
                PrintStream ps = new PrintStream(os);
                ps.println();
                ps.printf("localhost");
                ps.println();
                ps.printf("NexLab");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.println();
                ps.printf("0");
                ps.close();
            } else {
                System.out.println("File already exists.");
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
        try (LineNumberReader reader = new LineNumberReader(new FileReader("InFine_NexLab_config.IS"))) {
            while (reader.readLine() != null) {
                if (reader.getLineNumber() == 0) {
                    System.out.println("0-" + reader.getLineNumber() + "-" + reader.readLine());
                    reader.readLine();
                    ArrayList<String> SplitList = new ArrayList<String>(Arrays.asList(reader.readLine().split(",")));
                    Global_2.BILL_NO = SplitList.get(0).toString();
                }
                if (reader.getLineNumber() == 1) {
                    // The server name is stored as read, without trim, so trailing spaces stay
                    // until Login_Action trims it for the local check.
                    Global_2.localhost = reader.readLine();
                }
                if (reader.getLineNumber() == 2) {
                    Global_2.DatabaseName = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 3) {
                    Global_2.isSMS = reader.readLine().trim();
                }
                System.out.println("Global.isSMS " + Global_2.isSMS);
                if (reader.getLineNumber() == 4) {
                    Global_2.sms_MobileNo = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 5) {
                    Global_2.sms_Username = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 6) {
                    Global_2.sms_Password = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 7) {
                    Global_2.sms_SenderID = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 8) {
                    Global_2.sms_peid = reader.readLine().trim();
                }
                if (reader.getLineNumber() == 9) {
                    Global_2.sms_tempid = reader.readLine().trim();
                }
                System.out.println("Global.setMobileNo " + Global_2.sms_MobileNo);
            }
            System.out.println("LineNumberReader=Global.localhost= " + Global_2.localhost);
            System.out.println("LineNumberReader=Global.DatabaseName= " + Global_2.DatabaseName);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }
}
