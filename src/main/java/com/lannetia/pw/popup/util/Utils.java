/*
 * Process and random helpers. getProcessName first searches ActivityManager's running app
 * processes for the pid. When that finds nothing or throws, it runs ps through a shell and parses
 * the output. getCurrentProcessName applies this to the calling process, and an empty string means
 * neither source found a name.
 */
package com.lannetia.pw.popup.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

public class Utils {

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context, android.os.Process.myPid());
    }

    public static String getProcessName(Context context, int pid) {
        String retVal = "";
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> l = am
                    .getRunningAppProcesses();
            // getRunningAppProcesses can return null; the search is then skipped and the ps
            // fallback runs.
            if (l != null && l.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : l) {
                    if (info.pid == pid) {
                        retVal = info.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // fall back to ps below
        }

        if (TextUtils.isEmpty(retVal)) {
            return getProcessNameFromPS(pid);
        }
        return retVal;
    }

    private static String getProcessNameFromPS(int pid) {
        BufferedReader reader = null;
        DataOutputStream os = null;
        try {
            // Written to a spawned sh rather than passed to exec, because exec does not interpret
            // the pipe.
            String cmd = "ps  |  grep  " + pid;

            java.lang.Process p = Runtime.getRuntime().exec("sh");

            reader = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            os = new DataOutputStream(p.getOutputStream());
            os.writeBytes(cmd + "  &\n");
            os.flush();
            // exit makes the shell quit after starting the command, so waitFor returns once sh
            // ends.
            os.writeBytes("exit\n");
            os.flush();

            p.waitFor();

            String line = null;
            String process = null;
            while ((line = reader.readLine()) != null) {
                // Each run of whitespace becomes two spaces before splitting on two spaces, so the
                // columns split evenly. A row needs at least nine columns, with the pid in column
                // 1 and the name in column 8. A header row has text in column 1, which never
                // matches the number, so it is skipped.
                String[] ret = line.replaceAll("\\s+", "  ").split("  ");
                if ((ret.length >= 9)) {
                    if (TextUtils.isEmpty(ret[1])) {
                        continue;
                    }
                    String pidStr = ret[1].trim();
                    // grep matches substrings, so pid 12 also matches a row for 1234; the exact
                    // comparison drops such rows.
                    if (!pidStr.equals(String.valueOf(pid))) {
                        continue;
                    }
                    process = ret[8];
                    return process;
                }
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }

        // Reached on any exception or when no row matches.
        return "";
    }

    public static int getRandRange(int from, int toExclude) {
        // The result lies in [from, toExclude): for example, getRandRange(3, 7) returns 3 to 6.
        // nextInt throws IllegalArgumentException when toExclude is not greater than from.
        return from + new Random().nextInt(toExclude - from);
    }
}
