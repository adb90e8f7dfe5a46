// Stand-in for the datatransport scheduler's configuration: per priority, the delay, the longest
// delay allowed and the conditions (ConfigFlag) a job waits for, with the clock it is measured by.
package app.scheduling

import app.time.TimeSource
import app.transport.DeliveryPriority

enum class ConfigFlag { DEVICE_IDLE }

class PriorityConfig(@JvmField val delta: Long, @JvmField val maxAllowedDelay: Long, @JvmField val flags: Set<ConfigFlag>)

class SchedulingConfig(@JvmField val clock: TimeSource, @JvmField val configs: Map<DeliveryPriority, PriorityConfig>)
