package MyLogin;

import Global.Global_2;

import Help.About;
import Help.EventViewer;
import Help.LoginLog_Pnl;
import Help.Pwd_Log_Pnl;
import Elravik.Doctor_Schedule;
import Elravik.LabTestName;
import Elravik.Lab_Test_Rprt_New;
import Elravik.LaboratoryDpmnt;
import Elravik.Test_Bill_New_pnl;
import Elravik.Test_Options;
import InfineLib.InfineLib_2;
import InfineLib.LookFeel;
import Tools.FileManager;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 * Main frame of the application. Holds the action listeners that open each
 * module's panel in a new tab of the main tabbed pane, the file manager and
 * about dialogs, the program entry point, and the shared menu objects.
 */
public class MDIFormTP_Batch extends JFrame{

    
    /**
     * This counts tabs actually added by the listeners. It is per instance, while tabbedPane is
     * shared through a static field.
     */
    private int tabCounter = 0;
    /**
     * This single static pane is used by every listener in every instance of the frame.
     */
    public static JTabbedPane tabbedPane;    
    /**
     * This menu item is static and exists once for all frames. Note that "new EventViewer()" below
     * still refers to the Help.EventViewer class, not this field.
     */
    public static JMenuItem EventViewer = new JMenuItem("Event Viewer");
      
    /**
     * This opens the doctor schedule panel in a new tab. The panel is nested in two transparent
     * wrapper panels so the pane's background shows through.
     */
    class Dr_Schedule_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {                    
            try{
                Doctor_Schedule Mitem = new Doctor_Schedule();                         
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());        
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel(); tab2.setSize(1030, 500);
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);
                // When the limit check returns true, nothing is added to the pane and tabCounter
                // is left unchanged. The panel built above is simply dropped.
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tabbedPane.addTab(null,  tab1);
                // The first tab opened since startup (tabCounter still 0) is added with a null
                // title and no title panel, and it is not selected here. Every later tab gets the
                // icon and label panel and becomes the selected tab. The same rule holds in every
                // listener below.
                if(tabCounter != 0){
                    // getResource returns null for a missing image, and new ImageIcon(null URL)
                    // then throws NullPointerException. The catch below reports that in a dialog
                    // after the tab has already been added.
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/Hwatch25x25.png"));                    
                    // The index is looked up by component, not assumed, because setTabComponentAt
                    // needs the tab that holds tab1.
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Dr's Schedule  ", icon));               
                    // addTab always appends, so the new tab sits at getTabCount()-1.
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1); 
                    // While a tab component is set, the title string is not drawn.
                    // indexOfTab(String) can still find the tab by this name, which differs from
                    // the visible label.
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "Doctor_Schedule");            
                }         
                // The counter only grows, because nothing shown here decrements it, so closing
                // tabs never brings back the untitled first-tab case. It is skipped when an
                // exception is thrown after addTab, such as a missing icon, and in that case the
                // new tab stays in the pane.
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}            
        }   
    };               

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
     * Unlike the fixed-size listeners above, this one sizes the bill panel from the screen. Its
     * limit check also runs before the panel is attached to the wrappers.
     */
    class Lab_Bill_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {                    
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();                        
                // The panel is sized from the screen, less 40 px wide and 180 px high. For
                // example, a 1920x1080 screen gives 1880x900.
                dim.setSize(dim.width-40, dim.height-180);            
                Test_Bill_New_pnl Mitem = new Test_Bill_New_pnl();                         
                Mitem.setPreferredSize(dim);
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder()); Mitem.setSize(dim);            
                JPanel tab1 = new JPanel(); JPanel tab2= new JPanel();                
                tab1.setOpaque(false);tab2.setOpaque(false);Mitem.setOpaque(false);            
                // In this group the limit check comes before the panel is put into tab2 and tab1.
                // When the limit is hit, only the unattached panel is created.
                if(InfineLib_2.TabCount_GreaterThan_7(tabbedPane))return;
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab1.add(tab2);              
                tabbedPane.addTab(null,  tab1);                            
                if(tabCounter != 0){
                    Icon icon    = new ImageIcon(getClass().getResource("/Images/C_Reports.png"));                          
                    tabbedPane.setTabComponentAt(tabbedPane.indexOfComponent(tab1), getTitlePanel(tabbedPane, tab1, "  Test Bills  ", icon));
                    // No setTitleAt follows in this listener, so this tab keeps the null title
                    // passed to addTab.
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount()-1); 
                }         
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}            
        }   
    };   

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
                    // This stored title differs from both the class name and the visible label
                    // "Lab Test Options". Any lookup by title must use this exact string.
                    tabbedPane.setTitleAt(tabbedPane.getTabCount()-1, "LabTest_Rprt");            
                }         
                tabCounter++;
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}            
        }   
    };               

    /**
     * This listener sets a preferred size only. Its actual size comes from the wrapper's layout.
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

    class AboutUs_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {            
            try{
                // The global screen size is refreshed from the current screen before the dialog is
                // built.
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width;
                About abt = new About();
                // The dialog is fixed at 656x620 and made non-resizable below.
                abt.setSize(656, 620);
                abt.setTitle("About Us");
                abt.getContentPane().setBackground(InfineLib_2.light_blue);
                abt.setResizable(false);
                // The look and feel is applied to the dialog before it is shown, so its components
                // are created and painted with Nimbus.
                LookFeel.setLookFeel(abt, "nimbus");
                // This comes after setSize, so the dialog is centred on the screen using its final
                // size.
                abt.setLocationRelativeTo(null);
                abt.setIconImage(new ImageIcon(getClass().getResource("/Images/InfineIcon.png")).getImage());
                // The dialog is kept above the main frame, which is itself sized to nearly the
                // full screen.
                abt.setAlwaysOnTop(true); 
                // The dialog is not modal as set up here, so each click opens another About
                // window.
                abt.setVisible(true);
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}
        }    
    };        

    /**
     * This opens the file manager in its own top-level frame, not in a tab, so the tab limit and
     * tabCounter do not apply.
     */
    class FileManager_ActionListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent event) {            
            try{
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width;                                                    
                JFrame f = new JFrame("FileMan");
                // EXIT_ON_CLOSE on this secondary frame means closing the file manager window ends
                // the whole application, including the main frame.
                f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                final FileManager fileManager = new FileManager();
                f.setContentPane(fileManager.getGui());
                try {
                  // A relative name resolves against FileManager's own package, not /Images.
                  URL urlBig = fileManager.getClass().getResource("fm-icon-32x32.png");
                  URL urlSmall = fileManager.getClass().getResource("fm-icon-16x16.png");
                  java.util.List<Image> images = new ArrayList<Image>();
                  // ImageIO.read throws IllegalArgumentException for a null URL, so a missing icon
                  // jumps to the empty catch. In that case no icons are set at all, even if the
                  // other one exists.
                  images.add(ImageIO.read(urlBig));
                  images.add(ImageIO.read(urlSmall));
                  f.setIconImages(images);
                } catch (Exception e) {
                  // missing icons are ignored
                }
                // pack runs before setLocationByPlatform and setVisible so the platform places a
                // window that already has its final size.
                f.pack();
                f.setLocationByPlatform(true);
                f.setVisible(true);
                // The root listing is shown only after the frame is visible.
                fileManager.showRootFile();
            }catch(Exception ex){JOptionPane.showMessageDialog(null, ex.getMessage());}    
        }    
    };            
           
    public static void main(String[] args) {                        
        final MDIFormTP_Batch desktopFrame = new MDIFormTP_Batch();                                
        final JToolBar toolbar = new JToolBar("Applications");                                                   
        JButton Alts = new JButton("Abc");       

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();  
        // The frame takes the full screen width and the height less 40 px. For example, a 1080 px
        // screen gives a 1040 px frame.
        desktopFrame.setSize(dim.width, dim.height-40);
        // The screen size is stored globally so other code can read it through Global_2.
        Global_2.Moniter_Height = dim.height; Global_2.Moniter_Width = dim.width; 
       
        // Nimbus is applied to the frame before it is made visible.
        LookFeel.setLookFeel(desktopFrame, "nimbus");
                              
        desktopFrame.getContentPane().setBackground(InfineLib_2.light_blue);
        
        desktopFrame.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        // Only the last setDefaultCloseOperation call takes effect, so closing the main frame
        // exits the JVM.
        desktopFrame.setDefaultCloseOperation( EXIT_ON_CLOSE );
         
        // The toolbar goes at PAGE_START. It is added after the frame is sized but before
        // setVisible, so it is laid out on first display.
        desktopFrame.add(toolbar, BorderLayout.PAGE_START);                            
        
        desktopFrame.setVisible(true);
    }   
       
    /**
     * The menu bar and menus are static, so they are created once when the class loads and shared
     * by all frames. A JMenu can belong to only one parent at a time.
     */
    public static JMenuBar bar = new JMenuBar();
    public static JMenu addMain                             = new JMenu(" Main ");
    public static JMenu addMaster                           = new JMenu(" Master ");
    public static JMenu addAccounts                         = new JMenu(" Accounts ");
    public static JMenu addCommittee                        = new JMenu(" Committee ");
    public static JMenu addSB_FD                            = new JMenu(" SB / FD ");
    public static JMenu addInventory                        = new JMenu(" Inventory ");     
    public static JMenu addSambadhyam                       = new JMenu(" Sambadhyam ");    
    public static JMenu addLoan                             = new JMenu("   Loan   ");
    public static JMenu addGold                             = new JMenu("   Gold Loan   ");
    public static JMenu addMF                               = new JMenu("   MF   "); 
    public static JMenu addNP                               = new JMenu("   Nikshepa Pathathi   "); 
    public static JMenu addPosthumousFund                   = new JMenu(" Posthumous Fund "); 
    public static JMenu addResorts                          = new JMenu(" Resorts ");
    public static JMenu addRestaurant                       = new JMenu(" Restaurant ");    
    public static JMenu addVehicle                          = new JMenu(" Vehicle ");
    public static JMenu addMagazine                         = new JMenu(" Magazine ");
    public static JMenu addHarbour                          = new JMenu(" Harbour ");
    public static JMenu addService                          = new JMenu(" Service ");
    public static JMenu addHWService                        = new JMenu(" H/W Service ");
    public static JMenu addHospital                         = new JMenu(" Hospital "); 
    public static JMenu addDoctors                          = new JMenu(" Doctors "); 
    public static JMenu addLab                              = new JMenu(" Lab ");    
    public static JMenu addMenu_Stock_Transfer              = new JMenu(" Stock Transfer "); 
    public static JMenu addSettings                         = new JMenu(" Settings ");
    public static JMenu addTools                            = new JMenu(" Tools ");    
    public static JMenu addHelp                             = new JMenu(" Help ");
    public static JMenu addReports                          = new JMenu(" Reports ");
    public static JMenu addStudent                          = new JMenu(" Student "); 
    public static JMenu addTeacher                          = new JMenu(" Teacher "); 
    public static JMenu addSMS                              = new JMenu(" SMS ");
        
}
