package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** The packages the cleanup offers for one model, in display order; [excluded] names are never disabled. */
class CleanupCatalog(
    @JvmField val groups: ArrayList<PackageGroup>,
    @JvmField val packages: ArrayList<PackageEntry>,
    @JvmField val excluded: Set<String>,
)

data class PackageGroup(@JvmField val id: String, @JvmField val title: String, @JvmField val description: String)

/** [enabled]: checked by default, and taken by the staff quick clean. [warning]: null for none. */
data class PackageEntry(
    @JvmField val packageName: String,
    @JvmField val label: String,
    @JvmField val description: String,
    @JvmField val warning: String?,
    @JvmField val groupId: String,
    @JvmField val enabled: Boolean,
)

data class PackageState(@JvmField val entry: PackageEntry, @JvmField val status: PackageStatus)

enum class PackageStatus { ENABLED, DISABLED, MISSING }

data class PackageResult(@JvmField val entry: PackageEntry, @JvmField val success: Boolean, @JvmField val message: String)

object CleanupCatalogs {
    /** Reads assets/cleanup-catalog.json for [modelCode] (see [parse]). */
    @JvmStatic
    fun loadCleanupCatalog(context: Context, modelCode: String?): CleanupCatalog =
        parse(context.assets.open("cleanup-catalog.json").bufferedReader().use { it.readText() }, modelCode)

    /**
     * Base lists plus the model's section under "models" (its entries replace or follow the base ones, its
     * excluded names add to the base's). Excluded names and entries of unknown groups are left out of [CleanupCatalog.packages].
     */
    @JvmStatic
    fun parse(json: String, modelCode: String?): CleanupCatalog {
        val root = JSONObject(json)
        val model = modelCode?.takeIf { it.isNotEmpty() }?.let { root.optJSONObject("models")?.optJSONObject(it) }
        val excluded = strings(root.optJSONArray("excluded")) + strings(model?.optJSONArray("excluded"))
        val groups = objects(root.optJSONArray("groups")).mapTo(ArrayList()) {
            PackageGroup(it.getString("id"), it.getString("title"), it.optString("description"))
        }
        val entries = LinkedHashMap<String, PackageEntry>()
        (objects(root.optJSONArray("packages")) + objects(model?.optJSONArray("packages"))).forEach {
            val name = it.getString("packageName")
            entries[name] = PackageEntry(name, it.getString("label"), it.optString("description"),
                if (it.isNull("warning")) null else it.getString("warning"), it.getString("groupId"), it.optBoolean("enabled"))
        }
        val groupIds = groups.map { it.id }.toSet()
        val packages = entries.values.filterTo(ArrayList()) { it.packageName !in excluded && it.groupId in groupIds }
        return CleanupCatalog(groups, packages, excluded)
    }

    private fun objects(array: JSONArray?): List<JSONObject> = List(array?.length() ?: 0) { array!!.getJSONObject(it) }

    private fun strings(array: JSONArray?): Set<String> = List(array?.length() ?: 0) { array!!.getString(it) }.toSet()
}
