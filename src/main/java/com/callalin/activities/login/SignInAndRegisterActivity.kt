/*
 * On first creation, places AccountInputFragment over the whole content area, and passes every
 * activity result on to each attached fragment.
 */
package com.callalin.activities.login

import android.content.Intent
import android.os.Bundle
import com.callalin.activities.base.BaseVmActivity

/**
 * Hosts the code sign-in / sign-up: AccountInputFragment, which goes on to AccountVerifyFragment.
 * Its IS_REGISTER and AUTH_INFO extras are handed on to the fragment as arguments.
 */
class SignInAndRegisterActivity : BaseVmActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the fragment manager restores the fragment itself, so adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = AccountInputFragment()
            fragment.arguments = Bundle().apply {
                // IS_REGISTER defaults to false when it is absent. AUTH_INFO is passed on as it
                // is, including null.
                putBoolean("IS_REGISTER", intent.getBooleanExtra("IS_REGISTER", false))
                putSerializable("AUTH_INFO", intent.getSerializableExtra("AUTH_INFO"))
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment receives every result, so each one has to check requestCode itself.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
