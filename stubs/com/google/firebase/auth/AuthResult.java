// Stand-in for com.google.firebase.auth.AuthResult from Firebase Auth (not served here): the
// result of a successful signInWithCredential.
package com.google.firebase.auth;

public final class AuthResult {

  AuthResult() {
  }
}
