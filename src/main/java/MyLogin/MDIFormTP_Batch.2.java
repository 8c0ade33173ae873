package MyLogin;

import Global.Global_2;
import InfineLib.InfineLib_2;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Main application frame. Menus and items are static, so every instance of this frame shares the
 * same components. A Swing component has only one parent, so adding an item again moves it rather
 * than copying it.
 */
public class MDIFormTP_Batch extends JFrame
{
    String time = "";
    public static JMenuBar bar = new JMenuBar();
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
    
    public static JMenuItem Login = new JMenuItem("Login");
    public static JMenuItem Logout = new JMenuItem("Logout");
    public static JMenuItem Finyear = new JMenuItem("Finyear");
    public static JMenuItem StockTransfer = new JMenuItem("Stock Transfer");
    public static JMenuItem OpenBal_Transfer = new JMenuItem("Transfer Opening Balance");
    public static JMenuItem OpeningBalance = new JMenuItem("Opening Balance");

    public static JMenuItem Company = new JMenuItem("Company");
    public static JMenuItem Exit = new JMenuItem("Exit");
    
    public static JMenuItem Customer = new JMenuItem("Customer");
    public static JMenuItem Agent = new JMenuItem("Agent");
    public static JMenuItem Bonus_Setting = new JMenuItem("Bonus Setting");
    public static JMenuItem Employee = new JMenuItem("Employee");
    public static JMenuItem JMI_Trade = new JMenuItem("Trade Name");
    public static JMenuItem Holidays = new JMenuItem("Holidays");

    public static JMenu Admin = new JMenu("Admin");

    public static JMenuItem User = new JMenuItem("User");
    public static JMenuItem Pwd = new JMenuItem("Password");
    public static JMenuItem Privilege = new JMenuItem("Privilege");

    public static JMenuItem SBFD_Interest = new JMenuItem("Interest Setting");
    public static JMenuItem JMI_Update_DiscPer = new JMenuItem("Update Disc %");    
    public static JMenuItem JMI_Update_ItemRates = new JMenuItem("Update Item Rates");    
    public static JMenuItem JMI_Customer_CreditAmount = new JMenuItem("Customer Credit Amount");    
    public static JMenuItem JMI_SetArea = new JMenuItem("Area");
    public static JMenuItem JMI_Religion = new JMenuItem("Religion");    
    public static JMenuItem JMI_Relation = new JMenuItem("Relation");    
    public static JMenuItem JMI_Designation = new JMenuItem("Designation");    
    public static JMenuItem JMI_Tc = new JMenuItem("T.C ");

    private Timer timerLB;
    private JLabel lblGComName, lblFromDate, lblToDate, lblGUserName,lbl_From, lbl_To, lbl_UserName, lbl_ComName, lbl_DateTime, lbl_Expiry;
   
    
    private void setJLabel()
    {
        try
        {
            lblGComName = new JLabel("Company Name");
            lblFromDate = new JLabel("Finyear  From ");
            lblToDate = new JLabel("Finyear  To");
            lblGUserName = new JLabel("User Name");
            
            // The texts are read from Global_2 once, when this runs. Later changes to company,
            // financial year or user are not shown until these labels are rebuilt.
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

            Border bd = BorderFactory.createLineBorder(Color.black);
            Border bd1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
            Border bd2 = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
            Border bd3 = BorderFactory.createRaisedBevelBorder( );
            Border bd4 = BorderFactory.createLoweredBevelBorder( );
            Border bd5 = BorderFactory.createEmptyBorder( );

            lbl_DateTime.setFont(Global_2.MenuFont);
            // A second one-second timer drives the date-time label, separate from the clock timer
            // in Run_Timer.
            timerLB = new Timer(1000, new InfineLib_2.LbBlink(lbl_DateTime ,Color.PINK, Color.white));
            timerLB.start();
            
            // Positions are measured back from the monitor size, so the block sits near the right
            // edge at any resolution. With a width of 1366 the value column starts at x = 1000.
            lbl_DateTime.setBounds(Global_2.Moniter_Width - 366, Global_2.Moniter_Height - 808, 250, 100);
            lbl_Expiry.setBounds(Global_2.Moniter_Width - 366, Global_2.Moniter_Height - 790, 350, 100);
                       
            // Caption column, 150 px wide at width - 516. It ends exactly where the value column
            // starts at width - 366. Rows are 30 px apart (318, 288, 258, 228 up from the bottom),
            // so changing one offset means shifting the others.
            lblGComName.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 318, 150, 100);
            lblFromDate.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 288,150, 100);
            lblToDate.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 258,150, 100);
            lblGUserName.setBounds(Global_2.Moniter_Width - 516, Global_2.Moniter_Height - 228,150, 100);
            
            lbl_ComName.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 318, 400, 100);
            lbl_From.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 288, 300, 100);
            lbl_To.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 258, 300, 100);
            lbl_UserName.setBounds(Global_2.Moniter_Width -366, Global_2.Moniter_Height - 228, 300, 100);

            if (Global_2.isDealerImg == 1)
            {
                
            }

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
            // Any failure while building the labels only shows its message. Labels already added
            // to the desktop stay, and later ones are skipped.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void Run_Timer()
    {
        try
        {
            // The pattern spells the month out in full, so the text is wider than a numeric date.
            // The 250 px label width has to fit it.
            final DateFormat timeFormat = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss");

            ActionListener timerListener = new ActionListener()
            {
                // A Swing Timer fires on the event dispatch thread. That keeps the shared
                // SimpleDateFormat, which is not thread-safe, on one thread and makes the setText
                // call legal.
                public void actionPerformed(ActionEvent e)
                {
                    Date date = new Date();
                    time = timeFormat.format(date);

                    lbl_DateTime.setText(time);
                }
            };

            // No reference to this timer is kept, so nothing here can stop it. It ticks for the
            // life of the program.
            Timer timer = new Timer(1000, timerListener);
            // A zero initial delay fills the label at once instead of leaving it blank for the
            // first second.
            timer.setInitialDelay(0);
            timer.start();
        }
        
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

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

        // The order of bar.add calls is the left-to-right order on the bar. The optional menus
        // land between Inventory and Reports.
        bar.add(addMain);
        bar.add(addMaster);
        bar.add(addAccounts);
        bar.add(addInventory);
        // The Hospital, Doctors and Lab menus appear only when isJournalSMS is 3. Vehicle appears
        // only when P_vehicleId is 1.
        if (Global_2.isJournalSMS == 3)
        {
            bar.add(addHospital);
            bar.add(addDoctors);
            bar.add(addLab);
        }
        if (Global_2.P_vehicleId == 1)
        {
            bar.add(addVehicle);
        }
        bar.add(addReports);
        bar.add(addSettings);
        bar.add(addTools);
        bar.add(addHelp);
        bar.setBackground(Color.yellow);
    }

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

        // getResource returns null when the image is not on the classpath. ImageIcon then throws,
        // and this method does not catch it, so every listed image file must ship with the
        // program.
        Login.setIcon(new ImageIcon(this.getClass().getResource("/Images/Login.png"))); 
        Logout.setIcon(new ImageIcon(this.getClass().getResource("/Images/Logout.png"))); 
        Finyear.setIcon(new ImageIcon(this.getClass().getResource("/Images/Finyear.png"))); 
        Company.setIcon(new ImageIcon(this.getClass().getResource("/Images/Company.png"))); 
        Exit.setIcon(new ImageIcon(this.getClass().getResource("/Images/Exit.png"))); 
        StockTransfer.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png")));   
        OpenBal_Transfer.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png")));
        OpeningBalance.setIcon(new ImageIcon(this.getClass().getResource("/Images/stocktransfer25x25.png"))); 
       
               
        Login.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, 18));
        Logout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, 34));
        Finyear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 18));
        Company.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 34));
        Exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 34));

        // The order of these adds is the order of the items in the Main menu.
        addMain.add(Login);
        addMain.add(Logout);
        addMain.add(Finyear);

        addMain.add(StockTransfer);
        addMain.add(OpenBal_Transfer);
        addMain.add(OpeningBalance);
 
        addMain.add(Exit);
    }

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

        // F9 alone, with no modifier key, opens Customer.
        Customer.setAccelerator(KeyStroke.getKeyStroke("F9"));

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

        // Com_Type_Id decides which master items exist. Any id not listed below gets just Customer
        // and Employee.
        if (Global_2.Com_Type_Id == 2 || Global_2.Com_Type_Id == 3 || Global_2.Com_Type_Id == 23)
        {          
            addMaster.add(Customer);
            addMaster.add(Employee);
            
            // USR_ID 1 and 2 pass every menu_view check. Other users need the Form_Admin right
            // before any per-item right is even checked.
            if (Global_2.USR_ID == 1 || Global_2.USR_ID == 2 || Global_2.menu_view(Global_2.Form_Admin))
            {
                // Each Admin item has its own right. A user who holds Form_Admin but none of these
                // three still gets the Admin submenu, with no items in it.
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

                // The discount, item-rate and credit-amount items are shown only to users who pass
                // the Form_Admin gate above.
                addMaster.add(Admin);
                addMaster.add(JMI_Update_DiscPer);
                addMaster.add(JMI_Update_ItemRates);
                addMaster.add(JMI_Customer_CreditAmount);
            }

            // In these company types Agent depends on P_SalesId being 8. Type 25 below adds Agent
            // without that check.
            if (Global_2.P_SalesId == 8)
            {
                addMaster.add(Agent);
            }
        }
        else if (Global_2.Com_Type_Id == 11)
        {
            addMaster.add(Customer);
            addMaster.add(Employee);
            addMaster.add(SBFD_Interest);
        }
        else if (Global_2.Com_Type_Id == 12)
        {
            
        }
        else if (Global_2.Com_Type_Id == 19)
        {
            // Unlike types 2, 3 and 23, this branch fills Admin with all three items without
            // checking any right.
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
             addMaster.add(Customer);
            addMaster.add(Employee);      
            addMaster.add(Agent);
            addMaster.add(SBFD_Interest);
        }
        else if (Global_2.Com_Type_Id == 27)
        {
            // Admin is filled before it is added. Its items come from whatever Admin already holds
            // when it is placed under Master.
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
            addMaster.add(JMI_Tc);
        }
        else if (Global_2.Com_Type_Id == 30)
        {
            // This company type gets the lookup masters (Area, Trade Name, Designation, Religion,
            // Relation) but no Employee item.
            addMaster.add(Customer); 
            addMaster.add(JMI_SetArea);
            addMaster.add(JMI_Trade);
            addMaster.add(JMI_Designation);
            addMaster.add(JMI_Religion);
            addMaster.add(JMI_Relation);
           
        }
        else
        {
            addMaster.add(Customer);
            addMaster.add(Employee);
        }
    }

}
