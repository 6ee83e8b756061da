/*
 * Gives six color names int values in the 0x7f06 range through static fields; nothing in the class
 * reads or links them to each other.
 */
package com.obdenix.information;

public final class R$color {
    public static int blue_4c99e7 = 0x7f060034;
    public static int blue_7CB5EC = 0x7f060035;
    public static int green_90ED7D = 0x7f06009d;
    public static int grey_80 = 0x7f0600a2;
    public static int yellow_8B572A = 0x7f06037a;
    public static int yellow_F7A35C = 0x7f06037b;

    private R$color() {
    }
}
