/*
 * Shows a banner image and five centred lines built from the session values in Global_2 and the
 * running JVM's system properties. The labels are field initializers, so they copy those values
 * when the window is built; values set later show only in a new About.
 */
package Help;

import Global.Global_2;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** About: the program's title, the company, financial year and user logged in, and the Java version. */
public class About extends JFrame {

    final JLabel lbl_Title = new JLabel("NexLab - Laboratory Billing", SwingConstants.CENTER);
    final JLabel lbl_Company = new JLabel("Company : " + Global_2.COM_Name, SwingConstants.CENTER);
    final JLabel lbl_FinYear = new JLabel("Financial Year : " + Global_2.FIN_Date_From + " - " + Global_2.FIN_Date_to, SwingConstants.CENTER);
    final JLabel lbl_User = new JLabel("User : " + Global_2.UNAME, SwingConstants.CENTER);
    final JLabel lbl_Java = new JLabel("Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")",
            SwingConstants.CENTER);

    public About() {
        // Closing disposes only this window, and the program keeps running.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(new ImageIcon(getClass().getResource("/Images/NexLab_500x300.png"))), BorderLayout.NORTH);

        // Zero rows and one column: the grid adds a row for each label, 6 pixels apart.
        JPanel text = new JPanel(new GridLayout(0, 1, 0, 6));
        text.setOpaque(false);
        text.setBorder(BorderFactory.createEmptyBorder(12, 20, 20, 20));
        lbl_Title.setFont(new Font("Tahoma", Font.BOLD, 22));
        // The title gets its larger bold font on its own line above; the other four share one
        // plain size.
        for (JLabel l : new JLabel[]{lbl_Company, lbl_FinYear, lbl_User, lbl_Java}) {
            l.setFont(new Font("Tahoma", Font.PLAIN, 15));
        }
        text.add(lbl_Title);
        text.add(lbl_Company);
        text.add(lbl_FinYear);
        text.add(lbl_User);
        text.add(lbl_Java);
        getContentPane().add(text, BorderLayout.CENTER);
    }
}
