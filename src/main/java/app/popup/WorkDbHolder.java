/*
 * Keeps one Object `target` and one int `param` whose meaning depends on which constructor built
 * the instance, and uses that pair for several unrelated jobs. The jobs are: creating and checking
 * a WorkManager-style SQLite schema, asking a billing service for an override, peeking
 * variable-length integers, tracking finished streams, handing session events to an executor,
 * building a popup dialog, and compressing a bitmap to bytes. Each instance method casts `target`
 * to the type its constructor stored. A method called on an instance built for a different job
 * throws ClassCastException. The two schema methods are static and use neither field.
 */
package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.work.impl.WorkDatabase_Impl;

import app.tasks.TaskRunnable;

import com.google.android.gms.internal.play_billing.l6_2;
import com.google.android.gms.internal.play_billing.m6_2;
import com.google.android.gms.internal.play_billing.n6;
import com.google.android.gms.internal.play_billing.o6_2;
import com.google.android.gms.internal.play_billing.q1_2;

import events.SessionEvent;
import events.SessionListener;

import host.ServiceHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements both listener and transcoder callbacks, but each callback only works when `target`
 * holds the object that callback casts to. For example, `compressBitmap` needs the type-8
 * instance, which holds `Bitmap.CompressFormat.JPEG` with quality 100.
 */
public final class WorkDbHolder implements SessionListener, transcode.Transcoder {
    /**
     * Role-specific payload: a compress format, a scratch buffer, a service host, dialog
     * parameters, a database, a billing connection, a settings mode or a list. Every method that
     * reads it casts it without checking.
     */
    public Object target;
    /**
     * Role-specific integer: JPEG quality, running byte count for the vint readers, billing
     * operation code, stream index, or resolved dialog theme. It starts at 0 unless a constructor
     * sets it.
     */
    public int param;

    /**
     * Only `type` reaches a choice; `initForType` does not read `extra`. For example, type 12
     * yields an 8-byte ScratchBuffer for `readVint` with `param` left at 0.
     */
    public WorkDbHolder(int type, int extra) {
        initForType(type, extra);
    }

    /**
     * Type 13 stores `SettingsMode.DEFAULT` and leaves `param` at 0, so `createSettings` on this
     * instance returns `Settings(0, DEFAULT)`.
     */
    public static WorkDbHolder createDefault() {
        return new WorkDbHolder(13, 0);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has these
     * objects leaves them as they are. `Dependency` names `WorkSpec` in its foreign keys before
     * `WorkSpec` exists, which SQLite accepts because foreign keys are only checked when rows are
     * written.
     */
    public static void createTables(db.SqlDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // `id` is the key that the other work tables reference with ON UPDATE and ON DELETE
        // CASCADE. When SQLite foreign key enforcement is on, deleting or renaming a WorkSpec row
        // carries over to its Dependency, WorkTag, SystemIdInfo, WorkName and WorkProgress rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Preference stands alone, with no foreign key, and `long_value` may be NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // INSERT OR REPLACE on the fixed primary key 42 means repeated runs keep exactly one row
        // in this table, overwriting the stored hash.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Checks seven tables in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
     * WorkProgress, Preference. For each, it builds the expected TableSpec, reads the actual one
     * with `TableSpec.read` and compares them with `equals`. It returns at the first mismatch, so
     * a later table is not inspected once an earlier one differs. Only when all seven match does
     * it return a valid result with a null message.
     */
    public static validation.ValidationResult validateTables(db.SqlDatabase database) {
        HashMap dependencyColumns = new HashMap(2);
        // The first number mirrors the column's position in the PRIMARY KEY written by
        // `createTables` (1 for work_spec_id, 2 for prerequisite_id, 0 for a column outside the
        // key). The final flag mirrors NOT NULL. A change to `createTables` needs the same change
        // here or validation fails.
        dependencyColumns.put("work_spec_id", new schema.ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        dependencyColumns.put("prerequisite_id", new schema.ColumnSpec(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet dependencyForeignKeys = new HashSet(2);
        dependencyForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        dependencyForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet dependencyIndices = new HashSet(2);
        dependencyIndices.add(new schema.IndexSpec("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        dependencyIndices.add(new schema.IndexSpec("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        schema.TableSpec dependencyExpected = new schema.TableSpec("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
        schema.TableSpec dependencyFound = schema.TableSpec.read(database, "Dependency");
        if (!dependencyExpected.equals(dependencyFound)) {
            // The message names the table and its model class, then prints both specs, so a
            // maintainer can see which columns, keys or indices differ.
            return new validation.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        // Capacity 25 equals the number of WorkSpec columns put below; `id` alone forms the
        // primary key.
        HashMap workSpecColumns = new HashMap(25);
        workSpecColumns.put("id", new schema.ColumnSpec(1, 1, "id", "TEXT", null, true));
        workSpecColumns.put("state", new schema.ColumnSpec(0, 1, "state", "INTEGER", null, true));
        workSpecColumns.put("worker_class_name", new schema.ColumnSpec(0, 1, "worker_class_name", "TEXT", null, true));
        // The nullable flag is false only for the three columns that `createTables` declares
        // without NOT NULL: input_merger_class_name, required_network_type and
        // content_uri_triggers.
        workSpecColumns.put("input_merger_class_name", new schema.ColumnSpec(0, 1, "input_merger_class_name", "TEXT", null, false));
        workSpecColumns.put("input", new schema.ColumnSpec(0, 1, "input", "BLOB", null, true));
        workSpecColumns.put("output", new schema.ColumnSpec(0, 1, "output", "BLOB", null, true));
        workSpecColumns.put("initial_delay", new schema.ColumnSpec(0, 1, "initial_delay", "INTEGER", null, true));
        workSpecColumns.put("interval_duration", new schema.ColumnSpec(0, 1, "interval_duration", "INTEGER", null, true));
        workSpecColumns.put("flex_duration", new schema.ColumnSpec(0, 1, "flex_duration", "INTEGER", null, true));
        workSpecColumns.put("run_attempt_count", new schema.ColumnSpec(0, 1, "run_attempt_count", "INTEGER", null, true));
        workSpecColumns.put("backoff_policy", new schema.ColumnSpec(0, 1, "backoff_policy", "INTEGER", null, true));
        workSpecColumns.put("backoff_delay_duration", new schema.ColumnSpec(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        workSpecColumns.put("period_start_time", new schema.ColumnSpec(0, 1, "period_start_time", "INTEGER", null, true));
        workSpecColumns.put("minimum_retention_duration", new schema.ColumnSpec(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        workSpecColumns.put("schedule_requested_at", new schema.ColumnSpec(0, 1, "schedule_requested_at", "INTEGER", null, true));
        workSpecColumns.put("run_in_foreground", new schema.ColumnSpec(0, 1, "run_in_foreground", "INTEGER", null, true));
        workSpecColumns.put("out_of_quota_policy", new schema.ColumnSpec(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        workSpecColumns.put("required_network_type", new schema.ColumnSpec(0, 1, "required_network_type", "INTEGER", null, false));
        workSpecColumns.put("requires_charging", new schema.ColumnSpec(0, 1, "requires_charging", "INTEGER", null, true));
        workSpecColumns.put("requires_device_idle", new schema.ColumnSpec(0, 1, "requires_device_idle", "INTEGER", null, true));
        workSpecColumns.put("requires_battery_not_low", new schema.ColumnSpec(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        workSpecColumns.put("requires_storage_not_low", new schema.ColumnSpec(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        workSpecColumns.put("trigger_content_update_delay", new schema.ColumnSpec(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        workSpecColumns.put("trigger_max_content_delay", new schema.ColumnSpec(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        workSpecColumns.put("content_uri_triggers", new schema.ColumnSpec(0, 1, "content_uri_triggers", "BLOB", null, false));
        // WorkSpec is the parent table, so it expects no foreign keys of its own; an empty set
        // must still be passed for the comparison.
        HashSet workSpecForeignKeys = new HashSet(0);
        HashSet workSpecIndices = new HashSet(2);
        workSpecIndices.add(new schema.IndexSpec("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        workSpecIndices.add(new schema.IndexSpec("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        schema.TableSpec workSpecExpected = new schema.TableSpec("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
        schema.TableSpec workSpecFound = schema.TableSpec.read(database, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new validation.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        HashMap workTagColumns = new HashMap(2);
        workTagColumns.put("tag", new schema.ColumnSpec(1, 1, "tag", "TEXT", null, true));
        workTagColumns.put("work_spec_id", new schema.ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet workTagForeignKeys = new HashSet(1);
        workTagForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workTagIndices = new HashSet(1);
        workTagIndices.add(new schema.IndexSpec("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        schema.TableSpec workTagExpected = new schema.TableSpec("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
        schema.TableSpec workTagFound = schema.TableSpec.read(database, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new validation.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        HashMap systemIdInfoColumns = new HashMap(2);
        systemIdInfoColumns.put("work_spec_id", new schema.ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        systemIdInfoColumns.put("system_id", new schema.ColumnSpec(0, 1, "system_id", "INTEGER", null, true));
        HashSet systemIdInfoForeignKeys = new HashSet(1);
        systemIdInfoForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        // SystemIdInfo has no secondary index because work_spec_id is already its whole primary
        // key.
        HashSet systemIdInfoIndices = new HashSet(0);
        schema.TableSpec systemIdInfoExpected = new schema.TableSpec("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, systemIdInfoIndices);
        schema.TableSpec systemIdInfoFound = schema.TableSpec.read(database, "SystemIdInfo");
        if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
            return new validation.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound);
        }
        HashMap workNameColumns = new HashMap(2);
        workNameColumns.put("name", new schema.ColumnSpec(1, 1, "name", "TEXT", null, true));
        workNameColumns.put("work_spec_id", new schema.ColumnSpec(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet workNameForeignKeys = new HashSet(1);
        workNameForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workNameIndices = new HashSet(1);
        workNameIndices.add(new schema.IndexSpec("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        schema.TableSpec workNameExpected = new schema.TableSpec("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
        schema.TableSpec workNameFound = schema.TableSpec.read(database, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new validation.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        HashMap workProgressColumns = new HashMap(2);
        workProgressColumns.put("work_spec_id", new schema.ColumnSpec(1, 1, "work_spec_id", "TEXT", null, true));
        workProgressColumns.put("progress", new schema.ColumnSpec(0, 1, "progress", "BLOB", null, true));
        HashSet workProgressForeignKeys = new HashSet(1);
        workProgressForeignKeys.add(new schema.ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet workProgressIndices = new HashSet(0);
        schema.TableSpec workProgressExpected = new schema.TableSpec("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
        schema.TableSpec workProgressFound = schema.TableSpec.read(database, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new validation.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        HashMap preferenceColumns = new HashMap(2);
        preferenceColumns.put("key", new schema.ColumnSpec(1, 1, "key", "TEXT", null, true));
        preferenceColumns.put("long_value", new schema.ColumnSpec(0, 1, "long_value", "INTEGER", null, false));
        HashSet preferenceForeignKeys = new HashSet(0);
        HashSet preferenceIndices = new HashSet(0);
        schema.TableSpec preferenceExpected = new schema.TableSpec("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
        schema.TableSpec preferenceFound = schema.TableSpec.read(database, "Preference");
        // The last comparison is inverted relative to the others: a match here is the success
        // path, since every earlier table has already passed.
        if (preferenceExpected.equals(preferenceFound)) {
            return new validation.ValidationResult(true, null);
        }
        return new validation.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
    }

    /**
     * Works only on instances whose `target` is a SettingsMode, such as those from type 13 or
     * `createDefault`.
     */
    public final config.Settings createSettings() {
        return new config.Settings(this.param, (config.SettingsMode) this.target);
    }

    /**
     * Sends one request to the billing service, carrying the app's package name, an operation name
     * derived from `param`, and a callback that wraps `completer`. If anything inside the try
     * throws, it logs the failure and completes `completer` with 0 itself.
     */
    public final void requestBillingOverride(m6_2 completer) {
        billing.BillingConnection connection = (billing.BillingConnection) this.target;
        int operation = this.param;
        // `getClass()` serves as a null check. Both it and the `service` check run before the try,
        // so a null connection or service throws to the caller instead of reaching the catch
        // block.
        connection.getClass();
        com.google.android.gms.internal.play_billing.j_2 service = connection.service;
        service.getClass();
        try {
            com.google.android.gms.internal.play_billing.j_2 currentService = connection.service;
            String packageName = connection.context.getPackageName();
            String operationName;
            // Maps `param` to an operation name: for example, 4 gives "CONSUME_ASYNC" and 7 gives
            // "QUERY_PRODUCT_DETAILS_ASYNC". Every other value, including 0, 1 and 8, falls to
            // "QUERY_SKU_DETAILS_ASYNC".
            switch (operation) {
                case 2:
                    operationName = "LAUNCH_BILLING_FLOW";
                    break;
                case 3:
                    operationName = "ACKNOWLEDGE_PURCHASE";
                    break;
                case 4:
                    operationName = "CONSUME_ASYNC";
                    break;
                case 5:
                    operationName = "IS_FEATURE_SUPPORTED";
                    break;
                case 6:
                    operationName = "START_CONNECTION";
                    break;
                case 7:
                    operationName = "QUERY_PRODUCT_DETAILS_ASYNC";
                    break;
                default:
                    operationName = "QUERY_SKU_DETAILS_ASYNC";
                    break;
            }
            billing.OverrideCallback callback = new billing.OverrideCallback(completer);
            binder.ServiceProxy proxy = (com.google.android.gms.internal.play_billing.h_2) currentService;
            // Parcel contents are read back by position, so writing package name, operation name
            // and then the callback binder fixes the order the receiving side must use.
            Parcel data = proxy.obtainData();
            data.writeString(packageName);
            data.writeString(operationName);
            int unused = com.google.android.gms.internal.play_billing.g_2.a;
            data.writeStrongBinder(callback);
            // A one-way transaction with code 1 returns without waiting for a reply. The answer is
            // expected through the callback binder written above.
            proxy.sendOneWay(data, 1);
        } catch (Exception e) {
            // Records the failure on the connection before logging, and then the catch block
            // finishes the waiting completer, so the caller is not left waiting after an error.
            connection.logFailure(107, 28, billing.BillingResults.REQUEST_FAILED);
            q1_2.g("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            // Completes the pending future with 0 and releases the completer once the value was set.
            Object value = 0;
            completer.d = true;
            boolean wasSet;
            o6_2 future = completer.b;
            if (future != null) {
                n6 delegate = future.F;
                delegate.getClass();
                Object result = value == null ? l6_2.K : value;
                if (l6_2.J.K0(delegate, null, result)) {
                    l6_2.b(delegate);
                    wasSet = true;
                } else {
                    wasSet = false;
                }
            } else {
                wasSet = false;
            }
            if (wasSet) {
                completer.a = null;
                completer.b = null;
                completer.c = null;
            }
        }
    }

    /**
     * Plain two-field setter shared by the type constructor and the `(Object, int)` constructor.
     */
    private void initWith(Object target, int param) {
        this.target = target;
        this.param = param;
    }

    /**
     * Picks the payload by type code. Only 8 and 9 set `param`; the other branches keep the
     * default 0. Type 10 leaves `target` null. Any code not listed, such as 0 or 11, gets an
     * 8-byte ByteScratch for `readVintFromSource`.
     */
    private void initForType(int type, int extra) {
        switch (type) {
            case 8:
                // Quality 100 is passed straight to `Bitmap.compress` by `compressBitmap`.
                initWith(Bitmap.CompressFormat.JPEG, 100);
                return;
            case 9:
                this.param = 0;
                this.target = status.ResultStatus.SUCCESS;
                return;
            case 10:
                return;
            case 12:
                // Eight bytes fit the longest integer `readVint` can peek. A first byte of 0x01
                // has seven leading zero bits, so it needs indices 0 through 7.
                this.target = new scratch.ScratchBuffer(8);
                return;
            case 13:
                this.target = config.SettingsMode.DEFAULT;
                return;
            default:
                this.target = new mediautil.ByteScratch(8);
                return;
        }
    }

    /**
     * Peeks a variable-length integer whose byte count is given by the leading zero bits of the
     * first byte. Returns Long.MIN_VALUE if the first byte is zero.
     */
    public final long readVint(extractor.PeekableInput source) throws IOException {
        // Only the first byte is peeked here; its leading zero bits decide how many more bytes
        // follow.
        source.peekFully(((scratch.ScratchBuffer) this.target).data, 0, 1, false);
        int firstByte = ((scratch.ScratchBuffer) this.target).data[0] & 255;
        int i = 0;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // Shifts the mask right from 0x80 until it meets the first set bit, counting the zero bits
        // passed as extra bytes. The loop ends because `firstByte` is known to be nonzero. For
        // example, 0x41 stops at mask 0x40 with length 1.
        int mask = 128;
        int length = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit and keeps the bits below it as the high part of the value. With
        // bytes 0x41 0x23: 0x41 minus marker 0x40 gives 1, then (1 << 8) + 0x23 = 291.
        long value = firstByte & (~mask);
        source.peekFully(((scratch.ScratchBuffer) this.target).data, 1, length, false);
        while (i < length) {
            byte[] data = ((scratch.ScratchBuffer) this.target).data;
            value = (value << 8) + (data[i + 1] & 255);
            i++;
        }
        // `param` accumulates total bytes read across calls: 2 for the 0x41 0x23 example. It is
        // not advanced when the first byte is zero.
        this.param += length + 1;
        return value;
    }

    /**
     * Same as {@link #readVint} for the other input type.
     */
    public final long readVintFromSource(mediainput.PeekableSource source) throws IOException {
        // Expects the ByteScratch that `initForType` creates for unlisted type codes; otherwise
        // follows `readVint` step for step, including the `param` byte count.
        source.peekFully(((mediautil.ByteScratch) this.target).data, 0, 1);
        int firstByte = ((mediautil.ByteScratch) this.target).data[0] & 255;
        int i = 0;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        long value = firstByte & (~mask);
        source.peekFully(((mediautil.ByteScratch) this.target).data, 1, length);
        while (i < length) {
            byte[] data = ((mediautil.ByteScratch) this.target).data;
            value = (value << 8) + (data[i + 1] & 255);
            i++;
        }
        this.param += length + 1;
        return value;
    }

    @Override
    public final void markFinished() {
        // `target` must be a ServiceHost and `param` the index of the stream that just finished.
        ServiceHost serviceHost = (ServiceHost) this.target;
        int streamIndex = this.param;
        streams.StreamTracker tracker = serviceHost.streamTracker;
        tracker.getClass();
        // The finished flags, the `allFinished` summary and the pending queues are read and
        // written under the tracker's monitor, so concurrent calls for different streams see a
        // consistent set.
        synchronized (tracker) {
            ((streams.StreamState) tracker.states.get(streamIndex)).finished = true;
            boolean allFinished = false;
            int i = 0;
            // `allFinished` becomes true only if the scan passes the end without meeting an
            // unfinished stream. The list cannot be empty here because `get(streamIndex)` has
            // already succeeded.
            while (true) {
                if (i >= tracker.states.size()) {
                    allFinished = true;
                    break;
                }
                if (!((streams.StreamState) tracker.states.get(i)).finished) {
                    break;
                }
                ++i;
            }
            tracker.allFinished = allFinished;
            // For example, with stream 0 finished and drained and stream 1 now finishing,
            // `allFinished` is true. `onFirstStreamDrained` is skipped because the index is 1,
            // then `owner.onAllFinished()` runs and the method returns before the post below.
            if (((streams.StreamState) tracker.states.get(0)).pending.isEmpty()) {
                if (streamIndex == 0) {
                    tracker.onFirstStreamDrained();
                }
                if (allFinished) {
                    tracker.owner.onAllFinished();
                    return;
                }
            }
            // Reached when stream 0 still has pending items or some stream is unfinished. A
            // nonzero stream left with exactly one pending item gets a TrackerTask posted to
            // `tracker.handler` instead of run inline under this lock.
            if (streamIndex != 0 && ((streams.StreamState) tracker.states.get(streamIndex)).pending.size() == 1) {
                tracker.handler.post(new streams.TrackerTask(tracker, 0));
            }
        }
    }

    /**
     * `target` is a fresh zero-filled array of `size` bytes and `param` starts at 0.
     */
    public WorkDbHolder(int size) {
        this.target = new byte[size];
        this.param = 0;
    }

    public WorkDbHolder(int param, Object target) {
        this.param = param;
        this.target = target;
    }

    /**
     * Resolves the theme twice: the first result is kept in `param` for `buildDialog`, and
     * resolving it again gives the theme applied to the context wrapper inside DialogParams.
     */
    public WorkDbHolder(Context context) {
        int theme = PopupDialog.resolveTheme(context, 0);
        this.target = new DialogParams(new ContextThemeWrapper(context, PopupDialog.resolveTheme(context, theme)));
        this.param = theme;
    }

    /**
     * Hands the event to `serviceHost.executor` inside a TaskRunnable, so `attach` returns before
     * the event is processed.
     */
    @Override
    public final void attach(SessionEvent event) {
        ServiceHost serviceHost = (ServiceHost) this.target;
        serviceHost.getClass();
        TaskRunnable task = new TaskRunnable(serviceHost, 14, event);
        serviceHost.executor.execute(task);
    }

    @Override
    public final void release() {
    }

    /**
     * Copies DialogParams from `target` into a new PopupDialog's controller, using the theme kept
     * in `param`. It returns the dialog without showing it.
     */
    public final PopupDialog buildDialog() {
        PopupDialog dialog = new PopupDialog(((DialogParams) this.target).context, this.param);
        DialogController controller = dialog.controller;
        DialogParams params = (DialogParams) this.target;
        View customTitle = params.customTitle;
        // A custom title view replaces both the plain title and the icon; neither is applied while
        // `customTitle` is set.
        if (customTitle != null) {
            controller.customTitleView = customTitle;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                // The title view may not exist yet, so the text is stored on the controller and is
                // only pushed to a view when one is present.
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // Clearing the resource id leaves the drawable as the icon source.
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    // 0 is View.VISIBLE, making the icon view shown before the drawable is set.
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }

        // The list view is inflated and wired only when an adapter is supplied; without one the
        // dialog has no list.
        if (params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);

            int itemLayout;
            // Single-choice dialogs use the controller's single-choice row layout; others use the
            // plain list item layout.
            if (((DialogParams) this.target).isSingleChoice) {
                itemLayout = controller.singleChoiceItemLayout;
            } else {
                itemLayout = controller.listItemLayout;
            }

            params = (DialogParams) this.target;
            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new ChoiceItemAdapter(params.context, itemLayout);
            }

            controller.adapter = adapter;
            controller.checkedItem = ((DialogParams) this.target).checkedItem;
            if (((DialogParams) this.target).onClickListener != null) {
                // Item clicks are routed through ItemClickHandler only when a click listener was
                // supplied; otherwise rows are not clickable through this path.
                listView.setOnItemClickListener(new ItemClickHandler((DialogParams) this.target, 0, controller));
            }

            if (((DialogParams) this.target).isSingleChoice) {
                // 1 is ListView's single-choice mode, so one row at a time shows as checked,
                // starting from `checkedItem`.
                listView.setChoiceMode(1);
            }

            controller.listView = listView;
        }

        ((DialogParams) this.target).getClass();
        // Cancelable, canceled on outside touch, and given null cancel and dismiss listeners
        // whatever DialogParams holds. Only the key listener is copied from the params.
        dialog.setCancelable(true);
        ((DialogParams) this.target).getClass();
        dialog.setCanceledOnTouchOutside(true);
        ((DialogParams) this.target).getClass();
        dialog.setOnCancelListener(null);
        ((DialogParams) this.target).getClass();
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = ((DialogParams) this.target).onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }

        return dialog;
    }

    @Override
    public final void onProgress(int first, int second) {
    }

    @Override
    public final void onSeek(long position) {
    }

    /**
     * Keeps the generated WorkManager database as `target` and fixes `param` at 12.
     */
    public WorkDbHolder(WorkDatabase_Impl database) {
        this.target = database;
        this.param = 12;
    }

    @Override
    public final resources.ResourceHandle compressBitmap(resources.ResourceHandle resource, loadopts.LoadOptions options) {
        // Compresses the bitmap with the format in `target` and the quality in `param` into
        // memory. The source resource is released only afterwards, because the bitmap must stay
        // valid while `compress` reads it.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get())
                .compress((Bitmap.CompressFormat) this.target, this.param, stream);
        resource.release();
        return new bytes.ByteArrayResource(stream.toByteArray());
    }

    public WorkDbHolder(Object target, int param) {
        initWith(target, param);
    }

    /**
     * Stores the list as given and starts `param` at 0.
     */
    public WorkDbHolder(ArrayList list) {
        this.param = 0;
        this.target = list;
    }
}
