package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

/**
 * Test Options: which result report Print in Test Reports uses, kept as the one row of
 * Hptl_L_TestOptions: "A4 with Head" (Test_Result_Bill_A4_with_Head) or "Result Slip" (Test_Result_Bill).
 */
public class Test_Options extends JPanel {

    DbConn con;

    private final JPanel PanelAcHead1 = new JPanel(null);
    private final JPanel jPanel1 = new JPanel(null);
    private final JButton btnSave = new JButton();
    private final JRadioButton rdo_A4_with_Head = new JRadioButton("A4 with Head");
    private final JRadioButton rdo_Result_Slip = new JRadioButton("Result Slip");

    public Test_Options() {
        initComponents();
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        load_Option();
    }

    private void initComponents() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(500, 260));
        setBackground(InfineLib_2.light_blue);
        PanelAcHead1.setBackground(Color.WHITE);
        PanelAcHead1.setBounds(10, 10, 480, 40);
        add(PanelAcHead1);
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png")));
        btnSave.setToolTipText("<html><b><font color=green>Save</font></b></html>");
        btnSave.setBorderPainted(false);
        btnSave.setContentAreaFilled(false);
        btnSave.setFocusPainted(false);
        btnSave.setOpaque(false);
        btnSave.setBounds(430, 4, 36, 32);
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        PanelAcHead1.add(btnSave);

        jPanel1.setBackground(InfineLib_2.light_blue);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setBounds(10, 60, 480, 190);
        add(jPanel1);
        JLabel title = new JLabel("Result report printed from Test Reports");
        title.setFont(title.getFont().deriveFont(java.awt.Font.BOLD));
        title.setBounds(20, 15, 440, 28);
        jPanel1.add(title);
        ButtonGroup group = new ButtonGroup();
        int y = 55;
        for (JRadioButton r : new JRadioButton[]{rdo_A4_with_Head, rdo_Result_Slip}) {
            group.add(r);
            r.setOpaque(false);
            r.setBounds(30, y, 150, 28);
            jPanel1.add(r);
            y += 40;
        }
        JLabel a4 = new JLabel("A4 report with the letterhead");
        a4.setBounds(180, 55, 290, 28);
        jPanel1.add(a4);
        JLabel slip = new JLabel("Receipt-sized result slip");
        slip.setBounds(180, 95, 290, 28);
        jPanel1.add(slip);
    }

    private void load_Option() {
        try {
            ResultSet rs = con.stmt.executeQuery("select RptFormat from Hptl_L_TestOptions order by OptionId");
            String format = rs.next() ? rs.getString(1) : "A4 with Head";
            (rdo_Result_Slip.getText().equals(format) ? rdo_Result_Slip : rdo_A4_with_Head).setSelected(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            int response = JOptionPane.showConfirmDialog(null, "Do you want to Save?", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (response != JOptionPane.YES_OPTION) {
                return;
            }
            String format = rdo_Result_Slip.isSelected() ? rdo_Result_Slip.getText() : rdo_A4_with_Head.getText();
            PreparedStatement pst = con.connection.prepareStatement("update Hptl_L_TestOptions set RptFormat = ?");
            pst.setString(1, format);
            if (pst.executeUpdate() == 0) {
                pst.close();
                pst = con.connection.prepareStatement("insert into Hptl_L_TestOptions(RptFormat) values(?)");
                pst.setString(1, format);
                pst.executeUpdate();
            }
            pst.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }
}
