/*
 * Declares an empty class with no fields or methods.
 */
package com.example.dentocart;

public class status_data {
}
