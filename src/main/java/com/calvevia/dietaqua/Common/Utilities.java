package com.calvevia.dietaqua.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilities {

    /**
     * Today as d/m/yyyy without zero padding, the form the date pickers write.
     */
    public static String getCurrentDate() {
        // Day 5 of month 3 prints as "5/3/" followed by the year. The device's default locale and
        // time zone apply.
        return new SimpleDateFormat("d/M/yyyy").format(new Date());
    }
}
