/*
 * Holds static int constants for nine agreement attributes. R$styleable.UserAgreementTextView
 * repeats these same values in this same order, so a value changed here must also be changed
 * there.
 */
package com.obdenix.brokermarkclient;

public final class R$attr {
    public static int agreementCheckedId = 2130968617;
    public static int agreementContent = 2130968618;
    public static int agreementContentColor = 2130968619;
    public static int agreementHintColor = 2130968620;
    public static int agreementHintText = 2130968621;
    public static int agreementUnCheckedId = 2130968622;
    public static int agreementsColor = 2130968623;
    public static int agreementsId = 2130968624;
    public static int agreementsIsChecked = 2130968625;

    private R$attr() {
    }
}
