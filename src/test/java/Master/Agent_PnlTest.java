/*
 * Drives the agent master screen through save, edit, delete and validation. Each test works on an
 * agent whose name carries System.nanoTime(), so it does not clash with rows left by earlier runs.
 * Ui.click presses a button, answers the dialog that follows and returns that dialog's message,
 * which each test compares first. The database rows and the screen's agent table are then checked
 * for the outcome.
 */
package Master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class Agent_PnlTest {

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedAgentIsListedWithItsCommission() {
        String name = "Agent Save " + System.nanoTime();
        Agent_Pnl screen = Ui.open(Agent_Pnl::new);
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_AgentName").setText(name);
            // Commission is entered as text; 2.5 is later matched as a number in the query below.
            Ui.<JTextField>field(screen, "txt_CommissionPer").setText("2.5");
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        // Column 1 of the refreshed table holds agent names.
        assertTrue(Ui.column(Ui.field(screen, "tbl_Agent"), 1).contains(name));
        assertEquals(1, Db.rows("select AgentId from Agent where AgentName=? and CommissionPer=2.5 and CompanyId=?",
                name, Global_2.COM_ID).size());
    }

    @Test
    void editingAPickedAgentUpdatesIt() {
        String name = "Agent Edit " + System.nanoTime();
        Db.exec("INSERT INTO Agent(AgentName, CommissionPer, CompanyId) VALUES(?,?,?)", name, 3, Global_2.COM_ID);
        Agent_Pnl screen = Ui.open(Agent_Pnl::new);
        // Edit mode is switched on before the search, so the picked agent is loaded for an update;
        // the delete test searches without it.
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_AgentName"), name, "Search Agent", 2);
        // The stored 3 is shown as "3", without decimals.
        assertEquals("3", Ui.<JTextField>field(screen, "txt_CommissionPer").getText());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_CommissionPer").setText(""));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // An empty commission is saved as NULL, read back as a null cell rather than as 0.
        assertEquals(List.of(Arrays.asList((String) null)), Db.rows("select CommissionPer from Agent where AgentName=?", name));
    }

    @Test
    void deletingAPickedAgentRemovesIt() {
        String name = "Agent Delete " + System.nanoTime();
        Db.exec("INSERT INTO Agent(AgentName, CompanyId) VALUES(?,?)", name, Global_2.COM_ID);
        Agent_Pnl screen = Ui.open(Agent_Pnl::new);
        // Picking the agent through the search is enough for Delete to act on it.
        Ui.search(Ui.field(screen, "txt_AgentName"), name, "Search Agent", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select AgentId from Agent where AgentName=?", name).isEmpty());
        assertFalse(Ui.column(Ui.field(screen, "tbl_Agent"), 1).contains(name));
    }

    @Test
    void nameIsRequiredAndCommissionMustBeAPercentage() {
        String name = "Agent Bad " + System.nanoTime();
        Agent_Pnl screen = Ui.open(Agent_Pnl::new);
        // With nothing entered, the name check comes first and moves focus back to the name field.
        assertEquals("Enter Agent Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_AgentName")));
        // Not a number, above 100 and below 0 are each refused with the same message; the name
        // stays filled so the commission check is the one reached.
        for (String bad : new String[]{"abc", "101", "-1"}) {
            Ui.edt(() -> {
                Ui.<JTextField>field(screen, "txt_AgentName").setText(name);
                Ui.<JTextField>field(screen, "txt_CommissionPer").setText(bad);
            });
            assertEquals("Enter Commission % as a number from 0 to 100", Ui.click(screen, "btnSave", "OK"));
            assertTrue(Ui.focused(Ui.field(screen, "txt_CommissionPer")));
        }
        // None of the refused attempts wrote a row.
        assertTrue(Db.rows("select AgentId from Agent where AgentName=?", name).isEmpty());
    }
}
