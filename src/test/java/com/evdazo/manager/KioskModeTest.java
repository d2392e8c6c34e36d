/*
 * Tests kiosk mode on two kinds of device through the app manager. On the model path, enabling
 * broadcasts system property changes, replaces the preferred home activity and remaps user buttons
 * through a content provider. On the device owner path, enabling uses lock task mode and a
 * persistent preferred home. Helper methods read the outcome back from Robolectric shadows: the
 * recorded broadcasts, the preferred and persistent preferred activities, and a shared preference
 * flag. Each test enables and then disables. The property broadcasts pile up across both steps, so
 * they are compared as one growing list.
 */
package com.evdazo.manager;

import static com.evdazo.TestDevice.startLauncher;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.evdazo.TestDevice;
import com.evdazo.android.MclAndroidApplication;
import com.evdazo.android.MclLauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KioskModeTest {

    /**
     * The test registers UserButtonProvider under this authority, so the app manager's button
     * updates reach it.
     */
    private static final String USER_BUTTON_AUTHORITY = "com.panasonic.avc.toughbook.android.providers.userbutton";
    /**
     * Enabling sets each of these to false and disabling sets them back to true. The assertions
     * expect the broadcasts in exactly this order.
     */
    private static final List<String> KIOSK_PROPERTIES =
            List.of("HOME_BUTTON", "RECENT_BUTTON", "STATUSBAR_PULLDOWN", "VOLUME_BAR_SETTING_ICON", "GOOGLE_NOW");

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppManager appManager = MclAndroidApplication.getAppManager();
    /**
     * This is the home component that kiosk mode must leave as the only preferred home.
     */
    private final ComponentName home = MclAndroidApplication.getPreferredHomeKiosk();

    @Rule
    public final TestDevice device = new TestDevice();

    /**
     * Panasonic's user-button provider, played by the test: it records each update as "type mode".
     */
    public static class UserButtonProvider extends ContentProvider {
        /**
         * update fills this list in call order. The test compares it with the expected sequence
         * and clears it before switching models.
         */
        final List<String> updates = new ArrayList<>();

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Keeps only the quoted type from the selection, so selection type="rotate_short" with
            // mode 6 is recorded as "rotate_short 6".
            updates.add(selection.replaceAll("type=\"(.*)\"", "$1") + " " + values.getAsInteger("mode"));
            // Reports one changed row whatever the arguments are. The other overrides only satisfy
            // the abstract class, because the test calls update alone.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void panasonicKioskModeLocksHomeSystemUiAndUserButtons() throws Exception {
        // One POWER_BUTTON=true broadcast is already recorded before enabling, so every expected
        // property list starts with it.
        assertEquals(List.of("POWER_BUTTON=true"), systemProperties());
        UserButtonProvider userButtons = Robolectric.setupContentProvider(UserButtonProvider.class, USER_BUTTON_AUTHORITY);
        PackageManager pm = app.getPackageManager();
        // A second launcher is registered as preferred home, so the test can check that enabling
        // removes it.
        pm.addPreferredActivity(homeFilter(), IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
        // The model string decides which buttons are remapped. The second model below gets 4
        // updates instead of 8.
        ShadowBuild.setModel("FZ-A2A");

        appManager.enableKioskMode(app, home);
        // After enabling, the other launcher has no home preference left, and this package holds
        // exactly the kiosk home.
        assertEquals(List.of(), preferredHome("com.android.launcher3"));
        assertEquals(List.of(home), preferredHome(app.getPackageName()));
        List<String> expected = new ArrayList<>(List.of("POWER_BUTTON=true"));
        KIOSK_PROPERTIES.forEach(property -> expected.add(property + "=false"));
        assertEquals(expected, systemProperties());
        // On this model the short presses get modes 5, 0, 4 and 6, and each long press gets 0.
        assertEquals(List.of("application_short 5", "application2_short 0", "application3_short 4", "rotate_short 6",
                "application_long 0", "application2_long 0", "application3_long 0", "rotate_long 0"), userButtons.updates);
        assertTrue(kioskModePref());

        // Disabling is given a started launcher activity, while enabling was given the
        // application.
        appManager.disableKioskMode(startLauncher().get());
        // Disabling adds one =true entry per property after the =false ones, so the list now holds
        // 1 + 5 + 5 = 11 entries.
        KIOSK_PROPERTIES.forEach(property -> expected.add(property + "=true"));
        assertEquals(expected, systemProperties());
        assertEquals(List.of(), preferredHome(app.getPackageName()));
        assertFalse(kioskModePref());

        userButtons.updates.clear();
        ShadowBuild.setModel("FZ-B2D");
        appManager.enableKioskMode(app, home);
        // On the second model only the application and rotate buttons are remapped.
        assertEquals(List.of("application_short 5", "rotate_short 6", "application_long 0", "rotate_long 0"), userButtons.updates);
    }

    @Test
    public void androidKioskModePinsLauncherWhenDeviceOwner() throws Exception {
        ComponentName admin = new ComponentName(app, DeviceAdminReceiver.class);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // Making the admin component the device owner is what sends enableKioskMode down the lock
        // task path.
        shadowOf(dpm).setDeviceOwner(admin);
        MclLauncherActivity launcher = startLauncher().get();

        appManager.enableKioskMode(launcher, home);
        // The lock task allow list holds only this app's package.
        assertArrayEquals(new String[]{app.getPackageName()}, dpm.getLockTaskPackages(admin));
        // This path sets a persistent preferred home instead of an ordinary one.
        assertEquals(List.of(home), persistentHome());
        assertTrue(kioskModePref());
        assertTrue(shadowOf(launcher).isLockTask());

        appManager.disableKioskMode(launcher);
        assertFalse(shadowOf(launcher).isLockTask());
        // Disabling empties the allow list entirely. It does not leave an empty package name
        // behind.
        assertArrayEquals(new String[0], dpm.getLockTaskPackages(admin));
        assertEquals(List.of(), persistentHome());
        assertFalse(kioskModePref());
        // Only the initial broadcast is present, so the device owner path sends no kiosk property
        // broadcasts.
        assertEquals(List.of("POWER_BUTTON=true"), systemProperties());
    }

    private List<String> systemProperties() {
        List<String> properties = new ArrayList<>();
        // The shadow returns every broadcast sent so far, in order. Only the set-property action
        // is kept, and each one is written as KEY=VALUE.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("panasonic.intent.action.SET_SYSTEM_PROPERTY".equals(intent.getAction())) {
                properties.add(intent.getStringExtra("SYS_PROP_KEY") + "=" + intent.getStringExtra("SYS_PROP_VALUE"));
            }
        }
        return properties;
    }

    /**
     * A home preference is registered against this MAIN plus HOME filter.
     */
    private static IntentFilter homeFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        return filter;
    }

    private List<ComponentName> preferredHome(String packageName) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        // The filters list and the activities list are filled in parallel for one package. Each
        // filter must carry HOME, so a preference that is not for home fails the test instead of
        // being counted.
        app.getPackageManager().getPreferredActivities(filters, activities, packageName);
        filters.forEach(filter -> assertTrue(filter.hasCategory(Intent.CATEGORY_HOME)));
        return activities;
    }

    private List<ComponentName> persistentHome() {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        // Performs the same check as preferredHome, but over the persistent preferred activities
        // that the device owner path sets.
        shadowOf(app.getPackageManager()).getPersistentPreferredActivities(filters, activities, app.getPackageName());
        filters.forEach(filter -> assertTrue(filter.hasCategory(Intent.CATEGORY_HOME)));
        return activities;
    }

    private boolean kioskModePref() throws Exception {
        // Reads the flag through a context for the app's own package. A missing key reads as
        // false, the same as disabled.
        return app.createPackageContext(app.getPackageName(), 0)
                .getSharedPreferences("panasonic_appManager_shared_preferences", 0).getBoolean("panasonic_isKioskMode", false);
    }
}
