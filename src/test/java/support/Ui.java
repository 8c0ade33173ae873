package support;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Drives a screen as a user would: keys on its fields, clicks, and picks in search windows. */
public final class Ui {

    /** The screen in a frame of its own, as the main window shows it in a tab. */
    public static JFrame show(Component screen) {
        JFrame[] f = new JFrame[1];
        edt(() -> {
            f[0] = new JFrame();
            f[0].getContentPane().add(screen);
            f[0].pack();
            f[0].setVisible(true);
        });
        return f[0];
    }

    /** A field of the screen, by its name in the source. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object screen, String name) {
        try {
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
            char ch = keyCode == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED;
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, keyCode, ch));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, keyCode, ch));
        });
    }

    /** Releases a key on c only, as a table's key-release handler sees it (pressing Enter would move the selection). */
    public static void release(Component c, int keyCode) {
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, '\n')));
    }

    /** In the next search window with this title, picks the row whose column holds text (Enter on it). */
    public static void pick(String title, int column, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    JTable t = Dialogs.find(w, JTable.class, null);
                    for (int r = 0; r < t.getRowCount(); r++) {
                        if (text.equals(String.valueOf(t.getValueAt(r, column)))) {
                            int row = r;
                            edt(() -> t.setRowSelectionInterval(row, row));
                            key(t, KeyEvent.VK_ENTER);
                            return;
                        }
                    }
                }
            }
            Dialogs.sleep(50);
        }
        throw new AssertionError("no search window " + title + " with " + text);
    }

    /** Waits until the event thread has run everything queued so far (and any modal window is closed). */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            edt(() -> { });
            Dialogs.sleep(100);
        }
    }
}
