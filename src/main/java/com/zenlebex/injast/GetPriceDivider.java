/*
 * Inserts a comma every three characters from the right, for example "1234567" becomes
 * "1,234,567", and null gives "".
 */
package com.zenlebex.injast;

public class GetPriceDivider {

    public String divid(String price) {
        if (price == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(price);
        for (int i = price.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ",");
        }
        return builder.toString();
    }
}
