package com.zalderix.jzcx.Moudle.cellz;

/**
 * Wi-Fi channel numbers from frequencies in MHz.
 */
public class WifiTools {

    /**
     * Channels are worked out from the frequency, so there is nothing to prepare.
     */
    public static void init() {
    }

    public static int getChannel(int frequency) {
        return wifiChannel(frequency);
    }

    /**
     * 2.4 GHz channels 1-14, 5 GHz and 6 GHz channels; -1 for any other frequency.
     */
    public static int wifiChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency <= 2472) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 5000 && frequency < 5925) {
            return (frequency - 5000) / 5;
        }
        if (frequency >= 5925 && frequency <= 7125) {
            return (frequency - 5950) / 5;
        }
        return -1;
    }
}
