/*
 * Reads one currency code from standard input, normalises it and passes it to
 * CoinDeskIndex.getRates for printing.
 */
package com.alrozo;

import java.util.Scanner;

public class Main {

    // defined the batch size, defaulted to 30 days fixed
    public static final int BATCH_SIZE = 30;

    public static void main(String[] args) {
        CoinDeskIndex cdi = new CoinDeskIndex();
        System.out.println("Welcome to Bitcoin Rate Check");
        System.out.println("What type of currency would you like to use?");
        Scanner scanner = new Scanner(System.in);
        // Input " usd " becomes "USD".
        String currency = scanner.nextLine().trim().toUpperCase();
        // Closing the Scanner also closes System.in.
        scanner.close();
        System.out.println("A moment plase, recovering rates....");
        cdi.getRates(currency);
    }
}
