// Stand-in for the Bazaar in-app billing service: one purchase of a product.
package com.dormerix.util;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
