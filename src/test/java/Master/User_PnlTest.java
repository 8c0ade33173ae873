/*
 * Drives the user master screen and checks its results through the login query that login() runs.
 * A saved user gets company 1 and that company's default financial year, so it can log in at once.
 * An edited user keeps its password hash when the password is left empty, and a deleted user loses
 * its User_Privilege rows. The screen refuses a missing name, unequal passwords, a name already
 * taken in any case, and deleting the user currently logged in.
 */
package Master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Global.Global_2;
import InfineLib.MD5Hash;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Db;
import support.Ui;

class User_PnlTest {

    /** The login's query (MyLogin_2.validate_login, same SQL): the company, default year and user it logs in to. */
    static List<List<String>> login(String username, String password) throws Exception {
        // Each user is joined to its company's years and only the default year is kept, so a wrong
        // password or a company with no default year gives no rows. The password is hashed with
        // MD5Hash.md5 before it is compared; column 0 is the company name, 3 the company id and 6
        // the username.
        return Db.rows("Select C.ComName, F.FromDate,F.Todate,F.companyid,F.FinyearId,U.id,U.username,C.CompanyType,C.GSTIN,C.AuthKey,C.SenderID,C.StateId, C.ComType "
                + "from users U "
                + "inner join Finyear F on F.companyid=U.companyid "
                + "INNER JOIN Company C ON  C.CompanyId=F.CompanyId "
                + "WHERE  U.username=? and U.password=?  and F.DefaultFinYr='1' ", username, MD5Hash.md5(password));
    }

    @AfterEach
    void close() {
        Ui.closeAll();
    }

    @Test
    void savedUserIsListedAndLogsIn() throws Exception {
        String name = "user" + System.nanoTime();
        User_Pnl screen = Ui.open(User_Pnl::new);
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_UserName").setText(name);
            Ui.<JPasswordField>field(screen, "txt_Password").setText("s3cret");
            Ui.<JPasswordField>field(screen, "txt_ConfirmPwd").setText("s3cret");
        });
        assertEquals("Do you want to Save?", Ui.click(screen, "btnSave", "Yes"));
        assertTrue(Ui.column(Ui.field(screen, "tbl_Users"), 1).contains(name));
        // Selecting the hash as a constant column builds the expected row from company 1's default
        // year: a new user gets that hashed password, company 1 and the default year's id.
        assertEquals(Db.rows("select ?, CompanyId, FinyearId from Finyear where CompanyId=1 and DefaultFinYr=1", MD5Hash.md5("s3cret")),
                Db.rows("select password, companyid, Finyearid from Users where username=?", name));
        List<List<String>> login = login(name, "s3cret");
        assertEquals(1, login.size());
        // One login row, for company 1, named as the new user; columns 0, 3 and 6 of the query.
        assertEquals(List.of("Elravik Diagnostics", "1", name), List.of(login.get(0).get(0), login.get(0).get(3), login.get(0).get(6)));
    }

    @Test
    void editingAPickedUserKeepsItsPasswordWhenLeftEmpty() throws Exception {
        String name = "useredit" + System.nanoTime();
        // Inserted directly, so the stored hash is known to be that of "old".
        int id = Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("old"));
        User_Pnl screen = Ui.open(User_Pnl::new);
        Ui.edt(Ui.<JButton>field(screen, "btnEdit")::doClick);
        Ui.search(Ui.field(screen, "txt_UserName"), name, "Search User", 2);
        // Picking the user loads its company into the company combo.
        assertEquals("Elravik Diagnostics", Ui.<JComboBox<String>>field(screen, "cmb_Company").getSelectedItem());
        Ui.edt(() -> Ui.<JTextField>field(screen, "txt_UserName").setText(name + "x"));
        assertEquals("Do you want to Update?", Ui.click(screen, "btnSave", "Yes"));
        // The password fields were left empty, so the stored hash is still that of "old" while the
        // name changed.
        assertEquals(List.of(List.of(name + "x", MD5Hash.md5("old"))), Db.rows("select username, password from Users where id=?", id));
        assertEquals(1, login(name + "x", "old").size());
    }

    @Test
    void deletingAPickedUserRemovesItAndItsRights() throws Exception {
        String name = "userdel" + System.nanoTime();
        int id = Db.exec("INSERT INTO Users(username, password, companyid, Finyearid) VALUES(?,?,1,1)", name, MD5Hash.md5("x"));
        // A right for the user, so the delete can be seen to remove it too.
        Db.exec("INSERT INTO User_Privilege(UserId, FormId, IsView) VALUES(?,?,1)", id, Global_2.Form_User);
        User_Pnl screen = Ui.open(User_Pnl::new);
        Ui.search(Ui.field(screen, "txt_UserName"), name, "Search User", 2);
        assertEquals("Do you want to Delete?", Ui.click(screen, "btnDelete", "Yes"));
        assertTrue(Db.rows("select id from Users where id=?", id).isEmpty());
        // Deleting a user also removes its rights.
        assertTrue(Db.rows("select FormId from User_Privilege where UserId=?", id).isEmpty());
        assertFalse(Ui.column(Ui.field(screen, "tbl_Users"), 1).contains(name));
    }

    @Test
    void refusesAMissingNameUnequalPasswordsATakenNameAndTheLoggedInUser() throws Exception {
        String name = "userbad" + System.nanoTime();
        User_Pnl screen = Ui.open(User_Pnl::new);
        // An empty form is refused on the name first, with focus on the name field.
        assertEquals("Enter User Name", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_UserName")));

        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_UserName").setText(name);
            Ui.<JPasswordField>field(screen, "txt_Password").setText("one");
            Ui.<JPasswordField>field(screen, "txt_ConfirmPwd").setText("two");
        });
        // Different entries are refused with focus on the confirmation field, and no row is
        // written.
        assertEquals("Passwords do not match", Ui.click(screen, "btnSave", "OK"));
        assertTrue(Ui.focused(Ui.field(screen, "txt_ConfirmPwd")));
        assertTrue(Db.rows("select id from Users where username=?", name).isEmpty());

        // Password still holds "one"; setting the confirmation to "one" makes them match so the
        // duplicate-name check is reached.
        Ui.edt(() -> {
            Ui.<JTextField>field(screen, "txt_UserName").setText("Admin");
            Ui.<JPasswordField>field(screen, "txt_ConfirmPwd").setText("one");
        });
        // "Admin" clashes with the stored lower-case name, so the check ignores case; still one
        // such user.
        assertEquals("User Name already exists", Ui.click(screen, "btnSave", "OK"));
        assertEquals(1, Db.rows("select id from Users where UPPER(username)='ADMIN'").size());

        // The user found by this search is the one currently logged in.
        Ui.search(Ui.field(screen, "txt_UserName"), "admin", "Search User", 2);
        // Deleting the logged-in user is refused and the row stays.
        assertEquals("This user is logged in; can't delete", Ui.click(screen, "btnDelete", "OK"));
        assertEquals(1, Db.rows("select id from Users where username='admin'").size());
    }
}
