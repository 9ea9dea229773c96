/*
 * Handles context-menu choices for one monitor's progress entry: opening the live monitoring or
 * reading views, or starting read and upload background tasks with the given status. The context
 * both starts activities and, by cast, acts as the tasks' progress listener, so it must implement
 * TaskProgressListener for the task items. Returns true only when a task was started or, for the
 * position item, when a hive is attached; every other path, including a null status or a failed
 * cast, returns false.
 */
package com.drateren.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import com.drateren.beeprotocol.BReadProfileRequest;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.bware.HiveMonitoringActivity;
import com.drateren.bware.R;
import com.drateren.bware.ViewMonitorReadingActivity;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.ReadMonitorDataTask;
import com.drateren.bware.tasks.TaskProgressListener;
import com.drateren.bware.tasks.UploadMonitorDataTask;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.TimeZone;

public class ContextMenuHandlerOld {
    public static Boolean handleReadingProgressContextMenuClick(Context context, MenuItem item, OperationProgressStatus status) {
        if (status != null)
            try {
                switch (item.getItemId()) {
                    // This item only reports itself handled when a hive is attached; it does
                    // nothing else.
                    case R.id.action_get_gps_position:
                        if (status.getHive() != null)
                            return true;

                        break;
                    case R.id.action_read_live_data:
                        // The live view is keyed by the Bluetooth address and gets the monitor id
                        // as its name extra; the method still returns false after starting it.
                        Intent intent = new Intent(context, HiveMonitoringActivity.class);
                        intent.putExtra("bluetooth_address", status.getAddress());
                        intent.putExtra("bluetooth_name", status.getMonitorId());
                        context.startActivity(intent);
                        break;
                    case R.id.action_read_full_data:
                        // Builds a window spanning the 24 hours before now in UTC, e.g. now at
                        // 12:00 UTC on the 10th gives 12:00 UTC on the 9th as the other bound.
                        Calendar sinceTime1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        Calendar lastTime1 = (Calendar) sinceTime1.clone();
                        lastTime1.add(Calendar.DAY_OF_MONTH, -1);
                        // Prefers the attached hive's scale id, falling back to the id carried by
                        // the status.
                        String monitorId1 = (status.getHive() != null ? status.getHive().getScaleId() : status.getMonitorId());
                        // The request is stored on the status, which is the object handed to the
                        // task.
                        status.setRequest(new BReadProfileRequest(
                                monitorId1,
                                status.getAddress(),
                                EnumSet.of(BRequestType.FULL_PROFILE_DATA),
                                lastTime1,
                                sinceTime1));
                        ReadMonitorDataTask rtask1 = new ReadMonitorDataTask(
                                context
                        );
                        // The cast throws ClassCastException when the context is not a
                        // TaskProgressListener; the catch logs it and the method returns false,
                        // although the status already carries the new request.
                        rtask1.setOnProgressListener((TaskProgressListener) context);
                        rtask1.execute(status);
                        return true;
                    // Same one-day window as the item above, with PROFILE_DATA as the request
                    // type.
                    case R.id.action_read_since_last_read:
                        Calendar sinceTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        Calendar lastTime = (Calendar) sinceTime.clone();
                        lastTime.add(Calendar.DAY_OF_MONTH, -1);
                        String monitorId = (status.getHive() != null ? status.getHive().getScaleId() : status.getMonitorId());
                        status.setRequest(new BReadProfileRequest(
                                monitorId,
                                status.getAddress(),
                                EnumSet.of(BRequestType.PROFILE_DATA),
                                lastTime,
                                sinceTime));
                        ReadMonitorDataTask rtask = new ReadMonitorDataTask(
                                context
                        );
                        rtask.setOnProgressListener((TaskProgressListener) context);
                        rtask.execute(status);
                        return true;
                    case R.id.action_view_monitor_data:
                        if (status.getHive() != null) {
                            // Reuses the intent and monitorId locals declared in earlier cases,
                            // since all cases share the switch block's scope; both get fresh
                            // values here.
                            intent = new Intent(context, ViewMonitorReadingActivity.class);
                            monitorId = (status.getHive() != null ? status.getHive().getScaleId() : status.getMonitorId());
                            intent.putExtra(ViewMonitorReadingActivity.MONITOR_ID, monitorId);
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.action_upload_data:
                        // Upload starts only for entries with a hive; without one the item ends
                        // with false.
                        if (status.getHive() != null) {
                            UploadMonitorDataTask utask = new UploadMonitorDataTask(
                                    context
                            );
                            utask.setOnProgressListener((TaskProgressListener) context);
                            utask.execute(status);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (ClassCastException e) {
                // Only a failed listener cast is caught; other runtime errors propagate to the
                // caller.
                Log.e("BWARE", "bad menuInfo", e);
            }

        return false;
    }
}
