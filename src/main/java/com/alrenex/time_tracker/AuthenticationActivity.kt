/*
 * Signs the user in with Google, hands the Google account to Firebase Auth, and opens MainActivity
 * once Firebase reports a signed-in user. onCreate builds the auth-state listener and the Google
 * API client. onStart and onStop add and remove the listener, while onResume and onPause set and
 * clear the login button's click handler. A click opens the Google picker, and onActivityResult
 * turns a successful pick into a Firebase credential sign-in. The auth-state listener, not the
 * sign-in callback, then calls loginSuccess, which saves the user, records the first login time
 * and finishes this screen.
 */
package com.alrenex.time_tracker

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alrenex.etils.efirebase.UserFSEtil
import com.alrenex.etils.etil.ActivityEtil
import com.alrenex.etils.etil.CrashEtil
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.setBouncyClickListener
import com.alrenex.time_tracker.databinding.AuthenticationActivityBinding
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.common.base.Preconditions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

class AuthenticationActivity : AppCompatActivity() {

  private lateinit var binding: AuthenticationActivityBinding

  /**
   * These request codes route each returned result to its branch in onActivityResult.
   */
  companion object {
    const val REQUEST_CODE_SIGN_IN = 101
    private const val REQUEST_CODE_RESOLVE_CONNECTION = 102
  }

  /**
   * All three stay null until init runs from onCreate, which Android calls before onStart uses
   * them.
   */
  private var authStateListener: FirebaseAuth.AuthStateListener? = null
  private var firebaseAuth: FirebaseAuth? = null
  private var googleClient: GoogleApiClient? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AuthenticationActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    Analytics.track(Analytics.AUTHENTICATION_SCREEN)
    init()
  }

  override fun onResume() {
    super.onResume()
    attachListeners()
  }

  override fun onPause() {
    super.onPause()
    detachListeners()
  }

  override fun onStart() {
    super.onStart()
    // Firebase calls a newly added listener once with the current state, so a user who is already
    // signed in goes straight to loginSuccess.
    firebaseAuth!!.addAuthStateListener(authStateListener!!)
  }

  override fun onStop() {
    super.onStop()
    if (authStateListener != null) {
      firebaseAuth!!.removeAuthStateListener(authStateListener!!)
    }
  }

  private fun init() {
    firebaseAuth = FirebaseAuth.getInstance()
    // The lambda parameter shadows the field of the same name; both refer to the default
    // FirebaseAuth instance.
    authStateListener = FirebaseAuth.AuthStateListener { firebaseAuth -> handleSignInOrSignOut(firebaseAuth) }

    // The ID token requested with the web client id is what firebaseAuthWithGoogle turns into a
    // Firebase credential.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.firebase_web_client_id))
        .requestEmail()
        .build()

    // Auto-manage connects and disconnects the client with this activity's lifecycle and sends
    // connection failures to onConnectionFailedListener.
    googleClient = GoogleApiClient.Builder(this)
        .enableAutoManage(this, onConnectionFailedListener)
        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        .build()
  }

  private fun attachListeners() {
    // The handler is set in onResume and cleared in onPause, so taps act only while the screen is
    // in the foreground.
    binding.googleLoginButton.root.setBouncyClickListener {
      launchLogin()
      Analytics.track(Analytics.AUTHENTICATION_BUTTON)
    }
  }

  private fun detachListeners() {
    binding.googleLoginButton.root.setBouncyClickListener(null)
  }

  private fun handleSignInOrSignOut(firebaseAuth: FirebaseAuth) {
    val user = firebaseAuth.currentUser
    if (user != null) {
      // User is signed in
      Timber.d("onAuthStateChanged:signed_in:%s", user.uid)
      loginSuccess()
    } else {
      // User is signed out
      Timber.d("onAuthStateChanged:signed_out")
    }
  }

  /**
   * Each read of this getter builds a new listener; init reads it only once.
   */
  private val onConnectionFailedListener: GoogleApiClient.OnConnectionFailedListener
    get() = GoogleApiClient.OnConnectionFailedListener { connectionResult ->
      CrashEtil.log("onConnectionFailed() " + connectionResult.toString())
      // Only a failure with a resolution starts a system screen, whose result returns under
      // REQUEST_CODE_RESOLVE_CONNECTION.
      if (connectionResult.hasResolution()) {
        try {
          connectionResult.startResolutionForResult(this@AuthenticationActivity, REQUEST_CODE_RESOLVE_CONNECTION)
        } catch (e: IntentSender.SendIntentException) {
          CrashEtil.log("Google connection could not be established for Google API Client")
        }
      }
    }

  private fun launchLogin() {
    Timber.d("auth launchLogin")
    val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient!!)
    startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
  }

  /**
   * Reached only from the auth-state listener with a non-null user, so the null check passes
   * there.
   */
  private fun loginSuccess() {
    val firebaseUser = firebaseAuth!!.currentUser
    Preconditions.checkNotNull(firebaseUser)
    val name = firebaseUser!!.displayName
    Timber.d("Login has been done successfully! For: %s", firebaseUser.email)
    Etil.showToast(this, "Hi, " + name + ".")
    // The save and the first-login timestamp happen before MainActivity is launched and this
    // activity finishes.
    saveUserToFirestore()
    saveFirstTimeLoginMillis()
    ActivityEtil.launchActivityAndFinish(this, MainActivity::class.java)
  }

  private fun saveUserToFirestore() {
    val firebaseUser = firebaseAuth!!.currentUser
    if (firebaseUser == null) {
      Etil.showToast(this, "Couldn't login. Close the app and try again.")
      return
    }
    val userEtil = UserFSEtil(firebaseUser)
    val firestore = FirebaseFirestore.getInstance()
    // The email scope requested in init is what lets this !! pass for a Google account.
    val email = firebaseUser.email!!
    // The empty callback means navigation does not wait for the Firestore write to finish.
    userEtil.saveToFirestore(firestore, email) {}
  }

  private fun saveFirstTimeLoginMillis() {
    // A stored -1 counts as no first login yet, so only the first successful sign-in writes the
    // time and later logins keep it.
    if (TimeTrackerApplication.getSharedPreferencesLong(PreferenceConstants.FIRST_LOGIN_MILLIS) == -1L) {
      TimeTrackerApplication.setSharedPreferencesLong(PreferenceConstants.FIRST_LOGIN_MILLIS, System.currentTimeMillis())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d("onActivityResult()")
    when (requestCode) {
      REQUEST_CODE_SIGN_IN -> {
        // A cancelled picker can return null data; the screen then just stays as it is.
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: return)
        Preconditions.checkNotNull(result)

        Timber.d("REQUEST_CODE_SIGN_IN status: %s status code: %s", result!!.status, result.status.statusCode)
        if (result.isSuccess) {
          Timber.d("Google sign-in was successful")
          val account = result.signInAccount
          Preconditions.checkNotNull(account)
          // Shown only while Firebase signs in; hidden when that completes.
          showLoadingScreen()
          // Success here does not navigate; the auth-state listener does that once Firebase has
          // signed in.
          firebaseAuthWithGoogle(account)
        } else if (result.status.statusCode == CommonStatusCodes.NETWORK_ERROR) { // Yupp if not connected to the internet
          Etil.showToast(this, "Not detecting a network connection.")
        } else {
          CrashEtil.log(String.format("Found a non-successful google api sign-in case. Status: %s status code: %s", result.status, result.status.statusCode))
        }
      }
      REQUEST_CODE_RESOLVE_CONNECTION -> {
        CrashEtil.log("Request Code REQUEST_CODE_RESOLVE_CONNECTION")
        // Reconnecting only on RESULT_OK means a cancelled resolution leaves the client
        // disconnected.
        if (resultCode == Activity.RESULT_OK) {
          googleClient!!.connect()
        }
      }
      else -> {
      }
    }
  }

  private fun showLoadingScreen() {
    binding.loadingScreen.visibility = View.VISIBLE
  }

  private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
    Timber.d("firebaseAuthWithGoogle:" + acct!!.id)

    // The null second argument is the access token; only the ID token is used.
    val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
    val firebaseAuth = FirebaseAuth.getInstance()
    firebaseAuth
        .signInWithCredential(credential)
        .addOnCompleteListener(this) { task ->
          hideLoadingScreen()
          Timber.d("task.isSuccessful() %s", task.isSuccessful)
          // A failure without an exception shows nothing more; one with an exception shows a toast
          // and closes the screen after 3000 ms.
          if (!task.isSuccessful && task.exception != null) {
            Timber.d("task.getException() %s", task.exception.toString())
            CrashEtil.logAndShowToast("Authentication Failed - Please Retry")
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 3000)
          }
        }
  }

  private fun hideLoadingScreen() {
    binding.loadingScreen.visibility = View.GONE
  }
}
