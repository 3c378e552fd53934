// Stand-in for Pushe (co.ronash.pushe), a push-notification service: no pushes here, only the device's Pushe id,
// made once and kept in SharedPreferences.
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
    }

    public static String getPusheId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pushe", Context.MODE_PRIVATE);
        String id = preferences.getString("pushe_id", null);
        if (id == null) {
            id = "pid_" + UUID.randomUUID();
            preferences.edit().putString("pushe_id", id).apply();
        }
        return id;
    }
}
