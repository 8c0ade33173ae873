/*
 * Records results for one lab bill. Entering a bill number opens a search, and the pick runs
 * set_BillNo_Field, which fills the header fields and one grid row per Hptl_Lab_TestBill line with
 * any saved result, status and bill type. Only the Result, Status and BillType cells are editable,
 * the last two through combos. Save writes each line to Hptl_Lab_TestRprt with the common result
 * date and reloads the bill. Print passes the bill number through Global_2.BILL_NO and picks the
 * layout from Hptl_L_TestOptions.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.SearchDlgForm;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Test Reports: pick a lab bill, enter a result, status and bill type for each of its test lines
 * with one result date, save them to Hptl_Lab_TestRprt and print the result report.
 */
public class Lab_Test_Rprt_New extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String sql;
    // BillType names shown in the combo, with their BillType.Id
    Map<String, Integer> billTypes = new LinkedHashMap<>();
    /**
     * Column indexes into dm. They must follow the order of the column names given to dm below,
     * and set_BillNo_Field adds cells in the same order.
     */
    final int SlNo_Field = 0;
    final int Test_BillId_Field = 1;
    final int DpName_Field = 2;
    final int HName_Field = 3;
    final int TName_Field = 4;
    final int Min_Field = 5;
    final int Max_Field = 6;
    final int Result_Field = 7;
    final int Status_Field = 8;
    final int BillType_Field = 9;

    private final JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
    private final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    private final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    private final JButton btnPrint = Screen.button("/Images/print_3030.png", "Print");
    private final JTextField txt_BillNo = new JTextField(12);
    private final JTextField txt_PatientName = new JTextField(20);
    private final JTextField txt_Doctor = new JTextField(20);
    private final JTextField txt_BillDate = new JTextField(10);
    private final JXDatePicker dtp_ResultDate = new JXDatePicker();
    private final JComboBox<String> cmb_Status = new JComboBox<>(new String[]{"Given", "Not Given"});
    private final JComboBox<String> cmb_BillType = new JComboBox<>();
    private final DefaultTableModel dm = new DefaultTableModel(new Object[]{"SlNo", "Test_BillId", "Department",
        "TestHead", "TestName", "MinValue", "MaxValue", "Result", "Status", "BillType"}, 0) {
        // Everything read from the database stays read-only; only the three columns the user fills
        // in can be edited.
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == Result_Field || column == Status_Field || column == BillType_Field;
        }
    };
    private final JTable tbl_TestRprt = new JTable(dm);
    private final JScrollPane jScrollPane1 = Screen.list(tbl_TestRprt, 25);

    public Lab_Test_Rprt_New() {
        initComponents();
        con = Screen.connect();
        dtp_ResultDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        Text_Style();
        // Status and BillType cells are edited through these combos. Their values are therefore
        // "Given" or "Not Given", and a BillType name or the blank entry.
        tbl_TestRprt.getColumnModel().getColumn(Status_Field).setCellEditor(new DefaultCellEditor(cmb_Status));
        tbl_TestRprt.getColumnModel().getColumn(BillType_Field).setCellEditor(new DefaultCellEditor(cmb_BillType));
        table_ColumnWidth();
        btnResetActionPerformed();
    }

    private void initComponents() {
        setLayout(new BorderLayout(0, 5));
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnPrint.addActionListener(e -> btnPrintActionPerformed());
        JPanel PanelAcHead1 = Screen.bar(10, btnSave, btnReset, btnPrint);

        txt_PatientName.setEditable(false);
        txt_Doctor.setEditable(false);
        txt_BillDate.setEditable(false);
        Screen.onEnter(txt_BillNo, "Press Enter key for searching", this::txt_BillNoEnter);
        addRow(0, "Bill No", txt_BillNo, "Bill Date", txt_BillDate);
        addRow(1, "Patient Name", txt_PatientName, "Doctor", txt_Doctor);
        addRow(2, "Result Date", dtp_ResultDate, null, null);
        GridBagConstraints fill = new GridBagConstraints();
        fill.gridx = 4;
        fill.weightx = 1;
        jPanel1.add(new JLabel(), fill); // keeps the fields at the left

        JPanel north = new JPanel(new BorderLayout());
        north.setOpaque(false);
        north.add(PanelAcHead1, BorderLayout.NORTH);
        north.add(jPanel1, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        add(jScrollPane1, BorderLayout.CENTER);
    }

    /**
     * Lays out one grid row: a label and field in columns 0 and 1, and a second pair in columns 2
     * and 3 unless label2 is null, as for Result Date.
     */
    private void addRow(int y, String label1, JComponent field1, String label2, JComponent field2) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 10, 5, 10);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = y;
        c.gridx = 0;
        jPanel1.add(new JLabel(label1), c);
        c.gridx = 1;
        jPanel1.add(field1, c);
        if (label2 != null) {
            c.gridx = 2;
            jPanel1.add(new JLabel(label2), c);
            c.gridx = 3;
            jPanel1.add(field2, c);
        }
    }

    private void Text_Style() {
        Screen.rounded(txt_BillNo, txt_PatientName, txt_Doctor, txt_BillDate);
        tbl_TestRprt.setFont(new Font("Sans Serif", Font.PLAIN, 15));
        // Ends an open cell edit when focus leaves the table, so a typed result doesn't stay only
        // in the editor.
        tbl_TestRprt.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    private void table_ColumnWidth() {
        InfineLib_2.set_tbl_Width(tbl_TestRprt, Test_BillId_Field, 0, 0);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, SlNo_Field, 50, 50);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, DpName_Field, 100, 250);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, HName_Field, 100, 250);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, TName_Field, 150, 350);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, Min_Field, 80, 150);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, Max_Field, 80, 150);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, Result_Field, 100, 200);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, Status_Field, 100, 120);
        InfineLib_2.set_tbl_Width(tbl_TestRprt, BillType_Field, 100, 200);
        InfineLib_2.tbl_Align_Column_Right(tbl_TestRprt, Min_Field);
        InfineLib_2.tbl_Align_Column_Right(tbl_TestRprt, Max_Field);
    }

    // The bill types of the combo: a blank (none) and the rows of BillType
    private void fill_BillType() {
        try {
            // The map and the combo are cleared together so they hold the same names. The leading
            // blank isn't in the map, so it looks up to null, and with two rows of the same name
            // the map keeps the later Id.
            billTypes.clear();
            cmb_BillType.removeAllItems();
            cmb_BillType.addItem("");
            ResultSet rs = con.stmt.executeQuery("select Id, BillType from BillType order by Id");
            while (rs.next()) {
                billTypes.put(rs.getString("BillType"), rs.getInt("Id"));
                cmb_BillType.addItem(rs.getString("BillType"));
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void Refresh_TestRprt() {
        txt_BillNo.setText(null);
        txt_PatientName.setText(null);
        txt_Doctor.setText(null);
        txt_BillDate.setText(null);
        dtp_ResultDate.setDate(new java.util.Date());
        if (tbl_TestRprt.isEditing()) {
            // Drops an open edit before the rows go, so its value isn't written back into a row
            // that no longer exists.
            tbl_TestRprt.getCellEditor().cancelCellEditing();
        }
        dm.setRowCount(0);
        // Print stays disabled until a bill with lines is loaded.
        btnPrint.setEnabled(false);
        txt_BillNo.requestFocus();
    }

    // Lists the test lines of the bill, with the result, status and bill type saved for each
    private void set_BillNo_Field(String billNo) {
        // Each bill line is joined to its patient, doctor, department, head and test names, the
        // test's unit names, and its saved report row and bill type. The patient join is inner, so
        // lines without an OP registration are left out. Lines without a report row come back with
        // a null result, status and type.
        sql = "select Bill.Test_BillId, Bill.EntryDate, R.PatientName, Dr.DrName, D.L_DpmntName, H.TestName as HTestName,"
                + " T.TestName as TTestName, T.minValue, a.UnitName as minUnitName, T.maxValue, u.UnitName as maxUnitName,"
                + " Rpt.ResultDate, Rpt.Result, Rpt.Status, B.BillType"
                + " from Hptl_Lab_TestBill Bill"
                + " inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId"
                + " left join Hptl_Dctr Dr on Dr.DctrId = R.DctrId"
                + " left join Hptl_LabrtryDprmnt D on D.L_DpmntId = Bill.L_DpmntId"
                + " left join Hptl_L_TestName H on H.L_TestId = Bill.HeadId"
                + " left join Hptl_L_TestName T on T.L_TestId = Bill.L_TestId"
                + " left join unit a on a.UnitID = T.minUnit"
                + " left join unit u on u.UnitID = T.maxUnit"
                + " left join Hptl_Lab_TestRprt Rpt on Rpt.Test_BillId = Bill.Test_BillId"
                + " left join BillType B on B.Id = Rpt.BillType"
                + " where Bill.BillNo = ? order by Bill.Test_BillId";
        try (PreparedStatement pst = con.connection.prepareStatement(sql)) {
            pst.setString(1, billNo);
            ResultSet rs = pst.executeQuery();
            // The form is cleared only after the query has run, so a failing query leaves the
            // current bill on screen. A bill number with no lines ends with an empty form.
            Refresh_TestRprt();
            String resultDate = null;
            while (rs.next()) {
                // The header values are the same on every line, so each row simply writes them
                // again.
                txt_BillNo.setText(billNo);
                txt_BillDate.setText(rs.getString("EntryDate"));
                txt_PatientName.setText(rs.getString("PatientName"));
                txt_Doctor.setText(rs.getString("DrName"));
                // Keeps the last non-null ResultDate among the lines. Save gives every line of a
                // bill the same date, so the lines normally agree.
                if (rs.getString("ResultDate") != null) {
                    resultDate = rs.getString("ResultDate");
                }
                Vector<Object> row = new Vector<>();
                // Serial numbers count from 1: the row count before this row is added, plus one.
                row.add(dm.getRowCount() + 1);
                row.add(rs.getString("Test_BillId"));
                row.add(rs.getString("L_DpmntName"));
                row.add(rs.getString("HTestName"));
                row.add(rs.getString("TTestName"));
                row.add(withUnit(rs.getString("minValue"), rs.getString("minUnitName")));
                row.add(withUnit(rs.getString("maxValue"), rs.getString("maxUnitName")));
                row.add(rs.getString("Result") == null ? "" : rs.getString("Result"));
                // A line with no report row has a null Status, which getInt reads as 0, so it
                // shows as Not Given.
                row.add(rs.getInt("Status") == 1 ? "Given" : "Not Given");
                row.add(rs.getString("BillType") == null ? "" : rs.getString("BillType"));
                dm.addRow(row);
            }
            if (resultDate != null) {
                // The stored date must be in dd/MM/yyyy, the form Save writes; any other form
                // makes parse throw, and the dialog shows the message.
                dtp_ResultDate.setDate(dtpFormat.parse(resultDate));
            }
            btnPrint.setEnabled(dm.getRowCount() > 0);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private static String withUnit(String value, String unit) {
        // Joins a reference value and its unit name. "4.5" with "mg" gives "4.5 mg", a null unit
        // gives "4.5", and a missing value gives "" even when a unit is set.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return unit == null ? value : value + " " + unit;
    }

    private void Save_TestRprt() {
        try {
            if (tbl_TestRprt.isEditing()) {
                // Commits a cell that is still being typed into; otherwise its text never reaches
                // dm and isn't saved.
                tbl_TestRprt.getCellEditor().stopCellEditing();
            }
            String billNo = txt_BillNo.getText();
            // An empty bill field or an empty grid means no bill is loaded.
            if (billNo.isEmpty() || dm.getRowCount() == 0) {
                Screen.tell(this, "Kindly Select Bill", txt_BillNo);
                return;
            }
            if (dtp_ResultDate.getDate() == null) {
                Screen.tell(this, "Kindly Select Result Date", dtp_ResultDate);
                return;
            }
            String resultDate = dtpFormat.format(dtp_ResultDate.getDate());
            if (!Screen.confirm("Save")) {
                return;
            }
            for (int i = 0; i < dm.getRowCount(); i++) {
                String testBillId = dm.getValueAt(i, Test_BillId_Field).toString();
                String result = dm.getValueAt(i, Result_Field) == null ? "" : dm.getValueAt(i, Result_Field).toString().trim();
                // Anything other than "Given" is saved as status 0.
                int status = "Given".equals(dm.getValueAt(i, Status_Field)) ? 1 : 0;
                // The blank combo entry, or a name no longer in billTypes, maps to null and is
                // stored as NULL.
                Integer billType = billTypes.get(String.valueOf(dm.getValueAt(i, BillType_Field)));
                // Each bill line has one report row: an existing row is updated, otherwise a new
                // one is inserted.
                boolean saved = Screen.any(con, "select count(*) from Hptl_Lab_TestRprt where Test_BillId=?", testBillId);
                // A line never saved before and still without a result is skipped. Of three
                // unsaved lines with results "Positive", "" and "", only the first is inserted. A
                // line saved before is updated even if its result is now empty.
                if (!saved && result.isEmpty()) {
                    continue; // no result yet for this line
                }
                // Both statements bind the same six parameters in the same order, Test_BillId
                // last, so one set of calls serves either statement.
                sql = saved
                        ? "update Hptl_Lab_TestRprt set BillNo=?, ResultDate=?, Result=?, Status=?, BillType=? where Test_BillId=?"
                        : "insert into Hptl_Lab_TestRprt(BillNo, ResultDate, Result, Status, BillType, Test_BillId) values(?,?,?,?,?,?)";
                try (PreparedStatement pst = con.connection.prepareStatement(sql)) {
                    pst.setString(1, billNo);
                    pst.setString(2, resultDate);
                    pst.setString(3, result);
                    pst.setInt(4, status);
                    if (billType == null) {
                        pst.setNull(5, Types.INTEGER);
                    } else {
                        pst.setInt(5, billType);
                    }
                    pst.setString(6, testBillId);
                    pst.executeUpdate();
                }
            }
            // Reloads the bill so the grid shows what was stored.
            set_BillNo_Field(billNo);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }
    }

    // Prints the bill's results with the layout chosen in Test Options (A4 with Head when none is kept)
    private void Print_Rprt() {
        try {
            String format = "A4 with Head";
            // Only the first options row is read, and a null RptFormat also falls through to the
            // A4 layout.
            ResultSet rs = con.stmt.executeQuery("select RptFormat from Hptl_L_TestOptions");
            if (rs.next()) {
                format = rs.getString("RptFormat");
            }
            if ("Result Slip".equals(format)) {
                new Test_Result_Bill().Autoprint();
            } else {
                new Test_Result_Bill_A4_with_Head().Autoprint();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        Save_TestRprt();
    }

    private void btnResetActionPerformed() {
        Refresh_TestRprt();
        fill_BillType();
    }

    private void btnPrintActionPerformed() {
        if (txt_BillNo.getText().isEmpty()) {
            Screen.tell(this, "Kindly Select Bill", txt_BillNo);
            return;
        }
        // Print_Rprt takes no argument; the bill number is left in the shared Global_2.BILL_NO
        // before the report is built.
        Global_2.BILL_NO = txt_BillNo.getText();
        Print_Rprt();
    }

    private void txt_BillNoEnter() {
        try {
            String text = txt_BillNo.getText();
            // Bill lines are grouped into one row per BillNo, with their test count. The first
            // column is the BillNo that comes back in SearchDlgForm.IdValue1 and is loaded below.
            // Casting BillNo to int sorts numerically, so "9" comes before "10".
            sql = "select BillNo, BillNo as 'Bill No', max(Bill.EntryDate) as 'Bill Date', max(R.PatientName) as 'Patient Name',"
                    + " max(R.PatientCode) as 'Patient Code', count(*) as Tests"
                    + " from Hptl_Lab_TestBill Bill inner join Hptl_OP_Reg R on R.OP_RegId = Bill.OP_RegId"
                    + " where BillNo like '%" + Screen.sqlText(text) + "%' and Bill.CompanyId = " + Global_2.COM_ID
                    + " group by BillNo order by cast(BillNo as int)";
            SearchDlgForm sdf = Screen.search("Search Bill No", text, sql, 50, 0, 100, 100, 300, 100, 60);
            sdf.setLocation(100, 300);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            // "0" means nothing was picked. The field is put back to "0" afterwards so the next
            // search doesn't see this pick.
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                set_BillNo_Field(SearchDlgForm.IdValue1);
                tbl_TestRprt.requestFocus();
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
