package unnamed

import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tvbox.TvBox

@RunWith(RobolectricTestRunner::class)
class BackupManagerTest {
    /**
     * Each test instance starts its own box. `tearDown` disconnects the shell before closing the
     * box.
     */
    private val box = TvBox("246810").start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is the path where the backup is copied on the box. The test reads it from `box.files`
     * to see what a restore can use without the phone's file.
     */
    private val onBox = "/data/local/tmp/huihuang-tvhelper-backup.json"

    @After
    fun tearDown() {
        ShellRunner.disconnect()
        box.close()
    }

    @Test
    fun disableAndRestoreAgainstTheBox() = runBlocking {
        val feedback = "com.google.android.feedback"
        val talkback = "com.google.android.marvin.talkback" // disabled on the box already
        val disney = "com.disney.disneyplus" // not installed
        ShellRunner.pair("127.0.0.1", box.pairingPort, "246810")
        val serial = ShellRunner.connect("127.0.0.1", box.connectPort).serial
        val catalog = CleanupCatalogs.loadCleanupCatalog(context, ShellRunner.deviceInfo!!.modelCode)
        // Package states come from the connected box, keyed by package name, to cover one enabled,
        // one already disabled and one missing package.
        val states = BackupManager.packageStates(catalog).associate { it.entry.packageName to it.status }
        assertEquals(listOf(PackageStatus.ENABLED, PackageStatus.DISABLED, PackageStatus.MISSING), listOf(states[feedback], states[talkback], states[disney]))

        val results = ArrayList<PackageResult>()
        // Only the enabled package yields a result. The already disabled and the missing packages
        // give no callback, so the list has one entry with its catalog label.
        BackupManager.disablePackages(context, serial, catalog, catalog.packages.filter { it.packageName in setOf(feedback, talkback, disney) }) { results += it }
        assertEquals(listOf("意見回饋代理程式" to true), results.map { it.entry.label to it.success })
        assertEquals(false, box.packages[feedback])
        val local = File(context.filesDir, "backup-$serial.json")
        // Both backups, the local file named after the serial and the copy on the box, list only
        // the package this call disabled.
        assertEquals(listOf(feedback), BackupManager.parseDisabledList(JSONObject(local.readText())))
        assertEquals(listOf(feedback), BackupManager.parseDisabledList(JSONObject(String(box.files[onBox]!!))))

        box.settings["window_animation_scale"] = "1.0"
        // The window scale moves from 1.0 to 0.5. `private_dns_mode` did not exist before, so a
        // restore has to remove it rather than set a value.
        BackupManager.applySettings(context, serial, mapOf("window_animation_scale" to "0.5", "private_dns_mode" to "hostname"))
        assertEquals("0.5", box.settings["window_animation_scale"])
        // Without the local copy (e.g. a new phone) the copy on the box still undoes everything.
        local.delete()
        val restored = ArrayList<Pair<String, Boolean>>()
        assertTrue(BackupManager.restoreBackup(context, serial) { key, ok -> restored += key to ok })
        // Settings report under a "setting:" prefix and packages under their package name. Each of
        // the three reports success.
        assertEquals(setOf("setting:window_animation_scale" to true, "setting:private_dns_mode" to true, feedback to true), restored.toSet())
        assertEquals(true, box.packages[feedback])
        assertEquals(false, box.packages[talkback])
        assertEquals("1.0", box.settings["window_animation_scale"])
        // The restore removes a setting that was absent before the backup, rather than writing an
        // empty value.
        assertFalse("private_dns_mode" in box.settings)
        // After a successful restore, neither the local backup nor the box copy remains.
        assertFalse(local.exists() || onBox in box.files)
    }

    @Test
    fun catalogProfilesByModel() {
        val shipped = CleanupCatalogs.loadCleanupCatalog(context, "tvbox")
        val groupIds = shipped.groups.map { it.id }
        // The shipped catalog holds 15 to 25 packages, and each points at a group that exists.
        assertTrue(shipped.packages.size in 15..25 && shipped.packages.all { it.groupId in groupIds })
        assertTrue("com.google.android.apps.mediashell" in shipped.packages.map { it.packageName })
        val chromecast = CleanupCatalogs.loadCleanupCatalog(context, "sabrina")
        // The sabrina profile moves this package from the package list into `excluded`.
        assertTrue("com.google.android.apps.mediashell" in chromecast.excluded)
        assertFalse("com.google.android.apps.mediashell" in chromecast.packages.map { it.packageName })

        val json = """{"groups": [{"id": "g", "title": "G", "description": "d"}],
            "packages": [{"packageName": "a", "label": "A", "description": "", "warning": null, "groupId": "g", "enabled": true},
                         {"packageName": "b", "label": "B", "description": "", "warning": "w", "groupId": "g", "enabled": true},
                         {"packageName": "c", "label": "C", "description": "", "warning": null, "groupId": "nope", "enabled": true}],
            "excluded": ["x"],
            "models": {"m1": {"excluded": ["b"], "packages": [
                {"packageName": "a", "label": "A2", "description": "", "warning": null, "groupId": "g", "enabled": false},
                {"packageName": "d", "label": "D", "description": "", "warning": null, "groupId": "g", "enabled": true}]}}}"""
        val base = CleanupCatalogs.parse(json, "")
        // Package c is dropped because its group "nope" does not exist. A JSON null warning parses
        // as null.
        assertEquals(listOf("a", "b"), base.packages.map { it.packageName })
        assertNull(base.packages[0].warning)
        val m1 = CleanupCatalogs.parse(json, "m1")
        // In model m1, package a is replaced by the model's entry (label A2, disabled), d is
        // appended, and b is left out by the model's exclusion.
        assertEquals(listOf("A2" to false, "D" to true), m1.packages.map { it.label to it.enabled })
        // The model's exclusions are added to the top-level ones, giving both x and b.
        assertEquals(setOf("x", "b"), m1.excluded)
        // A model code with no profile gives exactly the base packages.
        assertEquals(base.packages, CleanupCatalogs.parse(json, "unknown").packages)
    }
}
