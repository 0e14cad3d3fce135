/** Stand-in for the EmbedSDK reporting SDK: keeps each report (the method's name and the values
 *  given, Context aside) in a public list. */
package we.studio.embed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EmbedSDK {
    public static final List<Report> reports = new ArrayList<>();

    public static class Report {
        public final String name;
        public final List<Object> values;

        Report(String name, Object... values) {
            this.name = name;
            this.values = Arrays.asList(values);
        }
    }

    public static void reportGameMatch(Context context) {
        reports.add(new Report("reportGameMatch"));
    }

    public static void reportStartPlay(Context context, String levelId) {
        reports.add(new Report("reportStartPlay", levelId));
    }

    public static void reportEndPlay(Context context, String levelId, String result, long timeS) {
        reports.add(new Report("reportEndPlay", levelId, result, timeS));
    }

    public static void reportAdSceneShow(Context context, String sceneId) {
        reports.add(new Report("reportAdSceneShow", sceneId));
    }

    public static void reportAdRewardClick(Context context, String sceneId) {
        reports.add(new Report("reportAdRewardClick", sceneId));
    }

    public static void reportResourceRequired(Context context, String resourceType, double amount, String source) {
        reports.add(new Report("reportResourceRequired", resourceType, amount, source));
    }

    public static void reportResourceUsed(Context context, String resourceType, double amount) {
        reports.add(new Report("reportResourceUsed", resourceType, amount));
    }

    public static void reportWithDraw(Context context, String missionId, double amount) {
        reports.add(new Report("reportWithDraw", missionId, amount));
    }

    public static void reportWithDrawFail(Context context, String missionId, double amount, String missionType,
                                          String description) {
        reports.add(new Report("reportWithDrawFail", missionId, amount, missionType, description));
    }

    public static void reportPayment(Context context, String transactionId, String paymentType, String currencyType,
                                     String currencyAmount) {
        reports.add(new Report("reportPayment", transactionId, paymentType, currencyType, currencyAmount));
    }

    public static void reportCustomEvent(Context context, String eventName, Map<String, String> params) {
        reports.add(new Report("reportCustomEvent", eventName, params));
    }
}
