/*
 * Converts between Date values and display or wire strings. Formatting goes through shared static
 * SimpleDateFormat instances with a US locale, in the device's default time zone, except
 * iso8601StringForDate, which always writes UTC. Parsing uses Joda-Time formatters, and the
 * results come back as java.util.Date. Most formatters return an empty string for a null date,
 * while getDateNoTimeFormatString and getLongFormatStringWithAt pass the date straight to the
 * formatter. getDateWithTimezone keeps a wall-clock reading and moves it to another zone by
 * formatting and then reparsing.
 */
package com.zalratra.bnc.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

// The helper class used for parsing the server date format,
// parsing Client date format,
public class DateHelper {

    /**
     * The pattern contains a month abbreviation and an AM/PM marker, so the locale is fixed to US
     * English and parsing does not depend on the device language.
     */
    private static final DateTimeFormatter prettyParseFormat = DateTimeFormat.forPattern("MMM d, yyyy hh:mm:ss a").withLocale(Locale.US);
    private static final DateTimeFormatter dateParseFormat = DateTimeFormat.forPattern("MM/dd/yyyy");

    private static final SimpleDateFormat clientAtFormat = new SimpleDateFormat("dd MMMM yyyy, 'at' hh:mm a", Locale.US);

    private static final SimpleDateFormat clientDateNoTimeFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

    /**
     * The newlines in the pattern are literal, so day, abbreviated month and year come out on
     * three separate lines.
     */
    private static final SimpleDateFormat clientShortFormat = new SimpleDateFormat("dd\nMMM\nyyyy", Locale.US);

    private static final SimpleDateFormat clientShortOneLineFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    private static final SimpleDateFormat formatPromotionDetails = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private static final SimpleDateFormat formatEventDetailsDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
    private static final SimpleDateFormat formatEventDetailsTime = new SimpleDateFormat("h:mm a", Locale.US);
    /**
     * Prints the wall-clock digits followed by a literal Z. No zone is set on this formatter, so
     * the digits are in the default zone even though the suffix reads Z.
     */
    private static final SimpleDateFormat cloudmineEventDetailsTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    private static final SimpleDateFormat purchaseScanHistoryFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.US);

    private static final DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser();


    public static String getDateNoTimeFormatString(Date date) {
        return clientDateNoTimeFormat.format(date);
    }

    public static String getLongFormatStringWithAt(Date date) {
        return clientAtFormat.format(date);
    }

    public static String getShortFormatString(Date date) {
        if(date!=null)
            return clientShortFormat.format(date);
        else
            return "";
    }

    public static String getShortFormatOneLineString(Date date) {
        if(date!=null)
            return clientShortOneLineFormat.format(date);
        else
            return "";
    }

    public static Date parseServerDate(String date) {
        // The ISO parser accepts a date with or without a time and an offset. Input without an
        // offset is read in Joda's default zone, and unparseable text throws
        // IllegalArgumentException.
        return parser.parseDateTime(date).toDate();
    }

    public static Date parsePrettyDate(String date) {
        // Text that does not match the month, day, year and 12-hour time with seconds throws
        // IllegalArgumentException instead of returning null.
        DateTime parseDate = prettyParseFormat.parseDateTime(date);
        return new Date(parseDate.getMillis());
    }

    public static Date parseDateOnly(String date) {
        // Takes month, day and year separated by slashes, with no time, so the result is the start
        // of that day in Joda's default zone.
        DateTime parseDate = dateParseFormat.parseDateTime(date);
        return new Date(parseDate.getMillis());
    }

    public static String getPromotionDetailsDate(Date dateTime) {
        if(dateTime!=null) {
            return formatPromotionDetails.format(dateTime);
        } else {
            return "";
        }
    }

    public static String getEventDetailsDate(Date dateTime) {
        if(dateTime!=null) {
            return formatEventDetailsDate.format(dateTime);
        } else {
            return "";
        }
    }

    public static String getEventDetailsTime(Date dateTime) {
        if(dateTime!=null) {
            return formatEventDetailsTime.format(dateTime);
        } else {
            return "";
        }
    }

    public static String getPurchaseHistoryDate(Date dateTime) {
        if(dateTime!=null) {
            return purchaseScanHistoryFormat.format(dateTime);
        } else {
            return "";
        }
    }

    /**
     * Keeps the wall-clock reading and swaps its zone. origDate is printed in the default zone,
     * and the same text is then parsed as if it were in timeZoneIdentifier. With the default zone
     * at UTC and a target five hours behind UTC, 12:00 UTC prints as 12:00 and comes back as 12:00
     * in the target zone, which is 17:00 UTC. An unknown identifier falls back to GMT, and a
     * ParseException yields null.
     */
    public static Date getDateWithTimezone(Date origDate, String timeZoneIdentifier){
        String eventTime;
        Date result;
        try {
            eventTime = cloudmineEventDetailsTime.format(origDate);
            // A separate formatter is built here because setting the zone on the shared
            // cloudmineEventDetailsTime would change every later call that uses it.
            SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneIdentifier));
            result = dateFormat.parse(eventTime);
        } catch (ParseException e) {
            return null;
        }
        return result;
    }

    public static String iso8601StringForDate(Date date) {
        // Always UTC whatever the device zone, so here the Z suffix matches the printed digits.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        formatter.setTimeZone(tz);
        String output = formatter.format(date);
        return output;
    }
}
