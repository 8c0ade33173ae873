/*
 * Builds a two-pane file browser, with a lazily loaded tree of folders on the left and the
 * selected folder's files in a table on the right. getGui builds the panel once and adds the
 * file-system roots under a hidden root node. Sub-folder nodes are added only when a node is about
 * to expand or is selected, through load. Selecting a node shows its path, loads and expands it,
 * and refills the table. Both panes list through list, so hidden entries are left out of both and
 * entries are sorted by name regardless of case.
 */
package Tools;

import Elravik.Screen;

import InfineLib.InfineLib_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/** Contents: a file browser, a tree of folders from the file-system roots and the chosen folder's files. */
public class FileManager {

    final FileSystemView fsv = FileSystemView.getFileSystemView();
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Computer");
    /**
     * Built to ask allowsChildren, so every folder node made with true shows an expand handle
     * before its sub-folders are loaded.
     */
    final DefaultTreeModel treeModel = new DefaultTreeModel(root, true);
    final JTree tree_Folders = new JTree(treeModel);
    final DefaultTableModel model = Screen.listModel("Name", "Size (bytes)", "Modified");
    final JTable tbl_Files = new JTable(model);
    final JLabel lbl_Path = new JLabel(" ");
    JPanel gui;

    /** The browser's panel, made on the first call. */
    public JPanel getGui() {
        // The roots are added only here, so showRootFile finds nothing to select until getGui has
        // been called.
        if (gui == null) {
            for (File r : File.listRoots()) {
                root.add(new DefaultMutableTreeNode(r, true));
            }
            treeModel.reload();
            tree_Folders.setRootVisible(false);
            tree_Folders.setShowsRootHandles(true);
            tree_Folders.setCellRenderer(new DefaultTreeCellRenderer() {
                @Override
                public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                        boolean hasFocus) {
                    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                    Object o = ((DefaultMutableTreeNode) value).getUserObject();
                    if (o instanceof File) {
                        File f = (File) o;
                        // A root has no parent, so it shows its whole path (for example C:\ on
                        // Windows); other folders show just their name.
                        setText(f.getParentFile() == null ? f.getPath() : f.getName());
                        setIcon(fsv.getSystemIcon(f));
                    }
                    return this;
                }
            });
            // Selecting a folder lists its files.
            tree_Folders.addTreeSelectionListener(e -> showFolder((DefaultMutableTreeNode) e.getPath().getLastPathComponent()));
            tree_Folders.addTreeWillExpandListener(new TreeWillExpandListener() {
                @Override
                public void treeWillExpand(TreeExpansionEvent e) {
                    // Sub-folders are loaded just before a node opens, so the whole disk is never
                    // walked up front.
                    load((DefaultMutableTreeNode) e.getPath().getLastPathComponent());
                }

                @Override
                public void treeWillCollapse(TreeExpansionEvent e) {
                }
            });

            JScrollPane files = Screen.list(tbl_Files, 22);
            InfineLib_2.tbl_Align_Column_Right(tbl_Files, 1);
            JPanel right = new JPanel(new BorderLayout());
            right.add(lbl_Path, BorderLayout.NORTH);
            right.add(files, BorderLayout.CENTER);
            JScrollPane folders = new JScrollPane(tree_Folders);
            folders.setPreferredSize(new Dimension(260, 450));
            files.setPreferredSize(new Dimension(560, 450));

            gui = new JPanel(new BorderLayout());
            gui.setBackground(InfineLib_2.light_blue);
            gui.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, folders, right), BorderLayout.CENTER);
        }
        return gui;
    }

    /** Selects the first file-system root, showing its folders and files. */
    public void showRootFile() {
        if (root.getChildCount() > 0) {
            tree_Folders.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath()));
        }
    }

    private static File[] list(File folder) {
        // listFiles returns null when the folder cannot be read or is not a folder, and this
        // becomes an empty array so that callers can loop without a check.
        File[] files = folder.listFiles(f -> !f.isHidden());
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparing(f -> f.getName().toLowerCase()));
        return files;
    }

    /** Adds a node of each sub-folder of node's folder, once. */
    private void load(DefaultMutableTreeNode node) {
        // Nodes that already have children are not loaded again, so each sub-folder is added only
        // once; the "Computer" root holds a string, not a File, and is skipped.
        if (node.getChildCount() > 0 || !(node.getUserObject() instanceof File)) {
            return;
        }
        for (File f : list((File) node.getUserObject())) {
            if (f.isDirectory()) {
                node.add(new DefaultMutableTreeNode(f, true));
            }
        }
        // Tells the tree that the node's children changed so that the new sub-folders appear.
        treeModel.nodeStructureChanged(node);
    }

    /** Opens node's folder in the tree and lists its files with size and date. */
    private void showFolder(DefaultMutableTreeNode node) {
        File folder = (File) node.getUserObject();
        // Loads the children before expanding; the expand then fires treeWillExpand, whose load
        // call returns at once because the children already exist.
        load(node);
        tree_Folders.expandPath(new TreePath(node.getPath()));
        lbl_Path.setText(folder.getAbsolutePath());
        model.setRowCount(0);
        for (File f : list(folder)) {
            if (f.isFile()) {
                // Only plain files go in the table; for example, a size of 1234567 shows as
                // 1,234,567 and the date as day/month/year hours:minutes.
                model.addRow(new Object[]{f.getName(), String.format("%,d", f.length()), dateFormat.format(new Date(f.lastModified()))});
            }
        }
    }
}
