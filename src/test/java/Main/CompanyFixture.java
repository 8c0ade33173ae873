/*
 * Creates a company and its default year directly in the database, with the same columns
 * Company_Pnl writes, and lets tests add more years and log users in through the login's own
 * query. Tests use name and id to find the company on screens, and login to see which year a login
 * opens.
 */
package Main;

import InfineLib.MD5Hash;
import java.util.List;
import support.Db;

/** A company of its own with its default financial year, written as Company_Pnl writes them; and the login's query. */
final class CompanyFixture {

    /** The query by which MyLogin_2.validate_login finds the user's company and default year (the same SQL). */
    static final String LOGIN = "Select C.ComName, F.FromDate,F.Todate,F.companyid,F.FinyearId,U.id,U.username,C.CompanyType,C.GSTIN,C.AuthKey,C.SenderID,C.StateId, C.ComType "
            + "from users U "
            + "inner join Finyear F on F.companyid=U.companyid "
            + "INNER JOIN Company C ON  C.CompanyId=F.CompanyId "
            + "WHERE  U.username=? and U.password=?  and F.DefaultFinYr='1' ";

    /**
     * nanoTime keeps the name unique, so a name search finds only this company.
     */
    final String name = "Company " + System.nanoTime();
    final int id, yearId;

    CompanyFixture(String from, String to) {
        // The id is one past the highest stored CompanyId and is chosen before the insert.
        id = Integer.parseInt(Db.rows("select COALESCE(MAX(CompanyId),0)+1 from Company").get(0).get(0));
        Db.exec("INSERT INTO Company(CompanyId, ComName, GSTIN, AuthKey, SenderID, StateId) VALUES(?,?,?,?,?,?)", id, name, "GST" + id, "", "", 32);
        // The first year is written as the default, with the flag set to 1.
        yearId = year(from, to, 1);
    }

    int year(String from, String to, int isDefault) {
        // The value Db.exec returns is kept as the year's id.
        return Db.exec("INSERT INTO Finyear(CompanyId, FromDate, ToDate, DefaultFinYr) VALUES(?,?,?,?)",
                id, java.sql.Date.valueOf(from), java.sql.Date.valueOf(to), isDefault);
    }

    /** A user of the company; the login query's row for that user and password: company name and year. */
    static List<List<String>> login(int companyId, String user, String password) throws Exception {
        // The password is stored as its MD5Hash.md5 hash, and the query matches on the same hash.
        Db.exec("INSERT INTO Users(username, password, companyid) VALUES(?,?,?)", user, MD5Hash.md5(password), companyId);
        // Each row is cut down to company name, from date and to date. If the company has no
        // default year, the list is empty.
        return Db.rows(LOGIN, user, MD5Hash.md5(password)).stream().map(r -> r.subList(0, 3)).toList();
    }
}
