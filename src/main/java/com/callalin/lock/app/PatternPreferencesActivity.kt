/*
 * Shows PatternPreferenceFragment under a toolbar on a screen that slides up, and its close
 * control finishes the screen with RESULT_OK.
 */
package com.callalin.lock.app

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityPatternPreferBinding

class PatternPreferencesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPatternPreferBinding

    companion object {
        @JvmField
        var EXTRA_TYPE : String = "type"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pattern_prefer)
        setSupportActionBar(binding.a.b)
        val actionBar: ActionBar? = supportActionBar
        // The toolbar title is blanked because the label is shown in text view c instead.
        actionBar!!.title = ""
        // Uses the framework fragmentManager, so the hosted fragment must be an android.app
        // fragment.
        fragmentManager.beginTransaction().replace(R.id.main_fragment, PatternPreferenceFragment()).commit()
        binding.a.c.text = getString(R.string.pattern_lock)
        binding.a.a.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
