/*
 * Maintains the lab test list in Hptl_L_TestName. Each row is either a head (Head 1) that groups
 * tests or a test (Head 0) whose TestUnderId names its head. The department, head and unit combos
 * each run parallel to an id list, with index 0 meaning none, and choosing a department reloads
 * the head combo with that department's heads. Pressing Enter in the test name opens a search,
 * loads the picked row and switches to edit mode; Save then updates that row, otherwise it
 * inserts. btnEdit being enabled marks new entry, and every successful write ends in a reset that
 * reloads combos, number and grid.
 */
package Elravik;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.SearchDlgForm;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Test Name: the lab tests (Hptl_L_TestName). A head (Head 1) groups tests; a test (Head 0) points at
 * its head with TestUnderId and carries the head's department, which is how the bill screen finds it.
 */
public class LabTestName extends JPanel {

    DbConn con;
    SimpleDateFormat dtpFormat = new SimpleDateFormat("dd/MM/yyyy");
    String sql;
    final List<String> dpmntIds = new ArrayList<>();
    final List<String> headIds = new ArrayList<>();
    /**
     * Shared by both unit combos. Both are filled from the same query, so one index list serves
     * either combo, and the second fill leaves it matching both.
     */
    final List<String> unitIds = new ArrayList<>();

    /**
     * Null layout: every component in this panel is placed by coordinates, mostly through row.
     */
    private final JPanel jPanel1 = Screen.fieldPanel(null);
    private final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    private final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    private final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    private final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    /**
     * Holds the loaded L_TestId; empty means a new test.
     */
    private final JTextField txt_L_TestId = new JTextField();
    private final JTextField txt_TestNo = new JTextField();
    private final JXDatePicker dtp_EntryDate = new JXDatePicker();
    private final JComboBox<String> cmb_Dpmnt = new JComboBox<>();
    private final JCheckBox chk_Head = new JCheckBox("Head");
    private final JComboBox<String> cmb_Head = new JComboBox<>();
    private final JTextField txt_TestCode = new JTextField();
    private final JTextField txt_TestName = new JTextField();
    private final JTextField txt_minValue = new JTextField();
    private final JComboBox<String> cmb_minUnit = new JComboBox<>();
    private final JTextField txt_maxValue = new JTextField();
    private final JComboBox<String> cmb_maxUnit = new JComboBox<>();
    private final JTextField txt_Price = new JTextField();
    private final JTextField txt_AscendingOrder = new JTextField();
    /**
     * The columns match the select in fill_List one for one, with column 0 holding L_TestId.
     */
    private final DefaultTableModel model = Screen.listModel("L_TestId", "No", "Code", "Test Name", "Head / Under", "Department",
            "Min", "Max", "Price", "Order");
    private final JTable tbl_TestName = new JTable(model);
    private final JScrollPane jScrollPane1 = Screen.list(tbl_TestName, 25);

    public LabTestName() {
        initComponents();
        con = Screen.connect();
        txt_L_TestId.setVisible(false);
        dtp_EntryDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        btnResetActionPerformed();
    }

    private void initComponents() {
        setLayout(null);
        setPreferredSize(new java.awt.Dimension(1000, 480));
        setBackground(InfineLib_2.light_blue);
        add(Screen.placedBar(980, btnSave, btnEdit, btnReset, btnDelete));
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        jPanel1.setBounds(10, 60, 420, 410);
        add(jPanel1);
        row("Test No", txt_TestNo, 12, 260);
        row("Entry Date", dtp_EntryDate, 48, 260);
        row("Lab Department", cmb_Dpmnt, 84, 260);
        chk_Head.setOpaque(false);
        // The empty label keeps the checkbox in line with the other fields at x 140.
        row("", chk_Head, 120, 260);
        row("Under Head", cmb_Head, 156, 260);
        row("Test Code", txt_TestCode, 192, 260);
        row("Test Name", txt_TestName, 228, 260);
        // The min and max fields are 120 wide, which leaves room from x 270 for their unit combos
        // on the same row.
        row("Min Value", txt_minValue, 264, 120);
        cmb_minUnit.setBounds(270, 264, 130, 28);
        jPanel1.add(cmb_minUnit);
        row("Max Value", txt_maxValue, 300, 120);
        cmb_maxUnit.setBounds(270, 300, 130, 28);
        jPanel1.add(cmb_maxUnit);
        row("Price", txt_Price, 336, 120);
        row("Ascending Order", txt_AscendingOrder, 372, 120);
        // Placed on the panel but hidden by the constructor; it only carries the id between load
        // and save.
        txt_L_TestId.setBounds(340, 336, 60, 28);
        jPanel1.add(txt_L_TestId);
        txt_TestNo.setEditable(false);
        txt_Price.setHorizontalAlignment(JTextField.RIGHT);
        Screen.rounded(txt_L_TestId, txt_TestNo, txt_TestCode, txt_TestName, txt_minValue, txt_maxValue, txt_Price, txt_AscendingOrder);
        Screen.onEnter(txt_TestName, "Press Enter key for searching", this::txt_TestNameEnter);
        cmb_Dpmnt.addActionListener(e -> fill_Heads());
        // A head has no head of its own. Checking Head therefore moves the head choice back to
        // index 0 and locks the combo, and unchecking unlocks it.
        chk_Head.addActionListener(e -> {
            if (chk_Head.isSelected() && cmb_Head.getItemCount() > 0) {
                cmb_Head.setSelectedIndex(0);
            }
            cmb_Head.setEnabled(!chk_Head.isSelected());
        });

        jScrollPane1.setBounds(440, 60, 550, 410);
        add(jScrollPane1);
        InfineLib_2.set_tbl_Width(tbl_TestName, 0, 0, 0);
        // Preferred width per column. Index 0 is skipped, so column 0 keeps what set_tbl_Width
        // gave it.
        int[] widths = {0, 40, 50, 140, 110, 100, 45, 45, 60, 55};
        for (int i = 1; i < widths.length; i++) {
            tbl_TestName.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    /**
     * Places a label at x 15 and its component at x 140 on one 28-high row of jPanel1. The calls
     * in initComponents step 36 down, from y 12 to 372.
     */
    private void row(String label, JComponent c, int y, int width) {
        JLabel l = new JLabel(label);
        l.setBounds(15, y, 120, 28);
        c.setBounds(140, y, width, 28);
        jPanel1.add(l);
        jPanel1.add(c);
    }

    private void fill_Heads() {
        try {
            int i = cmb_Dpmnt.getSelectedIndex();
            // With no department chosen, the query runs with 0 in place of a DpmntId.
            Screen.fillCombo(con, cmb_Head, headIds, "0",
                    "select L_TestId,TestName from Hptl_L_TestName where Head = 1 and DpmntId = ? order by TestNo",
                    i > 0 ? Integer.parseInt(dpmntIds.get(i)) : 0);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Maps a combo's selection to its id text. Index 0, or -1 for no selection, gives "0", which
     * callers treat as none.
     */
    private static String idOf(JComboBox<String> cmb, List<String> ids) {
        return cmb.getSelectedIndex() > 0 ? ids.get(cmb.getSelectedIndex()) : "0";
    }

    private void set_TestNo() {
        try {
            // Numbering covers all rows of the table, heads and tests together, and the query
            // yields 0 when the table is empty.
            txt_TestNo.setText(Screen.next(con, "SELECT COALESCE(MAX(TestNo), 0) as maxNo FROM Hptl_L_TestName"));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void fill_List() {
        try {
            model.setRowCount(0);
            // The table is joined to itself: H is the row named by TestUnderId and supplies the
            // head's name, while a head shows 'Head' instead. The left joins keep tests whose head
            // or department row is missing, showing an empty head and a null department.
            ResultSet rs = con.stmt.executeQuery("select T.L_TestId,T.TestNo,T.TestCode,T.TestName,"
                    + "case when T.Head = 1 then 'Head' else COALESCE(H.TestName,'') end,D.L_DpmntName,T.minValue,T.maxValue,T.Price,T.AscendingOrder "
                    + "from Hptl_L_TestName T left join Hptl_L_TestName H on H.L_TestId = T.TestUnderId "
                    + "left join Hptl_LabrtryDprmnt D on D.L_DpmntId = T.DpmntId order by T.TestNo");
            Screen.addRows(model, rs);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnResetActionPerformed() {
        try {
            Screen.fillCombo(con, cmb_Dpmnt, dpmntIds, "0", "select L_DpmntId,L_DpmntName from Hptl_LabrtryDprmnt order by L_DpmntName");
            Screen.fillCombo(con, cmb_minUnit, unitIds, "0", "select UnitID,UnitName from unit order by UnitName");
            Screen.fillCombo(con, cmb_maxUnit, unitIds, "0", "select UnitID,UnitName from unit order by UnitName");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        for (JTextField t : new JTextField[]{txt_L_TestId, txt_TestCode, txt_TestName, txt_minValue, txt_maxValue, txt_AscendingOrder}) {
            t.setText("");
        }
        // Price starts at 0.00, a value that passes Save's price check.
        txt_Price.setText("0.00");
        chk_Head.setSelected(false);
        cmb_Head.setEnabled(true);
        dtp_EntryDate.setDate(new Date());
        set_TestNo();
        fill_List();
        Screen.editing(false, btnSave, btnEdit, btnDelete);
        Screen.focus(txt_TestName);
    }

    private void btnEditActionPerformed() {
        Screen.editing(true, btnSave, btnEdit, btnDelete);
        Screen.focus(txt_TestName);
    }

    private void txt_TestNameEnter() {
        try {
            String text = txt_TestName.getText();
            // The first column is L_TestId, the value that comes back in SearchDlgForm.IdValue1
            // below.
            sql = "select T.L_TestId,T.TestNo as 'Test No',T.TestCode as Code,T.TestName as 'Test Name',"
                    + "case when T.Head = 1 then 'Head' else COALESCE(H.TestName,'') end as 'Under Head',D.L_DpmntName as Department "
                    + "from Hptl_L_TestName T left join Hptl_L_TestName H on H.L_TestId = T.TestUnderId "
                    + "left join Hptl_LabrtryDprmnt D on D.L_DpmntId = T.DpmntId "
                    + "where T.TestName like '%" + Screen.sqlText(text) + "%' order by T.TestNo";
            SearchDlgForm sdf = Screen.search("Search Test Name", text, sql);
            sdf.setLocation(100, 200);
            sdf.setSize(800, 250);
            sdf.setVisible(true);
            // IdValue1 is a shared static string, and "0" means the dialog closed without a pick.
            if (Integer.parseInt(SearchDlgForm.IdValue1) != 0) {
                PreparedStatement pst = con.connection.prepareStatement("select L_TestId,TestNo,TestCode,TestName,Head,TestUnderId,DpmntId,EntryDate,"
                        + "minValue,maxValue,minUnit,maxUnit,Price,AscendingOrder from Hptl_L_TestName where L_TestId = ?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    txt_L_TestId.setText(rs.getString("L_TestId"));
                    txt_TestNo.setText(rs.getString("TestNo"));
                    txt_TestCode.setText(rs.getString("TestCode"));
                    txt_TestName.setText(rs.getString("TestName"));
                    // The department is set before the head. Changing cmb_Dpmnt's selection runs
                    // fill_Heads through its listener, which refills cmb_Head and headIds, so a
                    // head picked earlier would be lost.
                    Screen.select(cmb_Dpmnt, dpmntIds, rs.getString("DpmntId"));
                    chk_Head.setSelected(rs.getInt("Head") == 1);
                    // Setting the checkbox from code doesn't fire its action listener, so the head
                    // combo is locked or unlocked here directly.
                    cmb_Head.setEnabled(!chk_Head.isSelected());
                    Screen.select(cmb_Head, headIds, rs.getString("TestUnderId"));
                    String date = rs.getString("EntryDate");
                    dtp_EntryDate.setDate(date == null || date.isEmpty() ? new Date() : dtpFormat.parse(date));
                    txt_minValue.setText(rs.getString("minValue"));
                    txt_maxValue.setText(rs.getString("maxValue"));
                    Screen.select(cmb_minUnit, unitIds, rs.getString("minUnit"));
                    Screen.select(cmb_maxUnit, unitIds, rs.getString("maxUnit"));
                    BigDecimal price = rs.getBigDecimal("Price");
                    // A null price shows as 0.00; otherwise toPlainString shows the decimal
                    // without exponent notation.
                    txt_Price.setText(price == null ? "0.00" : price.toPlainString());
                    txt_AscendingOrder.setText(rs.getString("AscendingOrder"));
                    // Loading a test always leaves the form in edit mode, so the next Save updates
                    // this row.
                    Screen.editing(true, btnSave, btnEdit, btnDelete);
                }
                pst.close();
            }
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            String dpmntId = idOf(cmb_Dpmnt, dpmntIds);
            String headId = idOf(cmb_Head, headIds);
            boolean head = chk_Head.isSelected();
            String name = txt_TestName.getText().trim();
            String order = txt_AscendingOrder.getText().trim();
            String price = txt_Price.getText().trim();
            // The checks run in order and stop at the first failure, and a head needs no Under
            // Head. The price pattern accepts "", "150", "150.5" and ".5" but refuses "150." and
            // "-1". Ascending Order must be empty or digits only.
            if (Screen.required(this, dpmntId.equals("0"), "Select Lab Department", cmb_Dpmnt)
                    || Screen.required(this, !head && headId.equals("0"), "Select the Head this test comes under", cmb_Head)
                    || Screen.required(this, name.isEmpty(), "Enter Test Name", txt_TestName)
                    || Screen.required(this, !price.matches("\\d*(\\.\\d+)?"), "Enter a valid Price", txt_Price)
                    || Screen.required(this, !order.matches("\\d*"), "Enter a number in Ascending Order", txt_AscendingOrder)) {
                return;
            }
            String id = txt_L_TestId.getText();
            // btnEdit disabled means a test was taken into edit mode.
            boolean update = !btnEdit.isEnabled();
            if (Screen.required(this, update && id.isEmpty(), "Press Enter in Test Name to select a Test", txt_TestName)) {
                return;
            }
            if (!Screen.confirm(update ? "Update" : "Save")) {
                return;
            }
            // The first thirteen parameters are the same in both statements; only the update has a
            // fourteenth, the L_TestId.
            PreparedStatement pst = con.connection.prepareStatement(update
                    ? "update Hptl_L_TestName set TestNo=?,TestCode=?,TestName=?,Head=?,TestUnderId=?,DpmntId=?,EntryDate=?,"
                    + "minValue=?,maxValue=?,minUnit=?,maxUnit=?,Price=?,AscendingOrder=? where L_TestId=?"
                    : "insert into Hptl_L_TestName(TestNo,TestCode,TestName,Head,TestUnderId,DpmntId,EntryDate,"
                    + "minValue,maxValue,minUnit,maxUnit,Price,AscendingOrder) values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // On insert this is the number set at the last reset. On update it is the loaded
            // test's own number, so an update never renumbers.
            pst.setInt(1, Integer.parseInt(txt_TestNo.getText()));
            pst.setString(2, txt_TestCode.getText().trim());
            pst.setString(3, name);
            pst.setInt(4, head ? 1 : 0);
            // A head is stored with a NULL TestUnderId. A test always has a head id, because the
            // check above requires one.
            if (head) {
                pst.setNull(5, Types.INTEGER);
            } else {
                pst.setInt(5, Integer.parseInt(headId));
            }
            pst.setInt(6, Integer.parseInt(dpmntId));
            pst.setString(7, dtpFormat.format(dtp_EntryDate.getDate()));
            // Min and max values are stored as the entered text and are not checked as numbers.
            pst.setString(8, txt_minValue.getText().trim());
            pst.setString(9, txt_maxValue.getText().trim());
            String minUnit = idOf(cmb_minUnit, unitIds);
            String maxUnit = idOf(cmb_maxUnit, unitIds);
            // Unit "0", meaning nothing chosen, is stored as NULL rather than 0.
            pst.setObject(10, minUnit.equals("0") ? null : Integer.valueOf(minUnit), Types.INTEGER);
            pst.setObject(11, maxUnit.equals("0") ? null : Integer.valueOf(maxUnit), Types.INTEGER);
            // An empty price is stored as zero, while "99.5" stays 99.5. An empty order is stored
            // as NULL.
            pst.setBigDecimal(12, price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price));
            pst.setString(13, order.isEmpty() ? null : order);
            if (update) {
                pst.setInt(14, Integer.parseInt(id));
            }
            pst.executeUpdate();
            pst.close();
            // Runs only on update, because a newly inserted head has no tests under it yet. Moving
            // head 7 from department 2 to 3 also moves every row with TestUnderId 7 to department
            // 3.
            if (update && head) {
                // the tests under a head stay in the head's department
                pst = con.connection.prepareStatement("update Hptl_L_TestName set DpmntId = ? where TestUnderId = ?");
                pst.setInt(1, Integer.parseInt(dpmntId));
                pst.setInt(2, Integer.parseInt(id));
                pst.executeUpdate();
                pst.close();
            }
            btnResetActionPerformed();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            String id = txt_L_TestId.getText();
            // Only a test loaded in edit mode can be deleted.
            if (btnEdit.isEnabled() || id.isEmpty()) {
                JOptionPane.showMessageDialog(this, "can't delete");
                return;
            }
            // Adds the count of tests under this row to the count of bill lines that name it as
            // head or as test. Any use blocks the delete: 2 child tests and 0 bills make 2. The
            // same id fills all three placeholders.
            if (Screen.any(con, "select (select count(*) from Hptl_L_TestName where TestUnderId=?)"
                    + " + (select count(*) from Hptl_Lab_TestBill where HeadId=? or L_TestId=?)", Integer.parseInt(id), Integer.parseInt(id), Integer.parseInt(id))) {
                JOptionPane.showMessageDialog(this, "Tests or bills use this test; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                Screen.update(con, "delete from Hptl_L_TestName where L_TestId = ?", Integer.parseInt(id));
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
