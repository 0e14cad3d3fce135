package com.nf.util;

public class Util {
    /**
     * True for a non-empty run of digits only, such as "1001".
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
