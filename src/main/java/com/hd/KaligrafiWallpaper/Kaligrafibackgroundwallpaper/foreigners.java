/*
 * Parses a comma-separated config line into six long limits and two strings, with spaces removed
 * from every field. killer builds one from the decoded settings' times31 or times32 and uses it to
 * gate ads. Example: "5, 2,10,60,3,0,Net,Unit" gives notifiedLimit 5, amount 2, hurricaneLimit 10,
 * subtitleA 60, subtitleB 3, subtitleC 0, sequence "net" and label "Unit".
 */
package com.hd.KaligrafiWallpaper.Kaligrafibackgroundwallpaper;

public class foreigners {

    long notifiedLimit;

    long amount;

    long hurricaneLimit;

    long subtitleA;

    long subtitleB;

    long subtitleC;

    String sequence;

    String label;

    public foreigners(String msg){

        // msg must not be null, because split is called on it directly; killer swaps null for ""
        // first. "" splits into one field and so takes the all-zero branch, and fields past the
        // eighth are ignored.
        String[] split = msg.split(",");

        if (split.length > 7) {

            if (
                    isNumeric(split[0].replace(" ","")) &&
                            isNumeric(split[1].replace(" ","")) &&
                            isNumeric(split[2].replace(" ","")) &&
                            isNumeric(split[3].replace(" ","")) &&
                            isNumeric(split[4].replace(" ","")) &&
                            isNumeric(split[5].replace(" ",""))
            ) {

                notifiedLimit = Long.parseLong(split[0].replace(" ",""));

                amount = Long.parseLong(split[1].replace(" ",""));

                hurricaneLimit = Long.parseLong(split[2].replace(" ",""));

                subtitleA = Long.parseLong(split[3].replace(" ",""));

                subtitleB = Long.parseLong(split[4].replace(" ",""));

                // Only the parsed path raises subtitleB to at least 1, so "-2" or "0" becomes 1;
                // the fallback branches leave it at 0.
                if(subtitleB < 1){

                    subtitleB = 1;

                }

                subtitleC = Long.parseLong(split[5].replace(" ",""));

                sequence = split[6].replace(" ","").toLowerCase();

                label = split[7].replace(" ","");

            }else{

                notifiedLimit = 0;

                amount = 0;

                hurricaneLimit = 0;

                subtitleA = 0;

                subtitleB = 0;

                subtitleC = 0;

                sequence = "";

                label = "";

            }

        }else{

            notifiedLimit = 0;

            amount = 0;

            hurricaneLimit = 0;

            subtitleA = 0;

            subtitleB = 0;

            subtitleC = 0;

            sequence = "";

            label = "";

        }
    }

    /**
     * Long.parseLong accepts an optional sign, so "+5" passes, while "", "1.5" and values beyond
     * the long range fail.
     */
    public boolean isNumeric(String d) {

        try {

            Long.parseLong(d);

            return true;

        } catch (NumberFormatException e) {

            return false;

        }

    }
}
