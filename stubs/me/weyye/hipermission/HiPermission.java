/*
 * Stand-in for HiPermission's me.weyye.hipermission.HiPermission (the library is not served
 * here). A small working replacement: permissions already granted are reported at once; the
 * others are asked for through the Activity's own requestPermissions (from a headless fragment
 * that receives the answer), and the PermissionCallback is told the outcome.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";

    private final Context context;
    private List<PermissionItem> permissions;
    private int filterColor;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        this.permissions = permissionItems;
        return this;
    }

    /** Tint of the library's dialog icons; there is no dialog here. */
    public HiPermission filterColor(int color) {
        this.filterColor = color;
        return this;
    }

    public static boolean checkPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for one permission; onGuarantee or onDeny follows (position 0). */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        asked.add(permission);
        request(asked, false, callback);
    }

    /** Asks for every permission of permissions(...); onFinish follows when all are granted. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        if (permissions != null) {
            for (PermissionItem item : permissions) {
                asked.add(item.Permission);
            }
        }
        request(asked, true, callback);
    }

    private void request(List<String> asked, boolean multi, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : asked) {
            if (!checkPermission(context, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            report(asked, null, multi, callback);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            report(asked, missing, multi, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.missing = missing;
        fragment.multi = multi;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Calls back: each refused permission gets onDeny, each granted one onGuarantee, then onFinish if all are granted. */
    static void report(List<String> asked, List<String> denied, boolean multi, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        boolean allGranted = true;
        for (int i = 0; i < asked.size(); i++) {
            String p = asked.get(i);
            if (denied != null && denied.contains(p)) {
                allGranted = false;
                callback.onDeny(p, i);
            } else {
                callback.onGuarantee(p, i);
            }
        }
        if (multi && allGranted) {
            callback.onFinish();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that makes the request from the Activity and receives its answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4850;
        List<String> asked;
        List<String> missing;
        boolean multi;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                remove();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (perms.length == 0) {
                denied.addAll(missing);
            }
            remove();
            report(asked, denied, multi, callback);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
