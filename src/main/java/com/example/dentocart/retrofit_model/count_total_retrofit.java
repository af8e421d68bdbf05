/*
 * Holds cart totals decoded from the JSON keys grand_total and total_qty.
 */
package com.example.dentocart.retrofit_model;

public class count_total_retrofit {
    /**
     * Both totals stay Strings exactly as the server sent them. Callers parse them before any
     * arithmetic, and an absent key leaves null.
     */
    String grand_total;
    String total_qty;

    public count_total_retrofit(String grand_total, String total_qty) {
        this.grand_total = grand_total;
        this.total_qty = total_qty;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }
}
