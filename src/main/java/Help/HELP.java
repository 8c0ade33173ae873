/*
 * A read-only table of the program's shortcut keys, filled with fixed rows when the panel is
 * built. Nothing here binds the keys, so these rows must be kept in step with the code that
 * handles them.
 */
package Help;

import Elravik.Screen;

import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** HELP (Ctrl+Alt+H): the program's keys, at the login window and in the main window. */
public class HELP extends JPanel {

    /**
     * The model allows no edits, so the rows are only for reading.
     */
    final DefaultTableModel model = Screen.listModel("Key", "Where", "What it does");
    final JTable tbl_Keys = new JTable(model);

    public HELP() {
        setLayout(new BorderLayout());
        setBackground(InfineLib_2.light_blue);
        JLabel title = new JLabel("Keys");
        title.setFont(new Font("Tahoma", Font.BOLD, 16));
        title.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
        add(title, BorderLayout.NORTH);
        add(Screen.list(tbl_Keys, 22), BorderLayout.CENTER);

        // Rows show in the order added: login keys first, then the main window's.
        model.addRow(new Object[]{"Enter", "Login: User Name", "goes to the password"});
        model.addRow(new Object[]{"Enter", "Login: Password", "logs in"});
        model.addRow(new Object[]{"Ctrl+Shift+D", "Login", "shows the database chooser"});
        model.addRow(new Object[]{"Ctrl+Alt+D", "Login", "hides the database chooser"});
        model.addRow(new Object[]{"Ctrl+Alt+C", "Login", "Company Creation"});
        model.addRow(new Object[]{"Ctrl+Alt+H", "Login", "this help"});
        model.addRow(new Object[]{"F9", "Main window", "Customer"});
        model.addRow(new Object[]{"F11", "Main window", "Calc"});
        model.addRow(new Object[]{"F12", "Main window", "Backup"});
        model.addRow(new Object[]{"Escape", "Main window tabs", "closes the tab; on Startup Page: Exit?"});
        // Only the Key and Where columns are sized here; What it does keeps the table's own
        // sizing.
        InfineLib_2.set_tbl_Width(tbl_Keys, 0, 90, 110);
        InfineLib_2.set_tbl_Width(tbl_Keys, 1, 110, 130);
    }
}
