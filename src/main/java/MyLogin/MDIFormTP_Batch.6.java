package MyLogin;
import Accounts.Deposit_Pnl;
import Accounts.Withdraw_Pnl;
import Accounts.vJournal_Pnl_New;

import Elravik.Doctor_Master;
import Elravik.Dprmnt;
import Elravik.OP_Reg;
import InfineLib.InfineLib_2;
import Tools.BackUp_Pnl;
import Tools.Barcode_Print_From_Text_File;
import Tools.Calc_Pnl;
import Tools.ConvertionNumberToWord_From_Item;
import Tools.Printer_Pnl;
import Tools.Settings_2;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Main window. Each inner listener opens one screen as a new tab of the shared pane. A listener
 * builds the screen, wraps it in two transparent panels, checks the tab limit and appends the tab.
 * From the second tab on, it also sets an icon header and selects the tab. Every click opens a new
 * instance, even when the same screen is already open.
 */
public class MDIFormTP_Batch extends JFrame {

/**
 * Static, so every instance of this frame and all of its listeners share one pane. It must be
 * assigned before any listener fires.
 */
public static JTabbedPane tabbedPane;
/**
 * Counts the tabs opened through any listener of this frame. It only grows: closing tabs never
 * brings it back to zero, so the branch without a header runs at most once per frame.
 */
private int tabCounter = 0;
    /**
     * Opens the journal screen, sized from the current screen size.
     */
    class vJournal_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
            // Keeps 50 px of width and 175 px of height below the screen size. On a 1366x768
            // screen this gives 1316x593.
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            dim.setSize( dim.width-50 , dim.height-175 );

               vJournal_Pnl_New Mitem = new vJournal_Pnl_New();
               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               // The Deposit and Withdraw listeners set the preferred size instead. The default
               // FlowLayout of panel1 sizes its children by preferred size.
               Mitem.setSize(dim);
               panel1.add(Mitem,InfineLib_2.light_blue);
               panel.add(panel1);
               // The screen sits inside panel1, which sits inside panel. All three are made
               // non-opaque so the pane's background shows through.
               panel.setOpaque(false);
               panel1.setOpaque(false);
               Mitem.setOpaque(false);

               // When the limit check is true, the listener returns before anything is added and
               // tabCounter stays unchanged. The screen built above is then dropped.
               if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {return;}
               tabbedPane.addTab(null, panel);

               // All listeners share tabCounter, so only the first tab this frame ever opens skips
               // this block. That tab keeps its null title, gets no icon header and is not
               // selected. Every later tab gets the header and selection, whichever listener opens
               // it.
               if (tabCounter!=0)
               {

                   // getResource returns null for a missing image, and ImageIcon then throws. The
                   // tab has already been added at this point, so it stays without a header, is
                   // not selected, and tabCounter is not advanced.
                   Icon icon = new ImageIcon(getClass().getResource("/Images/MF.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Journal  " , icon ));
                   // addTab appends, so getTabCount()-1 is the index of the panel just added.
                   tabbedPane.setSelectedIndex( tabbedPane.getTabCount()-1);
                   // Once a tab component is set, the pane shows that component instead of this
                   // title. The string can still be read through getTitleAt.
                   tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "vJournal_Pnl_New" );
               }

               // Reached only when the tab was added and, from the second tab on, its header was
               // set. An early return or an exception skips it.
               tabCounter++;
        }
        catch (Exception e) {
            // A null parent centres the dialog on the screen. Any failure above, from building the
            // screen to loading the icon, ends here.
            JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }
    /**
     * Opens the deposit screen, sized from the current screen size like the journal.
     */
    class vDeposit_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
           try
        {
               Deposit_Pnl Mitem = new Deposit_Pnl();
               Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
               dim.setSize( dim.width-50 , dim.height-175 );

               Mitem.setBorder(BorderFactory.createRaisedBevelBorder());

               JPanel panel = new JPanel();
               JPanel panel1 = new JPanel();

               // Preferred size, so panel1's FlowLayout lays the screen out at the screen-derived
               // size.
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
     * Opens the withdrawal screen; same steps and sizing as the deposit listener.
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
     * Opens the database backup screen with a fixed 500x330 wrapper.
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

               // Only panel1 gets a fixed size here; the backup screen's own size is not set.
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
     * Opens the calculator screen with a fixed 500x330 wrapper.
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
                   // No setTitleAt follows, so this tab's title stays null, unlike the journal,
                   // deposit and withdrawal tabs.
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
     * Opens the number-to-words screen with a fixed 1085x300 wrapper.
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
                   // No setTitleAt follows, so this tab's title stays null.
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
     * Opens the printer settings screen with a fixed 850x450 wrapper.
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
     * Opens the barcode printing screen with a fixed 420x300 wrapper.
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
               tabbedPane.setTitleAt( tabbedPane.getTabCount()-1, "Barcode_SprMrkt_Pnl" );
               tabbedPane.addTab(null, panel);

               if (tabCounter!=0)
               {
                   Icon icon = new ImageIcon(getClass().getResource("/Images/Barcode.png"));
                   tabbedPane.setTabComponentAt( tabbedPane.indexOfComponent(panel),
                   getTitlePanel(tabbedPane , panel ,"  Barcode Print  " , icon ));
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
     * Opens the settings screen with a fixed 1085x300 wrapper; it uses the same icon as the
     * currency screen.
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
     * Opens the OP registration screen with a fixed 1030x500 wrapper.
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
     * Opens the department registration screen; same wrapper size as OP registration.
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
     * Opens the doctor registration screen; same wrapper size as OP registration.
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
}
