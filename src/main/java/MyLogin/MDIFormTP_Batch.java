package MyLogin;

import Global.Global_2;
import Help.EventViewer;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

public class MDIFormTP_Batch extends javax.swing.JFrame {

    class Login_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
        }
    }

    class LogOut_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            try {
                // Yes ends the whole process. No or closing the dialog leaves the session open.
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Logout?", "Logout", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Update_response == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            } catch (Exception ex) {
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

    static public JMenuBar bar = new JMenuBar();
    /////////////////// Login  //////////////////////
    public static JMenuItem Login = new JMenuItem("Login");
    public static JMenuItem Logout = new JMenuItem("Logout");
    /////////////////// Account Requirements //////////////////////
    public static JMenuItem Finyear = new JMenuItem("Finyear");
    public static JMenuItem StockTransfer = new JMenuItem("Stock Transfer");
    public static JMenuItem OpenBal_Transfer = new JMenuItem("Transfer Opening Balance");
    public static JMenuItem OpeningBalance = new JMenuItem("Opening Balance");
    public static JMenuItem Exit = new JMenuItem("Exit");
    /////////////////// Master Details //////////////////////
    public static JMenuItem Customer = new JMenuItem("Customer");
    public static JMenuItem Agent = new JMenuItem("Agent");
    public static JMenuItem Employee = new JMenuItem("Employee");
    public static JMenuItem JMI_Trade = new JMenuItem("Trade Name");
    /////////////////// Users //////////////////////
    public static JMenuItem User = new JMenuItem("User");
    public static JMenuItem Pwd = new JMenuItem("Password");
    public static JMenuItem Privilege = new JMenuItem("Privilege");
    /////////////////// Accounts //////////////////////
    public static JMenuItem Voucher = new JMenuItem("Voucher");
    public static JMenuItem vReceipt = new JMenuItem("Receipt");
    public static JMenuItem vPayment = new JMenuItem("Payment");
    public static JMenuItem vJournal = new JMenuItem("Journal");
    public static JMenuItem vDeposit = new JMenuItem("Deposit ");
    public static JMenuItem vWithDraw = new JMenuItem("WithDraw");
    public static JMenuItem AcSetting = new JMenuItem("A/c Setting");
    public static JMenuItem AcReports = new JMenuItem("Reports");

    /////////////////// Update Disc % //////////////////////
    public static JMenuItem JMI_Update_DiscPer = new JMenuItem("Update Disc %");
    public static JMenuItem JMI_Update_ItemRates = new JMenuItem("Update Item Rates");
    /////////////////// Update Credit Amount //////////////////////
    public static JMenuItem JMI_Customer_CreditAmount = new JMenuItem("Customer Credit Amount");
    //////////////////// BackUp /////////////////////
    public static JMenuItem Backup = new JMenuItem("Backup");

    /////////////////// Tools //////////////////////
    public static JMenuItem Calc = new JMenuItem("Calc");
    public static JMenuItem Printer = new JMenuItem("Printer");
    public static JMenuItem Barcode = new JMenuItem("Barcode");
    ////////////////// Setings //////////////////// 
    public static JMenuItem JMI_Settings = new JMenuItem("Settings");
    public static JMenuItem Currency = new JMenuItem("Currency Convertion");
    ////////////////// Help ////////////////////
    public static JMenuItem EventViewer = new JMenuItem("Event Viewer");
    public static JMenuItem JMI_LoginLog = new JMenuItem("Login Log");
    public static JMenuItem JMI_Pwd_Change = new JMenuItem("Password Log");
    public static JMenuItem JMI_Contents = new JMenuItem("Contents");
    public static JMenuItem JMI_About = new JMenuItem("About");

    //------------------- Hospital Starts here ---------------
    public static JMenuItem JMI_H_OP = new JMenuItem("OP Reg");
    public static JMenuItem JMI_H_Doctor = new JMenuItem("Doctor Reg");
    public static JMenuItem JMI_H_Dr_Schedules = new JMenuItem("Dr's Schedule");
    public static JMenuItem JMI_H_Departments = new JMenuItem("Department Reg");

    //////////////////// Lab Starts Here ///////////
    public static JMenuItem JMI_L_Dep_Reg = new JMenuItem("Lab Department Reg");
    public static JMenuItem JMI_L_TestName = new JMenuItem("Test Name");
    public static JMenuItem JMI_L_TestBills = new JMenuItem("Test Bills");
    public static JMenuItem JMI_L_TestRprts = new JMenuItem("Test Reports");
    public static JMenuItem JMI_L_Test_Options = new JMenuItem("Test Options");
    //////////////////// Lab Ends Here   ///////////

    DbConn con;
    int wdth = 0;
    int hght = 0;
    String time = "";
    private int tabCounter = 0;
    JToolBar toolbar = new JToolBar();
    private JLabel lblCOM_ID, lblFromDate, lblGComName, lblGUserName, lblToDate, lbl_ComName,
            lbl_DateTime, lbl_Expiry, lbl_DeskTopBkImge, lbl_FinYear, lbl_From, lbl_To,
            lbl_UserName, lbl_DealerImg;
    private Timer timerLB;
    public static javax.swing.JTabbedPane tabbedPane;

    public MDIFormTP_Batch() {
        // The title is built once from Global_2 at construction, so those values must be set
        // before this frame is created. Later changes to them do not update the title.
        super("NexLab            " + Global_2.COM_Name + "    Financial Year : " + Global_2.FIN_Date_From + " - " + Global_2.FIN_Date_to + "         User : " + Global_2.UNAME);
        tabbedPane = new javax.swing.JTabbedPane();

        lbl_DateTime = new JLabel("");
        lbl_Expiry = new JLabel("");
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;

        con = new DbConn();

        // The tint is chosen before desktopPane() runs, because that method paints the tab pane
        // and panel with InfineLib_2.light_blue. Ids outside 1 to 4 leave InfineLib_2.light_blue
        // as it already was.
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
        AddMenu();
        this.setJMenuBar(bar);

        desktopPane();
        System.out.println("MDIFormTP");

        // The menu items are static and shared, so each construction of this frame adds another
        // listener to the same items. Two frames would run every action twice.
        Login.addActionListener(new Login_ActionListener());
        Logout.addActionListener(new LogOut_ActionListener());

        /////////////////// Account Requirements //////////////////////
        Finyear.addActionListener(new Finyear_ActionListener());
        StockTransfer.addActionListener(new Finyear_StockTransfer_ActionListener());
        OpenBal_Transfer.addActionListener(new Opening_Balance_Transfer_ActionListener());
        OpeningBalance.addActionListener(new Finyear_OpeningBalance_ActionListener());
        Exit.addActionListener(new Exit_ActionListener());
        /////////////////// Master Details //////////////////////
        Customer.addActionListener(new Customer_ActionListener());
        Agent.addActionListener(new Agent_ActionListener());
        Employee.addActionListener(new Staff_ActionListener());
        JMI_Trade.addActionListener(new Trade_ActionListener());
        /////////////////// Users //////////////////////
        User.addActionListener(new User_ActionListener());
        Pwd.addActionListener(new Pwd_ActionListener());
        Privilege.addActionListener(new Privillage_ActionListener());
        /////////////////// Update Disc % //////////////////////
        JMI_Update_DiscPer.addActionListener(new Update_Item_Discount_ActionListener());
        JMI_Update_ItemRates.addActionListener(new Update_Item_Rates_ActionListener());

        /////////////////// Update Credit Amount //////////////////////
        JMI_Customer_CreditAmount.addActionListener(new Customer_CreditAmount_ActionListener());

        /////////////////// Accounts Settings //////////////////////
        Voucher.addActionListener(new Voucher_ActionListener());
        AcSetting.addActionListener(new AcSettings_ActionListener());
        AcReports.addActionListener(new V_Reports_ActionListener());
        vReceipt.addActionListener(new vReceipt_ActionListener());
        vPayment.addActionListener(new vPayment_ActionListener());
        vJournal.addActionListener(new vJournal_ActionListener());
        vDeposit.addActionListener(new vDeposit_ActionListener());
        vWithDraw.addActionListener(new vWithdraw_ActionListener());
        ////////////////// Help //////////////////////
        JMI_About.addActionListener(new AboutUs_ActionListener());
        JMI_Contents.addActionListener(new FileManager_ActionListener());

        //------------------- Hospital Starts here ---------------
        JMI_H_OP.addActionListener(new OP_Reg_ActionListener());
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

        // This runs last, after the menus and desktop exist, so its dialogs have this frame as
        // parent. It may end the process before the constructor returns.
        expiry();
    }

    private void expiry() {
        try {
            // matches() treats the literal as a regex and must match the whole name, so only this
            // exact company name gets the expiry checks. Every other company skips them entirely.
            if (Global_2.COM_Name.matches("Infine Solutions Demo")) {
                lbl_Expiry.setVisible(true);

                String sDate1 = "2022-03-31 00:00:00.000";

                // When the company has no row, MIN gives NULL and isnull substitutes the fixed
                // default. The aggregate therefore always returns one row, and the loop keeps its
                // last value.
                InfineLib_2.sql = "select isnull(MIN(CurrentDate) ,'2022-03-31 00:00:00.000') as CurrentDate from Company where CompanyId='" + Global_2.COM_ID + "'    ";
                System.out.println("expiry Company=" + InfineLib_2.sql);
                ResultSet rs1 = con.connection.createStatement().executeQuery(InfineLib_2.sql);
                while (rs1.next()) {
                    sDate1 = rs1.getString("CurrentDate");
                    System.out.println(sDate1);
                }

                // The "yyyy-MM-dd" pattern parses only the leading date and ignores the time text
                // after it, so the count starts at midnight.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(sDate1);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // 1200 hours is 50 days, so the demo runs for 50 days from the stored date.
                // Because only the date part is parsed, a value stored at 15:30 counts from
                // midnight of that day.
                cal.add(Calendar.HOUR, 1200);

                // The label blinks red and white once a second for as long as the frame lives.
                // This local timer shadows the field timerLB, which is not assigned here.
                Timer timerLB = new Timer(1000, new InfineLib_2.LbBlink((lbl_Expiry), Color.RED, Color.white));
                timerLB.start();

                Date expirationDate = cal.getTime();
                lbl_Expiry.setText("Expiration Date : " + expirationDate);
                Date SystemTime = new Date();
                System.out.println(expirationDate + " expirationDate ");
                System.out.println(SystemTime + " SystemTime ");
                System.out.println("SystemTime.compareTo(expirationDate)=" + SystemTime.compareTo(expirationDate));
                // The equal and greater branches both exit, so the process stops as soon as the
                // current time reaches the expiration time. Only a strictly earlier time lets
                // startup continue.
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

                // This is a second, independent limit taken from Company_Reg.ExpiryDate, also plus
                // 50 days. Both limits must still lie in the future for the frame to stay open.
                InfineLib_2.sql = "select isnull(MIN(ExpiryDate) ,'2022-03-31 00:00:00.000') as ExpiryDate, isnull(MIN(cast(CurrentDate as varchar)) ,'2022-03-31 00:00:00.000') as  CurrentDate from Company_Reg  where CompanyId='" + Global_2.COM_ID + "'    ";
                System.out.println("Expiry Company_Reg ExpiryDate =" + InfineLib_2.sql);
                String ExpireDate = "";

                ResultSet rs = con.connection.createStatement().executeQuery(InfineLib_2.sql);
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
                // This pattern needs a time with a fractional part after the date. A value without
                // one throws, and that skips the rest of the check.
                Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(ExpireDate);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);
                cal1.add(Calendar.HOUR, 1200);
                expirationDate = cal1.getTime();
                System.out.println("expirationDate " + expirationDate);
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
            // Any SQL or parse failure in expiry() only shows the message. The process is not
            // stopped.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void tabbedPan_Status(javax.swing.JTabbedPane tabbedPane) {
        try {
            int count = tabbedPane.getTabCount();
            for (int i = 0; i < count; i++) {
                tabbedPane.getTitleAt(i);
                // The title must match exactly, including the two spaces on each side. The dialog
                // reports the index of every tab with that title.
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

    private static JPanel getTitlePanel(javax.swing.JTabbedPane tabbedPane, JPanel panel, String title, Icon icon) {
        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        titlePanel.setOpaque(false);
        JLabel titleLbl = new JLabel(title);
        titleLbl.setFont(new Font("Serif", Font.PLAIN, 17));
        titleLbl.setForeground(Color.BLUE);
        titleLbl.setBackground(Color.WHITE);
        titleLbl.setIcon(icon);

        titleLbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        titlePanel.add(titleLbl);
        titlePanel.setForeground(Color.WHITE);

        JButton closeButton = new RoundButton("x");
        closeButton.setBackground(Color.WHITE);
        closeButton.setBorder(BorderFactory.createEmptyBorder());
        closeButton.setToolTipText("<html><b><font color=red>Close</font></b></html>");
        closeButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Removing by panel rather than by index keeps the close button correct after
                // other tabs before it are closed and the indices shift.
                tabbedPane.remove(panel);
            }

            public void mouseEntered(MouseEvent evt) {
                closeButton.setBackground(new Color(255, 51, 51));

            }

            public void mouseExited(MouseEvent evt) {
                closeButton.setBackground(Color.WHITE);
            }
        });

        titlePanel.add(closeButton);
        return titlePanel;
    }

    private static class ColorPanel extends JPanel implements ActionListener {

        private final Random rnd = new Random();
        private final Timer timer = new Timer(1000, this);
        private Color color, original;
        private int mask;
        private JLabel label = new JLabel("Stackoverflow!");
        private int index;

        public ColorPanel(int index, Color color) {
            super(true);
            this.color = color;
            this.original = (color);

            mask = color.getRGB();
            this.index = index;

            setBackground(color);
            label.setForeground(color);
            add(label);
            timer.start();

        }

        public void actionPerformed(ActionEvent e) {
            // ANDing with the original RGB keeps only bits set in the starting colour, so no
            // channel can exceed its start value. For example, pure red (255,0,0) flickers only
            // between shades of red and black. The single-int Color constructor makes the result
            // opaque.
            color = new Color(rnd.nextInt() & mask);
            setBackground(color);

            // The index is fixed at construction. If earlier tabs close, this recolours a
            // different tab or an index that no longer exists.
            tabbedPane.setBackgroundAt(index, original);
        }
    }

    private void desktopPane() {
        // build the image from the application resources
        ImageIcon imageIcon = new ImageIcon(getClass().getResource("/Images/NexLab.jpeg"));
        final Image image = imageIcon.getImage();

        // Add panes
        Global_2.theDesktop = new JDesktopPane() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // here the image we built above will get stretched out to the desktop size
                g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
                Toolkit.getDefaultToolkit().getScreenSize();
            }
        };

        String space = "                   ";
        String space2 = "      ";
        Global_2.panel = new JPanel(new BorderLayout());
        Global_2.panel.setBorder(new TitledBorder(""));
        setJLabel();
        // The desktop is added first, so it is tab 0. The Escape handling below relies on index 0
        // being the startup tab, which is never removed by Escape.
        tabbedPane.add(Global_2.theDesktop);

        tabbedPane.setBackground(InfineLib_2.light_blue);
        // Escape asks to exit on the startup tab and closes any other tab
        tabbedPane.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    System.out.println("tabbedPane.getSelectedIndex() " + tabbedPane.getSelectedIndex());
                    if (tabbedPane.getSelectedIndex() == 0) {
                        int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Exit ?", "- Exit -", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (Update_response == JOptionPane.YES_OPTION) {
                            System.exit(0);
                        }
                    } else {
                        tabbedPane.remove(tabbedPane.getComponentAt(tabbedPane.getSelectedIndex()));
                    }
                }
            }
        });
        Global_2.panel.setBackground(InfineLib_2.light_blue);

        JButton tabCloseButton = new JButton("X");
        tabCloseButton.setActionCommand("" + tabCounter);

        JPanel pnl = new JPanel();
        pnl.setOpaque(false);
        JLabel lbl = new JLabel("Startup Page");
        pnl.add(lbl);
        // getTabCount() - 1 is the desktop tab just added, so its header becomes the "Startup
        // Page" label.
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, pnl);

        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
        // Counting resumes at 1 because the startup tab already holds index 0.
        tabCounter = 1;

        Global_2.panel.add(tabbedPane);
        this.add(Global_2.panel);

        Run_Timer();

    }

    private void tab_KeyFunction() {
        try {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .addKeyEventDispatcher(new KeyEventDispatcher() {
                        // Returning false lets every key event continue through normal dispatch.
                        public boolean dispatchKeyEvent(KeyEvent ke) {
                            System.out.println("ke.getKeyCode()" + ke.getKeyCode());
                            // A new listener is registered on the tab pane for every key event
                            // dispatched, and each one tests the captured event ke, not e.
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
                            return false;
                        }
                    });

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

}
