// Stand-in for Crashlytics' feature flags from its settings.
package features

class FeatureFlags(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean, @JvmField val collectBuildIds: Boolean)
