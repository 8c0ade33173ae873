/*
 * Installs the first installed look and feel whose display name matches the given name, ignoring
 * case. It then refreshes only the component tree under c, so other open windows keep their old UI
 * until refreshed. An unknown name changes nothing. A failure is only printed to standard output.
 */
package InfineLib;

import java.awt.Component;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Sets the named look and feel ("nimbus", ...) and refreshes the component tree. */
public class LookFeel {

    public static void setLookFeel(Component c, String name) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (info.getName().equalsIgnoreCase(name)) {
                    UIManager.setLookAndFeel(info.getClassName());
                    SwingUtilities.updateComponentTreeUI(c);
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println("Look and feel " + name + ": " + e.getMessage());
        }
    }
}
