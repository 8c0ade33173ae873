/*
 * Shared static helpers that the screens call to build and run themselves. connect and logs point
 * InfineLib_2's static connection settings at a database and build a DbConn. The button, bar,
 * field, list and combo builders give every screen the same look. fillList, fillCombo, next, any
 * and update all bind their values through one private prepare and close the statement when done.
 * The combo helpers keep a list of ids index for index with the combo's entries, so setId and
 * select must be given the same list that fillCombo filled.
 */
package Elravik;

import Global.Global_2;

import InfineLib.DbConn;
import InfineLib.InfineLib_2;
import InfineLib.RoundedCornerBorder;
import InfineLib.SearchDlgForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.prompt.PromptSupport;

/** What the hospital and lab screens share: connection, top bar, fields, list, combos, messages and search text. */
public final class Screen {

    /**
     * Class-path paths of the button icons, loaded through Screen.class.getResource when a button
     * is built. UPDATE is private because only editing switches Save to it.
     */
    public static final String SAVE = "/Images/save_3030.png";
    private static final String UPDATE = "/Images/update30x30.png";
    public static final String EDIT = "/Images/edit.png";
    public static final String RESET = "/Images/Refresh_3030.png";
    public static final String DELETE = "/Images/Delete.png";

    /**
     * No instances: every member is static.
     */
    private Screen() {
    }

    /** A connection to Global_2's database, made as the bill screen makes its own. */
    public static DbConn connect() {
        // Reads Global_2.DatabaseName at each call, so a change there moves every later
        // connection.
        return connect(Global_2.DatabaseName);
    }

    /** A connection to the log database InFine_Logs on the same server, switched to the way the login writes its log, and back. */
    public static DbConn logs() {
        // connect leaves InfineLib_2.DatabaseName naming the log database, so the next line puts
        // the main name back for later readers of that static. Host, user and password stay as
        // connect set them from Global_2.
        DbConn logs = connect("InFine_Logs");
        InfineLib_2.DatabaseName = Global_2.DatabaseName;
        return logs;
    }

    private static DbConn connect(String database) {
        // All four InfineLib_2 statics are set before the DbConn is constructed. They are shared
        // by the whole program, so each call replaces whatever an earlier connect left there.
        InfineLib_2.DatabaseName = database;
        InfineLib_2.localhost = Global_2.localhost;
        InfineLib_2.DUName = Global_2.UName;
        InfineLib_2.DPwd = Global_2.UPwd;
        return new DbConn();
    }

    private static ImageIcon icon(String path) {
        // Each path starts with a slash, so getResource looks it up from the class path's root.
        return new ImageIcon(Screen.class.getResource(path));
    }

    /** A tool tip in bold colour, as on the bill screen's buttons. */
    public static String tip(String color, String text) {
        // color goes into the font tag unquoted, and text is not escaped, so any markup characters
        // in text take effect.
        return "<html><b><font color=" + color + ">" + text + "</font></b></html>";
    }

    /** An icon button of the white top bar: no border, fill or focus ring. */
    public static JButton button(String icon, String tip) {
        // With no border, fill or opacity, the button shows only its icon on the white bar.
        JButton b = new JButton(icon(icon));
        b.setToolTipText(tip);
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setOpaque(false);
        return b;
    }

    /** The white top bar, its buttons at the right, gap apart. */
    public static JPanel bar(int gap, JButton... buttons) {
        // The row gap is 2, and buttons keep the order given, right-aligned, so the last argument
        // ends up rightmost.
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT, gap, 2));
        bar.setBackground(Color.WHITE);
        for (JButton b : buttons) {
            bar.add(b);
        }
        return bar;
    }

    /** The white top bar of a screen laid out by hand: width wide at (10, 10), its buttons 50 apart, the last 50 from its end. */
    public static JPanel placedBar(int width, JButton... buttons) {
        JPanel bar = new JPanel(null);
        bar.setBackground(Color.WHITE);
        bar.setBounds(10, 10, width, 40);
        // Example: width 480 with two buttons puts them at x 380 and 430. Each button is 36 wide,
        // so the last ends at 466, 14 short of the bar's edge.
        int x = width - 50 * buttons.length;
        for (JButton b : buttons) {
            b.setBounds(x, 4, 36, 32);
            bar.add(b);
            x += 50;
        }
        return bar;
    }

    /** Lays a hospital screen out: its top bar over its fields at the top, its list filling the rest. */
    public static void layOut(JPanel screen, JPanel bar, JPanel fields, JScrollPane list) {
        // The wrapper stacks bar and fields so both sit in the screen's NORTH at their preferred
        // heights; the list in CENTER takes all the space that is left.
        screen.setLayout(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        north.add(bar, BorderLayout.NORTH);
        north.add(fields, BorderLayout.CENTER);
        screen.add(north, BorderLayout.NORTH);
        screen.add(list, BorderLayout.CENTER);
    }

    /** The light blue panel with a lowered etched border that a screen's fields sit on. */
    public static JPanel fieldPanel(LayoutManager layout) {
        JPanel p = new JPanel(layout);
        p.setBackground(InfineLib_2.light_blue);
        p.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        return p;
    }

    /**
     * A label and its widening field in row row, column col of a GridBag panel, gap above and below;
     * text fields get the rounded border.
     */
    public static void addField(JPanel p, int row, int col, String label, JComponent field, int gap) {
        // One constraints object serves both components. GridBagLayout keeps its own copy when a
        // component is added, so the weight and fill set later for the field never reach the
        // label.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        // Each logical column takes two grid columns: col 1 puts its label at gridx 2 and its
        // field at gridx 3.
        c.gridx = col * 2;
        c.insets = new Insets(gap, 12, gap, 6);
        c.anchor = GridBagConstraints.WEST;
        p.add(new JLabel(label), c);
        c.gridx = col * 2 + 1;
        // Only the field gets weight, so extra width goes to the fields while labels keep their
        // natural width.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Other components, such as combo boxes, keep their own border.
        if (field instanceof JTextField) {
            rounded((JTextField) field);
        }
        p.add(field, c);
    }

    public static void rounded(JTextField... fields) {
        for (JTextField t : fields) {
            t.setBorder(new RoundedCornerBorder());
        }
    }

    /** Enter in field runs search; the field's prompt (prompt) and tool tip say so. */
    public static void onEnter(JTextField field, String prompt, Runnable search) {
        // Example: prompt "Search Name" gives the tool tip "Search Name...!".
        field.setToolTipText(prompt + "...!");
        PromptSupport.setPrompt(prompt, field);
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // search runs on the event thread inside the key press, so a long search holds the
                // screen until it returns.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    search.run();
                }
            }
        });
    }

    /** The search window, not yet shown: sql's rows for text under title, these column widths (none: the window's own). */
    public static SearchDlgForm search(String title, String text, String sql, int... widths) {
        // The window has no parent frame. It is returned unshown so that the caller can show it
        // and then read the pick.
        SearchDlgForm sdf = new SearchDlgForm(null, true);
        sdf.setTable(text, sql);
        // A call with no widths passes an empty array, which selects the window's own sizing.
        if (widths.length == 0) {
            sdf.table_ColumnWidth();
        } else {
            sdf.setTable_Width_Customize(widths);
        }
        sdf.setTitle(title);
        return sdf;
    }

    /** A list's table model: these column heads (none yet when none are given), and no cell the user can edit. */
    public static DefaultTableModel listModel(Object... columns) {
        // The model starts with zero rows. A call with no heads gives a model with no columns
        // until fillList sets them.
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Every cell answers false, so a row can be picked but never opened in an editor.
                return false;
            }
        };
    }

    /** The list: the table in a scroll pane, light blue behind, a white line round; rows rowHeight high, the program's header. */
    public static JScrollPane list(JTable table, int rowHeight) {
        JScrollPane sp = new JScrollPane(table);
        sp.getViewport().setBackground(InfineLib_2.light_blue);
        sp.setBorder(new LineBorder(Color.WHITE, 1));
        table.setRowHeight(rowHeight);
        InfineLib_2.setNewTableHead(table);
        InfineLib_2.HeaderRenderer_Align(table);
        return sp;
    }

    /** Refills a hospital screen's list: columns as its heads, a row per row of sql, the first column (the id) hidden. */
    public static void fillList(DbConn con, JTable table, Object[] columns, String sql, Object... params) throws SQLException {
        // Closing the statement at the end of the block also closes its ResultSet. If the query
        // throws, the model is untouched and the old rows stay.
        try (PreparedStatement pst = prepare(con, sql, params)) {
            ResultSet rs = pst.executeQuery();
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            // Setting the heads first fits the column count to columns, and setRowCount(0) then
            // drops the previous rows. The query should therefore return as many columns as there
            // are heads.
            model.setColumnIdentifiers(columns);
            model.setRowCount(0);
            addRows(model, rs);
        }
        // Runs after the rows are in and targets column 0, the id, which callers still read from
        // the picked row.
        InfineLib_2.set_tbl_Width(table, 0, 0, 0);
    }

    /** Adds a row to model for each row of rs, its columns as text. */
    public static void addRows(DefaultTableModel model, ResultSet rs) throws SQLException {
        // The count comes from the result's metadata, so every column of the query is copied, with
        // or without a head to show it.
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                // getString turns numbers and dates into text, and SQL NULL gives a null cell.
                // JDBC columns count from 1, while the row array counts from 0.
                row[i] = rs.getString(i + 1);
            }
            model.addRow(row);
        }
    }

    /** While a picked row is edited (editing), Save shows Update and Delete is offered; else Save shows Save and Edit is offered. */
    public static void editing(boolean editing, JButton save, JButton edit, JButton delete) {
        // When true, Save shows the Update icon and tip, Edit is off and Delete is on. When false
        // it is the reverse, so Delete is offered only while a row is loaded.
        save.setIcon(icon(editing ? UPDATE : SAVE));
        save.setToolTipText(editing ? "Update" : "Save");
        edit.setEnabled(!editing);
        delete.setEnabled(editing);
    }

    /** Asks "Do you want to action?" under the title action; true when the answer is Yes. */
    public static boolean confirm(String action) {
        // Closing the dialog returns CLOSED_OPTION, which counts as No.
        return JOptionPane.showConfirmDialog(null, "Do you want to " + action + "?", action, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /** Shows message over parent, then puts the focus back on c once the message has closed. */
    public static void tell(Component parent, String message, JComponent c) {
        // The message dialog is modal and returns only once closed, so the focus request comes
        // after it.
        JOptionPane.showMessageDialog(parent, message);
        focus(c);
    }

    /** When missing, tells message and puts the focus back on c; returns missing. */
    public static boolean required(Component parent, boolean missing, String message, JComponent c) {
        // Returning missing lets a check read "if (Screen.required(...)) return;", which stops at
        // the first missing value.
        if (missing) {
            tell(parent, message, c);
        }
        return missing;
    }

    /** Focus to c once a message box that may be closing has given its owner the focus back. */
    public static void focus(JComponent c) {
        // invokeLater queues the request behind events already pending, including the focus
        // returning to the dialog's owner, so c keeps the focus instead of losing it again.
        SwingUtilities.invokeLater(c::requestFocus);
    }

    /** Text for a quoted literal in search SQL (quotes doubled), as the bill screen's sqlText makes it. */
    public static String sqlText(String value) {
        // Only quotes are doubled, so O'Neil becomes O''Neil; null gives an empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    /** Fills cmb from sql (id, name) after an empty first entry whose id is noneId; ids gets the ids in the same order. */
    public static void fillCombo(DbConn con, JComboBox<String> cmb, List<String> ids, String noneId, String sql, Object... params)
            throws SQLException {
        // Both lists are cleared and refilled together so that combo index i and ids.get(i) always
        // describe the same entry. Index 0 is the empty entry, paired with noneId.
        cmb.removeAllItems();
        ids.clear();
        ids.add(noneId);
        cmb.addItem("");
        try (PreparedStatement pst = prepare(con, sql, params)) {
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                // Column 1 of sql is the id and column 2 the name shown. Duplicate names do no
                // harm, since lookups go by index, not by text.
                ids.add(rs.getString(1));
                cmb.addItem(rs.getString(2));
            }
        }
    }

    /** Parameter i of pst: the id of cmb's picked entry, NULL when the empty first entry is picked. */
    public static void setId(PreparedStatement pst, int i, JComboBox<String> cmb, List<String> ids) throws SQLException {
        // Index -1 (nothing picked) and index 0 (the empty entry) both bind SQL NULL. Example: ids
        // "0", "7", "9" with entry 2 picked binds 9. Ids must be integer text, or parseInt throws
        // NumberFormatException.
        if (cmb.getSelectedIndex() < 1) {
            pst.setNull(i, Types.INTEGER);
        } else {
            pst.setInt(i, Integer.parseInt(ids.get(cmb.getSelectedIndex())));
        }
    }

    /** Picks the entry of cmb whose id is id, else the empty first one. */
    public static void select(JComboBox<String> cmb, List<String> ids, String id) {
        // indexOf gives -1 for an unknown id, and max turns that into 0, the empty entry. With
        // duplicate ids, the first one wins.
        cmb.setSelectedIndex(Math.max(0, ids.indexOf(id)));
    }

    /** The next running number: one more than the number sql selects (its MAX, 0 when none), as text. */
    public static String next(DbConn con, String sql, Object... params) throws SQLException {
        try (PreparedStatement pst = prepare(con, sql, params)) {
            ResultSet rs = pst.executeQuery();
            // An aggregate such as MAX returns one row even over an empty table, and getInt reads
            // its SQL NULL as 0. Example: MAX 41 gives "42", and no rows gives "1".
            rs.next();
            return String.valueOf(rs.getInt(1) + 1);
        }
    }

    /** True when the count that sql selects is above 0. */
    public static boolean any(DbConn con, String sql, Object... params) throws SQLException {
        try (PreparedStatement pst = prepare(con, sql, params)) {
            ResultSet rs = pst.executeQuery();
            // No row at all, or a count of 0, both give false.
            return rs.next() && rs.getInt(1) > 0;
        }
    }

    /** Runs an insert, update or delete with these values; the count of rows it changed. */
    public static int update(DbConn con, String sql, Object... params) throws SQLException {
        try (PreparedStatement pst = prepare(con, sql, params)) {
            // A result of 0 means no row matched.
            return pst.executeUpdate();
        }
    }

    private static PreparedStatement prepare(DbConn con, String sql, Object... params) throws SQLException {
        // con.connection must already be open.
        PreparedStatement pst = con.connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // Values are bound in order to placeholders 1, 2 and so on, and setObject lets the
            // driver choose each SQL type from the value's Java type. The caller owns the returned
            // statement and closes it.
            pst.setObject(i + 1, params[i]);
        }
        return pst;
    }
}
