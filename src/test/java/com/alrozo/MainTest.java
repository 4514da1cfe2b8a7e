/*
 * Starts the stub server once, on a free port, with a prices file whose dates are relative to
 * today. Each test then runs Main with standard input replaced by a given line and standard output
 * captured. The test checks the printed text for the current rate, the 30-day extremes, and the
 * error messages.
 */
package com.alrozo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.CoinDeskStub;

class MainTest {

    private static int stubPort;

    /**
     * Binding port 0 and closing the socket gives a port that was free just now; nothing listens
     * on it afterwards.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeAll
    static void startStub(@TempDir Path dir) throws IOException {
        LocalDate today = LocalDate.now();
        // Entries 40 and 35 days back fall outside a 30-day window, so the extreme values
        // 19999999.5 and 1000.25 must not show up as highest or lowest. The entry 29 days back is
        // the oldest day still inside the window.
        Path prices = Files.writeString(dir.resolve("prices.txt"),
                "JPY " + today.minusDays(40) + " 19999999.5\n"
                + "JPY " + today.minusDays(35) + " 1000.25\n"
                + "JPY " + today.minusDays(29) + " 14000000.75\n"
                + "JPY " + today.minusDays(1) + " 12000000.5\n"
                + "JPY " + today + " 13000000.25\n");
        stubPort = freePort();
        // The stub's main returns once the server is started, and the server keeps serving for all
        // tests in the class.
        CoinDeskStub.main(new String[] {prices.toString(), String.valueOf(stubPort)});
    }

    private static String run(String input, int port) {
        // Set before Main runs so that the Rates it uses points at the given port.
        System.setProperty("coindesk.url", "http://localhost:" + port + "/v1/bpi");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[0]);
        } finally {
            // Restoring stdout in finally keeps later output visible even when Main throws.
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void printsCurrentRateAndHighestAndLowestOfTheLast30Days() {
        // The input has surrounding spaces and lower case, while the expected output says JPY, so
        // Main is expected to trim and upper-case the code.
        String printed = run(" jpy \n", stubPort);
        assertTrue(printed.contains("Current Bitcoin Rate: 13000000.25 JPY"), printed);
        assertTrue(printed.contains("Highest Bitcoin Rate in the last 30 days: 14000000.75 JPY"), printed);
        assertTrue(printed.contains("Lowest Bitcoin Rate in the last 30 days: 12000000.5 JPY"), printed);
    }

    @Test
    void unsupportedCurrencyAndNothingListeningEachPrintTheirMessage() throws IOException {
        // XYZ is not in the prices file, so the stub answers 404.
        assertTrue(run("xyz\n", stubPort).contains("the requested currency type \"XYZ\" is not supported"));
        // A fresh free port has no listener, so the connection itself fails.
        assertTrue(run("usd\n", freePort()).contains("We're experiencing connection problems"));
    }
}
