/*
 * Lets the user pick one of two result report formats and stores the pick as text in
 * Hptl_L_TestOptions. The radio buttons' own labels are the stored values. Loading selects
 * whichever button's text matches the first row's RptFormat. Save writes the picked button's text
 * to every row, inserting a row when the table has none. The constructor lays the screen out
 * before loading, because loading selects a radio button.
 */
package Elravik;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Test Options: which result report Print in Test Reports uses, kept as the one row of
 * Hptl_L_TestOptions: "A4 with Head" (Test_Result_Bill_A4_with_Head) or "Result Slip" (Test_Result_Bill).
 */
public class Test_Options extends JPanel {

    /**
     * Opened in the constructor and kept for the panel's life: load_Option uses its shared stmt,
     * and Save uses its connection.
     */
    DbConn con;

    private final JPanel jPanel1 = Screen.fieldPanel(null);
    private final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    private final JRadioButton rdo_A4_with_Head = new JRadioButton("A4 with Head");
    private final JRadioButton rdo_Result_Slip = new JRadioButton("Result Slip");

    public Test_Options() {
        initComponents();
        con = Screen.connect();
        load_Option();
    }

    private void initComponents() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(500, 260));
        setBackground(InfineLib_2.light_blue);
        // With a width of 480, the single Save button sits at x 430.
        add(Screen.placedBar(480, btnSave));
        btnSave.addActionListener(e -> btnSaveActionPerformed());

        jPanel1.setBounds(10, 60, 480, 190);
        add(jPanel1);
        JLabel title = new JLabel("Result report printed from Test Reports");
        title.setFont(title.getFont().deriveFont(java.awt.Font.BOLD));
        title.setBounds(20, 15, 440, 28);
        jPanel1.add(title);
        // Once one button is set, the group keeps exactly one of the two selected.
        ButtonGroup group = new ButtonGroup();
        int y = 55;
        for (JRadioButton r : new JRadioButton[]{rdo_A4_with_Head, rdo_Result_Slip}) {
            group.add(r);
            r.setOpaque(false);
            r.setBounds(30, y, 150, 28);
            jPanel1.add(r);
            // Rows are 40 apart, at y 55 and 95, lining up with the two description labels.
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
            // Rows are ordered by OptionId, so when there are several, the first one decides.
            ResultSet rs = con.stmt.executeQuery("select RptFormat from Hptl_L_TestOptions order by OptionId");
            // An empty table falls back to A4 with Head. Any other text than Result Slip's, null
            // included, also selects A4 with Head.
            String format = rs.next() ? rs.getString(1) : "A4 with Head";
            (rdo_Result_Slip.getText().equals(format) ? rdo_Result_Slip : rdo_A4_with_Head).setSelected(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            // Answering No, or closing the dialog, leaves the stored format as it was.
            if (!Screen.confirm("Save")) {
                return;
            }
            // If neither button is selected, this still saves A4 with Head.
            String format = rdo_Result_Slip.isSelected() ? rdo_Result_Slip.getText() : rdo_A4_with_Head.getText();
            // With no where clause, every row gets the format. Zero rows changed means the table
            // is empty, so the insert makes its one row.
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
