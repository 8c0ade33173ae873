/*
 * Swing panel that enters, edits, deletes and lists lab test bills. Each bill is stored as one
 * Hptl_Lab_TestBill row per test line, and all lines of a bill share one BillNo. On the first tab
 * a bill is built in tbl_TestBill through chained lookups in modal SearchDlgForm dialogs: patient
 * first, then department, head and test for each row. Save writes every grid row except the
 * trailing empty one. The second tab filters stored lines by bill number, patient, doctor and date
 * range. Whether Save inserts or updates depends only on whether btnEdit is enabled, and the sql
 * strings, rowCount and the bill value fields are scratch state shared by many methods.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;
import InfineLib.SearchDlgForm;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.prompt.PromptSupport;

/**
 * The panel keeps its own DbConn and runs its queries straight from the event handlers. Every
 * method catches its own exceptions and shows the message in a dialog instead of throwing. A query
 * that fails part way therefore leaves the grids and fields in whatever state the method had
 * reached.
 */
public class Lap_Test_Bill_pnl extends javax.swing.JPanel {

    /**
     * Connection wrapper used by every query in the panel. Plain reads go through its shared stmt.
     * Inserts, updates, the delete, the report query and the head fill prepare or create their own
     * statements on con.connection.
     */
    DbConn con;
    /**
     * Formats the cost totals with two decimals and at least two integer digits, so a sum of 350.5
     * shows as "350.50" and a sum of 5 as "05.00".
     */
    DecimalFormat df = new DecimalFormat("#####00.00");
    /**
     * Pattern of the EntryDate text stored with each bill line. Save_TestBill writes dates with it
     * and set_BillNo_Field parses them back with it, so both sides must keep the same pattern.
     */
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Produces yyyy-MM-dd text for the report date range, the same shape as the style-23 text the
     * report query builds from the stored date.
     */
    SimpleDateFormat sqldtp = new SimpleDateFormat("yyyy-MM-dd");
    JComboBox comboBox = new JComboBox();
    /**
     * Shared prepared statement for writes; each use prepares, binds, executes and closes it
     * before the next row or action uses it again.
     */
    PreparedStatement pst = null;
    /**
     * Scratch copies of the current bill and line values. Save_TestBill refills them row by row
     * before binding them. The rpt_ fields carry the report filter text from the field handlers
     * into TestBill_Reports.
     */
    String Test_BillId, BillNo, EntryDate, OP_RegId, L_DpmntId, HeadId, L_TestId, Result, Cost, FromDate, ToDate, rpt_BillNo, rpt_Patient, rpt_Doctor;
    /**
     * Query text is built in these shared fields and several methods blank sql after use, so no
     * method may count on the sql another method left behind.
     */
    String sql, sql1, sql2, sql3, sql4;
    boolean ctrl, alt, shift;
    String keyHit;
    /**
     * rowCount is the serial number Set_RegTable_DpmntName writes into a picked row and then
     * increments. Refresh_TestBill and TestBill_Reports both set it back to 1, so running a report
     * between two department lookups restarts the numbering. rowCount1 is the separate serial
     * counter of fill_BillTable.
     */
    int rowCount = 0, rowCount1 = 0;
    /**
     * Model column indexes of tbl_TestBill, which must match the column order declared for its
     * model in initComponents. Columns 1, 3, 5 and 11 hold ids. They are hidden by zero width but
     * stay in the model, and Save_TestBill reads the ids from them there.
     */
    final int SlNo_Field = 0;
    final int L_DpmntId_Field = 1;
    final int DpName_Field = 2;
    final int HeadId_Field = 3;
    final int HName_Field = 4;
    final int L_TestId_Field = 5;
    final int TName_Field = 6;
    final int Min_Field = 7;
    final int Max_Field = 8;
    final int Result_Field = 9;
    final int Cost_Field = 10;
    final int tbl_BillId_Field = 11;

    /**
     * Setup runs in a fixed order: connection settings, date pickers, tooltips and styling,
     * listeners, table headers, and last a full reset. The reset also fetches the first free bill
     * number, so the panel opens ready for a new bill.
     */
    public Lap_Test_Bill_pnl() {
        initComponents();
        // The shared InfineLib_2 connection settings are copied from Global_2 before con is
        // created; con is the connection every later query in this panel uses.
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        con = new DbConn();
        // The registration id and line id fields stay invisible but still carry values.
        // Save_TestBill refuses to run while txt_OP_RegId is empty, which is why a patient search
        // has to fill it.
        txt_OP_RegId.setVisible(false);
        txt_Test_BillId.setVisible(false);
        // The entry date defaults to today and is shown in dd/MM/yyyy, the same pattern dtpFormat
        // uses when the date is stored.
        dtp_EntryDate.setDate(Calendar.getInstance().getTime());
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));

        dtp_rpt_FromDate.setDate(Calendar.getInstance().getTime());
        dtp_rpt_FromDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_rpt_ToDate.setDate(Calendar.getInstance().getTime());
        dtp_rpt_ToDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnToolsTipText();
        tool_tip();
        place_holder();
        Text_Style();
        System.out.println("aaaaaaaa");
        keyfun();

        // Picking either report date reruns the report with whatever is in the three filter
        // fields, including none at all, in which case every line in the range is listed.
        dtp_rpt_FromDate.addActionListener(new DateRprts_ActionListener());
        dtp_rpt_ToDate.addActionListener(new DateRprts_ActionListener());
        System.out.println("bbbbbbbbbbbbbbb");

        // Header styling is applied once here. The reset below fires a structure change on each
        // model, so the entry grid's column widths are reapplied inside Refresh_TestBill, not
        // here.
        InfineLib_2.setNewTableHead(tbl_TestBill);
        InfineLib_2.HeaderRenderer_Align(tbl_TestBill);

        InfineLib_2.setNewTableHead(tbl_TestBill_Rprts);
        InfineLib_2.HeaderRenderer_Align(tbl_TestBill_Rprts);

        // A null event is passed because the reset handler never reads its argument; the same call
        // is reused after save and delete.
        btnResetActionPerformed(null);
        System.out.println("ccccccccc");

    }

    /**
     * Listener shared by both report date pickers. It copies the three filter fields into the rpt_
     * fields and the picker dates into FromDate and ToDate, then runs TestBill_Reports. That
     * method filters by any non-empty field and always by the date range, so with all three fields
     * empty the report lists every bill line between the two dates.
     */
    class DateRprts_ActionListener implements ActionListener {

        public void actionPerformed(ActionEvent ae) {
            try {
                StringBuilder str = new StringBuilder();
                String strSearch = txt_rpt_BillNo.getText();
                str.append(strSearch);
                strSearch = "";
                rpt_BillNo = String.valueOf(str);

                StringBuilder str1 = new StringBuilder();
                String strSearch1 = txt_rpt_Patient.getText();
                str1.append(strSearch1);
                strSearch1 = "";
                rpt_Patient = String.valueOf(str1);

                StringBuilder str2 = new StringBuilder();
                String strSearch2 = txt_rpt_Doctor.getText();
                str2.append(strSearch2);
                strSearch2 = "";
                rpt_Doctor = String.valueOf(str2);
                // FromDate and ToDate are passed along, but TestBill_Reports formats the pickers
                // again itself. The values passed here only matter as a copy of those same dates.
                FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
                ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, FromDate, ToDate);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
    }

    /**
     * Returns the buttons to new-bill mode. With Edit enabled, Save_TestBill inserts a new bill.
     * Delete and Print stay off until Edit is pressed again. The bill number field is locked so
     * the number proposed by set_Bill_No cannot be changed by hand in this mode.
     */
    private void Reset_Btn() {
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png"))); // NOI18N
        btnSave.setToolTipText("Save");
        btnEdit.setEnabled(true);
        btnDelete.setEnabled(false);
        btnPrint.setEnabled(false);
        txt_BillNo.setEditable(false);
    }

    /**
     * Sets the toolbar tooltips and gives the buttons a flat, icon-only look by turning off
     * border, fill, focus painting and opacity; no behaviour depends on it.
     */
    private void btnToolsTipText() {
        btnSave.setToolTipText("<html><b><font color=green>Save</font></b></html>");
        btnDelete.setToolTipText("<html><b><font color=red>Delete</font></b></html>");
        btnEdit.setToolTipText("<html><b><font color=blue>Edit</font></b></html>");
        btnPrint.setToolTipText("Print");
        btnReset.setToolTipText("Reset");

        btnSave.setBorderPainted(false);
        btnSave.setContentAreaFilled(false);
        btnSave.setFocusPainted(false);
        btnSave.setOpaque(false);

        btnDelete.setBorderPainted(false);
        btnDelete.setContentAreaFilled(false);
        btnDelete.setFocusPainted(false);
        btnDelete.setOpaque(false);

        btnEdit.setBorderPainted(false);
        btnEdit.setContentAreaFilled(false);
        btnEdit.setFocusPainted(false);
        btnEdit.setOpaque(false);

        btnReset.setBorderPainted(false);
        btnReset.setContentAreaFilled(false);
        btnReset.setFocusPainted(false);
        btnReset.setOpaque(false);

        btnPrint.setBorderPainted(false);
        btnPrint.setContentAreaFilled(false);
        btnPrint.setFocusPainted(false);
        btnPrint.setOpaque(false);
    }

    /**
     * These hints describe the Enter-to-search behaviour of the bill number, patient code and
     * patient name key handlers. The bill number hint mentions Edit because the field only becomes
     * editable after btnEditActionPerformed.
     */
    private void tool_tip() {
        try {
            txt_BillNo.setToolTipText("Click on Edit button and Press Enter key for searching...!");
            txt_PatientCode.setToolTipText("Press Enter key for searching...!");
            txt_PatientName.setToolTipText("Press Enter key for searching...!");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Prompt text shown inside the empty fields until the user types, repeating the same
     * Enter-to-search hints as the tooltips.
     */
    private void place_holder() {
        try {
            PromptSupport.setPrompt("Click on Edit button and Press Enter key for searching", txt_BillNo);
            PromptSupport.setPrompt("Press Enter key for searchinge", txt_PatientCode);
            PromptSupport.setPrompt("Press Enter key for searching", txt_PatientName);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Adds a second Enter listener on the patient name field, this one on key release. The
     * generated keyPressed handler runs the patient search on the same Enter. This listener then
     * puts focus into the grid and starts editing row 0, column 2 (Department), so entry flows
     * from the patient straight to the first department lookup.
     */
    private void keyfun() {
        txt_PatientName.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    try {
                        tbl_TestBill.requestFocus();
                        tbl_TestBill.editCellAt(0, 2);
                        tbl_TestBill.transferFocus();
                        tbl_TestBill.changeSelection(0, 2, false, false);

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Purely visual setup. Text fields get rounded borders, every sub-panel gets the shared light
     * blue background and a lowered etched border, and both scroll panes get a white line border.
     * No data or state is touched.
     */
    private void Text_Style() {
        try {
            txt_BillNo.setBorder(new RoundedCornerBorder());
            txt_OP_RegId.setBorder(new RoundedCornerBorder());
            txt_PatientCode.setBorder(new RoundedCornerBorder());
            txt_PatientName.setBorder(new RoundedCornerBorder());
            txt_Test_BillId.setBorder(new RoundedCornerBorder());
            txt_Doctor.setBorder(new RoundedCornerBorder());

            txt_rpt_BillNo.setBorder(new RoundedCornerBorder());
            txt_rpt_Doctor.setBorder(new RoundedCornerBorder());

            txt_rpt_Patient.setBorder(new RoundedCornerBorder());
            PanelAcHead1.setBackground(InfineLib_2.light_blue);
            jPanel1.setBackground(InfineLib_2.light_blue);
            jPanel2.setBackground(InfineLib_2.light_blue);
            jPanel3.setBackground(InfineLib_2.light_blue);
            jPanel4.setBackground(InfineLib_2.light_blue);
            jPanel5.setBackground(InfineLib_2.light_blue);
            jPanel6.setBackground(InfineLib_2.light_blue);
            jPanel7.setBackground(InfineLib_2.light_blue);
            jPanel8.setBackground(InfineLib_2.light_blue);

            jPanel9.setBackground(InfineLib_2.light_blue);
            jPanel10.setBackground(InfineLib_2.light_blue);
            jPanel11.setBackground(InfineLib_2.light_blue);

            jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel6.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel8.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

            jPanel9.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel10.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel11.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

            jScrollPane1.getViewport().setBackground(InfineLib_2.light_blue);
            jScrollPane1.setBorder(new LineBorder(Color.WHITE, 1));
            jScrollPane2.getViewport().setBackground(InfineLib_2.light_blue);
            jScrollPane2.setBorder(new LineBorder(Color.WHITE, 1));

            // A row height of 20 leaves room for the 15-point font set on the next line; the
            // report grid keeps the default font and height.
            tbl_TestBill.setRowHeight(20);
            tbl_TestBill.setFont(new Font("Sans Serif", Font.PLAIN, 15));

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Proposes the next bill number as one more than the highest number already stored. BillNo is
     * cast to int in the query so that "10" counts as higher than "9", and COALESCE turns an empty
     * table into 0. With 57 as the highest stored number, maxBillNo is 57, 1 <= 57 holds, and the
     * field shows 58. With no bills stored, maxBillNo is 0 and the field shows 1. Nothing is
     * reserved in the database; the number exists only in the field until Save inserts rows with
     * it.
     */
    private void set_Bill_No() {
        try {
            sql = "SELECT  COALESCE(MAX(cast(BillNo as int)), 0) as maxBillNo FROM Hptl_Lab_TestBill";
            System.out.println(sql);
            ResultSet rs = con.stmt.executeQuery(sql);
            while (rs.next()) {
                // The aggregate query always returns exactly one row, so this loop body runs once
                // and the field is always set.
                int maxBillNo = Integer.parseInt(rs.getString("maxBillNo"));
                int BillNo = 1;
                if (BillNo <= maxBillNo) {
                    txt_BillNo.setText(String.valueOf(maxBillNo + 1).toString());
                } else {
                    txt_BillNo.setText(String.valueOf(BillNo).toString());
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Hides the id columns 1, 3, 5 and 11 by pinning their width to zero, fixes the serial column
     * at 40 pixels, and right-aligns MinValue, MaxValue and Cost. It must run again after every
     * fireTableStructureChanged on this model, because Swing then rebuilds the columns from the
     * model and the earlier widths and renderers are lost.
     */
    private void table_TestBill_ColumnWidth() {
        try {
            tbl_TestBill.getColumnModel().getColumn(1).setMinWidth(0);
            tbl_TestBill.getColumnModel().getColumn(1).setMaxWidth(0);
            tbl_TestBill.getColumnModel().getColumn(5).setMinWidth(0);
            tbl_TestBill.getColumnModel().getColumn(5).setMaxWidth(0);
            tbl_TestBill.getColumnModel().getColumn(3).setMinWidth(0);
            tbl_TestBill.getColumnModel().getColumn(3).setMaxWidth(0);
            tbl_TestBill.getColumnModel().getColumn(11).setMinWidth(0);
            tbl_TestBill.getColumnModel().getColumn(11).setMaxWidth(0);

            tbl_TestBill.getColumnModel().getColumn(0).setMinWidth(40);
            tbl_TestBill.getColumnModel().getColumn(0).setMaxWidth(40);

            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, 7);
            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, 8);
            InfineLib_2.tbl_Align_Column_Right(tbl_TestBill, 10);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**
     * Department lookup for one grid row. The text typed in the Department cell is offered to a
     * search dialog over Hptl_LabrtryDprmnt as a contains filter. The id the dialog leaves in
     * sdf.IdValue1 is then read back to fill the row's serial number, hidden department id and
     * department name. The head and test lookups on the same row refuse to run until this hidden
     * id is filled.
     */
    private void Set_RegTable_DpmntName(int row, int col) {
        try {

            StringBuilder str = new StringBuilder();

            // A cell that was never typed in returns null here and toString throws; the catch
            // shows the error and the row stays unchanged.
            String strSearch = tbl_TestBill.getValueAt(row, col).toString();

            str.append(strSearch);
            strSearch = "";
            sql = "select L_DpmntId,L_DpmntNo as 'Dpmnt No',L_DpmntCode as Code,L_DpmntName as 'Dpmnt Name',L_EntryDate as 'Entry Date','' as Head from Hptl_LabrtryDprmnt  where L_DpmntName  like ? ";
            System.out.println("sql" + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);

            // The search text is handed over wrapped in % signs, the form a LIKE filter needs to
            // match the text anywhere in the department name.
            sdf.setTable(str.toString(), sql, "%" + str + "%");
            sdf.setTitle("Search Window");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 350, 100, 80, 20, 15);
            sdf.setLocation(100, 200);

            sdf.setSize(800, 250);

            sdf.setVisible(true);

            // The chosen department id is read from sdf.IdValue1 once setVisible returns. If no
            // department row has that id, the loop below writes nothing and the row keeps its
            // typed text.
            sql = "select L_DpmntId,L_DpmntNo,L_DpmntCode,L_DpmntName,L_EntryDate from Hptl_LabrtryDprmnt  where L_DpmntId ='" + sdf.IdValue1 + "' ";
            System.out.println("sql- " + sql);
            tbl_TestBill.requestFocus();
            tbl_TestBill.editCellAt(row, 4);
            ResultSet rs1 = con.stmt.executeQuery(sql);
            while (rs1.next()) {
                // The serial number comes from the shared rowCount, not from the row index.
                // rowCount is advanced after the loop even when no department row was found.
                tbl_TestBill.setValueAt(rowCount, row, SlNo_Field);
                tbl_TestBill.setValueAt(rs1.getString("L_DpmntId"), row, L_DpmntId_Field);
                tbl_TestBill.setValueAt(rs1.getString("L_DpmntName"), row, DpName_Field);
            }
            rowCount++;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void Set_RegTable_HeadName_01072024(int row, int col) {
        try {

            if (tbl_TestBill.getValueAt(row, L_DpmntId_Field) == null) {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");

                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(row, 2);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(row, 2, false, false);
                return;
            }
            String DpmntId = tbl_TestBill.getValueAt(row, L_DpmntId_Field).toString();

            StringBuilder str = new StringBuilder();

            String strSearch = tbl_TestBill.getValueAt(row, col).toString();

            str.append(strSearch);
            strSearch = "";
            sql = "select  T.L_TestId,T.TestNo,T.TestCode,T.TestName,H.TestName ,T.Head from Hptl_L_TestName T "
                    + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                    + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                    + "left join unit a on a.UnitID = T.minUnit"
                    + " left join unit b on b.UnitID = T.minUnit "
                    + " where H.TestName  like ? and T.Head = '1' and T.DpmntId = '" + DpmntId + "' ";
            System.out.println("Set_RegTable_HeadName Select  " + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);

            sdf.setTable(str.toString(), sql, "%" + str + "%");
            sdf.setTitle("Search TestHead Name");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200, 100, 20, 15);
            sdf.setLocation(100, 200);

            sdf.setSize(800, 250);

            sdf.setVisible(true);

            sql = "select  T.L_TestId,T.TestCode,T.TestName,H.TestName as HTestName,H.L_TestId as HL_TestId,T.Head,T.minValue,T.maxValue,T.minUnit,T.maxUnit,T.Price  from Hptl_L_TestName T "
                    + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                    + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                    + "left join unit a on a.UnitID = T.minUnit"
                    + " left join unit b on b.UnitID = T.minUnit "
                    + " where T.L_TestId ='" + sdf.IdValue1 + "' and T.Head = '1' and T.DpmntId = '" + DpmntId + "' ";
            System.out.println("Set_RegTable_HeadName Fill  " + sql);
            ResultSet rs1 = con.stmt.executeQuery(sql);
            while (rs1.next()) {
                tbl_TestBill.setValueAt(rs1.getString("HL_TestId"), row, HeadId_Field);
                tbl_TestBill.setValueAt(rs1.getString("HTestName"), row, HName_Field);
            }

            int rowCount = tbl_TestBill.getRowCount() - 1;
            if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                String data = "";
                Object[] row1 = {data};
                DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                model.addRow(row1);

            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Head lookup, which refills the whole grid instead of one row. It needs the row's department
     * id, and without it the user is sent back to the Department cell. The dialog lists the heads
     * of that department that have tests filed under them, because T.TestUnderId points at the
     * head, giving one line per test. On a choice, every test under that head is loaded as a bill
     * line, the total is recomputed and an empty entry row is appended.
     */
    private void Set_RegTable_HeadName(int rows, int col) {

        try {

            if (tbl_TestBill.getValueAt(rows, L_DpmntId_Field) == null) {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");

                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(rows, 2);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(rows, 2, false, false);
                return;
            }
            // The department id is taken before the grid is cleared, because the clearing below
            // also removes the row it came from.
            String DpmntId = tbl_TestBill.getValueAt(rows, L_DpmntId_Field).toString();

            StringBuilder str = new StringBuilder();

            String strSearch = tbl_TestBill.getValueAt(rows, col).toString();

            str.append(strSearch);
            strSearch = "";
            sql = "select H.L_TestId as HL_TestId,H.TestNo as HTestNo,H.TestCode as HTestCode,H.TestName as HTestName, d.L_DpmntCode,d.L_DpmntName,T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName "
                    + " from Hptl_L_TestName T "
                    + "INNER JOIN Hptl_L_TestName H ON H.L_TestId=T.TestUnderId"
                    + " INNER JOIN  Hptl_LabrtryDprmnt D ON D.L_DpmntId= H.DpmntId "
                    + "where H.TestName  like ? and H.Head = '1' and H.DpmntId = '" + DpmntId + "' ";
            System.out.println("Set_RegTable_HeadName Select  " + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);

            sdf.setTable(str.toString(), sql, "%" + str + "%");
            sdf.setTitle("Search TestHead Name");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200, 100, 20, 15);
            sdf.setLocation(100, 200);

            sdf.setSize(800, 250);

            sdf.setVisible(true);
            // An IdValue1 of "0" is taken as no choice, and the method returns before anything in
            // the grid is touched.
            if (sdf.IdValue1.equals("0")) {
                return;
            }

            sql = "select H.L_TestId as HL_TestId,H.TestNo as HTestNo,H.TestCode as HTestCode,H.TestName as HTestName, d.L_DpmntId,d.L_DpmntNo,d.L_DpmntCode,d.L_DpmntName,T.L_TestId as TL_TestId,T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName, "
                    + " T.Head,T.minValue as TminValue,T.maxValue as TmaxValue,T.minUnit,T.maxUnit,T.Price as TPrice from Hptl_L_TestName T "
                    + "INNER JOIN Hptl_L_TestName H ON H.L_TestId=T.TestUnderId "
                    + "INNER JOIN  Hptl_LabrtryDprmnt D ON D.L_DpmntId= H.DpmntId "
                    + "where H.L_TestId = '" + sdf.IdValue1 + "'  and H.Head = '1' and H.DpmntId = '" + DpmntId + "' ";
            System.out.println("Set_RegTable_HeadName Fill  " + sql);
            // This fill uses its own Statement created on con.connection rather than the shared
            // con.stmt, and closes it once all rows have been read.
            ResultSet rs1 = con.connection.createStatement().executeQuery(sql);

            // every test under the chosen head replaces the current rows
            DefaultTableModel dm = (DefaultTableModel) tbl_TestBill.getModel();
            int tbl_rowCount = dm.getRowCount();

            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            ResultSetMetaData md = rs1.getMetaData();
            int cols = md.getColumnCount();
            // Serial numbers restart at 1 because every earlier row, whatever its department, has
            // just been removed.
            int rowSlno = 1;
            while (rs1.next()) {
                // Each row holds eleven values in model column order 0 to 10. Column 11, the
                // stored line id, is left empty, so in Update mode Save_TestBill treats every one
                // of these lines as new and inserts it.
                Vector row = new Vector(cols);

                row.addElement(rowSlno);
                row.addElement(rs1.getString("L_DpmntId"));
                row.addElement(rs1.getString("L_DpmntName"));
                row.addElement(rs1.getString("HL_TestId"));
                row.addElement(rs1.getString("HTestName"));
                row.addElement(rs1.getString("TL_TestId"));
                row.addElement(rs1.getString("TTestName"));
                row.addElement(rs1.getString("TminValue"));
                row.addElement(rs1.getString("TmaxValue"));
                // Result starts at "0" for every loaded test; Save stores whatever Result cell
                // value it finds in insert mode.
                row.addElement("0");
                row.addElement(rs1.getString("TPrice"));
                dm.addRow(row);
                rowSlno++;
            }
            rs1.getStatement().close();
            // Sums column 10 over all rows, counting a null cell as 0. With costs "150.00" and
            // "200.5" and one null cell, the total is 350.5 and the label shows "350.50". A cost
            // cell holding non-numeric text makes parseFloat throw; the catch shows the message
            // and the label keeps its old value.
            float Cost = 0.00f;
            float totalCost = 0.00f;
            for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {
                if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                    Cost = 0.00f;
                } else {
                    Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                }
                System.out.println("totalCost " + totalCost);
                totalCost = totalCost + Cost;
            }
            lbl_TotalCost.setText(df.format(totalCost));
            totalCost = 0.00f;

            // The empty entry row is added only when the last row already has a department id, so
            // repeating a lookup does not stack blank rows. Save_TestBill always skips the last
            // row, counting on this row being there.
            int rowCount = tbl_TestBill.getRowCount() - 1;
            if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                String data = "";
                Object[] row1 = {data};
                DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                model.addRow(row1);

            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

    }

    /**
     * Test lookup for a single row. It lists the tests filed under the row's head (hidden column
     * 3) within the row's department. On a choice it writes the test id, name, min and max values,
     * Result "0" and the price as Cost into that row only. It depends on both earlier lookups
     * having filled the department and head ids of the same row.
     */
    private void Set_RegTable_TestName(int row, int col) {
        try {
            if (tbl_TestBill.getValueAt(row, L_DpmntId_Field) == null) {
                JOptionPane.showMessageDialog(this, "Please Select Department....!");

                tbl_TestBill.requestFocus();
                tbl_TestBill.editCellAt(row, 2);
                tbl_TestBill.transferFocus();
                tbl_TestBill.changeSelection(row, 2, false, false);
                return;
            }
            String DpmntId = tbl_TestBill.getValueAt(row, L_DpmntId_Field).toString();
            // The head id must already be present. A row with a department but no head makes
            // toString throw here, and the catch reports it without opening the dialog.
            String HeadId = tbl_TestBill.getValueAt(row, HeadId_Field).toString();
            StringBuilder str = new StringBuilder();

            String strSearch = tbl_TestBill.getValueAt(row, col).toString();

            str.append(strSearch);
            strSearch = "";
            sql = "select  T.L_TestId,T.TestCode,T.TestName,H.TestName ,T.minValue,T.maxValue,T.minUnit,T.maxUnit,T.Price  from Hptl_L_TestName T "
                    + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                    + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                    + "left join unit a on a.UnitID = T.minUnit"
                    + " left join unit b on b.UnitID = T.minUnit "
                    + " where T.TestName  like ? and T.TestUnderId = '" + HeadId + "' "
                    + "and T.DpmntId = '" + DpmntId + "'";
            System.out.println("Set_RegTable_TestName =" + sql);
            SearchDlgForm sdf = new SearchDlgForm(null, true);

            sdf.setTable(str.toString(), sql, "%" + str + "%");
            sdf.setTitle("Search Service Center");
            sdf.setTable_Width_Customize(50, 0, 80, 80, 200, 200, 100, 20, 15);
            sdf.setLocation(100, 200);

            sdf.setSize(800, 250);

            sdf.setVisible(true);
            // An empty IdValue1 is taken as no choice and leaves the row and the total unchanged.
            // Unlike the bill, patient and head searches, this check tests for empty rather than
            // "0".
            if (!sdf.IdValue1.isEmpty()) {
                sql = "select  T.L_TestId as TL_TestId,T.TestNo,T.EntryDate,T.TestCode,T.TestName as TTestName,T.DpmntId,H.TestName ,T.Head,T.minValue as TminValue,T.maxValue as TmaxValue,T.minUnit,T.maxUnit,T.Price as TPrice from Hptl_L_TestName T "
                        + "left join Hptl_L_TestName H on  H.L_TestId = T.L_TestId "
                        + "left join Hptl_LabrtryDprmnt on Hptl_LabrtryDprmnt.L_DpmntId = T.DpmntId "
                        + "left join unit a on a.UnitID = T.minUnit"
                        + " left join unit b on b.UnitID = T.minUnit "
                        + " where T.L_TestId  = '" + sdf.IdValue1 + "' and T.TestUnderId = '" + HeadId + "' "
                        + "and T.DpmntId = '" + DpmntId + "'  ";

                System.out.println("Set_RegTable_TestName - Fill- " + sql);
                ResultSet rs1 = con.stmt.executeQuery(sql);

                while (rs1.next()) {
                    tbl_TestBill.setValueAt(rs1.getString("TL_TestId"), row, L_TestId_Field);
                    tbl_TestBill.setValueAt(rs1.getString("TTestName"), row, TName_Field);
                    tbl_TestBill.setValueAt(rs1.getString("TminValue"), row, Min_Field);
                    tbl_TestBill.setValueAt(rs1.getString("TmaxValue"), row, Max_Field);
                    tbl_TestBill.setValueAt("0", row, Result_Field);
                    tbl_TestBill.setValueAt(rs1.getString("TPrice"), row, Cost_Field);

                }
                // The total is computed the same way as after a head lookup: every row's Cost is
                // summed, nulls count as 0, and the result is shown through df.
                float Cost = 0.00f;
                float totalCost = 0.00f;
                for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {
                    if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                        Cost = 0.00f;
                    } else {
                        Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                    }
                    System.out.println("totalCost " + totalCost);
                    totalCost = totalCost + Cost;
                }
                lbl_TotalCost.setText(df.format(totalCost));
                totalCost = 0.00f;

                // Appends the next entry row when the edited row was the last one. Entry can then
                // continue on row + 1, where tbl_TestBillKeyReleased moves the focus after this
                // lookup.
                int rowCount = tbl_TestBill.getRowCount() - 1;
                if (tbl_TestBill.getValueAt(rowCount, L_DpmntId_Field) != null) {
                    String data = "";
                    Object[] row1 = {data};
                    DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
                    model.addRow(row1);

                }

            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Clears both tabs back to a blank state. All bill and report fields are emptied, all dates
     * are set to today, the total shows "0.00", and each grid is cut down to one empty row. It
     * does not choose a bill number; btnResetActionPerformed calls set_Bill_No right after for
     * that.
     */
    private void Refresh_TestBill() {
        try {
            // Serial numbering for department lookups starts again at 1 for the new bill.
            rowCount = 1;
            dtp_EntryDate.setDate(new Date());
            txt_BillNo.setText(null);
            txt_OP_RegId.setText(null);
            txt_PatientCode.setText(null);
            txt_PatientName.setText(null);
            txt_Test_BillId.setText(null);
            txt_Doctor.setText(null);
            lbl_TotalCost.setText("0.00");

            txt_rpt_Doctor.setText(null);
            txt_rpt_BillNo.setText(null);
            txt_rpt_Patient.setText(null);
            dtp_rpt_FromDate.setDate(new Date());
            dtp_rpt_ToDate.setDate(new Date());
            DefaultTableModel model = (DefaultTableModel) tbl_TestBill.getModel();
            // Setting the row count to 0 and then to 1 leaves exactly one all-null row. That row
            // is the first entry row and also the row Save_TestBill skips.
            model.setRowCount(0);
            model.setRowCount(1);
            // The structure change rebuilds the table's columns from the model, which is why
            // table_TestBill_ColumnWidth is called at the end to hide the id columns again.
            model.fireTableStructureChanged();

            DefaultTableModel model1 = (DefaultTableModel) tbl_TestBill_Rprts.getModel();
            model1.setRowCount(0);
            model1.setRowCount(1);
            model1.fireTableStructureChanged();

            table_TestBill_ColumnWidth();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Writes the grid as one bill. Every row except the last becomes one Hptl_Lab_TestBill row
     * carrying the shared BillNo, entry date and patient registration id, and a patient must be
     * chosen first. With Edit enabled the bill is new and each row is inserted. With Edit
     * disabled, meaning a bill was opened through Edit, dropped lines are removed, lines with a
     * stored id are updated and the rest are inserted. After a confirmed save the bill is printed
     * and the panel is reset for the next bill.
     */
    private void Save_TestBill() {

        try {
            // Global_2.BILL_NO is set before anything is written. Print_Bill passes no number to
            // the print form, and this is where the panel publishes the number it printed.
            Global_2.BILL_NO = BillNo = txt_BillNo.getText();
            OP_RegId = txt_OP_RegId.getText();
            Test_BillId = txt_Test_BillId.getText();
            if (OP_RegId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Kindly Select Patient");
                return;
            }
            // The entry date is stored as dd/MM/yyyy text, and set_BillNo_Field parses it back
            // with the same pattern when the bill is reopened.
            EntryDate = dtpFormat.format(dtp_EntryDate.getDate());
            // The enabled state of btnEdit is the mode flag. Reset_Btn enables it for a new bill,
            // and btnEditActionPerformed disables it for an existing bill.
            if ((btnEdit.isEnabled() == true) && !BillNo.isEmpty() && !OP_RegId.isEmpty()) {
                System.out.println("abc123");
                int Save_response = JOptionPane.showConfirmDialog(null, "Do you want to Save?", "Save", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (Save_response == JOptionPane.YES_OPTION) {
                    // the last table row is the empty entry row and is skipped
                    for (int i = 0; i < tbl_TestBill.getRowCount() - 1; i++) {
                        // Null cells become empty strings so every row binds the same way. A
                        // half-filled row is still written, with blanks in the missing ids.
                        if (tbl_TestBill.getValueAt(i, L_DpmntId_Field) == null) {
                            L_DpmntId = "";
                        } else {
                            L_DpmntId = tbl_TestBill.getValueAt(i, L_DpmntId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, HeadId_Field) == null) {
                            HeadId = "";
                        } else {
                            HeadId = tbl_TestBill.getValueAt(i, HeadId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, L_TestId_Field) == null) {
                            L_TestId = "";
                        } else {
                            L_TestId = tbl_TestBill.getValueAt(i, L_TestId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                            Cost = "";
                        } else {
                            Cost = tbl_TestBill.getValueAt(i, Cost_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, Result_Field) == null) {
                            Result = "";
                        } else {
                            Result = tbl_TestBill.getValueAt(i, Result_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, tbl_BillId_Field) == null) {
                            Test_BillId = "";
                        } else {
                            Test_BillId = tbl_TestBill.getValueAt(i, tbl_BillId_Field).toString();
                        }
                        // There are eleven placeholders for twelve columns. EditUserId is fixed at
                        // '0' in the statement text, so parameters 9 to 11 are UserId, FinYearId
                        // and CompanyId.
                        sql = "INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,"
                                + "Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,'0',?,?)";
                        System.out.println(sql);
                        // A fresh statement is prepared and closed for each row. If one insert
                        // throws, the catch ends the loop, so later rows are not written and
                        // Print_Bill and the reset are not reached.
                        pst = con.connection.prepareStatement(sql);
                        pst.setString(1, BillNo);
                        pst.setString(2, EntryDate);
                        pst.setString(3, OP_RegId);
                        pst.setString(4, L_DpmntId);
                        pst.setString(5, HeadId);
                        pst.setString(6, L_TestId);
                        pst.setString(7, Result);
                        pst.setString(8, Cost);
                        pst.setString(9, String.valueOf(Global_2.USR_ID));
                        pst.setString(10, String.valueOf(Global_2.FIN_ID));
                        pst.setString(11, String.valueOf(Global_2.COM_ID));
                        pst.executeUpdate();
                        pst.close();
                        sql = "";
                    }
                    // Printing and the reset run only after every row has been written. The reset
                    // then proposes the next bill number, which is now one higher.
                    Print_Bill();
                    btnResetActionPerformed(null);
                }
            } else if ((btnEdit.isEnabled() == false) && !BillNo.isEmpty() && !OP_RegId.isEmpty()) {
                int Update_response = JOptionPane.showConfirmDialog(null, "Do you want to Update?", "Update", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (Update_response == JOptionPane.YES_OPTION) {
                    // lines of the bill that the grid no longer holds (a head lookup replaces its rows) are deleted
                    Test_Bill_pnl.deleteDroppedLines(con, tbl_TestBill, tbl_BillId_Field, BillNo);
                    // Each remaining row is written in grid order, so a line's id in hidden column
                    // 11 is what decides between update and insert below.
                    for (int i = 0; i < tbl_TestBill.getRowCount() - 1; i++) {
                        if (tbl_TestBill.getValueAt(i, L_DpmntId_Field) == null) {
                            L_DpmntId = "";
                        } else {
                            L_DpmntId = tbl_TestBill.getValueAt(i, L_DpmntId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, HeadId_Field) == null) {
                            HeadId = "";
                        } else {
                            HeadId = tbl_TestBill.getValueAt(i, HeadId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, L_TestId_Field) == null) {
                            L_TestId = "";
                        } else {
                            L_TestId = tbl_TestBill.getValueAt(i, L_TestId_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, Result_Field) == null) {
                            Result = "0";
                        } else {
                            Result = "0";
                        }
                        if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                            Cost = "";
                        } else {
                            Cost = tbl_TestBill.getValueAt(i, Cost_Field).toString();
                        }
                        if (tbl_TestBill.getValueAt(i, tbl_BillId_Field) == null) {
                            Test_BillId = "";
                        } else {
                            Test_BillId = tbl_TestBill.getValueAt(i, tbl_BillId_Field).toString();
                        }

                        // a line added since the bill was opened has no line id and is inserted as Save does
                        sql = Test_BillId.isEmpty() ? "INSERT INTO Hptl_Lab_TestBill(BillNo,EntryDate,OP_RegId,L_DpmntId,HeadId,L_TestId,"
                                + "Result,Cost,UserId,EditUserId,FinYearId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,'0',?,?)"
                                : "Update Hptl_Lab_TestBill set BillNo=?,EntryDate=?,"
                                + "OP_RegId=?,L_DpmntId=?,HeadId=?,"
                                + "L_TestId=?,Result=?,Cost=?,"
                                + "EditUserId=? where  Test_BillId=? "
                                + "and BillNo=? and CompanyId =?";

                        System.out.println(sql);
                        pst = con.connection.prepareStatement(sql);
                        pst.setString(1, BillNo);
                        pst.setString(2, EntryDate);
                        pst.setString(3, OP_RegId);
                        pst.setString(4, L_DpmntId);
                        pst.setString(5, HeadId);
                        pst.setString(6, L_TestId);
                        pst.setString(7, Result);
                        pst.setString(8, Cost);
                        pst.setString(9, String.valueOf(Global_2.USR_ID));
                        // Positions 1 to 9 mean the same for both statements; only 10 onward
                        // differ. For an insert they are FinYearId and CompanyId, as in new-bill
                        // mode. For an update they fill the WHERE clause with the line id, bill
                        // number and company, and parameter 9 sets EditUserId to the current user.
                        if (Test_BillId.isEmpty()) {
                            pst.setString(10, String.valueOf(Global_2.FIN_ID));
                            pst.setString(11, String.valueOf(Global_2.COM_ID));
                        } else {
                            pst.setString(10, Test_BillId);
                            pst.setString(11, BillNo);
                            pst.setString(12, String.valueOf(Global_2.COM_ID));
                        }
                        pst.executeUpdate();
                        pst.close();
                        sql = "";
                    }
                    Print_Bill();
                    btnResetActionPerformed(null);
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    /**
     * Opens an existing bill. It loads the header fields from that bill's rows, then passes the
     * same number to fill_BillTable for the lines. All rows of a bill carry the same BillNo, date
     * and patient, so the loop simply keeps the last row's values, and txt_Test_BillId ends up
     * with the last line's id. The inner joins mean a line whose head, patient, doctor or
     * department has no matching row is not returned.
     */
    private void set_BillNo_Field(int value) {
        try {
            sql = "select BillNo,Test_BillId,Bill.EntryDate as EntryDate,Bill.OP_RegId as OP_RegId,R.PatientName as PatientName,R.PatientCode as PatientCode,Bill.L_DpmntId,"
                    + "Hptl_Dctr.DrName as DrName,D.L_DpmntName,HeadId,H.TestName, "
                    + "Bill.L_TestId as BL_TestId,T.TestName,T.minValue,T.maxValue,Cost,Bill.Result from Hptl_Lab_TestBill Bill "
                    + "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId  "
                    + "where Bill.BillNo = '" + value + "'";
            System.out.println(sql);
            ResultSet rs = con.stmt.executeQuery(sql);
            while (rs.next()) {
                txt_BillNo.setText(rs.getString("BillNo"));
                txt_OP_RegId.setText(rs.getString("OP_RegId"));
                // Parsing uses dtpFormat, so a stored date not in dd/MM/yyyy throws. The catch
                // then shows the message and fill_BillTable is never called, leaving the grid as
                // it was.
                Date EDate = dtpFormat.parse(rs.getString("EntryDate"));
                dtp_EntryDate.setDate(EDate);
                txt_PatientCode.setText(rs.getString("PatientCode"));
                txt_PatientName.setText(rs.getString("PatientName"));
                txt_Test_BillId.setText(rs.getString("Test_BillId"));
                txt_Doctor.setText(rs.getString("DrName"));//Doctor

            }
            System.out.println(sql);
            sql = "";
            fill_BillTable(value);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Rebuilds the entry grid from one bill's stored lines. Each line's Test_BillId is carried
     * into hidden column 11 so that Save_TestBill in Update mode can update that line by id. The
     * query is the same join as in set_BillNo_Field without the doctor join, so lines with no
     * doctor match still load here. After the lines, an empty entry row is appended and the total
     * is recomputed.
     */
    private void fill_BillTable(int value) {
        try {

            sql = "select BillNo,Test_BillId,Bill.EntryDate,Bill.OP_RegId,R.PatientName,R.PatientCode,Bill.L_DpmntId as BL_DpmntId,D.L_DpmntName as BL_DpmntName,"
                    + "HeadId,H.TestName as HTestName, "
                    + "Bill.L_TestId as BL_TestId,T.TestName as TTestName,T.minValue as minValue,T.maxValue as maxValue,Cost ,Bill.Result from Hptl_Lab_TestBill Bill "
                    + "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId "
                    + "where Bill.BillNo = '" + value + "'";
            System.out.println(sql);
            ResultSet rs = con.stmt.executeQuery(sql);

            DefaultTableModel dm = (DefaultTableModel) tbl_TestBill.getModel();
            int tbl_rowCount = dm.getRowCount();

            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            System.out.println("cols" + cols);
            Vector<String> columnNames = new Vector<String>();
            int columnCount = md.getColumnCount();
            columnNames.add("Slno");
            for (int column = 1; column <= columnCount; column++) {
                columnNames.add(md.getColumnName(column));
            }

            // Serial numbers for loaded lines start at 1, and the counter is set back to 1 once
            // all lines have been added.
            rowCount1 = 1;
            Vector row1 = new Vector(cols);
            while (rs.next()) {
                Vector row = new Vector(cols);

                row.addElement(rowCount1);
                for (int i = 1; i <= cols; i++) {
                    row.addElement(rs.getString("BL_DpmntId"));
                    row.addElement(rs.getString("BL_DpmntName"));
                    row.addElement(rs.getString("HeadId"));
                    row.addElement(rs.getString("HTestName"));
                    row.addElement(rs.getString("BL_TestId"));
                    row.addElement(rs.getString("TTestName"));
                    row.addElement(rs.getString("minValue"));
                    row.addElement(rs.getString("maxValue"));
                    row.addElement(0);
                    row.addElement(rs.getString("Cost"));
                    row.addElement(rs.getString("Test_BillId"));

                }
                dm.addRow(row);
                rowCount1++;

            }
            // row1 is an empty vector, so this appends the all-null entry row that Save_TestBill
            // skips.
            dm.addRow(row1);
            rowCount1 = 1;

            // The cost total is computed as in the lookups: the entry row's null cost counts as 0,
            // and a stored cost that is not a number aborts the sum through the catch.
            float Cost = 0.00f;
            float totalCost = 0.00f;
            for (int i = 0; i < tbl_TestBill.getRowCount(); i++) {
                if (tbl_TestBill.getValueAt(i, Cost_Field) == null) {
                    Cost = 0.00f;
                } else {
                    Cost = Float.parseFloat(tbl_TestBill.getValueAt(i, Cost_Field).toString());
                }
                System.out.println("totalCost " + totalCost);
                totalCost = totalCost + Cost;
            }
            lbl_TotalCost.setText(df.format(totalCost));
            totalCost = 0.00f;

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Lists stored bill lines in the Reports grid with patient, doctor, department, head, test,
     * ranges with units, result and cost, and shows the cost total. Each of BillNo, Patient and
     * Doctor is applied as a contains filter only when non-empty, and the eight branches below
     * cover every combination. Filter values are bound as parameters rather than pasted into the
     * SQL text. The grid's columns are replaced by Slno followed by the query's own columns.
     */
    public void TestBill_Reports(String BillNo, String Patient, String Doctor, String From, String To) {

        try {

            // Min and max values are shown with their unit name appended. ISNULL turns a missing
            // value or unit into an empty string and a missing result into 0.
            sql = "select BillNo,Bill.EntryDate as EntryDate,R.PatientName as PatientName,R.PatientCode as PatientCode,Hptl_Dctr.DrName as DrName,D.L_DpmntName as Department,H.TestName as TestHead, T.TestName,"
                    + "ISNULL(cast(T.minValue as varchar) +' '+a.UnitName,'') as MinValue,"
                    + "ISNULL(cast(T.maxValue as varchar)+' '+u.UnitName,'') as MaxValue,"
                    + "ISnull(Bill.Result,0) as Result, Cost from Hptl_Lab_TestBill Bill "
                    + "left join Hptl_L_TestName T on T.L_TestId= Bill.L_TestId "
                    + "inner join Hptl_L_TestName H on H.L_TestId = Bill.HeadId "
                    + "inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId "
                    + "inner join Hptl_Dctr on Hptl_Dctr.DctrId = R.DctrId "
                    + "inner join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId  "
                    + "left join unit a on a.UnitID = T.minUnit "
                    + "left join unit u on u.UnitID = T.maxUnit  ";

            // the date range always comes from the pickers, not from the From/To arguments
            FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
            ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());

            // The % signs make each filter a contains match, so bill filter "2" also matches bills
            // 12 and 20.
            String billLike = "%" + BillNo + "%";
            String patientLike = "%" + Patient + "%";
            String doctorLike = "%" + Doctor + "%";
            List<String> params = new ArrayList<String>();
            // Parameters are collected in the order their ? marks appear: the filters first, then
            // From and To last in every branch. For example, BillNo "12", Patient "ab" and an
            // empty Doctor pick the fifth branch, which gives "%12%", "%ab%", "%ab%", FromDate and
            // ToDate.
            if (BillNo.isEmpty() && Patient.isEmpty() && Doctor.isEmpty()) {
                // The stored date text is converted with style 105 and rendered with style 23 as
                // yyyy-mm-dd, so BETWEEN compares it as text with the sqldtp-formatted picker
                // dates, with both ends inclusive. The ordering casts BillNo to int, so bill 10
                // follows bill 9.
                sql1 = " where convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
            } else if (!BillNo.isEmpty() && Patient.isEmpty() && Doctor.isEmpty()) {
                System.out.println("BillNo " + BillNo);
                sql1 = " where BillNo like ? and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(billLike);
            } else if (BillNo.isEmpty() && !Patient.isEmpty() && Doctor.isEmpty()) {
                // The patient filter matches either the patient name or the mobile number, which
                // is why its pattern is added twice.
                sql1 = " where (PatientName like ? or MobNo like ?) and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(patientLike);
                params.add(patientLike);
            } else if (BillNo.isEmpty() && Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where DrName like ? and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(doctorLike);
            } else if (!BillNo.isEmpty() && !Patient.isEmpty() && Doctor.isEmpty()) {
                sql1 = " where BillNo like ? and (PatientName like ? or MobNo like ?) and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(billLike);
                params.add(patientLike);
                params.add(patientLike);
            } else if (!BillNo.isEmpty() && Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where BillNo like ? and DrName like ? and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(billLike);
                params.add(doctorLike);
            } else if (!BillNo.isEmpty() && !Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where BillNo like ? and (PatientName like ? or MobNo like ?) and DrName like ? and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(billLike);
                params.add(patientLike);
                params.add(patientLike);
                params.add(doctorLike);
            } else if (BillNo.isEmpty() && !Patient.isEmpty() && !Doctor.isEmpty()) {
                sql1 = " where (PatientName like ? or MobNo like ?) and  DrName like ? and convert(varchar(10),convert(Date,Bill.EntryDate,105),23) between ? and ? order by cast(BillNo as int) asc";
                params.add(patientLike);
                params.add(patientLike);
                params.add(doctorLike);
            }
            params.add(FromDate);
            params.add(ToDate);
            sql = sql + sql1;
            System.out.println("TestBill_Reports = " + sql);
            PreparedStatement ps = con.connection.prepareStatement(sql);
            for (int p = 0; p < params.size(); p++) {
                ps.setString(p + 1, params.get(p));
            }
            ResultSet rs = ps.executeQuery();

            // All rows are removed first; setDataVector below then swaps in both the new rows and
            // the new column names.
            DefaultTableModel dm = (DefaultTableModel) tbl_TestBill_Rprts.getModel();
            int tbl_rowCount = dm.getRowCount();

            for (int i = tbl_rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            Vector<String> columnNames = new Vector<String>();
            int columnCount = md.getColumnCount();
            columnNames.add("Slno");
            for (int column = 1; column <= columnCount; column++) {
                columnNames.add(md.getColumnName(column));
            }
            // rowCount also serves as the report serial counter and is left at 1 afterwards. That
            // is also the value the next department lookup numbers from.
            rowCount = 1;
            Vector<Vector<Object>> data = new Vector<Vector<Object>>();

            while (rs.next()) {
                Vector row = new Vector(cols);

                // Each row is the serial number followed by every query column as text, so column
                // positions follow the SELECT list shifted by one.
                row.addElement(rowCount);
                for (int i = 1; i <= cols; i++) {
                    row.addElement(rs.getString(i));
                }
                data.add(row);
                rowCount++;
            }
            dm.setDataVector(data, columnNames);
            rowCount = 1;
            float Cost = 0.00f;
            float totalCost = 0.00f;
            // Column 12 is Cost. Slno is 0, and BillNo, EntryDate, PatientName, PatientCode,
            // DrName, Department, TestHead, TestName, MinValue, MaxValue and Result fill columns 1
            // to 11.
            for (int i = 0; i < tbl_TestBill_Rprts.getRowCount(); i++) {
                if (tbl_TestBill_Rprts.getValueAt(i, 12) == null) {
                    Cost = 0.00f;
                } else {
                    Cost = Float.parseFloat(tbl_TestBill_Rprts.getValueAt(i, 12).toString());
                }
                System.out.println("totalCost " + totalCost);
                totalCost = totalCost + Cost;
            }
            lbl_rpt_TotalCost.setText(df.format(totalCost));
            totalCost = 0.00f;

            // Widths are set after setDataVector because replacing the columns discards earlier
            // widths. Columns 0 and 1 are the serial number and BillNo.
            tbl_TestBill_Rprts.getColumnModel().getColumn(0).setMinWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(0).setMaxWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(1).setMinWidth(40);
            tbl_TestBill_Rprts.getColumnModel().getColumn(1).setMaxWidth(40);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Error" + e.getMessage());
        }
    }

    /**
     * Creates the A4 print form and calls Autoprint on it. No bill number is passed; both callers
     * in this panel set Global_2.BILL_NO just before calling.
     */
    private void Print_Bill() {
        try {
            Test_Bill_Print_A4 Frm8 = new Test_Bill_Print_A4();
            Frm8.Autoprint();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }

    }

    private void Reports() {
        try {

            StringBuilder str = new StringBuilder();
            String strSearch = txt_rpt_BillNo.getText();
            str.append(strSearch);
            strSearch = "";
            rpt_BillNo = String.valueOf(str);

            StringBuilder str1 = new StringBuilder();
            String strSearch1 = txt_rpt_Patient.getText();
            str1.append(strSearch1);
            strSearch1 = "";
            rpt_Patient = String.valueOf(str1);

            StringBuilder str2 = new StringBuilder();
            String strSearch2 = txt_rpt_Doctor.getText();
            str2.append(strSearch2);
            strSearch2 = "";
            rpt_Doctor = String.valueOf(str2);
            FromDate = sqldtp.format(dtp_rpt_FromDate.getDate());
            ToDate = sqldtp.format(dtp_rpt_ToDate.getDate());
            TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, FromDate, ToDate);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Two tabs are built below: the bill entry form with its grid and total, and the reports
        // list with its filters and total. The toolbar panel sits above both.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        dtp_EntryDate = new org.jdesktop.swingx.JXDatePicker();
        txt_BillNo = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txt_Test_BillId = new javax.swing.JTextField();
        txt_OP_RegId = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        txt_PatientName = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txt_PatientCode = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbl_TestBill = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        lbl_TotalCost = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        txt_Doctor = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbl_TestBill_Rprts = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        lbl_rpt_TotalCost = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        txt_rpt_BillNo = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txt_rpt_Patient = new javax.swing.JTextField();
        jPanel10 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        txt_rpt_Doctor = new javax.swing.JTextField();
        jPanel11 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        dtp_rpt_FromDate = new org.jdesktop.swingx.JXDatePicker();
        dtp_rpt_ToDate = new org.jdesktop.swingx.JXDatePicker();
        jLabel27 = new javax.swing.JLabel();
        PanelAcHead1 = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        btnEdit = new javax.swing.JButton();
        btnReset = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        btnView3 = new javax.swing.JButton();

        // Enter in the bill number field opens the bill search. The field is only editable after
        // Edit, so the search is reachable only in existing-bill mode.
        txt_BillNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_BillNoKeyPressed(evt);
            }
        });

        jLabel1.setText("Bill No");

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(txt_Test_BillId, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_OP_RegId, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(dtp_EntryDate, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_EntryDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_Test_BillId, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_OP_RegId, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Enter in the patient name field runs the patient search on key press; the listener added
        // in keyfun reacts to the same key on release.
        txt_PatientName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_PatientNameKeyPressed(evt);
            }
        });

        jLabel2.setText("Patient Name");

        jLabel3.setText("Patient Code");

        // Enter in the patient code field runs the code search on key press; the release handler
        // does nothing.
        txt_PatientCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_PatientCodeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_PatientCodeKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_PatientName, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(txt_PatientCode, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_PatientName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_PatientCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Twelve model columns in the order the _Field constants expect. The four initial null
        // rows are replaced by a single entry row as soon as the constructor's reset runs.
        tbl_TestBill.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "SlNo", "L_DpmntId", "Department", "HeadId", "TestHead", "L_TestId", "TestName", "MinValue", "MaxValue", "Result", "Cost", "tbl_BillId"
            }
        ) {
            // Only Department, TestHead and TestName, where the lookups start, and Cost can be
            // edited. A hand-edited Cost is saved as typed.
            boolean[] canEdit = new boolean [] {
                false, false, true, false, true, false, true, false, false, false, true, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Enter inside the grid is handled on key release and drives the department, head and test
        // lookups.
        tbl_TestBill.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tbl_TestBillKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_TestBill);

        jLabel4.setText("Total Cost: ");

        lbl_TotalCost.setText("0.00");

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_TotalCost, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_TotalCost)
                    .addComponent(jLabel4))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel6.setText("Doctor");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(txt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("   Lab Test Bill   ", jPanel1);

        // Placeholder model for the report grid. TestBill_Reports replaces both its rows and its
        // column names, so the canEdit array here only covers the initial four columns.
        tbl_TestBill_Rprts.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "SlNo", "Dep", "Head", "Test"
            }
        ){
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(tbl_TestBill_Rprts);

        jLabel5.setText("Total Cost: ");

        lbl_rpt_TotalCost.setText("0.00");

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_rpt_TotalCost, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_rpt_TotalCost)
                    .addComponent(jLabel5))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel21.setText("Bill No");

        // The report filters react on key release, after the typed character is already in the
        // field, so each release reruns the report with the current text.
        txt_rpt_BillNo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_BillNoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_BillNoKeyReleased(evt);
            }
        });

        jLabel23.setText("Patient Name");

        txt_rpt_Patient.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_PatientKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_PatientKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel23, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(jLabel21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(txt_rpt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_rpt_Patient, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_rpt_BillNo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_rpt_Patient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23))
                .addContainerGap())
        );

        jLabel28.setText("Doctor");

        txt_rpt_Doctor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_rpt_DoctorKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_rpt_DoctorKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                .addComponent(txt_rpt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_rpt_Doctor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel26.setText("From Date");

        jLabel27.setText("To Date");

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26, javax.swing.GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                    .addComponent(jLabel27, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(dtp_rpt_FromDate, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addComponent(dtp_rpt_ToDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_rpt_FromDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dtp_rpt_ToDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27))
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel10, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel9, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 852, Short.MAX_VALUE)
                    .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("   Reports   ", jPanel2);

        PanelAcHead1.setBackground(new java.awt.Color(255, 255, 255));

        btnSave.setBackground(new java.awt.Color(255, 255, 255));
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save_3030.png"))); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        // Edit switches the panel into existing-bill mode; see btnEditActionPerformed.
        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/edit.png"))); // NOI18N
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnReset.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Refresh_3030.png"))); // NOI18N
        btnReset.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnResetMouseClicked(evt);
            }
        });
        btnReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Delete.png"))); // NOI18N
        // Delete and Print start disabled and are only enabled by Edit, since both work on an
        // existing bill number.
        btnDelete.setEnabled(false);
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/print_3030.png"))); // NOI18N
        btnPrint.setEnabled(false);
        btnPrint.setMaximumSize(new java.awt.Dimension(75, 23));
        btnPrint.setMinimumSize(new java.awt.Dimension(75, 23));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        btnView3.setBackground(new java.awt.Color(255, 255, 255));
        btnView3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/View.png"))); // NOI18N
        btnView3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnView3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout PanelAcHead1Layout = new javax.swing.GroupLayout(PanelAcHead1);
        PanelAcHead1.setLayout(PanelAcHead1Layout);
        PanelAcHead1Layout.setHorizontalGroup(
            PanelAcHead1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, PanelAcHead1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnView3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        PanelAcHead1Layout.setVerticalGroup(
            PanelAcHead1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnReset, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(btnView3, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(PanelAcHead1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(PanelAcHead1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
    }// </editor-fold>                        

    /**
     * Bill search on Enter. The query groups stored lines by BillNo, so the dialog shows one line
     * per bill, and max() picks a representative value for each other column. The chosen number is
     * parsed as an int and passed to set_BillNo_Field. An id of "0" means nothing was chosen, and
     * the current form is kept.
     */
    private void txt_BillNoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_BillNoKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder str = new StringBuilder();
                String strSearch = txt_BillNo.getText();
                str.append(strSearch);
                strSearch = "";
                sql = "\tselect max(BillNo) as BillNo,max(Bill.EntryDate) as EntryDate,max(R.PatientName) as PatientName,max(R.PatientCode) as PatientCode,max(D.L_DpmntName) as Dpmnt,"
                        + "max(H.TestName) as TestHead,max(T.TestName) as TestName,max(T.minValue) as minValue,max(T.maxValue) as maxValue,max(Cost) Cost from Hptl_Lab_TestBill Bill left join "
                        + "Hptl_L_TestName T on T.L_TestId= Bill.L_TestId inner join "
                        + "Hptl_L_TestName H on H.L_TestId = Bill.HeadId inner join "
                        + "Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId inner join "
                        + "Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId "
                        + "where BillNo LIKE ? group by BillNo order by BillNo  ";
                SearchDlgForm sdf = new SearchDlgForm(null, true);

                sdf.setTable(str.toString(), sql, "%" + str + "%");
                sdf.table_ColumnWidth();
                sdf.setTitle("Search Service ID No");
                sdf.setLocation(100, 300);
                sdf.setSize(450, 150);
                sdf.setVisible(true);
                if (0 != (Integer.parseInt(sdf.IdValue1))) {
                    set_BillNo_Field(Integer.parseInt(sdf.IdValue1));
                }
                sdf.IdValue1 = "0";
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_txt_BillNoKeyPressed

    /**
     * Patient search on Enter, matching the typed text anywhere in the patient name followed by a
     * space and the OP number. On a choice, the registration is read again, restricted to the
     * current company, and its id, code, name and doctor fill the header. The hidden OP_RegId is
     * the value Save stores. Because of the inner join to Hptl_Dctr, a registration without a
     * matching doctor fills nothing.
     */
    private void txt_PatientNameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_PatientNameKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder str = new StringBuilder();
                String strSearch = txt_PatientName.getText();
                str.append(strSearch);
                strSearch = "";
                sql = "select OP_RegId,OPNo,PatientCode,PatientName,RegDate,Gender, BloodGrp,MobNo   from Hptl_OP_Reg where PatientName+' '+OPNo LIKE ?  order by cast(OPNo as int) asc";
                SearchDlgForm sdf = new SearchDlgForm(null, true);

                sdf.setTable(str.toString(), sql, "%" + str + "%");
                sdf.table_ColumnWidth();
                sdf.setTitle("Search window");
                sdf.setLocation(100, 300);
                sdf.setSize(800, 250);
                sdf.setVisible(true);
                // "0" is taken as no choice; in that case the header fields are left as they were.
                if (0 != (Integer.parseInt(sdf.IdValue1))) {
                    sql = "select  OP_RegId,PatientName,RegDate,PatientCode,PatientName,Hptl_OP_Reg.BloodGrp as BloodGrp,MobNo,"
                            + "Address1,Address2,City,State,Country,Pincode,Hptl_Dctr.DrName as DrName  from Hptl_OP_Reg inner join "
                            + "Hptl_Dctr on Hptl_Dctr.DctrId = Hptl_OP_Reg.DctrId  where OP_RegId = '" + sdf.IdValue1 + "' and Hptl_OP_Reg.CompanyId = '" + Global_2.COM_ID + "'";
                    System.out.println(sql);

                    ResultSet rs = con.stmt.executeQuery(sql);

                    while (rs.next()) {
                        txt_OP_RegId.setText(rs.getString("OP_RegId"));
                        txt_PatientCode.setText(rs.getString("PatientCode"));
                        txt_PatientName.setText(rs.getString("PatientName"));
                        txt_Doctor.setText(rs.getString("DrName"));//Doctor

                    }

                    System.out.println(sql);
                    sql = "";
                }
                sdf.IdValue1 = "0";
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }


    }//GEN-LAST:event_txt_PatientNameKeyPressed

    /**
     * Same flow as the name search, except that it matches on PatientCode alone. A choice fills
     * the same four header fields, including the hidden registration id.
     */
    private void txt_PatientCodeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_PatientCodeKeyPressed
        try {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                StringBuilder str = new StringBuilder();
                String strSearch = txt_PatientCode.getText();
                str.append(strSearch);
                strSearch = "";
                sql = "select OP_RegId,PatientName,RegDate,PatientCode,PatientName,Gender,ConsultgFees,BloodGrp,MobNo,Address1,Address2,City,State  from Hptl_OP_Reg where PatientCode LIKE ?  order by cast(OPNo as int) asc";
                SearchDlgForm sdf = new SearchDlgForm(null, true);

                sdf.setTable(str.toString(), sql, "%" + str + "%");
                sdf.table_ColumnWidth();
                sdf.setTitle("Search window");
                sdf.setLocation(100, 300);
                sdf.setSize(450, 150);
                sdf.setVisible(true);
                if (0 != (Integer.parseInt(sdf.IdValue1))) {
                    sql = "select  OP_RegId,PatientName,RegDate,PatientCode,PatientName,Hptl_OP_Reg.BloodGrp as BloodGrp,MobNo,"
                            + "Address1,Address2,City,State,Country,Pincode,Hptl_Dctr.DrName as DrName  from Hptl_OP_Reg inner join "
                            + "Hptl_Dctr on Hptl_Dctr.DctrId = Hptl_OP_Reg.DctrId  where OP_RegId = '" + sdf.IdValue1 + "' and Hptl_OP_Reg.CompanyId = '" + Global_2.COM_ID + "'";
                    System.out.println(sql);

                    ResultSet rs = con.stmt.executeQuery(sql);

                    while (rs.next()) {
                        txt_OP_RegId.setText(rs.getString("OP_RegId"));
                        txt_PatientCode.setText(rs.getString("PatientCode"));
                        txt_PatientName.setText(rs.getString("PatientName"));
                        txt_Doctor.setText(rs.getString("DrName"));//Doctor

                    }

                    System.out.println(sql);
                    sql = "";
                }
                sdf.IdValue1 = "0";
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_txt_PatientCodeKeyPressed

    private void txt_PatientCodeKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_PatientCodeKeyReleased

    }//GEN-LAST:event_txt_PatientCodeKeyReleased

    /**
     * Drives row entry with Enter. In Department (column 2) it runs the department lookup and
     * moves to TestHead (4). In TestHead it runs the head lookup and moves to TestName (6). In
     * TestName it runs the test lookup and moves to Department on the next row. Enter in any other
     * column does nothing here.
     */
    private void tbl_TestBillKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbl_TestBillKeyReleased
        try {

            int row = tbl_TestBill.getSelectedRow();
            int col = tbl_TestBill.getSelectedColumn();
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (col == 2) {
                    Set_RegTable_DpmntName(row, col);
                    tbl_TestBill.requestFocus();
                    tbl_TestBill.editCellAt(row, 4);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row, 4, false, false);
                } else if (col == 4) {
                    Set_RegTable_HeadName(row, col);
                    tbl_TestBill.requestFocus();
                    tbl_TestBill.editCellAt(row, 6);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row, 6, false, false);
                } else if (col == 6) {
                    Set_RegTable_TestName(row, col);
                    tbl_TestBill.requestFocus();
                    tbl_TestBill.editCellAt(row + 1, 2);
                    tbl_TestBill.transferFocus();
                    tbl_TestBill.changeSelection(row + 1, 2, false, false);
                }
            }

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_tbl_TestBillKeyReleased

    private void txt_rpt_BillNoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_BillNoKeyPressed

    }//GEN-LAST:event_txt_rpt_BillNoKeyPressed

    /**
     * Live filter on each key release in the report bill number field. It reruns the report only
     * while this field has text, in any combination with the other two filters. Once the field is
     * cleared, no call is made and the grid keeps its last rows. The date arguments are passed
     * empty because TestBill_Reports reads the pickers itself.
     */
    private void txt_rpt_BillNoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_BillNoKeyReleased
        try {
            StringBuilder str = new StringBuilder();
            String strSearch = txt_rpt_BillNo.getText();
            str.append(strSearch);
            strSearch = "";
            rpt_BillNo = String.valueOf(str);

            StringBuilder str1 = new StringBuilder();
            String strSearch1 = txt_rpt_Patient.getText();
            str1.append(strSearch1);
            strSearch1 = "";
            rpt_Patient = String.valueOf(str1);

            StringBuilder str2 = new StringBuilder();
            String strSearch2 = txt_rpt_Doctor.getText();
            str2.append(strSearch2);
            strSearch2 = "";
            rpt_Doctor = String.valueOf(str2);
            if (!rpt_BillNo.isEmpty() && rpt_Patient.isEmpty() && rpt_Doctor.isEmpty()) {
                System.out.println("rpt_BillNo " + rpt_BillNo);
                TestBill_Reports(rpt_BillNo, "", "", "", "");

            } else if (rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, "", rpt_Doctor, "", "");
            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");
            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, "", "", "");
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_BillNoKeyReleased

    private void txt_rpt_PatientKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_PatientKeyPressed

    }//GEN-LAST:event_txt_rpt_PatientKeyPressed

    /**
     * Same rule for the patient filter: a report runs only while this field has text, combined
     * with whichever other filters are filled.
     */
    private void txt_rpt_PatientKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_PatientKeyReleased
        try {
            StringBuilder str = new StringBuilder();
            String strSearch = txt_rpt_Patient.getText();
            str.append(strSearch);
            strSearch = "";
            rpt_Patient = String.valueOf(str);

            StringBuilder str1 = new StringBuilder();
            String strSearch1 = txt_rpt_BillNo.getText();
            str1.append(strSearch1);
            strSearch1 = "";
            rpt_BillNo = String.valueOf(str1);

            StringBuilder str2 = new StringBuilder();
            String strSearch2 = txt_rpt_Doctor.getText();
            str2.append(strSearch2);
            strSearch2 = "";
            rpt_Doctor = String.valueOf(str2);
            if (rpt_BillNo.isEmpty() && !rpt_Patient.isEmpty() && rpt_Doctor.isEmpty()) {
                System.out.println("rpt_Patient " + rpt_Patient);

                TestBill_Reports("", rpt_Patient, "", "", "");

            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, "", "", "");
            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");
            } else if (!rpt_Patient.isEmpty() && rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports("", rpt_Patient, rpt_Doctor, "", "");
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_PatientKeyReleased

    private void txt_rpt_DoctorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_DoctorKeyPressed

    }//GEN-LAST:event_txt_rpt_DoctorKeyPressed

    /**
     * Same rule for the doctor filter: a report runs only while this field has text, combined with
     * whichever other filters are filled.
     */
    private void txt_rpt_DoctorKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_rpt_DoctorKeyReleased
        try {
            StringBuilder str = new StringBuilder();
            String strSearch = txt_rpt_Doctor.getText();
            str.append(strSearch);
            strSearch = "";
            rpt_Doctor = String.valueOf(str);

            StringBuilder str1 = new StringBuilder();
            String strSearch1 = txt_rpt_BillNo.getText();
            str1.append(strSearch1);
            strSearch1 = "";
            rpt_BillNo = String.valueOf(str1);

            StringBuilder str2 = new StringBuilder();
            String strSearch2 = txt_rpt_Patient.getText();
            str2.append(strSearch2);
            strSearch2 = "";
            rpt_Patient = String.valueOf(str2);
            if (rpt_BillNo.isEmpty() && rpt_Patient.isEmpty() && !rpt_Doctor.isEmpty()) {
                System.out.println("rpt_Doctor " + rpt_Doctor);

                TestBill_Reports("", "", rpt_Doctor, "", "");

            } else if (rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, "", rpt_Doctor, "", "");
            } else if (!rpt_Patient.isEmpty() && !rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports(rpt_BillNo, rpt_Patient, rpt_Doctor, "", "");
            } else if (!rpt_Patient.isEmpty() && rpt_BillNo.isEmpty() && !rpt_Doctor.isEmpty()) {
                TestBill_Reports("", rpt_Patient, rpt_Doctor, "", "");
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }//GEN-LAST:event_txt_rpt_DoctorKeyReleased

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        try {
            Save_TestBill();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Switches to existing-bill mode. Save turns into Update, Delete and Print are enabled, and
     * the bill number field opens for the Enter search. The grid is not cleared here; it changes
     * only when a bill is picked.
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        try {
            txt_BillNo.requestFocus();
            txt_BillNo.setEditable(true);
            btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/update30x30.png")));
            btnSave.setToolTipText("Update");
            btnEdit.setEnabled(false);
            btnDelete.setEnabled(true);
            btnPrint.setEnabled(true);

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", 0);
        }
    }//GEN-LAST:event_btnEditActionPerformed

    private void btnResetMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btnResetMouseClicked
        try {
            btnResetActionPerformed(null);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error", 0);
        }
    }//GEN-LAST:event_btnResetMouseClicked

    /**
     * The order matters. Refresh_TestBill empties txt_BillNo, so set_Bill_No must follow it to put
     * the next number back. Reset_Btn then returns the buttons to new-bill mode and locks the
     * number.
     */
    private void btnResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetActionPerformed
        try {
            Refresh_TestBill();
            set_Bill_No();
            Reset_Btn();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnResetActionPerformed

    /**
     * Removes every stored line carrying the bill number in the field, and only in existing-bill
     * mode (Edit pressed) after confirmation; in new-bill mode it shows a refusal instead. After
     * deleting, the reset proposes a new number, which drops back if the deleted bill was the
     * highest.
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        try {
            BillNo = txt_BillNo.getText();
            Test_BillId = txt_Test_BillId.getText();
            if ((btnEdit.isEnabled() == false) && !BillNo.isEmpty()) {
                int Delete_response = JOptionPane.showConfirmDialog(null, "Do you want to Delete?", "Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (Delete_response == JOptionPane.YES_OPTION) {

                    sql = "Delete from Hptl_Lab_TestBill where  BillNo = ? ";
                    System.out.println(sql);

                    pst = con.connection.prepareStatement(sql);
                    pst.setString(1, BillNo);
                    pst.executeUpdate();
                    pst.close();

                    sql = "";
                    btnResetActionPerformed(null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "can't delete");
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    /**
     * Reprints using the number currently in the field; Global_2.BILL_NO is set to it first, as in
     * Save.
     */
    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrintActionPerformed
        try {
            Global_2.BILL_NO = BillNo = txt_BillNo.getText();
            Print_Bill();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }//GEN-LAST:event_btnPrintActionPerformed

    private void btnView3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnView3ActionPerformed

    }//GEN-LAST:event_btnView3ActionPerformed

    // Variables declaration - do not modify                     
    private javax.swing.JPanel PanelAcHead1;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnReset;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnView3;
    /**
     * Entry date of the bill, written with each line and restored from the stored text when a bill
     * is opened.
     */
    private org.jdesktop.swingx.JXDatePicker dtp_EntryDate;
    private org.jdesktop.swingx.JXDatePicker dtp_rpt_FromDate;
    private org.jdesktop.swingx.JXDatePicker dtp_rpt_ToDate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Entry-tab total, recalculated after each head or test lookup and whenever a bill is loaded.
     */
    private javax.swing.JLabel lbl_TotalCost;
    private javax.swing.JLabel lbl_rpt_TotalCost;
    /**
     * Entry grid whose rows become the bill's lines; its last row is always the empty entry row.
     */
    private javax.swing.JTable tbl_TestBill;
    private javax.swing.JTable tbl_TestBill_Rprts;
    private javax.swing.JTextField txt_BillNo;
    private javax.swing.JTextField txt_Doctor;
    /**
     * Hidden; holds the chosen patient's registration id, which Save requires and stores with
     * every line.
     */
    private javax.swing.JTextField txt_OP_RegId;
    private javax.swing.JTextField txt_PatientCode;
    private javax.swing.JTextField txt_PatientName;
    /**
     * Hidden; holds the line id of the last row read when a bill is opened. The save loop takes
     * each line's id from grid column 11 instead.
     */
    private javax.swing.JTextField txt_Test_BillId;
    private javax.swing.JTextField txt_rpt_BillNo;
    private javax.swing.JTextField txt_rpt_Doctor;
    private javax.swing.JTextField txt_rpt_Patient;
    // End of variables declaration                   
}
