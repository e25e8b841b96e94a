/*
 * Stand-in for SQL Server on H2 (MSSQLServer mode): the SQL Server functions that H2 lacks, as H2 function
 * aliases, and a rewrite of the forms H2's parser refuses: the style argument of CONVERT(DATETIME, x, style)
 * and the bare date-part names given to DATEPART and DATENAME. The SESP database's string aggregate cft.sagg
 * as an H2 user-defined aggregate. SQL Server reads an empty string compared with a number as 0: so does the
 * rewrite for the literal '' in an IN list of an id column, and the binding of parameters.
 */
package com.skvader.rsp.cft.common.datainterface.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.Aggregate;
import org.h2.value.Value;

public class SqlServerBridge {
    private static final Pattern DATE_PART = Pattern.compile("(?i)\\b(DATEPART|DATENAME)\\s*\\(\\s*([a-z]+)\\s*,");
    private static final Pattern CONVERT = Pattern.compile("(?i)\\bCONVERT\\s*\\(");
    private static final Pattern EMPTY_ID = Pattern.compile("(?i)(\\bid\\w*\\s+IN\\s*\\(\\s*)''(?=\\s*\\))");
    private static final String[] DATE_PATTERNS = {"yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
        "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "MM/dd/yyyy"};

    /** Creates the function aliases in a database. */
    public static void install(Connection connection) throws SQLException {
        String bridge = SqlServerBridge.class.getName();
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE SCHEMA IF NOT EXISTS CFT");
            statement.execute("CREATE ALIAS IF NOT EXISTS CONVERT_DATETIME FOR '" + bridge + ".convertDatetime'");
            statement.execute("CREATE ALIAS IF NOT EXISTS DATEPART FOR '" + bridge + ".datePart'");
            statement.execute("CREATE ALIAS IF NOT EXISTS DATENAME FOR '" + bridge + ".dateName'");
            statement.execute("CREATE ALIAS IF NOT EXISTS FORMAT FOR '" + bridge + ".format'");
            statement.execute("CREATE ALIAS IF NOT EXISTS CFT.TRUNC_DATE FOR '" + bridge + ".truncDate'");
            statement.execute("CREATE AGGREGATE IF NOT EXISTS CFT.SAGG FOR '" + StringAggregate.class.getName() + "'");
        }
    }

    /** Rewrites the SQL Server forms that H2 refuses into calls of the aliases. */
    public static String rewrite(String sql) {
        return rewriteConvert(EMPTY_ID.matcher(DATE_PART.matcher(sql).replaceAll("$1('$2',")).replaceAll("$1 0"));
    }

    /** Binds a parameter; an empty string bound where a number is compared is 0, as SQL Server converts it. */
    public static void bind(PreparedStatement statement, int index, Object value) throws SQLException {
        if ("".equals(value)) {
            switch (statement.getParameterMetaData().getParameterType(index)) {
                case Types.BIGINT: case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT:
                case Types.DECIMAL: case Types.NUMERIC: case Types.DOUBLE: case Types.REAL: case Types.FLOAT:
                    value = 0;
                    break;
                default:
            }
        }
        statement.setObject(index, value);
    }

    private static String rewriteConvert(String sql) {
        Matcher matcher = CONVERT.matcher(sql);
        if (!matcher.find()) {
            return sql;
        }
        List<String> args = new ArrayList<String>();
        int depth = 0, start = matcher.end(), end = start;
        boolean quoted = false;
        for (; end < sql.length(); end++) {
            char c = sql.charAt(end);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')' && depth-- == 0) {
                break;
            } else if (!quoted && c == ',' && depth == 0) {
                args.add(sql.substring(start, end));
                start = end + 1;
            }
        }
        args.add(sql.substring(start, Math.min(end, sql.length())));
        StringBuilder call = new StringBuilder();
        boolean styled = args.size() == 3 && args.get(0).trim().equalsIgnoreCase("DATETIME");
        call.append(styled ? "CONVERT_DATETIME(" : sql.substring(matcher.start(), matcher.end()));
        for (int i = styled ? 1 : 0; i < args.size(); i++) {
            call.append(i > (styled ? 1 : 0) ? "," : "").append(rewriteConvert(args.get(i)));
        }
        return sql.substring(0, matcher.start()) + call + (end < sql.length() ? ")" + rewriteConvert(sql.substring(end + 1)) : "");
    }

    /** CONVERT(DATETIME, value, style): a date and time read from a value written in one of the usual forms. */
    public static Timestamp convertDatetime(String value, Integer style) throws ParseException {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.matches("\\d{4}-\\d\\d-\\d\\d[ T]\\d\\d:\\d\\d:\\d\\d\\.\\d+")) {
            return Timestamp.valueOf(text.replace('T', ' '));
        }
        // The style is used only in the error message, and the patterns are tried in turn. This
        // differs from SQL Server, where the style fixes the input format (103 reads dd/mm/yyyy).
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            java.util.Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return new Timestamp(date.getTime());
            }
        }
        throw new ParseException("Not a date with style " + style + ": " + value, 0);
    }

    /** DATEPART(part, date) as SQL Server counts it, weeks starting on Sunday (dw: Sunday = 1). */
    public static Integer datePart(String part, Timestamp date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (part.toLowerCase()) {
            case "dw": case "weekday":
                return calendar.get(Calendar.DAY_OF_WEEK);
            case "wk": case "ww": case "week":
                Calendar first = (Calendar) calendar.clone();
                first.set(Calendar.DAY_OF_YEAR, 1);
                return (calendar.get(Calendar.DAY_OF_YEAR) + first.get(Calendar.DAY_OF_WEEK) - 2) / 7 + 1;
            case "yy": case "yyyy": case "year":
                return calendar.get(Calendar.YEAR);
            case "qq": case "q": case "quarter":
                return calendar.get(Calendar.MONTH) / 3 + 1;
            case "mm": case "m": case "month":
                return calendar.get(Calendar.MONTH) + 1;
            case "dy": case "y": case "dayofyear":
                return calendar.get(Calendar.DAY_OF_YEAR);
            case "dd": case "d": case "day":
                return calendar.get(Calendar.DAY_OF_MONTH);
            case "hh": case "hour":
                return calendar.get(Calendar.HOUR_OF_DAY);
            case "mi": case "n": case "minute":
                return calendar.get(Calendar.MINUTE);
            case "ss": case "s": case "second":
                return calendar.get(Calendar.SECOND);
            default:
                throw new IllegalArgumentException("Unknown date part " + part);
        }
    }

    /** DATENAME(part, date): the English name of the month or week day, else the number as text. */
    public static String dateName(String part, Timestamp date) {
        if (date == null) {
            return null;
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.ENGLISH);
        switch (part.toLowerCase()) {
            case "mm": case "m": case "month":
                return symbols.getMonths()[datePart(part, date) - 1];
            case "dw": case "weekday":
                return symbols.getWeekdays()[datePart(part, date)];
            default:
                return String.valueOf(datePart(part, date));
        }
    }

    /** FORMAT(date, pattern) with the date and time patterns the portal uses. */
    public static String format(Timestamp date, String pattern) {
        // The pattern is read as a Java SimpleDateFormat pattern, unlike SQL Server, which reads a
        // .NET format string. Letters such as yyyy, MM, dd and HH mean the same in both, but
        // others, such as tt, do not.
        return date == null ? null : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** cft.trunc_date(date): the date at midnight. */
    public static Timestamp truncDate(Timestamp date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    /** cft.sagg(value): the group's values that are not null as text, in the order read, separated by commas. */
    public static class StringAggregate implements Aggregate {
        private final List<String> values = new ArrayList<String>();

        @Override
        public int getInternalType(int[] inputTypes) {
            return Value.VARCHAR;
        }

        @Override
        public void add(Object value) {
            if (value != null) {
                values.add(value.toString());
            }
        }

        @Override
        public Object getResult() {
            return values.isEmpty() ? null : String.join(",", values);
        }
    }
}
