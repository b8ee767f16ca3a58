/*
 * Shows the splash layout, starts WelcomeActivity and finishes at once, so back from
 * WelcomeActivity does not return here.
 */
package com.solvalio.ipacca.app;

import android.content.Intent;
import android.os.Bundle;

import ca.solvalio.ipac.R;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    startActivity(new Intent(this, WelcomeActivity.class));
    finish();
  }
}
