/*
 * Keeps a static, app-wide list of activities in push order and treats the last one as the current
 * activity. Activities are added with push and taken out with remove. finishOthers finishes all
 * but one activity and drops them from the list, while finishAll only calls finish and leaves the
 * list unchanged. The other helpers look up the main screen, check login, and start activities
 * with string extras.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity栈
 */

public class ActivityStack {
    /**
     * Order matters because currentActivity returns the last entry. The list is public and
     * mutable, so any caller can change it.
     */
    public static ArrayList<BaseActivity> activities = new ArrayList<>();

    public static void push(BaseActivity activity) {
        // Null or already destroyed activities are never added.
        if (activity != null && !activity.isDestroyed()) {
            activities.add(activity);
        }
    }

    //关闭所有Activity
    public static void finishAll() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static BaseActivity currentActivity() {
        if (activities.size() == 0) {
            // Returns null on an empty list, so callers must check.
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * 查询主框架Activity
     */
    public static BaseActivity getMainActivity() {
        // Returns the first MainActivity in push order, or null if there is none.
        for (BaseActivity activity : activities) {
            if (activity instanceof MainActivity) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 是否存在主框架Activity
     */
    public static boolean hasMainActivity() {
        if (activities != null && activities.size() > 0) {
            for (BaseActivity activity : activities) {
                if (activity instanceof MainActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkLogin(Context context) {
        if (!EduApp.isLogin()) {
            // When not logged in, this opens the login screen and returns false so the caller
            // stops its action.
            LoginAndRegActivity.skip(context);
            return false;
        }
        return true;
    }

    public static void remove(BaseActivity activity) {
        activities.remove(activity);
    }

    public static void finishOthers(BaseActivity activity) {
        for (int i = 0; i < activities.size(); i++) {
            Activity temp = activities.get(i);
            if (activity != temp) {
                temp.finish();
                activities.remove(temp);
                // Removing index i shifts the next element into i, so i-- keeps it from being
                // skipped. For example, keeping C in [A,B,C] removes A, then B, and stops with
                // [C].
                i--;
            }
        }
    }

    public static void startActivityWithExtra(Context context,
                                              Class<?> cls,
                                              String name,
                                              String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(name, value);
        context.startActivity(intent);
    }

    public static void startActivityWithExtras(Context context,
                                               Class<?> cls,
                                               HashMap<String, String> map) {
        Intent intent = new Intent(context, cls);
        // Each map entry becomes one string extra; an empty map starts the activity with no
        // extras.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }
}
