package com.alroren.core.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the library. It adds nothing to AppCompatActivity, so subclasses keep the full
 * FragmentActivity API (getSupportFragmentManager and the lifecycle callbacks).
 */
open class BActivity : AppCompatActivity()
