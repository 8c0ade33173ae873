package MyLogin;

import Global.Global_2;
import Help.EventViewer;
import InfineLib.InfineLib_2;

import Main.NewFinYear;
import Main.OpeningBalance_Transfer_Fin_Pnl;
import Main.StockTransfer_Fin_Pnl;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class MDIFormTP_Batch extends JFrame 
{
		
    /**
     * Shared by all three tab-opening listeners. While it is 0, a new tab gets no title component
     * and is not selected. It rises only after a tab is really added, so a call rejected by the
     * tab limit leaves it unchanged.
     */
    private int tabCounter = 0;
    /**
     * Static, so the listeners reach it through the class name. It must be assigned before any
     * listener fires.
     */
    public static JTabbedPane tabbedPane;	
                
    /**
     * These menus and items are static, so every instance of the frame builds onto the same
     * objects. Global_2.MenuFont and Global_2.COM_Name must be set before the build methods run,
     * because matches() on a null name throws.
     */
    public static JMenu addHospital=new JMenu (" Hospital "),addDoctors=new JMenu (" Doctors "),
    addLab=new JMenu (" Lab "),addSettings=new JMenu (" Settings "),addTools=new JMenu (" Tools "),
    addHelp=new JMenu (" Help "),addReports=new JMenu (" Reports ");
    public static JMenuItem JMI_Sales_Reports=new JMenuItem ("Sales Reports");
    public static JMenuItem Legder_Reports=new JMenuItem ("Ledger");
    public static JMenuItem JMI_Sales_Man_Report=new JMenuItem ("Sales Man Report");
    public static JMenuItem Backup=new JMenuItem ("Backup");
    public static JMenuItem Calc=new JMenuItem ("Calc");
    public static JMenuItem JMI_CropImg=new JMenuItem ("Crop Image");    
    public static JMenuItem Printer=new JMenuItem ("Printer");
    public static JMenuItem Barcode=new JMenuItem ("Barcode");
    public static JMenuItem JMI_Settings=new JMenuItem ("Settings");
    public static JMenuItem Currency=new JMenuItem("Currency Convertion");
    public static JMenuItem Item_Duplicates=new JMenuItem("Item Duplicates");
    //----------------help----------------//
    public static JMenuItem EventViewer=new JMenuItem ("Event Viewer");    
    public static JMenuItem RemoteAccess=new JMenuItem ("Remote Access");
    public static JMenuItem JMI_LoginLog=new JMenuItem ("Login Log");
    public static JMenuItem JMI_Pwd_Change=new JMenuItem ("Password Log"); 
   
    
    public static JMenuItem JMI_Contents=new JMenuItem ("Contents");        
    
    public static JMenuItem JMI_About=new JMenuItem ("About");
    public static JMenuItem JMI_Reports=new JMenuItem("Reports");
    public static JMenuItem JMI_Weighing_Machine_Reports=new JMenuItem("Weighing Machine Reports");
    
    public static JMenuItem I_ExportDaily=new JMenuItem ("Export Daily");
    public static JMenuItem I_ImportDaily=new JMenuItem ("Import Daily");
    public static JMenuItem JMI_H_OP=new JMenuItem("OP Reg");
    public static JMenuItem JMI_H_Doctor=new JMenuItem("Doctor Reg");
    public static JMenuItem JMI_H_Dr_Schedules=new JMenuItem("Dr's Schedule");
    
    public static JMenuItem JMI_H_Departments=new JMenuItem("Department Reg");
    public static JMenuItem JMI_L_Dep_Reg=new JMenuItem("Lab Department Reg");
    public static JMenuItem JMI_L_TestName=new JMenuItem("Test Name");
    public static JMenuItem JMI_L_TestBills=new JMenuItem("Test Bills");
    public static JMenuItem JMI_L_TestRprts=new JMenuItem("Test Reports");
    public static JMenuItem JMI_L_Test_Options=new JMenuItem("Test Options");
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
     * Builds the Tools menu. Currency is added for one company only.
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
        
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // fails on the null URL. Every path used in these methods must exist or menu building
        // throws.
        Backup.setIcon(new ImageIcon(getClass().getResource("/Images/Backup.png")));
        Calc.setIcon(new ImageIcon(getClass().getResource("/Images/MF.png")));        
        JMI_CropImg.setIcon(new ImageIcon(getClass().getResource("/Images/Crop25x25.png")));          
        Currency.setIcon(new ImageIcon(getClass().getResource("/Images/Manufacturing.png")));
        Item_Duplicates.setIcon(new ImageIcon(getClass().getResource("/Images/Duplicate_25x25.png")));
        // The accelerators fire the items' listeners even when the menu is closed.
        Backup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        Calc.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0)); 

        addTools.add(Backup);        
        addTools.add(Calc);  
        addTools.add(JMI_CropImg);
        addTools.add(Item_Duplicates);
        // Whole-string regex match: the Currency item is added only when the name is exactly this
        // text.
        if(Global_2.COM_Name.matches("ZAIN GARMENTS"))
        addTools.add(Currency);
    }
    
    /**
     * Sets up the Settings items. They are attached only when Com_Type_Id is not 12.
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
        // Com_Type_Id 12 gets an empty Settings menu. The font, icon and accelerator setup above
        // still runs for every company.
        if(Global_2.Com_Type_Id!=12)
        {
            addSettings.add(Printer);
            addSettings.add(Barcode);
            addSettings.add(JMI_Settings);
        }

    }
    
    /**
     * Builds the Help menu.
     */
    private void addHelp_MenuItem()
    {
        
        JMI_About.setFont(Global_2.MenuFont);
        JMI_Contents.setFont(Global_2.MenuFont);
        // EventViewer's font is also set in addTools_MenuItem. It is added only to the Help menu.
        EventViewer.setFont(Global_2.MenuFont); 
        JMI_LoginLog.setFont(Global_2.MenuFont); 
        JMI_Pwd_Change.setFont(Global_2.MenuFont); 
         
        JMI_About.setIcon(new ImageIcon(getClass().getResource("/Images/About_Us.png")));
        JMI_Contents.setIcon(new ImageIcon(getClass().getResource("/Images/Help.png")));
        EventViewer.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        JMI_LoginLog.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        JMI_Pwd_Change.setIcon(new ImageIcon(getClass().getResource("/Images/Ac_Reports.png")));
        
        // The order of add calls is the top-to-bottom order of the Help menu.
        addHelp.add(JMI_LoginLog);   
        addHelp.add(JMI_Pwd_Change);
        addHelp.add(EventViewer);        
        addHelp.add(JMI_Contents);
        addHelp.add(JMI_About);
              
    }
    
    /**
     * Sets up hospital, doctor and lab items and attaches them to their three menus.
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
         
        // Hospital-related items are split across three menus: Hospital, Doctors and Lab.
        addHospital.add(JMI_H_OP);  
        addHospital.add(JMI_H_Departments);
        
        addDoctors.add(JMI_H_Dr_Schedules);
        addDoctors.add(JMI_H_Doctor);
        
        // Bill and report entries are placed above the registration entries in the Lab menu.
        addLab.add(JMI_L_TestBills);  
        addLab.add(JMI_L_TestRprts);
        
        addLab.add(JMI_L_Dep_Reg);
        addLab.add(JMI_L_TestName);  
        addLab.add(JMI_L_Test_Options);  
    }

    /**
     * The branches are tested in order and only the first match adds its items. Company-name
     * checks run before the Com_Type_Id checks, so a named company never also gets the type-based
     * items. The four items after the chain are always appended last.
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
            addReports.add(I_ImportDaily);
            addReports.add(I_ExportDaily);
            addReports.add(JMI_rpt_ActiveCutsomers);
        }
        else if(Global_2.COM_Name.matches("4S DISTRIBUTORS") || Global_2.COM_Name.matches("METRO PAINTS"))
        {
            addReports.add(JMI_rpt_Reports);
        }
        else if(Global_2.Com_Type_Id==27 || Global_2.Com_Type_Id==4)
        {
            addReports.add(JMI_rpt_Expiry);
            addReports.add(JMI_MF_Raw_Material_Register_rpt);
            addReports.add(JMI_rpt_FINISHED_ROW_MATERIAL);
            addReports.add(JMI_rpt_LAB_ROW_MATERIAL_REGISTER);
            addReports.add(JMI_Diff_Methods_of_Stock_Reports);
        }
        else if(Global_2.Com_Type_Id==12)
        {
            addReports.add(Legder_Reports);
        }
        else if(Global_2.COM_Name.matches("ITALIAN MARK") && Global_2.GSTIN.length()<5)
        {
            addReports.add(JMI_App_Rcpt_Reports);
            addReports.add(JMI_App_Ledger);
        }
        else if(Global_2.COM_Name.matches("MANAKKIL BUILDWARE"))
        {
            addReports.add(JMI_Commission_Agent_Rpt);
            addReports.add(JMI_rpt_ActiveCutsomers);
        }
        else
        {
            addReports.add(JMI_Weighing_Machine_Reports);
        }
        
        addReports.add(JMI_Sales_Man_Report);
        addReports.add(JMI_Sales_Reports);
        addReports.add(JMI_rpt_Prawn_Sales);
        addReports.add(JMI_rpt_Prawn_Purchase);
    }

    class Login_ActionListener  implements ActionListener
    { 
        public void actionPerformed(ActionEvent event)
        {

        }  
    }
    
    /**
     * Asks for confirmation before ending the program.
     */
    class LogOut_ActionListener  implements ActionListener
    { 
        public void actionPerformed(ActionEvent event)
      { 
        try
        {
            
            // YES returns 0. NO returns 1, and closing the dialog returns -1; both leave the
            // program running.
            int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Logout?", "Logout",
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if(Update_response==0){
                // Ends the whole JVM, so every open tab closes without any further handling here.
                System.exit(0);//exit if yes comes
            }
        }
        catch(Exception ex)
        {
            // getMessage() may be null, in which case the dialog shows no text.
            JOptionPane.showMessageDialog(null,ex.getMessage());
        }
      }  
    }
    
    /**
     * Opens a NewFinYear panel in a new tab unless the tab limit check in InfineLib_2 rejects it.
     */
    class Finyear_ActionListener  implements ActionListener
    { 
        public void actionPerformed(ActionEvent event)
      { 
        try
        {
            // The panel is built before the tab-limit check. When the limit is hit it is simply
            // dropped and no tab is added.
            NewFinYear Mitem=new NewFinYear();
            Mitem.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
            JPanel tab1 = new JPanel();
            JPanel tab2=new JPanel();
            tab2.setSize(500,200);
            tab2.add(Mitem,InfineLib_2.light_blue);
            tab1.add(tab2);
            // All three layers are made transparent so the tabbed pane background shows through
            // behind the panel.
            tab1.setOpaque(false);
            tab2.setOpaque(false);
            Mitem.setOpaque(false);            
            
            if (InfineLib_2.TabCount_GreaterThan_7(MDIFormTP_Batch.tabbedPane))
            return;
	    
            // The tab is added with a null title. Its visible header comes only from the tab
            // component set below.
            MDIFormTP_Batch.tabbedPane.addTab(null ,tab1);	
            
            if(tabCounter!=0){
               Icon icon = new ImageIcon(getClass().getResource("/Images/Finyear.png")); 
               // indexOfComponent finds the tab just added, so the header attaches to the right
               // tab even if other tabs exist.
               MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),MDIFormTP_Batch.getTitlePanel(MDIFormTP_Batch.tabbedPane,tab1 ,"  FinYear  ", icon));
	       // addTab appends, so the last index is the tab just added and this selects it.
	       MDIFormTP_Batch.tabbedPane.setSelectedIndex(MDIFormTP_Batch.tabbedPane.getTabCount()-1);
            }
            tabCounter++;            
        }
        catch(Exception ex)
        {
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
     * Same steps as the FinYear listener. It also stores a title naming the panel class on the new
     * tab.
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
               // This title is stored separately from the header shown by the tab component and
               // can be read back with getTitleAt. It holds the panel class name, while the
               // FinYear tab keeps a null title.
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
     * Same steps as the stock-transfer listener, with its own header text and stored title. It
     * reuses the stock-transfer icon.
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
    
}
