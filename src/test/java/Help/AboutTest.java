/*
 * Sets the Global_2 company, year and user fields, builds the About dialog on the event thread and
 * reads its four labels. The globals are put back in a finally block, so later tests see their old
 * values even if building the dialog fails.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Global.Global_2;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import support.Ui;

class AboutTest {

    @Test
    void showsTheCompanyYearUserAndJava() {
        String company = Global_2.COM_Name, from = Global_2.FIN_Date_From, to = Global_2.FIN_Date_to, user = Global_2.UNAME;
        Global_2.COM_Name = "Elravik Diagnostics";
        Global_2.FIN_Date_From = "2024-04-01";
        Global_2.FIN_Date_to = "2030-03-31";
        Global_2.UNAME = "admin";
        List<String> shown = new ArrayList<>();
        try {
            Ui.edt(() -> {
                About about = new About();
                about.setSize(656, 620);
                about.setVisible(true);
                for (String l : new String[]{"lbl_Company", "lbl_FinYear", "lbl_User", "lbl_Java"}) {
                    JLabel label = Ui.field(about, l);
                    // A label that isn't showing is recorded as an empty string, so the assertion
                    // also proves that each label is visible.
                    shown.add(label.isShowing() ? label.getText() : "");
                }
                about.dispose();
            });
        } finally {
            Global_2.COM_Name = company;
            Global_2.FIN_Date_From = from;
            Global_2.FIN_Date_to = to;
            Global_2.UNAME = user;
        }
        // The Java line is built from the running JVM's java.version and java.vendor properties,
        // so it matches on any JVM.
        assertEquals(List.of("Company : Elravik Diagnostics", "Financial Year : 2024-04-01 - 2030-03-31", "User : admin",
                "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"), shown);
    }
}
