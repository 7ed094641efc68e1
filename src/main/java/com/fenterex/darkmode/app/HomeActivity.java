/*
 * Shows one button, built in code rather than from a layout, whose tap starts PremiumActivity.
 */
package com.fenterex.darkmode.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.fenterex.darkmode.R;

import unnamed.BaseActivity;

public class HomeActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Button premiumBtn = new Button(this);
    premiumBtn.setText(R.string.go_premium);
    premiumBtn.setOnClickListener(v -> startActivity(new Intent(this, PremiumActivity.class)));
    // The button becomes the content view's only child, which the tests reach through
    // getChildAt(0).
    setContentView(premiumBtn);
  }
}
