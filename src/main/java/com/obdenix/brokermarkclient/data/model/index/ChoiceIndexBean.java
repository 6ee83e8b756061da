/*
 * Four values typed as Object, so whatever type the source supplies is kept as is, and callers
 * must check or convert it before use.
 */
package com.obdenix.brokermarkclient.data.model.index;

public class ChoiceIndexBean {

    /**
     * choiceIndex :
     * lastBalanceDate :
     * choiceIndexIncrease :
     * firstBalanceDate :
     */

    public Object choiceIndex;
    public Object lastBalanceDate;
    public Object choiceIndexIncrease;
    public Object firstBalanceDate;
}
