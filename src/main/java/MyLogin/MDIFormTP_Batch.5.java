package MyLogin;

import Accounts.AcSetting_Pnl;
import Accounts.Voucher_Reports_Pnl;
import Accounts.vPayment_Pnl;
import Accounts.vReceipt_Pnl;

import Global.Global_2;
import InfineLib.InfineLib_2;

import Master.Agent_Pnl;
import Master.Customer_Pnl;
import Master.Privilege_Pnl;
import Master.Pwd_Reset_Pnl;
import Master.Trade;
import Master.User_Pnl;

import Tools.AutoBackUp;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Main window; each menu listener below builds a panel and opens it as a new tab in the shared
 * tabbedPane.
 */
public class MDIFormTP_Batch extends JFrame {

    String time = "";
    /**
     * Counts tabs opened through these listeners. While it is 0, a new tab gets no icon, custom
     * title or selection. The handlers only increment it after the tab has been added.
     */
    private int tabCounter = 0;
    /**
     * Static, so the listeners and code outside this frame all use the same tab pane.
     */
    public static JTabbedPane tabbedPane;


    /**
     * Does nothing when fired. The same applies to the other listeners below whose actionPerformed
     * is empty.
     */
    class Finyear_OpeningBalance_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    /**
     * Asks for confirmation, optionally schedules AutoBackUp, then ends the JVM.
     */
    class Exit_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Exit?", "-Exit-", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // OK_OPTION and YES_OPTION share the same value, so this is true when Yes is
                // clicked. No and closing the dialog keep the application running.
                if (Update_response == JOptionPane.OK_OPTION) {
                    // The backup is scheduled only when AutoBkup is 1 and localhost is exactly
                    // "localhost". The pattern has no regex metacharacters, so matches() acts as a
                    // whole-string equality test.
                    if (Global_2.AutoBkup == 1 && Global_2.localhost.toString().trim().matches("localhost".trim())) {
                        
                        // AutoBkupTime is expected as "H:M", e.g. "22:30" gives part1 = 22 and
                        // part2 = 30. If there is no colon, or a part is not a number, an
                        // exception is thrown. The catch below shows it and System.exit is not
                        // reached.
                        String[] parts = Global_2.AutoBkupTime.split(":"); //Splits the string into parts
                        int part1 = Integer.parseInt(parts[0]); //Gets first string seperated by :
                        int part2 = Integer.parseInt(parts[1]); //Gets second string seperated by :

                        System.out.println("part1- "+part1+" part2-"+part2);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DAY_OF_WEEK, 9);
                        calendar.set(Calendar.HOUR_OF_DAY, part1);
                        calendar.set(Calendar.MINUTE, part2);
                        // Seconds are zeroed so the run time falls on the whole minute.
                        calendar.set(Calendar.SECOND, 0);
                        Date time = calendar.getTime();
                        System.out.println("time "+time);

                        java.util.Timer timer = new java.util.Timer();
                        timer.schedule(new AutoBackUp(), time);
                    }
                    // Runs whether or not a backup was scheduled. It is reached only on a Yes
                    // answer.
                    System.exit(0);
                }
            } catch (Exception ex) {
                // Any failure in this handler is only shown to the user, and the window stays
                // open.
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens Customer_Pnl in a new tab.
     */
    class Customer_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                tab1.setOpaque(false);
                tab2.setOpaque(false);

                // Printed before the panel is built, so the value Customer_Pnl sees at
                // construction is logged.
                System.out.println("Global.Com_Type_Id =" + Global_2.Com_Type_Id);
                Customer_Pnl Mitem = new Customer_Pnl();

                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                tab2.add(Mitem, InfineLib_2.light_blue);
                tab2.setSize(800, 460);
                Mitem.setOpaque(false);

                // The tab-limit check comes before addTab. When it returns true, the panel just
                // built is dropped, no tab is added and tabCounter is unchanged.
                if (InfineLib_2.TabCount_GreaterThan_7(tabbedPane)) {
                    return;
                }

                tab1.add(tab2);
                // The title is null here. The visible label is set separately through
                // setTabComponentAt below.
                MDIFormTP_Batch.tabbedPane.addTab(null, tab1);

                // This tab's icon, title and selection depend on at least one earlier tab having
                // been opened. The same holds in every handler below.
                if (tabCounter != 0) {
                    // If the image resource is missing, constructing the icon fails. The catch
                    // then shows the error, leaving the tab already added without a label and
                    // tabCounter not incremented.
                    Icon icon = new ImageIcon(getClass().getResource("/Images/Customer.png"));
                    // The index is looked up by component. addTab appends, so this is the same
                    // index as getTabCount() - 1 used on the next lines.
                    MDIFormTP_Batch.tabbedPane.setTabComponentAt(MDIFormTP_Batch.tabbedPane.indexOfComponent(tab1),
                            getTitlePanel(MDIFormTP_Batch.tabbedPane, tab1, "  Customer  ", icon));
                    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
                    // The stored title is the panel class name. Users see the label from
                    // getTitlePanel, because a tab component replaces the title when drawn.
                    MDIFormTP_Batch.tabbedPane.setTitleAt(tabbedPane.getTabCount() - 1, "Customer_Pnl");
                }
                tabCounter++;

            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    /**
     * Opens Agent_Pnl in a new tab, following the same steps as the customer handler.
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

    class Staff_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    /**
     * Opens Trade in a new tab.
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
                    // The stored title is "Trade", which matches the panel class name as in the
                    // other handlers.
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
     * Opens User_Pnl in a new tab.
     */
    class User_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                User_Pnl Mitem = new User_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                // The panel and its wrapper are both sized 900x350 before being added.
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
                // Set after the limit check, so it applies only to a tab that is actually added.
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
     * Opens Pwd_Reset_Pnl in a new tab.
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
     * Opens Privilege_Pnl sized from the screen rather than from fixed numbers.
     */
    class Privillage_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                // Leaves a margin for the frame, menus and tab headers. For example, a 1366x768
                // screen gives 1316x593.
                dim.setSize(dim.width - 50, dim.height - 175);
                Privilege_Pnl Mitem = new Privilege_Pnl();
                // The preferred size is used rather than setSize, because the wrapper's layout
                // manager sizes children by their preferred size.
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

    class Update_Item_Discount_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    class Update_Item_Rates_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    class Customer_CreditAmount_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    class Voucher_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {}
    }

    /**
     * Opens AcSetting_Pnl in a new tab.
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
     * Opens Voucher_Reports_Pnl in a new tab, using the same wrapper size as account settings.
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
     * Opens vReceipt_Pnl at screen size minus a 50 x 175 margin, as the privilege handler does.
     */
    class vReceipt_ActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                dim.setSize(dim.width - 50, dim.height - 175);

                vReceipt_Pnl Mitem = new vReceipt_Pnl();
                Mitem.setBorder(BorderFactory.createRaisedBevelBorder());
                JPanel tab1 = new JPanel();
                JPanel tab2 = new JPanel();
                // Applied to the panel itself; the wrapping JPanels are not sized.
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
     * Opens vPayment_Pnl using the same screen-based sizing as the receipt handler.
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

}
