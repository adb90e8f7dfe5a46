// Stand-in for a library's data source, which a Repository reads; no file names its members.
package datasource

interface DataSource
