/*
 * Builds K, D and J series from a list of OHLCEntity bars in the constructor. It walks the bars
 * from last to first, then reverses the results so each list lines up index for index with the
 * input; the getters return these internal lists themselves.
 */
package com.obdenix.brokermarkclient.data.model.mystock;

import java.util.ArrayList;
import java.util.List;

public class KDJEntity {

    private ArrayList<Double> Ks = new ArrayList<>();
    private ArrayList<Double> Ds = new ArrayList<>();
    private ArrayList<Double> Js = new ArrayList<>();

    /**
     * A null or empty list leaves all three lists empty.
     */
    public KDJEntity(List<OHLCEntity> entitys) {

        double k = 0;
        double d = 0;
        double j;

        ArrayList<Double> tempKs = new ArrayList<>();
        ArrayList<Double> tempDs = new ArrayList<>();
        ArrayList<Double> tempJs = new ArrayList<>();

        if (entitys != null && entitys.size() > 0) {

            // keeps its last value while the running high equals the running low
            double tempE = 0;
            double maxData = entitys.get(entitys.size() - 1).getHigh();
            double minData = entitys.get(entitys.size() - 1).getLow();

            // The high and low widen cumulatively from the last bar down to bar i, with no fixed
            // window.
            for (int i = (entitys.size() - 1); i >= 0; i--) {

                if (i < entitys.size() - 1) {
                    if (!(maxData > entitys.get(i).getHigh())) {
                        maxData = entitys.get(i).getHigh();
                    }
                    if (!(minData < entitys.get(i).getLow())) {
                        minData = entitys.get(i).getLow();
                    }
                }

                if (!(maxData == minData)) {
                    tempE = (entitys.get(i).getClose() - minData) / (maxData - minData) * 100;
                }

                if (i == entitys.size() - 1) {
                    k = tempE;
                    d = k;
                } else {
                    // Each later K and D is two thirds of the prior value plus one third of the
                    // new input, and D uses the K just computed. Example: a last bar with high 10,
                    // low 8 and close 9 gives E=50 and K=D=J=50; a prior bar with high 12, low 9
                    // and close 11 raises the high to 12, giving E=75, K≈58.33, D≈52.78 and
                    // J≈69.44.
                    k = 2 * k / 3 + tempE / 3;
                    d = 2 * d / 3 + k / 3;
                }

                j = 3 * k - 2 * d;

                tempKs.add(k);
                tempDs.add(d);
                tempJs.add(j);
            }

            for (int i = tempKs.size() - 1; i >= 0; i--) {
                this.Ks.add((tempKs.get(i)));
                this.Ds.add(tempDs.get(i));
                this.Js.add(tempJs.get(i));
            }
        }
    }

    public ArrayList<Double> getK() {
        return Ks;
    }

    public ArrayList<Double> getD() {
        return Ds;
    }

    public ArrayList<Double> getJ() {
        return Js;
    }

}
