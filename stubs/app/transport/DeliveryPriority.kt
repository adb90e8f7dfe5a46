// Stand-in for the datatransport event priority.
package app.transport

enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }
