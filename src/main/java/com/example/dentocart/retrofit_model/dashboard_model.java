/*
 * Wrapper with status and message strings around a dashboard_All_data payload, all read-only.
 */
package com.example.dentocart.retrofit_model;

public class dashboard_model {
    String status;
    String message;
    dashboard_All_data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public dashboard_All_data getData() {
        return data;
    }
}
