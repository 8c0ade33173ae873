/*
 * A modal dialog that lists the rows of a query and hands the picked row's id back through the
 * static IdValue1. Callers call setTable, then setVisible(true). That resets IdValue1 to "0" and,
 * because the dialog is modal, blocks until a pick or Escape disposes it. The caller then reads
 * IdValue1, and Company_Pnl sets it back to "0" afterwards. Column 0 is a generated serial number,
 * so the id comes from column 1, which table_ColumnWidth hides.
 */
package InfineLib;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

/**
 * A modal picker: a serial number column, then the columns of the given SQL. Enter or a
 * double-click picks a row; IdValue1 then holds its first SQL column, else "0".
 */
public class SearchDlgForm extends JDialog {

    /**
     * Static, so every dialog instance reads and writes the same value.
     */
    public static String IdValue1 = "0";

    private final JLabel lbl_Search = new JLabel();
    /**
     * No cell is editable, so a double-click selects a row instead of opening an editor.
     */
    private final DefaultTableModel model = new DefaultTableModel() {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable tbl_Search = new JTable(model);

    public SearchDlgForm(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // With resizing off the set widths hold, and wide results scroll sideways.
        tbl_Search.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getContentPane().add(lbl_Search, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tbl_Search), BorderLayout.CENTER);
        AbstractAction pick = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // With no selection, row 0 is used. On an empty table row 0 fails the check below,
                // so IdValue1 stays "0" and the dialog just closes.
                int row = tbl_Search.getSelectedRow() < 0 ? 0 : tbl_Search.getSelectedRow();
                if (row < tbl_Search.getRowCount()) {
                    IdValue1 = String.valueOf(tbl_Search.getValueAt(row, 1));
                }
                dispose();
            }
        };
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Enter is bound in the table's ancestor map too, which replaces JTable's own Enter move
        // to the next row. The root binding catches Enter when focus is elsewhere in the window.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "pick");
        tbl_Search.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "pick");
        getRootPane().getActionMap().put("pick", pick);
        tbl_Search.getActionMap().put("pick", pick);
        // Escape closes without picking, so the caller sees "0".
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        tbl_Search.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // The first click of the pair has already selected the row that pick reads.
                    pick.actionPerformed(null);
                }
            }
        });
    }

    /** Fills the table from sql, with values bound to its ? in order; the searched text is shown above. */
    public void setTable(String searchText, String sql, Object... values) {
        try {
            // Each call opens its own connection and closes it after reading all rows.
            DbConn con = new DbConn();
            PreparedStatement pst = con.connection.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                pst.setObject(i + 1, values[i]);
            }
            ResultSet rs = pst.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            Vector<String> names = new Vector<>();
            names.add("SlNo");
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // Labels carry the SQL aliases, such as 'Company Id', as headers.
                names.add(md.getColumnLabel(i));
            }
            Vector<Vector<Object>> rows = new Vector<>();
            while (rs.next()) {
                Vector<Object> row = new Vector<>();
                // Serial numbers are 1-based, taken from the count of rows already read.
                row.add(rows.size() + 1);
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Every value is read as text, and SQL nulls stay null.
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
            con.connection.close();
            // setDataVector rebuilds the columns and drops earlier widths, so the widths are set
            // again right after.
            model.setDataVector(rows, names);
            table_ColumnWidth();
            lbl_Search.setText("  Search : " + searchText);
            if (tbl_Search.getRowCount() > 0) {
                // Preselecting the first row lets Enter pick it at once.
                tbl_Search.setRowSelectionInterval(0, 0);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /** Serial number 50, id hidden, the other columns 150. */
    public void table_ColumnWidth() {
        // With four columns this gives {50, 0, 150, 150}.
        int[] widths = new int[model.getColumnCount()];
        java.util.Arrays.fill(widths, 150);
        widths[0] = 50;
        if (widths.length > 1) {
            widths[1] = 0;
        }
        setTable_Width_Customize(widths);
    }

    /** Widths from the first column on; 0 hides a column. Extra widths are ignored. */
    public void setTable_Width_Customize(int... widths) {
        // Extra widths are ignored, and columns beyond the given widths keep their size.
        for (int i = 0; i < Math.min(widths.length, tbl_Search.getColumnCount()); i++) {
            tbl_Search.getColumnModel().getColumn(i).setMinWidth(0);
            // A max of 0 locks a hidden column closed, so it can't be dragged open. Other columns
            // get no upper limit.
            tbl_Search.getColumnModel().getColumn(i).setMaxWidth(widths[i] == 0 ? 0 : Integer.MAX_VALUE);
            tbl_Search.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // The reset must come before super.setVisible, since a modal dialog blocks inside that
            // call until it closes.
            IdValue1 = "0";
            tbl_Search.requestFocusInWindow();
        }
        super.setVisible(visible);
    }
}
