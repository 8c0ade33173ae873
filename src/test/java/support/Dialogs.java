/*
 * Answers dialogs from a pool thread, because a modal dialog blocks the code that opened it until
 * a button is pressed. answer polls every showing window each 50 ms for up to 20 s and takes the
 * first unanswered JDialog that holds a button with the given text. It records that dialog so no
 * later answer presses it again, and clicks the button on the event thread. expect then waits for
 * the result.
 */
package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the dialogs a job opens, as a user would: finds the next one and presses its button. */
public final class Dialogs {

    /**
     * Weak keys let disposed dialogs drop out of the set once they are collected, while a dialog
     * still on screen stays marked as answered.
     */
    private static final Set<Window> answered = Collections.newSetFromMap(new WeakHashMap<>());

    /** Presses the button with this text in the next dialog that shows; completes with the dialog's message. */
    public static CompletableFuture<String> answer(String button) {
        return CompletableFuture.supplyAsync(() -> {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !answered.contains(w)) {
                        AbstractButton b = find(w, AbstractButton.class, button);
                        if (b != null) {
                            answered.add(w);
                            JOptionPane pane = find(w, JOptionPane.class, null);
                            SwingUtilities.invokeLater(b::doClick);
                            // The message is read before the queued click has run; a dialog
                            // without a JOptionPane reports its title instead.
                            return pane == null ? ((JDialog) w).getTitle() : String.valueOf(pane.getMessage());
                        }
                    }
                }
                sleep(50);
            }
            throw new IllegalStateException("no dialog with a button " + button);
        });
    }

    /** The message of the next dialog, answered with its button; fails after 20 s. */
    public static String expect(CompletableFuture<String> answer) {
        try {
            // Waits 25 s, longer than answer's 20 s poll, so the poll's own no-dialog failure
            // normally arrives first, wrapped in the AssertionError.
            return answer.get(25, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first component of that type below c, with that text when text is not null. */
    public static <T extends Component> T find(Component c, Class<T> type, String text) {
        // When text is given, only an AbstractButton with exactly that text matches, so asking for
        // another type together with text finds nothing. The search is depth first and returns the
        // first match.
        if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it; the sleep just ends
            // early.
            Thread.currentThread().interrupt();
        }
    }
}
