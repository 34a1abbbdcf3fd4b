/*
 * Declares the Koin definitions used by the premium upgrade screen. PremiumRepository and
 * PayHelper are created once and shared, while a fresh UpgradeViewModel is built for each screen
 * that asks, with its two constructor arguments resolved by Koin from the registered definitions.
 */
package di

import com.callalin.activities.premium.UpgradeViewModel
import com.callalin.interfaces.ActivityProvider
import com.callalin.util.pay.PayHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import repository.PremiumRepository

/**
 * Objects Koin hands out.
 */
val appModule = module {
    // Premium plans and payment (UpgradeActivity). One PayHelper: the screen that pays sets its listener.
    single { PremiumRepository() }
    // The Application object must implement ActivityProvider, or this cast fails when PayHelper is
    // first requested.
    single { PayHelper(androidApplication() as ActivityProvider) }
    viewModel { UpgradeViewModel(get(), get()) }
}
