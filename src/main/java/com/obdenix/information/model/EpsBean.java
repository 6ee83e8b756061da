/*
 * Holds one year's earnings-per-share value and, optionally, a profit figure, all as strings.
 */
package com.obdenix.information.model;

public class EpsBean {
    private String year;
    private String eps;
    private String profit;

    public EpsBean(String year, String eps) {
        this.year = year;
        this.eps = eps;
    }

    /**
     * Argument order is year, profit, eps, whereas the two-argument form takes eps second and
     * leaves profit null.
     */
    public EpsBean(String year, String profit, String eps) {
        this.year = year;
        this.profit = profit;
        this.eps = eps;
    }

    public String getEps() {
        return eps;
    }

    public String getProfit() {
        return profit;
    }

    public String getYear() {
        return year;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
