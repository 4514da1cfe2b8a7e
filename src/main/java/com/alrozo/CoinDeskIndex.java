package com.alrozo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Coin Desk Index is a wrapper class that prints the current bitcoin
 * value and the highest and lowest bitcoin value of the last 30 days for
 * a given currency passed through the param {@code currency}
 *
 */
public class CoinDeskIndex {

    private Rates rates;
    private Util util;

    public CoinDeskIndex() {
        rates = new Rates();
        util = new Util();
    }

    /**
     * Prints the current bitcoin rate in
     * a given currency supported by the CoinDesk API as well as the
     * highest and lowest last 30 days value of the bitcoin rate in the same
     * currency. If the given currency is not supported
     * by the API, the 'not found exception' will be thrown and an error
     * message will be displayed, otherwise if the request fails a
     * message will be displayed stating that there are connection problems.
     *
     * @param currency type to be used on api to select rates
     *
     */
    public void getRates(String currency) {
        try {
            // The current rate prints before the history loads, so a failure while loading the
            // history still leaves this line on screen.
            System.out.println("Current Bitcoin Rate: " + rates.getCurrentValue(currency)
                    + " " + currency);
            System.out.println("Getting Historical...");
            // One list serves both the highest and the lowest value, so the history is fetched
            // only once per call.
            List<Double> historicalBatch = rates.loadBatch(currency);
            System.out.println("Highest Bitcoin Rate in the last 30 days: " +
                    util.getHighestValue(historicalBatch) + " " + currency);
            System.out.println("Lowest Bitcoin Rate in the last 30 days: " +
                    util.getLowestValue(historicalBatch) + " " + currency);
        } catch (FileNotFoundException exception) {
            // This catch must come before IOException because FileNotFoundException is a subclass
            // of it; in the reverse order it would be unreachable and fail to compile.
            System.out.println("Sorry, the requested currency type \"" + currency +
                    "\" is not supported, please select a different one");
        } catch (IOException e) {
            System.out.println("We're experiencing connection problems, please come back later");
        }
    }

}
