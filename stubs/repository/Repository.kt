// Stand-in for a library's repository over a data source.
package repository

import datasource.DataSource

class Repository(@JvmField val source: DataSource)
