// Stand-in for a library's model types that TaskHelper's fetchers and alias lookup take. No file names
// their members, nor AliasedType's entries, so none is invented.
package app.model

enum class AliasedType(val aliases: List<String>)

class SourceData

class RecordData

class SessionData

class ItemData
