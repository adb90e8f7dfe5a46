// Stand-in for the Play Games SDK's sign-in resolution answer: whether the user resolved the step,
// and the intent the resolution returned.
package app.games.auth

import android.content.Intent

class SignInResolution(@JvmField val resolved: Boolean, @JvmField val intent: Intent?)
