/*
 * Drives Swing screens from the test thread. Work that must finish before the next step goes
 * through edt, which waits; clicks and keys that may open a modal window are queued with
 * invokeLater, which leaves the test thread free to answer that window. Search windows are found
 * by polling the open windows by title every 50 ms for up to 20 s, and a row is picked by
 * selecting it and pressing Enter on its table. settle runs after each action so the next step
 * sees its effects, and frames from open stay in a static list until closeAll disposes them.
 */
package support;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives a screen as a user would: keys on its fields, clicks, and picks in search windows. */
public final class Ui {

    private static final List<JFrame> opened = new ArrayList<>();

    /** The screen in a frame of its own, as the main window shows it in a tab. */
    public static JFrame show(Component screen) {
        // A one-element array carries the frame out of the lambda; invokeAndWait has finished
        // before the array is read.
        JFrame[] f = new JFrame[1];
        edt(() -> {
            f[0] = new JFrame();
            f[0].getContentPane().add(screen);
            f[0].pack();
            f[0].setVisible(true);
        });
        return f[0];
    }

    /** Makes the screen on the event thread and shows it as show does; closeAll closes it. */
    public static <T extends Component> T open(Supplier<T> screen) {
        List<T> made = new ArrayList<>();
        edt(() -> made.add(screen.get()));
        // Only frames made here enter the list that closeAll disposes; a frame from show alone
        // stays open.
        opened.add(show(made.get(0)));
        return made.get(0);
    }

    /** Closes the frames of the screens open has shown. */
    public static void closeAll() {
        edt(() -> opened.forEach(JFrame::dispose));
        // Clearing happens only after the disposals have run, because edt blocks until then.
        opened.clear();
    }

    /** A field of the screen, by its name in the source. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object screen, String name) {
        try {
            // getDeclaredField looks only in the screen's own class, not its superclasses. The
            // unchecked cast fails at the caller when T does not fit the field.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs on the event thread and waits for it. */
    public static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses and releases a key on c, without waiting (the job may open a modal window). */
    public static void key(Component c, int keyCode) {
        SwingUtilities.invokeLater(() -> {
            long now = System.currentTimeMillis();
            // Enter carries '\n' as its key character and other keys carry none. No KEY_TYPED
            // event is sent, so keyTyped listeners never see these keys.
            char ch = keyCode == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED;
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, keyCode, ch));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, keyCode, ch));
        });
    }

    /** Releases a key on c only, as a table's key-release handler sees it (pressing Enter would move the selection). */
    public static void release(Component c, int keyCode) {
        // The key character is '\n' whatever keyCode is.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, '\n')));
    }

    /** In the next search window with this title, picks the row whose column holds text (Enter on it). */
    public static void pick(String title, int column, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            JDialog w = searchWindow(title);
            if (w != null) {
                JTable t = Dialogs.find(w, JTable.class, null);
                for (int r = 0; r < t.getRowCount(); r++) {
                    // Cells are compared as text, so a null cell reads as null and matches only
                    // the text null.
                    if (text.equals(String.valueOf(t.getValueAt(r, column)))) {
                        int row = r;
                        // The selection is made and waited for before Enter is queued, so the
                        // table's Enter handler acts on this row.
                        edt(() -> t.setRowSelectionInterval(row, row));
                        key(t, KeyEvent.VK_ENTER);
                        return;
                    }
                }
            }
            Dialogs.sleep(50);
        }
        throw new AssertionError("no search window " + title + " with " + text);
    }

    /** Types text into the first row's cell of a bill grid and releases Enter on it, as the grid's handler expects. */
    public static void enter(JTable grid, int col, String text) {
        edt(() -> {
            if (grid.isEditing()) {
                // An editor left open could later write its own value over the cell, so it is
                // cancelled before the text is set.
                grid.getCellEditor().cancelCellEditing();
            }
            grid.setValueAt(text, 0, col);
            // Selecting row 0 at col makes this the cell that a handler reading the table's
            // selection sees.
            grid.changeSelection(0, col, false, false);
        });
        release(grid, KeyEvent.VK_ENTER);
    }

    /** Enter on a bill grid's cell with text, then the row holding text picked in the search window that opens. */
    public static void lookUp(JTable grid, int col, String text, String title, int column) {
        enter(grid, col, text);
        pick(title, column, text);
        settle();
    }

    /** Closes the next search window with this title without picking, as its close box does. */
    public static void cancel(String title) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            JDialog w = searchWindow(title);
            if (w != null) {
                edt(w::dispose);
                settle();
                return;
            }
            Dialogs.sleep(50);
        }
        throw new AssertionError("no search window " + title);
    }

    private static JDialog searchWindow(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Clicks the screen's button, answers the dialogs it opens one after another with answers and
     * returns the first dialog's message (null when none is answered).
     */
    public static String click(Object screen, String button, String... answers) {
        CompletableFuture<String> first = null, last = null;
        for (String a : answers) {
            // thenCompose starts each later poll only after the earlier dialog was answered.
            // Answers Yes then OK press Yes first and then look for a new dialog with OK, while
            // first stays the future of the first answer.
            last = last == null ? Dialogs.answer(a) : last.thenCompose(x -> Dialogs.answer(a));
            first = first == null ? last : first;
        }
        // The click is queued, not awaited, because its action may open a modal dialog that only
        // the answers close.
        SwingUtilities.invokeLater(Ui.<JButton>field(screen, button)::doClick);
        String text = null;
        if (last != null) {
            // last completes only after every earlier answer, so once it is done first is done
            // too; this one 25 s wait covers the whole chain.
            Dialogs.expect(last);
            text = Dialogs.expect(first);
        }
        settle();
        return text;
    }

    /** Types text in field, presses Enter and picks the row of the search window title whose column holds text. */
    public static void search(JTextField field, String text, String title, int column) {
        edt(() -> field.setText(text));
        key(field, KeyEvent.VK_ENTER);
        pick(title, column, text);
        settle();
    }

    /** The values of a table column, as text. */
    public static List<String> column(JTable table, int col) {
        List<String> values = new ArrayList<>();
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                values.add(String.valueOf(table.getValueAt(r, col)));
            }
        });
        return values;
    }

    /** True once c has the focus, polled for up to about 5 s (focus moves asynchronously). */
    public static boolean focused(Component c) {
        for (int i = 0; i < 50 && !c.isFocusOwner(); i++) {
            // Each round is one settle, which takes three 100 ms sleeps and more, so 50 rounds can
            // wait about 15 s.
            settle();
        }
        return c.isFocusOwner();
    }

    /** Waits until the event thread has run everything queued so far (and any modal window is closed). */
    public static void settle() {
        // Three rounds give events posted during an earlier round their turn as well; each round
        // ends with a 100 ms sleep.
        for (int i = 0; i < 3; i++) {
            edt(() -> { });
            Dialogs.sleep(100);
        }
    }
}
