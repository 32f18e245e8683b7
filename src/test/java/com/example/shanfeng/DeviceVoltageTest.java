/*
 * Tests the device management screen and the battery voltage screen against the test server, using
 * the server's own JSON answers as expected values. openDeviceManage waits until the list holds as
 * many rows as /api/device/list returns. Rows are found by their shown IMEI, because the list
 * keeps the device table's order. Tests that rename, bind, unbind or change a voltage class on the
 * server undo it in a finally block, so later tests see the seeded devices again.
 */
package com.example.shanfeng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.shanfeng.activities.DeviceManageActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.activities.VoltageActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.database.BaseDatabase;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.example.shanfeng.HomeScreensTest.item;
import static com.example.shanfeng.HomeScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device management and the battery voltage class, both opened from the Me tab. */
public class DeviceVoltageTest extends ScreenTestBase {
    /**
     * The row's right menu: the tests click rename at child 0 and unbind at child 1.
     */
    private static final int SWIPE_RIGHT = com.yanzhenjie.recyclerview.x.R.id.swipe_right;
    /**
     * The row's content; tapping its first child picks that device.
     */
    private static final int SWIPE_CONTENT = com.yanzhenjie.recyclerview.x.R.id.swipe_content;

    /**
     * Shows Home's Me tab first, then taps the menu row and builds the activity it starts.
     */
    private static <T extends Activity> T fromMe(MainActivity main, int menu, Class<T> cls) {
        main.findViewById(R.id.tab_me).performClick();
        return open(main, menu, cls);
    }

    private static JSONArray devices() throws Exception {
        return post("/api/device/list", new JSONObject()).getJSONArray("result");
    }

    private static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for a count of 0 cannot pass before the
        // list has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The shown item of a device: the list's order follows the device table, not the server. */
    private static View shown(RecyclerView list, String imei) {
        for (int i = 0; i < count(list); i++) {
            if (text(item(list, i), R.id.tv_device_imei).equals(imei)) {
                return item(list, i);
            }
        }
        throw new AssertionError("not listed: " + imei);
    }

    /** Home with the seeded device, then 设备管理 from Me once it lists every device of the user. */
    private static DeviceManageActivity openDeviceManage() throws Exception {
        MainActivity main = openHome();
        // Counted before opening, so the wait below compares against the list as the server has
        // it.
        int devices = devices().length();
        DeviceManageActivity dm = fromMe(main, R.id.rb_menu1, DeviceManageActivity.class);
        RecyclerView list = dm.findViewById(R.id.rv_device);
        waitUntil("device list", () -> count(list) == devices);
        return dm;
    }

    /** The list's pull-down gesture: what it calls when the user pulls. */
    private static void pullToRefresh(Activity dm) throws Exception {
        // The refresh layout keeps its listener in the private field mListener; calling onRefresh
        // does what a pull would, without the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(dm.findViewById(R.id.reflashLayout))).onRefresh();
    }

    private static int positionOf(JSONArray devices, String devId) throws Exception {
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("devId").equals(devId)) {
                return i;
            }
        }
        // Returns -1 when absent, which the unbind tests assert.
        return -1;
    }

    @Test
    public void devicesFilterPickAndRefreshKeepTheirOwnValues() throws Exception {
        DeviceManageActivity dm = openDeviceManage();
        RecyclerView list = dm.findViewById(R.id.rv_device);
        JSONArray all = devices();
        // The number of devices the server reports online is the expected size of the online tab.
        int online = 0;
        for (int i = 0; i < all.length(); i++) {
            online += all.getJSONObject(i).getBoolean("online") ? 1 : 0;
        }

        TabLayout tab = dm.findViewById(R.id.tab);
        // Tab 1 shows only online devices and tab 2 only offline ones; tab 0 brings back the full
        // list.
        tab.getTabAt(1).select();
        assertEquals(online, count(list));
        assertEquals(dm.getString(R.string.device_online), text(item(list, 0), R.id.tv_device_online));
        tab.getTabAt(2).select();
        assertEquals(all.length() - online, count(list));
        assertEquals("860000000000002", text(item(list, 0), R.id.tv_device_imei));
        tab.getTabAt(0).select();

        EditText search = dm.findViewById(R.id.search_key);
        // The search matches part of the IMEI. "0002" keeps only 860000000000002, and clearing the
        // text brings every device back.
        search.setText("0002");
        assertEquals(1, count(list));
        assertEquals("860000000000002", text(item(list, 0), R.id.tv_device_imei));
        search.setText("");
        assertEquals(all.length(), count(list));

        // Pick 1002, which is not first in the server's list.
        String imei = "860000000000002";
        ((ViewGroup) shown(list, imei).findViewById(SWIPE_CONTENT)).getChildAt(0).performClick();
        // A tap on the content makes the device current in memory, in the cache that
        // DeviceBean.readCache reads, and on the row's current marker.
        assertEquals("1002", App.curDevice.getThId());
        assertEquals("860000000000002", App.curDevice.getCurrNo());
        assertEquals("1002", DeviceBean.readCache(app()).getThId());
        assertEquals(View.VISIBLE, shown(list, imei).findViewById(R.id.tv_device_current).getVisibility());

        quiet(); // Home reloads its list on the pick and rewrites the device table later

        // Renamed elsewhere; pulling to refresh re-reads the list. The current device keeps its own
        // values; each redraw records them (a later redraw from the device table rereads the cache).
        List<String> current = new ArrayList<>();
        ((SwipeRecyclerView) list).getOriginAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records the current device's id, IMEI, type and voltage on each redraw of the
                // list.
                current.add(App.curDevice.getThId() + " " + App.curDevice.getCurrNo() + " "
                        + App.curDevice.getType() + " " + App.curDevice.getVoltage());
            }
        });
        // 1002's own entry from the earlier list call, found by id rather than by row.
        JSONObject own = all.getJSONObject(positionOf(all, "1002"));
        String name = own.getString("devName");
        // The rename happens only on the server, so only the refresh can bring the new name to the
        // row.
        post("/api/device/update/name", new JSONObject().put("devId", "1002").put("devName", "巡逻车"));
        try {
            pullToRefresh(dm);
            waitUntil("re-read list", () -> text(shown(list, imei), R.id.tv_device_name).equals("巡逻车"));
            // Every redraw must show 1002 with the server's IMEI, type and car voltage, never the
            // values of another row.
            String expected = "1002 " + own.getString("devImei") + " " + own.getString("devType") + " "
                    + own.getJSONObject("carParamsVo").getString("carVoltage");
            // A non-empty list shows that the refresh redrew the list at least once.
            assertFalse(current.isEmpty());
            for (String redraw : current) {
                assertEquals(expected, redraw);
            }
        } finally {
            // Restores the name read before the test.
            post("/api/device/update/name", new JSONObject().put("devId", "1002").put("devName", name));
        }
    }

    @Test
    public void renameBindByScanAndUnbindThroughDialogs() throws Exception {
        DeviceManageActivity dm = openDeviceManage();
        RecyclerView list = dm.findViewById(R.id.rv_device);
        JSONArray all = devices();
        String name = all.getJSONObject(positionOf(all, "1001")).getString("devName");
        try {
            ((ViewGroup) shown(list, "860000000000001").findViewById(SWIPE_RIGHT)).getChildAt(0).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            // Confirming before typing shows the devname_no toast; the same dialog is then used
            // for the real name.
            edit.findViewById(R.id.btn_sure).performClick();
            assertTrue(ShadowToast.showedToast(dm.getString(R.string.devname_no)));
            ((EditText) edit.findViewById(R.id.setting_edit)).setText("测试车");
            edit.findViewById(R.id.btn_sure).performClick();
            waitUntil("renamed", () -> ShadowToast.showedToast(dm.getString(R.string.change_success))
                    && text(shown(list, "860000000000001"), R.id.tv_device_name).equals("测试车"));
            // The server holds the new name as well as the row.
            assertEquals("测试车", devices().getJSONObject(positionOf(all, "1001")).getString("devName"));

            // With the camera granted, the add button starts the scanner for a result.
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
            dm.findViewById(R.id.tianjia).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(dm).getNextStartedActivityForResult();
            // The scanner is built from the recorded intent; typing the IMEI into its edit field
            // and pressing button1 gives the result a scan would.
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
            ((EditText) capture.findViewById(android.R.id.edit)).setText("860000000000003");
            capture.findViewById(android.R.id.button1).performClick();
            // The scanner's result code and intent are handed back to the management screen as its
            // activity result.
            shadowOf(dm).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            // The bound device adds one row to the count taken at the start.
            waitUntil("bound device listed", () -> count(list) == all.length() + 1);
            ((ViewGroup) shown(list, "860000000000003").findViewById(SWIPE_RIGHT)).getChildAt(1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
            waitUntil("unbound", () -> ShadowToast.showedToast(dm.getString(R.string.unbind_success)));
            assertEquals(all.length(), count(list));
            assertEquals(-1, positionOf(devices(), "1003"));
        } finally {
            post("/api/device/update/name", new JSONObject().put("devId", "1001").put("devName", name));
            // Removes 1003 even when the test failed before its unbind, so the seeded list stays
            // as it was.
            post("/api/device/remove-acc", new JSONObject().put("devId", "1003"));
        }
    }

    @Test
    public void searchResultRowsActOnTheDeviceTheyShow() throws Exception {
        DeviceManageActivity dm = openDeviceManage();
        RecyclerView list = dm.findViewById(R.id.rv_device);
        JSONArray all = devices();
        ((EditText) dm.findViewById(R.id.search_key)).setText("0002");
        try {
            ((ViewGroup) item(list, 0).findViewById(SWIPE_CONTENT)).getChildAt(0).performClick();
            // Row 0 of the filtered list is 1002, not the full list's first device, and the tap
            // picks that device.
            assertEquals("1002", App.curDevice.getThId());
            ((ViewGroup) item(list, 0).findViewById(SWIPE_RIGHT)).getChildAt(0).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            // The rename dialog opens with the text of the filtered row's device.
            assertEquals("未命名", ((EditText) edit.findViewById(R.id.setting_edit)).getText().toString());
            edit.dismiss();
            ((ViewGroup) item(list, 0).findViewById(SWIPE_RIGHT)).getChildAt(1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
            waitUntil("unbound", () -> ShadowToast.showedToast(dm.getString(R.string.unbind_success)));
            assertEquals(0, count(list));
            // Only 1002 is gone from the server while 1001 stays, so the unbind acted on the row
            // shown, not on position 0 of the full list.
            assertEquals(-1, positionOf(devices(), "1002"));
            assertNotEquals(-1, positionOf(devices(), "1001"));
        } finally {
            // Binds 1002 back by its IMEI with paramsId 3.
            post("/api/device/has-acc", new JSONObject().put("devImei", "860000000000002").put("paramsId", 3));
        }
    }

    @Test
    public void anEmptyListClearsTheDeviceTableAndSaysSo() throws Exception {
        DeviceManageActivity dm = openDeviceManage();
        RecyclerView list = dm.findViewById(R.id.rv_device);
        JSONArray all = devices();
        // Home's pending reloads settle first, as they do after the pick in the first test.
        quiet();
        try {
            for (int i = 0; i < all.length(); i++) {   // every device unbound elsewhere
                post("/api/device/remove-acc", new JSONObject().put("devId", all.getJSONObject(i).getString("devId")));
            }
            pullToRefresh(dm);
            // The empty background is the screen's sign that the list came back with no device.
            waitUntil("empty", () -> dm.findViewById(R.id.empty_bg).getVisibility() == View.VISIBLE);
            quiet();
            assertEquals(0, count(list));
            // The device table is cleared along with the list: 1001 no longer has an IMEI there.
            assertNull(BaseDatabase.getInstance(app()).getBaseDao().getImei("1001"));
        } finally {
            for (int i = 0; i < all.length(); i++) {
                // Rebinds every device by its IMEI, without a paramsId.
                post("/api/device/has-acc", new JSONObject().put("devImei", all.getJSONObject(i).getString("devImei")));
            }
        }
    }

    @Test
    public void voltagePickMarksItAndHomeBatteryFollows() throws Exception {
        login();
        // Reads 1001's paramsId so the finally block can restore it.
        int original = post("/api/device/car-params", new JSONObject().put("devId", "1001"))
                .getJSONObject("result").getInt("paramsId");
        // With paramsId 2 the seeded voltage does not read as full on Home.
        post("/api/device/car-set", new JSONObject().put("devId", "1001").put("paramsId", 2));
        try {
            MainActivity main = openHome();
            TextView battery = main.findViewById(R.id.tv_home_dl);
            assertNotEquals("100%", battery.getText().toString());
            VoltageActivity voltage = fromMe(main, R.id.rb_menu2, VoltageActivity.class);
            RecyclerView list = voltage.findViewById(R.id.rv_voltage);
            // Four options. With paramsId 2 the check mark sits on row 1, 48V, so paramsId counts
            // from 1 at row 0.
            waitUntil("current option", () -> count(list) == 4
                    && item(list, 1).findViewById(R.id.tv_voltage_check).getVisibility() == View.VISIBLE);
            assertEquals("48V", text(item(list, 1), R.id.tv_voltage_value));
            assertEquals(View.INVISIBLE, item(list, 0).findViewById(R.id.tv_voltage_check).getVisibility());

            // Tapping row 0 moves the mark and sets paramsId 1 on the server.
            item(list, 0).performClick();
            waitUntil("36V marked", () -> item(list, 0).findViewById(R.id.tv_voltage_check).getVisibility() == View.VISIBLE);
            assertEquals(View.INVISIBLE, item(list, 1).findViewById(R.id.tv_voltage_check).getVisibility());
            assertEquals(1, post("/api/device/car-params", new JSONObject().put("devId", "1001"))
                    .getJSONObject("result").getInt("paramsId"));
            // 51.2 V on a 36 V battery is full.
            waitUntil("home battery", () -> battery.getText().toString().equals("100%"));
            // The current device takes the class as the bare number "36".
            assertEquals("36", App.curDevice.getVoltage());
        } finally {
            // Restores the class read at the start.
            post("/api/device/car-set", new JSONObject().put("devId", "1001").put("paramsId", original));
        }
    }
}
