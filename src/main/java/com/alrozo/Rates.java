/*
 * Fetches bitcoin rates over HTTP and parses the JSON replies into either one current rate as a
 * plain decimal string or a list of daily closes. Both public methods build a request path, get a
 * reader from open, and close it through try-with-resources whether parsing succeeds or fails. The
 * base address is read once per instance from a system property, so the property must be set
 * before a Rates is created.
 */
package com.alrozo;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Rates reads bitcoin rates from the CoinDesk Bitcoin Price Index API, whose
 * base address the system property {@code coindesk.url} replaces.
 */
public class Rates {

    /**
     * Read when the instance is constructed, so changing the property afterwards affects only
     * Rates objects created later.
     */
    private final String baseUrl = System.getProperty("coindesk.url", "https://api.coindesk.com/v1/bpi");

    /**
     * returns the current bitcoin rate in a given currency as a plain decimal.
     *
     * @param currency code of the currency, such as USD
     * @return the current rate
     * @throws IOException FileNotFoundException if the currency is not supported
     */
    public String getCurrentValue(String currency) throws IOException {
        try (Reader reader = open("/currentprice/" + currency + ".json")) {
            // toPlainString keeps the result free of exponent notation; a rate_float of 1.3E7
            // comes back as "13000000" rather than "1.3E+7".
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("bpi")
                    .getAsJsonObject(currency).get("rate_float").getAsBigDecimal().toPlainString();
        }
    }

    /**
     * returns the daily closing bitcoin rates in a given currency of the
     * last {@link Main#BATCH_SIZE} days up to today.
     *
     * @param currency code of the currency, such as USD
     * @return the closing rates, oldest first
     * @throws IOException FileNotFoundException if the currency is not supported
     */
    public List<Double> loadBatch(String currency) throws IOException {
        LocalDate end = LocalDate.now();
        // Both ends are inclusive, so going back BATCH_SIZE - 1 days yields BATCH_SIZE days; with
        // a size of 30, today minus 29 days is the first day.
        try (Reader reader = open("/historical/close.json?currency=" + currency
                + "&start=" + end.minusDays(Main.BATCH_SIZE - 1) + "&end=" + end)) {
            // Each value in the parsed bpi map becomes one Double, kept in the order the map
            // yields them.
            return new Gson().fromJson(reader, Historical.class).getBpi().values().stream()
                    .map(Double::valueOf).collect(Collectors.toList());
        }
    }

    private Reader open(String path) throws IOException {
        // A server that cannot be reached makes openStream throw an IOException, and an HTTP 404
        // surfaces as FileNotFoundException.
        return new InputStreamReader(new URL(baseUrl + path).openStream(), StandardCharsets.UTF_8);
    }
}
