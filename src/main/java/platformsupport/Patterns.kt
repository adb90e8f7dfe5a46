package platformsupport

/** A Play Games achievement id, as Play Console gives them. */
val achievementIdPattern = Regex("[A-Za-z0-9_-]{1,128}")

/** A game's achievement key; it names the `achievement_<key>` string resource. */
val achievementKeyPattern = Regex("[A-Za-z0-9_]{1,64}")

/** The game's id of one Game Stats event, which keeps it from being sent twice. */
val eventIdPattern = Regex("[A-Za-z0-9_.:-]{1,128}")

/** A Game Stats event name. */
val eventNamePattern = Regex("[A-Za-z][A-Za-z0-9_]{0,63}")

/** A Game Stats property or duration key. */
val propertyKeyPattern = Regex("[A-Za-z][A-Za-z0-9_]{0,63}")

/** The restore key kept in Block Store: printable ASCII without spaces, at most the 4096 bytes a key holds. */
val restoreKeyPattern = Regex("[\\x21-\\x7E]{1,4096}")
