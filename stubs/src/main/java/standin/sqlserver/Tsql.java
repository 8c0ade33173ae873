/*
 * Stand-in for Microsoft SQL Server on machines where SQL Server cannot run.
 * Rewrites the T-SQL that the program sends into SQL that H2 (MODE=MSSQLServer) runs with SQL
 * Server's meaning: CONVERT with a style, CAST to varchar without a length and '' to a number,
 * ISNULL keeping the type of its first argument, column aliases in single quotes, Sys.Databases,
 * BACKUP DATABASE, and the one stored procedure of the company script.
 */
package standin.sqlserver;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Tsql {
    private static final Pattern BACKUP = Pattern.compile("(?is)\\s*BACKUP\\s+DATABASE\\s+\\[?([^\\]\\s]+)\\]?\\s+TO\\s+DISK\\s*=\\s*N?('(?:[^']|'')*')\\s*;?\\s*");
    private static final Pattern PROCEDURE = Pattern.compile("(?is)\\s*CREATE\\s+PROC(EDURE)?\\s+(dbo\\.)?InsertUserLogin\\b.*");
    private static final Pattern TABLE = Pattern.compile("(?i)\\b(?:from|join)\\s+([\\w.]+)(?:\\s+(?:as\\s+)?"
            + "(?!(?:on|where|inner|left|right|full|cross|outer|join|group|order|having|union|with)\\b)(\\w+))?");
    private static final Pattern GROUP_BY = Pattern.compile("(?i)\\bgroup\\s+by\\s+([\\w.]+(?:\\s*,\\s*[\\w.]+)*)");
    /**
     * Only these six styles format text in this stub; any other style falls back to a plain cast,
     * where SQL Server would apply that style.
     */
    private static final Map<Integer, String> STYLES = Map.of(23, "yyyy-MM-dd", 101, "MM/dd/yyyy", 103, "dd/MM/yyyy",
            105, "dd-MM-yyyy", 108, "HH:mm:ss", 120, "yyyy-MM-dd HH:mm:ss");
    private final Connection h2;
    private final String db;
    private final File dir;
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, String> tables = new LinkedHashMap<>();

    Tsql(Connection h2, String db, File dir) {
        this.h2 = h2;
        this.db = db;
        this.dir = dir;
    }

    /** Database names held in the data folder. */
    static TreeSet<String> databases(File dir) {
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        String[] files = dir.list();
        if (files != null) for (String f : files) if (f.endsWith(".mv.db")) names.add(f.substring(0, f.length() - 6));
        return names;
    }

    synchronized String translate(String sql) throws SQLException {
        Matcher m = BACKUP.matcher(sql);
        if (m.matches()) {
            // Only the connected database is backed up here, into an H2 backup file at the given
            // path. SQL Server backs up any database named and writes its own backup format.
            if (!m.group(1).equalsIgnoreCase(db)) throw new SQLException("The stand-in backs up only the connected database " + db);
            return "BACKUP TO " + m.group(2);
        }
        if (PROCEDURE.matcher(sql).matches()) {
            return "CREATE ALIAS IF NOT EXISTS InsertUserLogin FOR \"standin.sqlserver.Functions.insertUserLogin\"";
        }
        tables.clear();
        for (Matcher t = TABLE.matcher(sql); t.find(); ) tables.put(t.group(2) == null ? t.group(1) : t.group(2), t.group(1));
        // H2 would take a bare GROUP BY name for a select-list alias of the same name; SQL Server takes the column.
        Matcher g = GROUP_BY.matcher(rewrite(sql));
        StringBuilder out = new StringBuilder();
        while (g.find()) {
            List<String> items = new ArrayList<>();
            for (String item : g.group(1).split("\\s*,\\s*")) {
                String[] owner = item.contains(".") ? null : owner(item);
                items.add(owner == null ? item : owner[0] + "." + item);
            }
            g.appendReplacement(out, Matcher.quoteReplacement("group by " + String.join(", ", items)));
        }
        return g.appendTail(out).toString();
    }

    private String rewrite(String s) throws SQLException {
        StringBuilder out = new StringBuilder();
        String lastWord = "";
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"' || c == '[') {
                int end = skipQuoted(s, i);
                String lit = s.substring(i, end);
                if (c == '\'' && lastWord.equalsIgnoreCase("as")) lit = '"' + lit.substring(1, lit.length() - 1).replace("''", "'").replace("\"", "\"\"") + '"';
                out.append(lit);
                lastWord = "";
                i = end;
            } else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
                int end = i;
                while (end < s.length() && (Character.isLetterOrDigit(s.charAt(end)) || "_@#$".indexOf(s.charAt(end)) >= 0)) end++;
                String word = s.substring(i, end);
                int open = end;
                while (open < s.length() && Character.isWhitespace(s.charAt(open))) open++;
                if (word.equalsIgnoreCase("sys") && s.regionMatches(true, end, ".databases", 0, 10)
                        && (end + 10 == s.length() || !Character.isLetterOrDigit(s.charAt(end + 10)))) {
                    out.append(sysDatabases());
                    i = end + 10;
                } else if (open < s.length() && s.charAt(open) == '(' && word.matches("(?i)convert|cast|isnull")) {
                    int close = skipQuoted(s, open);
                    List<String> args = split(s.substring(open + 1, close - 1), word.equalsIgnoreCase("cast"));
                    out.append(function(word.toLowerCase(), args));
                    i = close;
                } else {
                    out.append(word);
                    i = end;
                }
                lastWord = word;
            } else {
                out.append(c);
                if (!Character.isWhitespace(c)) lastWord = "";
                i++;
            }
        }
        return out.toString();
    }

    private String function(String name, List<String> args) throws SQLException {
        if (name.equals("cast") && args.size() == 2) return cast(rewrite(args.get(0)), args.get(1).trim());
        if (name.equals("isnull") && args.size() == 2) {
            String a = rewrite(args.get(0)).trim(), b = rewrite(args.get(1)).trim();
            // ISNULL has the type of its first argument: ISNULL(text, 0) gives text, ISNULL(number, '') gives 0.
            if (b.matches("-?\\d+(\\.\\d+)?")) b = "'" + b + "'";
            else if (b.equals("''") && a.matches("(\\w+\\.)?\\w+")) {
                // The '' becomes 0 only when the first argument is a single column found in
                // exactly one table of the statement. For any other integer expression the '' is
                // kept here, while SQL Server turns it into 0.
                String[] owner = owner(a);
                if (owner != null && owner[1].matches("INTEGER|BIGINT|SMALLINT|TINYINT|DOUBLE PRECISION|REAL|NUMERIC|DECFLOAT")) b = "0";
            }
            return "COALESCE(" + a + ", " + b + ")";
        }
        if (name.equals("convert") && (args.size() == 2 || args.size() == 3)) {
            String type = args.get(0).trim(), value = rewrite(args.get(1));
            if (args.size() == 2) return cast(value, type);
            int style = Integer.parseInt(args.get(2).trim());
            if (type.matches("(?i)date|datetime2?|smalldatetime")) return "CAST(SI_TODATE(" + value + ", " + style + ") AS " + type + ")";
            if (type.matches("(?i)n?(var)?char\\b.*") && STYLES.containsKey(style)) {
                return cast("FORMATDATETIME(" + value + ", '" + STYLES.get(style) + "')", type);
            }
            return cast(value, type);
        }
        List<String> done = new ArrayList<>();
        for (String a : args) done.add(rewrite(a));
        return name + "(" + String.join(", ", done) + ")";
    }

    /** CAST as SQL Server does it: varchar without a length is varchar(30); '' becomes 0 for int and float. */
    private static String cast(String value, String type) {
        if (type.matches("(?i)n?(var)?char")) return "CAST(" + value + " AS " + type + "(30))";
        if (type.matches("(?i)int|integer|bigint|smallint|tinyint|float|real") && value.indexOf('?') < 0) {
            return "CAST(CASE WHEN TRIM(CAST(" + value + " AS VARCHAR)) = '' THEN '0' ELSE " + value + " END AS " + type + ")";
        }
        return "CAST(" + value + " AS " + type + ")";
    }

    /** {alias, data type} of the one table of the statement that holds the column named by ref ("alias.column" or "column"). */
    private String[] owner(String ref) throws SQLException {
        int dot = ref.indexOf('.');
        String column = ref.substring(dot + 1);
        String[] found = null;
        for (Map.Entry<String, String> t : tables.entrySet()) {
            if (dot > 0 && !t.getKey().equalsIgnoreCase(ref.substring(0, dot))) continue;
            String key = (t.getValue() + "." + column).toUpperCase();
            if (!types.containsKey(key)) {
                try (PreparedStatement ps = h2.prepareStatement("SELECT DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE UPPER(TABLE_NAME) = UPPER(?) AND UPPER(COLUMN_NAME) = UPPER(?)")) {
                    ps.setString(1, t.getValue());
                    ps.setString(2, column);
                    try (ResultSet rs = ps.executeQuery()) {
                        types.put(key, rs.next() ? rs.getString(1) : null);
                    }
                }
            }
            if (types.get(key) == null) continue;
            // A column found in two tables gives null, so GROUP BY leaves it bare here; SQL Server
            // reports such a column name as ambiguous.
            if (found != null) return null;
            found = new String[]{t.getKey(), types.get(key)};
        }
        return found;
    }

    /** Sys.Databases as a derived table: master is 1, the other databases of the data folder count from 5. */
    private String sysDatabases() {
        StringBuilder rows = new StringBuilder();
        int id = 5;
        for (String n : databases(dir)) {
            rows.append(rows.length() == 0 ? "" : ", ").append("('").append(n.replace("'", "''")).append("', ")
                .append(n.equalsIgnoreCase("master") ? 1 : id++).append(')');
        }
        // Lists only master and the folder's databases, with just the name and database_id
        // columns. SQL Server also lists tempdb, model and msdb as ids 2 to 4 and has many more
        // columns.
        return "(SELECT * FROM (VALUES " + rows + ") AS SysDatabases(name, database_id))";
    }

    /** Index after the quoted text or parenthesised group that starts at i. */
    private static int skipQuoted(String s, int i) {
        char open = s.charAt(i), close = open == '[' ? ']' : open == '(' ? ')' : open;
        int depth = 0;
        for (int j = i + 1; j < s.length(); j++) {
            char c = s.charAt(j);
            if (open == '(' && (c == '\'' || c == '"' || c == '[')) j = skipQuoted(s, j) - 1;
            else if (open == '(' && c == '(') depth++;
            else if (c == close && depth > 0) depth--;
            else if (c == close) {
                if (open == '\'' && j + 1 < s.length() && s.charAt(j + 1) == '\'') j++;
                else return j + 1;
            }
        }
        return s.length();
    }

    /** Splits function arguments at top-level commas, or a CAST body at its last top-level AS. */
    private static List<String> split(String body, boolean cast) {
        List<String> parts = new ArrayList<>();
        int start = 0, lastAs = -1;
        for (int j = 0; j < body.length(); j++) {
            char c = body.charAt(j);
            if (c == '\'' || c == '"' || c == '[' || c == '(') j = skipQuoted(body, j) - 1;
            else if (!cast && c == ',') {
                parts.add(body.substring(start, j));
                start = j + 1;
            } else if (cast && (c == 'a' || c == 'A') && body.regionMatches(true, j, "as", 0, 2) && j > 0
                    && Character.isWhitespace(body.charAt(j - 1)) && j + 2 < body.length() && Character.isWhitespace(body.charAt(j + 2))) {
                lastAs = j;
            }
        }
        if (cast) {
            if (lastAs < 0) return List.of(body);
            return List.of(body.substring(0, lastAs), body.substring(lastAs + 2));
        }
        parts.add(body.substring(start));
        return parts;
    }
}
