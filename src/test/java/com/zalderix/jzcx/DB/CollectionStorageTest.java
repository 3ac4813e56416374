/*
 * Drives the three DAO singletons against one writable queue.db from Dbqhelper, in the order the
 * collection screen uses them. A task is checked for and inserted, station and Wi-Fi rows are
 * inserted for one pass, and the station count for the task is written back with update. The task
 * is then read back, ended with updateTime, and its rows are deleted. Every DAO call takes the
 * database handle as its first argument, and rows are keyed by task name plus phone, so lookups by
 * task ignore rows filed under another task for the same phone.
 */
package com.zalderix.jzcx.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zalderix.jzcx.DB.dao.JzInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.TaskInfoDaoImpl;
import com.zalderix.jzcx.DB.dao.WifiInfoDaoImpl;
import com.zalderix.jzcx.DB.model.JzInfo;
import com.zalderix.jzcx.DB.model.TaskInfo;
import com.zalderix.jzcx.DB.model.WifiInfoJz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * An offline collection task as the collection screen stores it in queue.db: the task row, the
 * station and Wi-Fi rows of each pass, the count written back to the task, and the end of task.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionStorageTest {

    @Test
    public void storesATaskWithItsStationsAndWifi() {
        SQLiteDatabase db = new Dbqhelper(RuntimeEnvironment.getApplication(), "queue.db").getWritableDatabase();
        String phone = "13800000000";
        String start = "2024-05-01 08:00:00";
        TaskInfoDaoImpl tasks = TaskInfoDaoImpl.getInstance();
        JzInfoDaoImpl stations = JzInfoDaoImpl.getInstance();
        WifiInfoDaoImpl wifis = WifiInfoDaoImpl.getInstance();

        // checkAdd reports whether a task with this name and phone already exists: false before
        // the insert, true right after it.
        assertFalse(tasks.checkAdd(db, "任务1", phone));
        assertTrue(tasks.insert(db, new TaskInfo(0, "任务1", start, start, 0, phone)));
        assertTrue(tasks.checkAdd(db, "任务1", phone));

        String pass = "2024-05-01 08:00:04";
        assertTrue(stations.insert(db, new JzInfo("6150", "123456789", "", "4G", "中国移动", "-95", "1300", "101",
                116.397128, 39.916527, pass, "任务1", phone, "460", "00", "50.0", "北京市东城区", "-10", "12", "3", "LTE", "手机卡1")));
        assertTrue(stations.insert(db, new JzInfo("4301", "20321", "", "2G", "中国联通", "-80", "96", "33",
                116.397128, 39.916527, pass, "任务1", phone, "460", "01", "50.0", "北京市东城区", " ", " ", "8", "GSM", "手机卡2")));
        // This row is filed under task 任务0, with zero coordinates and mostly empty fields. It
        // counts toward getCount by phone (3) but not toward getCountByTask for 任务1 (2).
        assertTrue(stations.insert(db, new JzInfo("1", "2", "", "4G", "中国电信", "-100", "100", "5",
                0, 0, pass, "任务0", phone, "460", "11", "", "", "", "", "1", "LTE", "手机卡1")));
        assertTrue(wifis.insert(db, new WifiInfoJz(0, "aa:bb:cc:dd:ee:ff", "office", "-60db", "2437 ", "6 ",
                116.397128, 39.916527, pass, "任务1", phone, "北京市东城区", "[WPA2-PSK-CCMP][ESS]", "其他厂商")));

        int count = stations.getCountByTask(db, "任务1", phone);
        assertEquals(2, count);
        assertEquals(3, stations.getCount(db, phone));
        assertEquals(1, wifis.getCountByTask(db, "任务1", phone));
        // The update passes pass as both start and end time, yet the read-back below still expects
        // the original start. So update is expected to change the end time and station count while
        // keeping the start time.
        assertTrue(tasks.update(db, new TaskInfo(0, "任务1", pass, pass, count, phone), "任务1", phone));

        TaskInfo task = tasks.findByName(db, new String[]{"任务1", phone}).getFirst();
        assertEquals(start, task.getStartTime());
        assertEquals(pass, task.getEndTime());
        assertEquals(2, task.getJzNum());

        List<JzInfo> rows = stations.findByTask(db, new String[]{"任务1", phone});
        assertEquals(2, rows.size());
        assertEquals("123456789", rows.get(0).getCid());
        // Index 1 holding the GSM row means findByTask is expected to return rows in insertion
        // order.
        assertEquals("GSM", rows.get(1).getZhishi());
        assertEquals(116.397128, rows.get(0).getLon(), 1e-9);
        assertEquals(39.916527, rows.get(0).getLat(), 1e-9);

        List<WifiInfoJz> wifiRows = wifis.findByTask(db, new String[]{"任务1", phone});
        assertEquals("aa:bb:cc:dd:ee:ff", wifiRows.get(0).getMac());
        assertEquals("其他厂商", wifiRows.get(0).getOperator());
        assertEquals(1, wifis.findByTime(db, new String[]{start, pass, phone}).size());
        // A window ending at 08:00:03 stops one second before the pass time 08:00:04, so the
        // single Wi-Fi row falls outside it and the result is empty.
        assertEquals(0, wifis.findByTime(db, new String[]{start, "2024-05-01 08:00:03", phone}).size());

        // End of task: with no FTP target set, only the end time changes.
        assertTrue(tasks.updateTime(db, "任务1", phone));
        assertNotEquals(pass, tasks.findByName(db, new String[]{"任务1", phone}).getFirst().getEndTime());
        // Only 任务1 was ever inserted as a task; 任务0 exists only as a station row, so excluding it
        // still leaves one task.
        assertEquals(1, tasks.findAllExcept(db, phone, "任务0").size());

        assertTrue(stations.deleteByTask(db, "任务1", phone));
        assertTrue(wifis.deleteByTask(db, "任务1", phone));
        assertEquals(0, stations.getCountByTask(db, "任务1", phone));
        // The only Wi-Fi row belonged to 任务1, so once it is deleted the phone-wide count is zero.
        assertEquals(0, wifis.getCount(db, phone));
        db.close();
    }
}
