package com.app.bayhass1;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's AppCompat screens (main, details, cart, addresses, orders, order
 * confirmation, branches).
 */
public class BaseActivity extends AppCompatActivity {
}
