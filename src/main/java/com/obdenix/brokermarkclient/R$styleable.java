/*
 * Pairs the nine-value UserAgreementTextView array with index constants 0 to 8 that name each
 * slot. The index constants are valid only while the array keeps its current order.
 */
package com.obdenix.brokermarkclient;

public final class R$styleable {
    public static int UserAgreementTextView_agreementCheckedId = 0;
    public static int UserAgreementTextView_agreementContent = 1;
    public static int UserAgreementTextView_agreementContentColor = 2;
    public static int UserAgreementTextView_agreementHintColor = 3;
    public static int UserAgreementTextView_agreementHintText = 4;
    public static int UserAgreementTextView_agreementUnCheckedId = 5;
    public static int UserAgreementTextView_agreementsColor = 6;
    public static int UserAgreementTextView_agreementsId = 7;
    public static int UserAgreementTextView_agreementsIsChecked = 8;
    /**
     * The entries equal the R$attr values in ascending order. For example, index 3
     * (UserAgreementTextView_agreementHintColor) holds 2130968620, which is
     * R$attr.agreementHintColor, so reordering this array would make the index constants point at
     * the wrong attributes.
     */
    public static int[] UserAgreementTextView = new int[]{2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625};

    private R$styleable() {
    }
}
