/*
 * Takes the package manager and package name from the context and defers the application info
 * lookup to the first read of the lazy value; a volatile companion field holds an app name shared
 * by all instances.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class AppInfoProvider(context: Context) {

    private val packageManager: PackageManager = context.packageManager
    private val packageName: String = context.packageName

    private val lazyAppInfo = lazy {
        packageManager.getPackageInfo(packageName, 0)
    }

    fun getAppInfo(): PackageInfo? = lazyAppInfo.value

    companion object {
        @Volatile
        var cachedPackageName: String? = null
    }
}
