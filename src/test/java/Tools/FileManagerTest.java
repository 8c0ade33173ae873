/*
 * Tests the folder tree and file table of FileManager in a frame of its own. After showRootFile
 * selects the first file-system root, the test walks the tree down to a temporary folder by
 * selecting each folder node along its real path. It then checks the path label and that the table
 * lists the folder's files by name, with grouped size and modification date.
 */
package Tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Ui;

class FileManagerTest {

    private final FileManager fm = new FileManager();
    /**
     * Every test instance shows its own frame, which close() disposes of.
     */
    private final JFrame frame = Ui.show(fm.getGui());

    @AfterEach
    void close() {
        Ui.edt(frame::dispose);
    }

    /** Clicks the child of node that is folder in the tree; returns that child. */
    private DefaultMutableTreeNode choose(JTree tree, DefaultMutableTreeNode node, File folder) {
        List<DefaultMutableTreeNode> found = new ArrayList<>();
        Ui.edt(() -> {
            // The children are read and the selection is set on the event thread, where the tree
            // is changed.
            for (Enumeration<?> e = node.children(); e.hasMoreElements(); ) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
                if (folder.equals(child.getUserObject())) {
                    found.add(child);
                    tree.setSelectionPath(new TreePath(child.getPath()));
                }
            }
        });
        // Exactly one child must match, since File.equals compares paths; the walk therefore uses
        // the real path so the nodes' File objects match.
        assertEquals(1, found.size(), "no folder " + folder + " under " + node);
        return found.get(0);
    }

    @Test
    void showsTheFirstRootThenAChosenFoldersFilesWithSizeAndDate() throws Exception {
        Path dir = Files.createTempDirectory(Path.of("target").toAbsolutePath(), "fm");
        // b.txt is written first, so the table's a, b order comes from sorting and not from the
        // order of creation.
        Files.write(dir.resolve("b.txt"), new byte[1234]);
        Files.write(dir.resolve("a.txt"), new byte[5]);
        Files.createDirectory(dir.resolve("sub"));

        Ui.edt(fm::showRootFile);
        JTree tree = Ui.field(fm, "tree_Folders");
        JLabel path = Ui.field(fm, "lbl_Path");
        assertEquals(File.listRoots()[0].getAbsolutePath(), path.getText());
        assertEquals(0, tree.getRowForPath(tree.getSelectionPath()));

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
        File f = File.listRoots()[0];
        // A Path iterates over its names without the root; for a folder /work/target/fm1 this
        // selects work, target and fm1 under "/".
        for (Path part : dir.toRealPath()) {
            f = new File(f, part.toString());
            node = choose(tree, node, f);
        }
        assertEquals(dir.toRealPath().toString(), path.getText());
        JTable files = Ui.field(fm, "tbl_Files");
        assertEquals(List.of("a.txt", "b.txt"), Ui.column(files, 0));
        // Sizes are shown in bytes with thousands grouping.
        assertEquals(List.of("5", "1,234"), Ui.column(files, 1));
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(dir.resolve("a.txt").toFile().lastModified()), files.getValueAt(0, 2));
        // sub is the folder's only subfolder, so it is the first child of the last node.
        assertEquals(new File(dir.toFile(), "sub"), ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
    }
}
