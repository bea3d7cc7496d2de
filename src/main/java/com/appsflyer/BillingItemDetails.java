/*
 * Gson-mapped product entry, shared by the "iap_items" and "sub_items" frames.
 */
package com.appsflyer;

public class BillingItemDetails {
    public String id;
    public String type;
    public String price;
    public String originalPrice;
}
