// Stand-in for a library's marked text type, which TaskHelper tells apart from other text.
package app.text

interface MarkerText : CharSequence
