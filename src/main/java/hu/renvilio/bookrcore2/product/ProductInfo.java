/*
 * Gson-mapped product record with an SKU, its price as a double and a currency string.
 */
package hu.renvilio.bookrcore2.product;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {
    @SerializedName("sku")
    public String sku;

    @SerializedName("price")
    public double price;

    @SerializedName("currency")
    public String currency;
}
