package platform

/** One reconcileAchievements call's finish: it sends the keys reconciled so far. */
class ReconcileRequest(@JvmField val finish: () -> Unit)
