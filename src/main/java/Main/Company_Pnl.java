/*
 * Lists companies and lets the user add, update or delete one. A new company is written together
 * with its first financial year in one transaction. The panel has two modes: reset leaves it
 * adding a new company, and picking a company through search_Company switches it to update with
 * CompanyId set. fields() and COLUMNS must stay in the same order, because both the loading loop
 * and the save statements pair them by index. Every completed action ends in
 * btnResetActionPerformed, which reloads the states, the next id and the list.
 */
package Main;

import Elravik.Screen;

import InfineLib.DbConn;
import InfineLib.SearchDlgForm;

import java.awt.GridBagLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Company Creation: the companies in Company with what the login and the print headers read; a new
 * company gets its first financial year in Finyear, the default one, so that its users can log in.
 */
public class Company_Pnl extends JPanel {

    DbConn con;
    /**
     * Stays "" until a company is picked. update and delete use this value, while txt_CompanyId
     * holds the id to insert during new entry.
     */
    String CompanyId = "";
    /**
     * Holds one StateId per cmb_State item, so an item index picks its id.
     */
    final List<String> stateIds = new ArrayList<>();

    final JButton btnSave = Screen.button(Screen.SAVE, Screen.tip("green", "Save"));
    final JButton btnEdit = Screen.button(Screen.EDIT, Screen.tip("blue", "Edit"));
    final JButton btnReset = Screen.button(Screen.RESET, "Reset");
    final JButton btnDelete = Screen.button(Screen.DELETE, Screen.tip("red", "Delete"));
    final JTextField txt_CompanyId = new JTextField(10);
    final JTextField txt_ComName = new JTextField(10);
    final JTextField txt_CompanyType = new JTextField(10);
    final JTextField txt_ComType = new JTextField(10);
    final JTextField txt_Add1 = new JTextField(10);
    final JTextField txt_Add2 = new JTextField(10);
    final JTextField txt_Add3 = new JTextField(10);
    final JTextField txt_Pincode = new JTextField(10);
    final JComboBox<String> cmb_State = new JComboBox<>();
    final JTextField txt_Email = new JTextField(10);
    final JTextField txt_PhOff = new JTextField(10);
    final JTextField txt_Mobile = new JTextField(10);
    final JTextField txt_PhRes = new JTextField(10);
    final JTextField txt_Website = new JTextField(10);
    final JTextField txt_GSTIN = new JTextField(10);
    final JTextField txt_DLNo = new JTextField(10);
    final JTextField txt_CSTNo = new JTextField(10);
    final JTextField txt_FSSAINo = new JTextField(10);
    final JTextField txt_AuthKey = new JTextField(10);
    final JTextField txt_SenderID = new JTextField(10);
    final JXDatePicker dtp_FromDate = new JXDatePicker();
    final JXDatePicker dtp_ToDate = new JXDatePicker();
    final DefaultTableModel model = Screen.listModel();
    final JTable tbl_Company = new JTable(model);

    /** The text columns, in the order of the fields that hold them. */
    static final String[] COLUMNS = {"ComName", "CompanyType", "ComType", "Add1", "Add2", "Add3", "Pincode", "Email", "PhOff",
        "Mobile", "PhRes", "Website", "GSTIN", "DLNo", "CSTNo", "FSSAINo", "AuthKey", "SenderID"};

    public Company_Pnl() {
        initComponents();
        con = Screen.connect();
        dtp_FromDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        dtp_ToDate.setFormats(new SimpleDateFormat("dd/MM/yyyy"));
        // The first reset runs after con is set, since it reads states, the next id and the list
        // through it.
        btnResetActionPerformed();
    }

    private JTextField[] fields() {
        // Index i here pairs with COLUMNS[i] for both loading and saving.
        return new JTextField[]{txt_ComName, txt_CompanyType, txt_ComType, txt_Add1, txt_Add2, txt_Add3, txt_Pincode, txt_Email,
            txt_PhOff, txt_Mobile, txt_PhRes, txt_Website, txt_GSTIN, txt_DLNo, txt_CSTNo, txt_FSSAINo, txt_AuthKey, txt_SenderID};
    }

    private void initComponents() {
        btnSave.addActionListener(e -> btnSaveActionPerformed());
        btnEdit.addActionListener(e -> btnEditActionPerformed());
        btnReset.addActionListener(e -> btnResetActionPerformed());
        btnDelete.addActionListener(e -> btnDeleteActionPerformed());

        JPanel jPanel1 = Screen.fieldPanel(new GridBagLayout());
        Screen.addField(jPanel1, 0, 0, "Company Id", txt_CompanyId, 3);
        Screen.addField(jPanel1, 1, 0, "Company Name", txt_ComName, 3);
        Screen.addField(jPanel1, 2, 0, "Address 1", txt_Add1, 3);
        Screen.addField(jPanel1, 3, 0, "Address 2", txt_Add2, 3);
        Screen.addField(jPanel1, 4, 0, "Address 3", txt_Add3, 3);
        Screen.addField(jPanel1, 5, 0, "Pincode", txt_Pincode, 3);
        Screen.addField(jPanel1, 6, 0, "State", cmb_State, 3);
        Screen.addField(jPanel1, 0, 1, "Company Type", txt_CompanyType, 3);
        Screen.addField(jPanel1, 1, 1, "Com Type", txt_ComType, 3);
        Screen.addField(jPanel1, 2, 1, "Email", txt_Email, 3);
        Screen.addField(jPanel1, 3, 1, "Phone (Off)", txt_PhOff, 3);
        Screen.addField(jPanel1, 4, 1, "Mobile", txt_Mobile, 3);
        Screen.addField(jPanel1, 5, 1, "Phone (Res)", txt_PhRes, 3);
        Screen.addField(jPanel1, 6, 1, "Website", txt_Website, 3);
        Screen.addField(jPanel1, 0, 2, "GSTIN", txt_GSTIN, 3);
        Screen.addField(jPanel1, 1, 2, "DL No", txt_DLNo, 3);
        Screen.addField(jPanel1, 2, 2, "CST No", txt_CSTNo, 3);
        Screen.addField(jPanel1, 3, 2, "FSSAI No", txt_FSSAINo, 3);
        Screen.addField(jPanel1, 4, 2, "SMS Auth Key", txt_AuthKey, 3);
        Screen.addField(jPanel1, 5, 2, "SMS Sender ID", txt_SenderID, 3);
        Screen.addField(jPanel1, 6, 2, "Fin Year From", dtp_FromDate, 3);
        Screen.addField(jPanel1, 7, 2, "Fin Year To", dtp_ToDate, 3);

        // Enter on the name opens the search with the typed text.
        Screen.onEnter(txt_ComName, "Press Enter key for searching", () -> search_Company(txt_ComName.getText()));

        Screen.layOut(this, Screen.bar(12, btnSave, btnEdit, btnReset, btnDelete), jPanel1, Screen.list(tbl_Company, 22));
    }

    private void set_Company_Id() throws Exception {
        // Built from the highest CompanyId, which is 0 when the table is empty.
        txt_CompanyId.setText(Screen.next(con, "SELECT COALESCE(MAX(CompanyId), 0) FROM Company"));
    }

    private void fill_List() throws Exception {
        // CompanyId is selected twice to fill both the Id and the Company Id headers. The left
        // join keeps companies whose state is missing.
        Screen.fillList(con, tbl_Company, new Object[]{"Id", "Company Id", "Company Name", "GSTIN", "Mobile", "State"},
                "select C.CompanyId, C.CompanyId, C.ComName, C.GSTIN, C.Mobile, S.SName from Company C "
                + "left join State S on S.StateId = C.StateId order by C.CompanyId");
    }

    private void btnResetActionPerformed() {
        try {
            // Clearing CompanyId returns the panel to new-company mode.
            CompanyId = "";
            for (JTextField t : fields()) {
                t.setText("");
            }
            // the main window's menus are those of company type 27
            txt_ComType.setText("27");
            Screen.fillCombo(con, cmb_State, stateIds, "", "select StateId, SName from State order by SName");
            // the financial year that runs today: 1 April to 31 March
            Calendar from = Calendar.getInstance();
            // Going back three months puts January to March into the previous calendar year, whose
            // April started the running year. February goes back to November of last year, so the
            // year starts the April before. July stays in this year's April.
            from.add(Calendar.MONTH, -3);
            from.set(from.get(Calendar.YEAR), Calendar.APRIL, 1);
            Calendar to = (Calendar) from.clone();
            // Ends 31 March of the year after the start year.
            to.set(from.get(Calendar.YEAR) + 1, Calendar.MARCH, 31);
            dtp_FromDate.setDate(from.getTime());
            dtp_ToDate.setDate(to.getTime());
            dtp_FromDate.setEnabled(true);
            dtp_ToDate.setEnabled(true);
            set_Company_Id();
            fill_List();
            Screen.editing(false, btnSave, btnEdit, btnDelete);
            txt_CompanyId.setEditable(false);
            txt_ComName.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /** A picked company's financial years are kept in Finyear; only a new company's first year is made here. */
    private void btnEditActionPerformed() {
        dtp_FromDate.setDate(null);
        dtp_ToDate.setDate(null);
        dtp_FromDate.setEnabled(false);
        dtp_ToDate.setEnabled(false);
        txt_ComName.requestFocus();
        Screen.editing(true, btnSave, btnEdit, btnDelete);
    }

    private void search_Company(String text) {
        try {
            String sql = "select CompanyId, CompanyId as 'Company Id', ComName as 'Company Name', GSTIN, Mobile from Company "
                    + "where ComName LIKE '%" + Screen.sqlText(text) + "%' order by CompanyId";
            SearchDlgForm sdf = Screen.search("Search Company", text, sql, 50, 0, 80, 300, 150, 120);
            sdf.setSize(750, 250);
            sdf.setLocationRelativeTo(this);
            sdf.setVisible(true);
            if (!"0".equals(SearchDlgForm.IdValue1)) {
                PreparedStatement pst = con.connection.prepareStatement("select * from Company where CompanyId=?");
                pst.setInt(1, Integer.parseInt(SearchDlgForm.IdValue1));
                ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    // Moves the panel into update mode if it was adding a new company. This clears
                    // only the date pickers, so the fields filled below are kept.
                    if (btnEdit.isEnabled()) {
                        btnEditActionPerformed();
                    }
                    CompanyId = rs.getString("CompanyId");
                    txt_CompanyId.setText(CompanyId);
                    JTextField[] fields = fields();
                    for (int i = 0; i < COLUMNS.length; i++) {
                        fields[i].setText(rs.getString(COLUMNS[i]));
                    }
                    // The state is selected through stateIds by the stored StateId.
                    Screen.select(cmb_State, stateIds, rs.getString("StateId"));
                }
            }
            // Cleared because IdValue1 is shared by every search dialog.
            SearchDlgForm.IdValue1 = "0";
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnSaveActionPerformed() {
        try {
            // Item 0 of cmb_State is never accepted as a state.
            if (Screen.required(this, txt_ComName.getText().trim().isEmpty(), "Enter Company Name", txt_ComName)
                    || Screen.required(this, cmb_State.getSelectedIndex() < 1, "Select State", cmb_State)) {
                return;
            }
            // An enabled btnEdit is read as adding a new company.
            boolean insert = btnEdit.isEnabled();
            // Dates are checked only for a new company. From must be strictly before To, so equal
            // dates are refused.
            if (insert && (dtp_FromDate.getDate() == null || dtp_ToDate.getDate() == null
                    || !dtp_FromDate.getDate().before(dtp_ToDate.getDate()))) {
                Screen.tell(this, "Financial Year From must be before To", dtp_FromDate.getEditor());
                return;
            }
            if (!insert && CompanyId.isEmpty()) {
                Screen.tell(this, "Press Enter on Company Name to select the company to update", txt_ComName);
                return;
            }
            if (!Screen.confirm(insert ? "Save" : "Update")) {
                return;
            }
            PreparedStatement pst;
            if (insert) {
                // The id is read again just before the insert, so a company added since the reset
                // doesn't get the same number.
                set_Company_Id();
                // 18 text columns plus StateId and CompanyId make 20 parameters. The update also
                // ends with StateId and then CompanyId, so one binding sequence serves both
                // statements.
                pst = con.connection.prepareStatement("INSERT INTO Company(" + String.join(",", COLUMNS)
                        + ",StateId,CompanyId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            } else {
                pst = con.connection.prepareStatement("Update Company set " + String.join("=?,", COLUMNS)
                        + "=?,StateId=? where CompanyId=?");
            }
            JTextField[] fields = fields();
            for (int i = 0; i < fields.length; i++) {
                // Only the company name is trimmed. Every other field is saved as typed.
                pst.setString(i + 1, i == 0 ? fields[i].getText().trim() : fields[i].getText());
            }
            pst.setInt(COLUMNS.length + 1, Integer.parseInt(stateIds.get(cmb_State.getSelectedIndex())));
            // A new company uses the displayed id; an update uses the picked CompanyId.
            pst.setInt(COLUMNS.length + 2, Integer.parseInt(insert ? txt_CompanyId.getText() : CompanyId));
            // The Company row and its Finyear row commit together or not at all.
            con.connection.setAutoCommit(false);
            try {
                pst.executeUpdate();
                if (insert) {
                    // DefaultFinYr 1 marks this first year as the company's default.
                    PreparedStatement fin = con.connection.prepareStatement(
                            "INSERT INTO Finyear(CompanyId,FromDate,ToDate,DefaultFinYr) VALUES(?,?,?,1)");
                    fin.setInt(1, Integer.parseInt(txt_CompanyId.getText()));
                    fin.setDate(2, new java.sql.Date(dtp_FromDate.getDate().getTime()));
                    fin.setDate(3, new java.sql.Date(dtp_ToDate.getDate().getTime()));
                    fin.executeUpdate();
                }
                con.connection.commit();
            } catch (Exception e) {
                con.connection.rollback();
                // The rollback runs before the error reaches the outer message.
                throw e;
            } finally {
                // Auto-commit is restored so that later statements on the shared connection commit
                // on their own.
                con.connection.setAutoCommit(true);
            }
            btnResetActionPerformed();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    private void btnDeleteActionPerformed() {
        try {
            // Delete works only in update mode, after a company has been picked.
            if (btnEdit.isEnabled() || CompanyId.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Press Enter on Company Name to select the company to delete");
                return;
            }
            // A company that still has any user rows is never deleted.
            if (Screen.any(con, "select count(*) from Users where companyid=?", Integer.parseInt(CompanyId))) {
                JOptionPane.showMessageDialog(this, "Users are registered in this company; can't delete");
                return;
            }
            if (Screen.confirm("Delete")) {
                // Finyear rows are deleted before the Company row. Each statement runs in
                // auto-commit mode on its own.
                for (String sql : new String[]{"Delete from Finyear where CompanyId=?", "Delete from Company where CompanyId=?"}) {
                    PreparedStatement pst = con.connection.prepareStatement(sql);
                    pst.setInt(1, Integer.parseInt(CompanyId));
                    pst.executeUpdate();
                }
                btnResetActionPerformed();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
}
