package com.alrozo;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class Util {

    /**
     * returns the lowest value it can find on a given list of Double values
     * as a string representation.
     *
     * @param prices to have the lowest value selected
     * @return the lowest value in the list
     */
    public String getLowestValue(List<Double> prices) {
        // An empty list makes get() throw NoSuchElementException. The value prints as a plain
        // decimal, so 12345678.9 stays "12345678.9" rather than "1.23456789E7".
        return BigDecimal.valueOf(prices.stream().min(Comparator.naturalOrder()).get()).toPlainString();
    }

    /**
     * returns the highest value it can find on a given list of Double values
     * as a string representation.
     *
     * @param prices to have the highest value selected
     * @return the highest value in the list
     */
    public String getHighestValue(List<Double> prices) {
        // This follows the same rules as getLowestValue: an empty list throws, and a null element
        // fails in the natural-order comparison.
        return BigDecimal.valueOf(prices.stream().max(Comparator.naturalOrder()).get()).toPlainString();
    }
}
